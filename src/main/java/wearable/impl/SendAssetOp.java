/*
 * A WearableApiMethod that passes a stored Asset to the zzhv client's zzq, with this operation as
 * result holder. On failure it yields a zzci with the Status and a null second value, the same
 * failure shape GetFdForAssetCallback's result type uses.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.internal.zzci;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzhv;

public final class SendAssetOp extends WearableApiMethod {
    public final Asset asset;

    public SendAssetOp(zzcj api, GoogleApiClient googleApiClient, Asset asset) {
        super(googleApiClient);
        this.asset = asset;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzci(status, null);
    }

    /**
     * The asset is sent as stored. SendDataItemAssetOp reaches the same zzq call after turning its
     * DataItemAsset into an Asset first.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzhv) anyClient).zzq(this, this.asset);
    }
}
