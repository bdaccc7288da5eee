/*
 * A ResultDeliveringCallback that converts a zzfy reply into an OpenChannelResultImpl, using the
 * Status from zzgp.zza(response.zza) and the Channel from response.zzb.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.internal.zzfy;
import com.google.android.gms.wearable.internal.zzgp;

public final class OpenChannelResultCallback extends ResultDeliveringCallback<ChannelApi.OpenChannelResult> {
    public OpenChannelResultCallback(BaseImplementation.ResultHolder<ChannelApi.OpenChannelResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzq(zzfy response) {
        // The Channel may be null: OpenChannelResultImpl null-checks only the Status.
        deliverResult(new OpenChannelResultImpl(zzgp.zza(response.zza), response.zzb));
    }
}
