package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzbi;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Operation that passes a string from the {@link zzbi} and an int to the wearable service.
* 
*/
public final class NodeScopedOperation extends WearableApiMethod {
    public final zzbi wearable;
    public final int filterFlags;

    /**
     * Instantiates a new node scoped operation.
     *
     * @param wearable the wearable
     * @param client the client
     * @param filterFlags the int value passed to the service
     */
    public NodeScopedOperation(zzbi wearable, GoogleApiClient client, int filterFlags) {
        super(client);
        this.wearable = wearable;
        this.filterFlags = filterFlags;
    }

  	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        // The client must be a zzhv. Any other client type makes this cast throw
        // ClassCastException.
        zzeu service = (zzeu)((zzhv)api).getService();
        String sourceNodeId = this.wearable.zza();
        int filterFlags = this.filterFlags;
        // The callback takes this operation as its result holder, so the service's reply completes
        // this call.
        DeleteStatusCallback resultCallback = new DeleteStatusCallback(this);
        ((zzeu)service).zzw(resultCallback, sourceNodeId, filterFlags);

    }

    @Override
    public final Result createFailedResult(Status status) {
        // A Status is itself a Result, so the failure status is returned unchanged.
        return status;
    }

}
