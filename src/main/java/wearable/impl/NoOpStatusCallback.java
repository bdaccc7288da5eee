/*
 * Extends zza with a zzx override that ignores the Status it receives.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zza;

public final class NoOpStatusCallback extends zza {
    public NoOpStatusCallback() {
    }

    @Override
    public final void zzx(Status status) {
    }
}
