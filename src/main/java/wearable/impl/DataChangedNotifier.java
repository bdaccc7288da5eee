package wearable.impl;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;

/**
* A pending notification to deliver a dataholder to a listener in its onDataChanged() method.
* 
*/
public final class DataChangedNotifier implements ListenerHolder.Notifier<DataApi.DataListener> {
    public final DataHolder dataHolder;

    @Override
    public final void notifyListener(DataApi.DataListener listener) {
        // The DataHolder is closed in finally, so it is released even when onDataChanged throws.
        // The buffer must not be used after the listener returns.
        try {
            listener.onDataChanged(new DataEventBuffer(this.dataHolder));
        } finally {
            this.dataHolder.close();
        }
    }

    /**
     * When delivery never happens, the holder is still closed.
     */
    @Override
    public final void onNotifyListenerFailed() {
        this.dataHolder.close();
    }

    /**
     * Instantiates a new data changed notifier.
     *
     * @param dataHolder the data holder
     */
    public DataChangedNotifier(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
