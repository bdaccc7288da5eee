/*
 * A WearableApiMethod that asks the service's zze for a single data item at a stored Uri and gets
 * the reply through a DataItemResultCallback. Failure produces a zzcg holding the Status and a
 * null second value.
 */
package wearable.impl;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzcg;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

public final class GetDataItemOp extends WearableApiMethod {
    public final Uri uri;

    public GetDataItemOp(zzcj api, GoogleApiClient googleApiClient, Uri uri) {
        super(googleApiClient);
        this.uri = uri;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A null second value marks that no item came back. Only the Status carries the failure.
        return new zzcg(status, null);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // The uri is passed as stored, with no null check anywhere in this class.
        zzhv client = (zzhv) anyClient;
        Uri uri = this.uri;
        ((zzeu) client.getService()).zze(new DataItemResultCallback(this), uri);
    }
}
