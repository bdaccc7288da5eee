/*
 * A RemoteCall that registers a message listener together with its ListenerHolder and IntentFilter
 * array through the zzhv client's zzu. It completes the given TaskCompletionSource via a
 * TaskVoidResultHolder. AddMessageListenerOp drives the same zzu call, but passes itself as the
 * result holder.
 */
package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.internal.zzhv;

public final class AddMessageListenerCall implements RemoteCall {
    public final ListenerHolder holder;
    public final IntentFilter[] mFilters;
    public final MessageClient.OnMessageReceivedListener messageListener;

    @Override
    public final void accept(Object anyClient, Object obj) throws RemoteException {
        MessageClient.OnMessageReceivedListener onMessageReceivedListener = this.messageListener;
        ListenerHolder listenerHolder = this.holder;
        IntentFilter[] filters = this.mFilters;
        ((zzhv) anyClient).zzu(new TaskVoidResultHolder((TaskCompletionSource) obj), onMessageReceivedListener, listenerHolder, filters);
    }

    /**
     * The constructor does no null checks, so null arguments reach zzu unchanged when accept runs.
     */
    public AddMessageListenerCall(MessageClient.OnMessageReceivedListener onMessageReceivedListener, ListenerHolder listenerHolder, IntentFilter[] filters) {
        this.messageListener = onMessageReceivedListener;
        this.holder = listenerHolder;
        this.mFilters = filters;
    }
}
