/*
 * A WearableApiMethod that calls the service's zzf with no arguments and receives every returned
 * item as a DataItemBuffer through DataItemBufferCallback. On failure it returns an empty buffer
 * carrying the status code, in the same way as GetDataItemsByUriOp.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

public final class GetDataItemsOp extends WearableApiMethod {
    public GetDataItemsOp(zzcj api, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // The failure result is still a DataItemBuffer, built from an empty DataHolder that keeps
        // the status code.
        return new DataItemBuffer(DataHolder.empty(status.getStatusCode()));
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzeu) ((zzhv) anyClient).getService()).zzf(new DataItemBufferCallback(this));
    }
}
