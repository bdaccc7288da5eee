/*
 * Wraps a capability-listener registration as a WearableApiMethod. When executed, doExecute passes
 * this operation, as its own result holder, and the listener to the zzhv client's zzz. Success and
 * failure both then drop the listener reference.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.internal.zzhv;

public final class AddCapabilityListenerOp extends WearableApiMethod {
    public CapabilityApi.CapabilityListener capabilityListener;

    public AddCapabilityListenerOp(GoogleApiClient googleApiClient, CapabilityApi.CapabilityListener capabilityListener, NodeIdentityOperation nodeIdentityOperation) {
        super(googleApiClient);
        this.capabilityListener = capabilityListener;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzhv client = (zzhv) anyClient;
        client.zzz(this, this.capabilityListener);
        this.capabilityListener = null;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // The failure path also clears the listener. The Status is returned as the Result because
        // Status implements Result.
        this.capabilityListener = null;
        return status;
    }
}
