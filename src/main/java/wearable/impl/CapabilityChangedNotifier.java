package wearable.impl;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.internal.zzag;

/**
* A pending notification to deliver the capability changed event to a listener.
* 
*/
public final class CapabilityChangedNotifier implements ListenerHolder.Notifier<CapabilityApi.CapabilityListener> {
    public final zzag capability;

    /**
     * The same zzag instance passed to the constructor is handed to the listener unchanged.
     */
    @Override
    public final void notifyListener(CapabilityApi.CapabilityListener listener) {
        listener.onCapabilityChanged(this.capability);
    }

    /**
     * Nothing is held that needs releasing, so a failed delivery needs no cleanup.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }

    /**
     * Instantiates a new capability changed notifier.
     *
     * @param capability the capability
     */
    public CapabilityChangedNotifier(zzag capability) {
        this.capability = capability;
    }
}
