/*
 * A WearableApiMethod that turns a DataItemAsset into an Asset by reference and sends it through
 * the zzhv client's zzq. On failure it returns a zzci with the Status and a null second value.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.internal.zzci;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzhv;

public final class SendDataItemAssetOp extends WearableApiMethod {
    public final DataItemAsset asset;

    public SendDataItemAssetOp(zzcj api, GoogleApiClient googleApiClient, DataItemAsset dataItemAsset) {
        super(googleApiClient);
        this.asset = dataItemAsset;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzci(status, null);
    }

    /**
     * Asset.createFromRef builds the Asset from the DataItemAsset's id only. The asset must be
     * non-null when this runs, or getId throws NullPointerException.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzhv) anyClient).zzq(this, Asset.createFromRef(this.asset.getId()));
    }
}
