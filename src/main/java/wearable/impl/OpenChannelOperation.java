package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzbi;
import com.google.android.gms.wearable.internal.zzbs;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Operation that passes a string from the {@link zzbi} and a fresh {@link zzbs} to the wearable service.
* 
*/
public final class OpenChannelOperation extends WearableApiMethod {
    public final zzbi wearable;

    /**
     * Instantiates a new open channel operation.
     *
     * @param wearable the wearable
     * @param client the client
     */
    public OpenChannelOperation(zzbi wearable, GoogleApiClient client) {
        super(client);
        this.wearable = wearable;
    }

  	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        zzeu service = (zzeu)((zzhv)api).getService();
        String sourceNodeId = this.wearable.zza();
        // A new zzbs is made for each call. The same instance goes to both the callback and the
        // service call.
        zzbs operationHolder = new zzbs();
        // The callback takes this operation as its result holder, so the service's reply completes
        // this call.
        OpenChannelCallback resultCallback = new OpenChannelCallback(this, operationHolder);
        ((zzeu)service).zzy(resultCallback, operationHolder, sourceNodeId);

    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result carries the status and null in place of its second value.
        return new OpenChannelResult(status, null);
    }
}
