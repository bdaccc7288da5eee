/*
 * A WearableApiMethod that requests the local node through the service's zzl and gets the reply
 * via GetLocalNodeCallback. On failure it returns a zzfo holding the Status and a null second
 * value.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzfo;
import com.google.android.gms.wearable.internal.zzfp;
import com.google.android.gms.wearable.internal.zzhv;

public final class GetLocalNodeOp extends WearableApiMethod {
    public GetLocalNodeOp(zzfp api, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzfo(status, null);
    }

    /**
     * getService() is cast to zzeu without a check. This operation holds no state, so it can run
     * with nothing besides the client.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzeu) ((zzhv) anyClient).getService()).zzl(new GetLocalNodeCallback(this));
    }
}
