package wearable.impl;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.internal.zzfj;

/**
* A pending notification to deliver message data to a listener.
* 
*/
public final class MessageReceivedNotifier implements ListenerHolder.Notifier<MessageApi.MessageListener> {
    public final zzfj message;

    @Override
    public final void notifyListener(MessageApi.MessageListener listener) {
        // The same zzfj instance passed to the constructor is handed to the listener unchanged.
        listener.onMessageReceived(this.message);
    }

    /**
     * No resource is held, so there is nothing to release when delivery fails.
     */
    @Override
    public final void onNotifyListenerFailed() {
        
    }

    /**
     * Instantiates a new message received notifier.
     *
     * @param message the message
     */
    public MessageReceivedNotifier(zzfj message) {
        this.message = message;
    }
}
