package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.internal.zzbu;

/**
* Callback that delivers a {@link Status} built from the status code it receives.
* 
*/
public final class DeleteStatusCallback extends ResultDeliveringCallback<Status> {
    public DeleteStatusCallback(BaseImplementation.ResultHolder<Status> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzs(zzbu statusHolder) {
        // Only the code from statusHolder.zza is used. The Status has no message or resolution.
        this.deliverResult(new Status(statusHolder.zza));
    }
}
