/*
 * A WearableApiMethod that queries the service's zzg with a stored Uri and int and receives a
 * DataItemBuffer through DataItemBufferCallback. Even on failure a DataItemBuffer comes back: it
 * is built from an empty DataHolder carrying the failure's status code.
 */
package wearable.impl;

import android.net.Uri;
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

public final class GetDataItemsByUriOp extends WearableApiMethod {
    public final int index;
    public final Uri uri;

    public GetDataItemsByUriOp(zzcj api, GoogleApiClient googleApiClient, Uri uri, int i) {
        super(googleApiClient);
        this.uri = uri;
        this.index = i;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // For example, a Status with code 8 yields DataItemBuffer(DataHolder.empty(8)), so callers
        // can still read the code and iterate over zero items.
        return new DataItemBuffer(DataHolder.empty(status.getStatusCode()));
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzhv client = (zzhv) anyClient;
        Uri uri = this.uri;
        // The int is forwarded unchanged to zzg, after the Uri.
        int i = this.index;
        ((zzeu) client.getService()).zzg(new DataItemBufferCallback(this), uri, i);
    }
}
