/*
 * Defines the one remote step a listener registration runs against the zzhv client: it gets the
 * result holder to complete and the listener together with its holder.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.internal.zzhv;

/**
 * The remote step of ListenerRegistrationOp: hands a listener and its holder to the zzhv client.
 * Implementations override one of the two names; each default calls the other, so a call under
 * either name reaches the overridden one.
 */
public interface ChannelRemoteCall<T> {

    /**
     * Forwards all four arguments unchanged, and a RemoteException from the overridden method
     * reaches the caller as is.
     */
    default void invoke(zzhv client, BaseImplementation.ResultHolder<Status> resultHolder, T listener, ListenerHolder<T> listenerHolder) throws RemoteException {
        invokeRemote(client, resultHolder, listener, listenerHolder);
    }

    default void invokeRemote(zzhv client, BaseImplementation.ResultHolder<Status> resultHolder, T listener, ListenerHolder<T> listenerHolder) throws RemoteException {
        invoke(client, resultHolder, listener, listenerHolder);
    }
}
