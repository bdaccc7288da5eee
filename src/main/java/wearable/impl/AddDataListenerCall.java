package wearable.impl;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Operation for adding data change listeners.
* 
*/
public final class AddDataListenerCall implements RemoteCall<zzhv, TaskCompletionSource<Void>> {
	
	/** The listener. */
	public final DataClient.OnDataChangedListener listener;
    
    /** The holder. */
    public final ListenerHolder<DataClient.OnDataChangedListener> holder;

    /** The filters. */
    public final IntentFilter[] filters;
    
    /**
     * Instantiates a new adds the data listener call.
     *
     * @param listener the listener
     * @param dataListenerHolder the data listener holder
     * @param filters the filters
     */
    public AddDataListenerCall(DataClient.OnDataChangedListener listener, ListenerHolder<DataClient.OnDataChangedListener> dataListenerHolder, IntentFilter[] filters) {
        this.listener = listener;
        this.holder = dataListenerHolder;
        // The filters array is kept by reference, not copied, so changes to it before accept runs
        // are seen by the service.
        this.filters = filters;
    }

    @Override
    public final void accept(zzhv service, TaskCompletionSource<Void> taskSource) throws RemoteException {
        DataClient.OnDataChangedListener listener = this.listener;
        ListenerHolder<DataClient.OnDataChangedListener> listenerHolder = this.holder;
        IntentFilter[] filters = this.filters;
        // Each call wraps the task in a new holder. A Status with code 0 or 4001 completes the
        // task successfully, and any other code fails it with an ApiException.
        TaskVoidResultHolder resultHolder = new TaskVoidResultHolder(taskSource);
        service.zzt(resultHolder, listener, listenerHolder, filters);
    }
}
