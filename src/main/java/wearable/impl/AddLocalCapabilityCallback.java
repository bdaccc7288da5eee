package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.internal.zzf;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzt;

/**
* Callback that delivers a {@link CapabilityApi.AddLocalCapabilityResult}.
* 
*/
public final class AddLocalCapabilityCallback extends ResultDeliveringCallback<CapabilityApi.AddLocalCapabilityResult> {
    
	/**
	 * Instantiates a new adds the local capability callback.
	 *
	 * @param resultHolder the result holder
	 */
	public AddLocalCapabilityCallback(BaseImplementation.ResultHolder<CapabilityApi.AddLocalCapabilityResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzB(zzf statusHolder) {
        // The raw status in statusHolder.zza is converted by zzgp.zza before being wrapped.
        // deliverResult ignores it if a result was already delivered.
        this.deliverResult(new zzt(zzgp.zza(statusHolder.zza)));
    }
}
