/*
 * Registers a channel listener with the wearable client: invokeRemote passes the result holder,
 * the listener cast to ChannelApi.ChannelListener, its listener holder, and the path and filters
 * fixed at construction to zzw.
 */
package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Remote call that registers a {@link ChannelApi.ChannelListener} with the wearable client.
* 
*/
public final class ChannelListenerRegistration implements ChannelRemoteCall {
    public final String channelPath;
    public final IntentFilter[] filters;

    /**
     * Neither argument is checked here; nulls reach zzw as given.
     */
    public ChannelListenerRegistration(String channelPath, IntentFilter[] filters) {
        this.channelPath = channelPath;
        this.filters = filters;
    }

    @Override
    public final void invokeRemote(zzhv service, BaseImplementation.ResultHolder resultHolder, Object listener, ListenerHolder listenerHolder) throws RemoteException {
        // The cast throws ClassCastException if any other listener type is passed in.
        service.zzw(resultHolder, (ChannelApi.ChannelListener)listener, listenerHolder, this.channelPath, this.filters);
    }
}
