/*
 * A RemoteCall that, given the zzhv client and a TaskCompletionSource, forwards a stored zzau
 * request, ListenerHolder and IntentFilter array to the client's zzw. The task source is wrapped
 * in a TaskVoidResultHolder so the remote call's outcome completes the task. The fields are set
 * once and read again on every accept.
 */
package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.internal.zzau;
import com.google.android.gms.wearable.internal.zzhv;

public final class AddIntentFilterCall implements RemoteCall {
    public final zzau request;
    public final ListenerHolder holder;
    public final IntentFilter[] filters;

    @Override
    public final void accept(Object anyClient, Object obj) throws RemoteException {
        zzau request = this.request;
        ListenerHolder listenerHolder = this.holder;
        IntentFilter[] filters = this.filters;
        zzhv client = (zzhv) anyClient;
        // Both Object parameters are cast without checks: the first must be a zzhv and the second
        // a TaskCompletionSource.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
        // This is the same zzw argument shape ChannelRegistrationOp uses, with the zzau request in
        // the second slot and null in the fourth.
        client.zzw(new TaskVoidResultHolder(taskCompletionSource), request, listenerHolder, null, filters);
    }

    public AddIntentFilterCall(zzau request, ListenerHolder listenerHolder, IntentFilter[] filters) {
        this.request = request;
        this.holder = listenerHolder;
        this.filters = filters;
    }
}
