/*
 * A ResultDeliveringCallback that converts a zzek reply into a zzfo GetLocalNodeResult. It takes
 * the Status from zzgp.zza(response.zza) and the node value from response.zzb, then delivers it.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.internal.zzek;
import com.google.android.gms.wearable.internal.zzfo;
import com.google.android.gms.wearable.internal.zzgp;

public final class GetLocalNodeCallback extends ResultDeliveringCallback<NodeApi.GetLocalNodeResult> {
    public GetLocalNodeCallback(BaseImplementation.ResultHolder<NodeApi.GetLocalNodeResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzn(zzek response) {
        // GetLocalNodeOp builds the same zzfo type with a null second value on failure.
        deliverResult(new zzfo(zzgp.zza(response.zza), response.zzb));
    }
}
