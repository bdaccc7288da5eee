/*
 * An immutable ChannelApi.OpenChannelResult holding a required Status and an optional Channel.
 * OpenChannelResultCallback fills it from a reply, and GetDataItemByPathOp builds it with a null
 * channel on failure.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;

import javax.annotation.Nullable;

public final class OpenChannelResultImpl implements ChannelApi.OpenChannelResult {
    public final Channel channel;
    public final Status status;

    public OpenChannelResultImpl(Status status, @Nullable Channel channel) {
        // A null status throws NullPointerException here, so getStatus never returns null, while
        // getChannel may.
        this.status = Preconditions.checkNotNull(status);
        this.channel = channel;
    }

    @Override
    @Nullable
    public final Channel getChannel() {
        return this.channel;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
