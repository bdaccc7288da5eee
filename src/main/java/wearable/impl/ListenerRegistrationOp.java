/*
 * A generic WearableApiMethod for listener registration. The static register method obtains a
 * ListenerHolder from the GoogleApiClient, builds the operation and enqueues it, returning the
 * PendingResult of Status. On execution the stored ChannelRemoteCall performs the actual zzhv
 * call, with this operation as its result holder. Either outcome then drops the listener and
 * holder references.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.internal.zzhv;

public final class ListenerRegistrationOp<T> extends WearableApiMethod {
    public ListenerHolder<T> holder;
    public final ChannelRemoteCall<T> registrar;
    public T value;

    public ListenerRegistrationOp(GoogleApiClient googleApiClient, T value, ListenerHolder<T> listenerHolder, ChannelRemoteCall<T> channelRemoteCall) {
        super(googleApiClient);
        // All three arguments are null-checked. The registrar field is final and never cleared,
        // unlike value and holder.
        this.value = Preconditions.checkNotNull(value);
        this.holder = Preconditions.checkNotNull(listenerHolder);
        this.registrar = Preconditions.checkNotNull(channelRemoteCall);
    }

    public static <T> PendingResult<Status> register(GoogleApiClient googleApiClient, ChannelRemoteCall<T> channelRemoteCall, T value) {
        // Java evaluates arguments left to right, so registerListener runs before the
        // constructor's null checks. The operation is then passed to enqueue.
        return googleApiClient.enqueue(new ListenerRegistrationOp<>(googleApiClient, value, googleApiClient.registerListener(value), channelRemoteCall));
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzhv client = (zzhv) anyClient;
        // Passing this works because the operation serves as the ResultHolder that
        // ChannelRemoteCall.invoke expects.
        this.registrar.invoke(client, this, this.value, this.holder);
        // Cleared only after invoke returns normally. A RemoteException leaves both fields set.
        this.value = null;
        this.holder = null;
    }

    @Override
    public final Result createFailedResult(Status status) {
        this.value = null;
        this.holder = null;
        return status;
    }
}
