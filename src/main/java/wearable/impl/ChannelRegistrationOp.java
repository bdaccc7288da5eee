/*
 * A ChannelRemoteCall used through ListenerRegistrationOp: invoke casts the listener to
 * ChannelApi.ChannelListener and registers it, its holder and the stored filters via the zzhv
 * client's zzw.
 */
package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.internal.zzhv;

public final class ChannelRegistrationOp implements ChannelRemoteCall {
    public final IntentFilter[] filters;

    @Override
    public final void invoke(zzhv client, BaseImplementation.ResultHolder resultHolder, Object listener, ListenerHolder listenerHolder) throws RemoteException {
        // A listener that is not a ChannelListener throws ClassCastException before zzw is
        // reached.
        client.zzw(resultHolder, (ChannelApi.ChannelListener) listener, listenerHolder, null, this.filters);
    }

    public ChannelRegistrationOp(IntentFilter[] filters) {
        this.filters = filters;
    }
}
