/*
 * Wraps a message-listener registration as a WearableApiMethod. The constructor null-checks the
 * listener, its holder and the filters. doExecute hands them, with this operation as result
 * holder, to the zzhv client's zzu. Both the execute path and the failure path null all three
 * fields afterwards, so the operation keeps no references once it has run or failed.
 */
package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.internal.zzhv;

public final class AddMessageListenerOp extends WearableApiMethod {
    public ListenerHolder<MessageApi.MessageListener> holder;
    public IntentFilter[] mFilters;
    public MessageApi.MessageListener messageListener;

    public AddMessageListenerOp(GoogleApiClient googleApiClient, MessageApi.MessageListener messageListener, ListenerHolder listenerHolder, IntentFilter[] filters, RegistrationHelper registrationHelper) {
        super(googleApiClient);
        // Preconditions.checkNotNull throws NullPointerException on null and otherwise returns its
        // argument. Each field is therefore non-null until doExecute or createFailedResult clears
        // it.
        this.messageListener = Preconditions.checkNotNull(messageListener);
        this.holder = Preconditions.checkNotNull(listenerHolder);
        this.mFilters = Preconditions.checkNotNull(filters);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzhv client = (zzhv) anyClient;
        client.zzu(this, this.messageListener, this.holder, this.mFilters);
        // These fields are cleared only after zzu returns normally. A RemoteException leaves them
        // set.
        this.messageListener = null;
        this.holder = null;
        this.mFilters = null;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the same three references are dropped, and the Status itself serves as the
        // Result.
        this.messageListener = null;
        this.holder = null;
        this.mFilters = null;
        return status;
    }
}
