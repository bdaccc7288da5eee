/*
 * A ResultDeliveringCallback that converts a zzee reply into a zzcg DataItemResult and delivers it
 * to the wrapped result holder.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzcg;
import com.google.android.gms.wearable.internal.zzee;
import com.google.android.gms.wearable.internal.zzgp;

public final class DataItemResultCallback extends ResultDeliveringCallback<DataApi.DataItemResult> {
    public DataItemResultCallback(BaseImplementation.ResultHolder<DataApi.DataItemResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzh(zzee response) {
        // zzgp.zza(response.zza) yields the Status, since OpenChannelResultCallback passes the
        // same expression where a Status is required. response.zzb becomes the zzcg's second
        // field.
        deliverResult(new zzcg(zzgp.zza(response.zza), response.zzb));
    }
}
