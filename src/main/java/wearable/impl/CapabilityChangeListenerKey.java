/*
 * Pairs an OnCapabilityChangedListener with a path string and forwards every capability change to
 * the wrapped listener. Equality and hashing use both the listener and the path, so two wrappers
 * around the same listener and path are interchangeable as keys, while the same listener under a
 * different path is a distinct key.
 */
package wearable.impl;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;

public final class CapabilityChangeListenerKey implements CapabilityClient.OnCapabilityChangedListener {
    public final CapabilityClient.OnCapabilityChangedListener listener;
    public final String path;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The exact-class test rejects null and every other type. Since the class is final,
            // only other instances of this class can match.
            if (obj != null && obj.getClass() == CapabilityChangeListenerKey.class) {
                CapabilityChangeListenerKey capabilityChangeListenerKey = (CapabilityChangeListenerKey) obj;
                // Both listener and path must be non-null: equals and hashCode dereference them
                // and throw NullPointerException otherwise.
                if (this.listener.equals(capabilityChangeListenerKey.listener)) {
                    return this.path.equals(capabilityChangeListenerKey.path);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, a listener hash of 2 and a path hash of 5 give 2*31+5 = 67. Larger values
        // wrap around silently on int overflow.
        return (this.listener.hashCode() * 31) + this.path.hashCode();
    }

    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        this.listener.onCapabilityChanged(capabilityInfo);
    }

    public CapabilityChangeListenerKey(CapabilityClient.OnCapabilityChangedListener onCapabilityChangedListener, String path) {
        this.listener = onCapabilityChangedListener;
        this.path = path;
    }
}
