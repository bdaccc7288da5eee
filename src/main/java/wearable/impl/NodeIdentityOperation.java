package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;
import com.google.android.gms.wearable.internal.zzx;
import com.google.android.gms.wearable.internal.zzz;

/**
* Operation that passes a string and an int to the wearable service.
* 
*/
public final class NodeIdentityOperation extends WearableApiMethod {
    public final String nodeId;
    public final int flags;

    /**
     * Instantiates a new node identity operation.
     *
     * @param wearable not used by this operation
     * @param client the client
     * @param nodeId the string passed to the service
     * @param flags the int passed to the service
     */
    public NodeIdentityOperation(zzz wearable, GoogleApiClient client, String nodeId, int flags) {
        // The zzz argument is not kept. Only nodeId and flags reach the service.
        super(client);
        this.nodeId = nodeId;
        this.flags = flags;
    }

  	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        zzeu service = (zzeu)((zzhv)api).getService();
        String nodeId = this.nodeId;
        int flags = this.flags;
        // The callback takes this operation as its result holder, so the service's reply completes
        // this call.
        NodeIdentityCallback resultCallback = new NodeIdentityCallback(this);
        ((zzeu)service).zzo(resultCallback, nodeId, flags);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result carries the status and null in place of its second value.
        return new zzx(status, null);
    }

}
