package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;
import com.google.android.gms.wearable.internal.zzw;
import com.google.android.gms.wearable.internal.zzz;

/**
* Operation to get all Capabilities of wearable node(s) using filter.
* 
*/
public final class CapabilityFilterOperation extends WearableApiMethod {
    public final int filter;

    /**
     * Instantiates a new operation to get all Capabilities of wearable node(s) using filter.
     *
     * @param wearable not used by this operation
     * @param client the client
     * @param filter the filter
     */
    public CapabilityFilterOperation(zzz wearable, GoogleApiClient client, int filter) {
        super(client);
        // The zzz argument is not kept. Only the filter value reaches the service.
        this.filter = filter;
    }

  	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        zzeu service = (zzeu)((zzhv)api).getService();
        int filter = this.filter;
        // The callback takes this operation as its result holder, so the service's reply completes
        // this call.
        GetAllCapabilitiesCallback resultCallback = new GetAllCapabilitiesCallback(this);
        ((zzeu)service).zzp(resultCallback, filter);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the map is null, while the success path always supplies a map, possibly
        // empty.
        return new zzw(status, null);
    }

}
