package wearable.impl;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzbi;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Operation that passes a uri and a flag for the {@link #wearable} to the wearable client.
* 
*/
public final class UriOperation extends WearableApiMethod {
    public final zzbi wearable;
    public final Uri uri;
    public final boolean persistent;

    /**
     * Instantiates a new uri operation.
     *
     * @param wearable the wearable
     * @param client the client
     * @param uri the uri
     * @param persistent the flag passed along with the uri
     */
    public UriOperation(zzbi wearable, GoogleApiClient client, Uri uri, boolean persistent) {
        super(client);
        this.wearable = wearable;
        this.uri = uri;
        this.persistent = persistent;
    }

    /**
     * Unlike the operations that go through zzeu, this one passes itself as the result holder
     * straight to the zzhv client.
     */
    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        ((zzhv)client).zzr(this, this.wearable.zza(), this.uri, this.persistent);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A Status is itself a Result, so the failure status is returned unchanged.
        return status;
    }

}
