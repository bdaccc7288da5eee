/*
 * A ResultDeliveringCallback that converts a zzei reply into a zzci GetFdForAssetResult. The
 * Status comes from zzgp.zza(response.zza), and the second field comes from response.zzb.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzci;
import com.google.android.gms.wearable.internal.zzei;
import com.google.android.gms.wearable.internal.zzgp;

public final class GetFdForAssetCallback extends ResultDeliveringCallback<DataApi.GetFdForAssetResult> {
    public GetFdForAssetCallback(BaseImplementation.ResultHolder<DataApi.GetFdForAssetResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzm(zzei response) {
        // SendAssetOp and SendDataItemAssetOp build zzci with a null second field on failure, so
        // this constructor also accepts null there.
        deliverResult(new zzci(zzgp.zza(response.zza), response.zzb));
    }
}
