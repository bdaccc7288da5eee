/*
 * A RemoteCall that removes a message listener through the zzhv client's zzy, completing the
 * TaskCompletionSource via a RemoveMessageListenerResultHolder.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.internal.zzhv;

public final class RemoveMessageListenerCall implements RemoteCall {
    public final MessageClient.OnMessageReceivedListener messageListener;

    @Override
    public final void accept(Object anyClient, Object obj) throws RemoteException {
        ((zzhv) anyClient).zzy(new RemoveMessageListenerResultHolder((TaskCompletionSource) obj), this.messageListener);
    }

    public RemoveMessageListenerCall(MessageClient.OnMessageReceivedListener onMessageReceivedListener) {
        this.messageListener = onMessageReceivedListener;
    }
}
