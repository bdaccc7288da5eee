/*
 * Wraps a channel-listener registration as a WearableApiMethod. doExecute passes this operation as
 * result holder, plus the listener and an optional path, to the zzhv client's zzA, then clears the
 * listener. createFailedResult clears it as well and returns the Status as the Result.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.internal.zzhv;

import javax.annotation.Nullable;

public final class ChannelListenerOp extends WearableApiMethod {
    public ChannelApi.ChannelListener channelListener;
    public final String path;

    /**
     * The path may be null and is forwarded unchanged to zzA. The listener, by contrast, must be
     * non-null.
     */
    public ChannelListenerOp(GoogleApiClient googleApiClient, ChannelApi.ChannelListener channelListener, @Nullable String path) {
        super(googleApiClient);
        this.channelListener = Preconditions.checkNotNull(channelListener);
        this.path = path;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzhv client = (zzhv) anyClient;
        client.zzA(this, this.channelListener, this.path);
        // The listener is cleared only after zzA returns normally. The path is final and is kept.
        this.channelListener = null;
    }

    @Override
    public final Result createFailedResult(Status status) {
        this.channelListener = null;
        return status;
    }
}
