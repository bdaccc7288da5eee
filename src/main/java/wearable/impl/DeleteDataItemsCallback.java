/*
 * Turns the zzdg reply from the wearable service into a DataApi.DeleteDataItemsResult and hands it
 * at most once, through deliverResult, to the holder given at construction.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzch;
import com.google.android.gms.wearable.internal.zzdg;
import com.google.android.gms.wearable.internal.zzgp;

/**
* Callback that delivers a {@link DataApi.DeleteDataItemsResult}.
* 
*/
public final class DeleteDataItemsCallback extends ResultDeliveringCallback<DataApi.DeleteDataItemsResult> {
    public DeleteDataItemsCallback(BaseImplementation.ResultHolder<DataApi.DeleteDataItemsResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzj(zzdg statusHolder) {
        // The status field goes through zzgp.zza, as in the other callbacks, while zzb is passed
        // on to zzch unchanged.
        this.deliverResult(new zzch(zzgp.zza(statusHolder.zza), statusHolder.zzb));
    }
}
