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
* Operation that passes a uri and two offsets for the wearable to the wearable client.
*
* 
*/
public final class UriRangeOperation extends WearableApiMethod {
    public final zzbi wearable;
    public final Uri uri;
    public final long startOffset;
    public final long endOffset;

    /**
     * Instantiates a new uri range operation.
     *
     * @param wearable the wearable
     * @param client the client
     * @param uri the uri
     * @param startOffset the start offset
     * @param endOffset the end offset
     */
    public UriRangeOperation(zzbi wearable, GoogleApiClient client, Uri uri, long startOffset, long endOffset) {
        super(client);
        this.wearable = wearable;
        this.uri = uri;
        this.startOffset = startOffset;
        // The offsets are stored as given. There is no range or ordering check between startOffset
        // and endOffset.
        this.endOffset = endOffset;
    }

   	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        zzhv service = (zzhv)api;
        // This operation passes itself as the result holder straight to the zzhv client, along
        // with both offsets unchanged.
        service.zzs(this, this.wearable.zza(), this.uri, this.startOffset, this.endOffset);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A Status is itself a Result, so the failure status is returned unchanged.
        return status;
    }
}
