/*
 * A WearableApiMethod that passes two stored strings to the service's zzu and receives the reply
 * through an OpenChannelResultCallback. Its result type is therefore ChannelApi.OpenChannelResult,
 * and on failure it yields an OpenChannelResultImpl with the Status and no channel.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzam;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

public final class GetDataItemByPathOp extends WearableApiMethod {
    public final String path;
    public final String name;

    public GetDataItemByPathOp(zzam api, GoogleApiClient googleApiClient, String path, String name) {
        super(googleApiClient);
        this.path = path;
        this.name = name;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A null channel is allowed here, because OpenChannelResultImpl only null-checks the
        // status.
        return new OpenChannelResultImpl(status, null);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // Both strings go to zzu in field order: path first, then name.
        zzhv client = (zzhv) anyClient;
        String path = this.path;
        String name = this.name;
        ((zzeu) client.getService()).zzu(new OpenChannelResultCallback(this), path, name);
    }
}
