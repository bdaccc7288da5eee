/*
 * A WearableApiMethod that calls the service's zzh with a stored Uri and int, routing the reply
 * through a DeleteDataItemsCallback that wraps this operation. If the call fails instead,
 * createFailedResult supplies a zzch carrying the failure Status.
 */
package wearable.impl;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzch;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

public final class GetChannelOp extends WearableApiMethod {
    public final int index;
    public final Uri uri;

    public GetChannelOp(zzcj api, GoogleApiClient googleApiClient, Uri uri, int i) {
        super(googleApiClient);
        this.uri = uri;
        this.index = i;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the Status is paired with 0 in zzch's second argument.
        return new zzch(status, 0);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // getService() is cast to zzeu without a check. The uri and index are copied into locals,
        // then passed unchanged to zzh.
        zzhv client = (zzhv) anyClient;
        Uri uri = this.uri;
        int i = this.index;
        ((zzeu) client.getService()).zzh(new DeleteDataItemsCallback(this), uri, i);
    }
}
