/*
 * Builds a CapabilityApi.GetAllCapabilitiesResult from the zzdi reply. The status field is turned
 * into a Status by zzgp.zza, and the zzag list is indexed by name into a map of zzv wrappers. Both
 * are then delivered once through deliverResult.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.internal.zzag;
import com.google.android.gms.wearable.internal.zzdi;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzv;
import com.google.android.gms.wearable.internal.zzw;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* Callback that delivers a {@link CapabilityApi.GetAllCapabilitiesResult}, indexing the capabilities by name.
* 
*/
public final class GetAllCapabilitiesCallback extends
            ResultDeliveringCallback<CapabilityApi.GetAllCapabilitiesResult> {

    /**
     * Instantiates a new gets the all capabilities callback.
     *
     * @param resultHolder the result holder
     */
    public GetAllCapabilitiesCallback(
            BaseImplementation.ResultHolder<CapabilityApi.GetAllCapabilitiesResult> resultHolder) {
        super(resultHolder);
    }

	@Override
	public final void zzA(zzdi capabilitiesHolder) {
        Status status = zzgp.zza(capabilitiesHolder.zza);
        List<zzag> capabilities = capabilitiesHolder.zzb;
        Map<String, CapabilityInfo> indexedCapabilities = new HashMap<String, CapabilityInfo>();
        // A null list leaves the map empty rather than failing, so the delivered result always
        // carries a non-null map.
        if (capabilities != null) {
            Iterator iterator = capabilities.iterator();

            while (iterator.hasNext()) {
                zzag capability = (zzag) iterator.next();
                // Keys come from getName(). If two entries share a name, the later one replaces
                // the earlier, so the map can hold fewer entries than the list.
                indexedCapabilities.put(capability.getName(), new zzv(capability));
            }
        }

        this.deliverResult(new zzw(status, indexedCapabilities));
    }
}
