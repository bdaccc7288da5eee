package wearable.impl;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.internal.zzax;

/**
* A pending notification to deliver channel event info to a listener.
* 
*/
public final class ChannelEventNotifier implements ListenerHolder.Notifier<ChannelApi.ChannelListener> {
    public final zzax channel;

    @Override
    public final void notifyListener(ChannelApi.ChannelListener listener) {
        // The listener is passed to channel.zza rather than called directly here.
        this.channel.zza(listener);
    }

    /**
     * No resource is held, so there is nothing to release when delivery fails.
     */
    @Override
    public final void onNotifyListenerFailed() {

    }

    /**
     * Instantiates a new channel event notifier.
     *
     * @param channel the channel
     */
    public ChannelEventNotifier(zzax channel) {
        this.channel = channel;
    }
}
