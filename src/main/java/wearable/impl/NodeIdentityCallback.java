/*
 * Takes a reply through the zzz override and completes the stored result holder with one zzx
 * result, built from the reply's zza and zzb fields.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.internal.zzdk;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzv;
import com.google.android.gms.wearable.internal.zzx;

/**
 * Reply to NodeIdentityOperation: a zzx result, as on its failure path, with the status converted
 * via zzgp.zza and the capability wrapped in zzv.
 */
public final class NodeIdentityCallback extends ResultDeliveringCallback<CapabilityApi.GetCapabilityResult> {
    /**
     * The superclass keeps the holder, and the override calls its deliverResult once per zzz call.
     */
    public NodeIdentityCallback(BaseImplementation.ResultHolder<CapabilityApi.GetCapabilityResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzz(zzdk response) {
        // A missing capability stays null, as in the failed result.
        deliverResult(new zzx(zzgp.zza(response.zza), response.zzb != null ? new zzv(response.zzb) : null));
    }
}
