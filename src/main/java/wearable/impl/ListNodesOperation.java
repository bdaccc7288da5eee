/*
 * Runs one wearable service call. doExecute takes the string from wearable.zza(), creates a fresh
 * zzbs, and passes both to zzx along with a ListNodesCallback bound to this operation and that
 * same zzbs. On failure, createFailedResult supplies a ChannelInputStreamResult holding the
 * failure status and no stream.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzbi;
import com.google.android.gms.wearable.internal.zzbs;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Operation whose result carries an input stream.
* 
*/
public final class ListNodesOperation extends WearableApiMethod {
    public final zzbi wearable;

    /**
     * Instantiates a new list nodes operation.
     *
     * @param wearable the wearable
     * @param client the client
     */
    public ListNodesOperation(zzbi wearable, GoogleApiClient client) {
        super(client);
        this.wearable = wearable;
    }

  	@Override
	public final void doExecute(Api.AnyClient api) throws RemoteException {
        zzeu service = (zzeu)((zzhv)api).getService();
        String sourceNodeId = this.wearable.zza();
        // One zzbs instance is shared by the callback and the service call.
        zzbs operationHolder = new zzbs();
        ListNodesCallback resultCallback = new ListNodesCallback(this, operationHolder);
        ((zzeu)service).zzx(resultCallback, operationHolder, sourceNodeId);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A null stream is allowed here; release() on this result then does nothing.
        return new ChannelInputStreamResult(status, null);
    }

}
