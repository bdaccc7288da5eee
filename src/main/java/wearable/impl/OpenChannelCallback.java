/*
 * Takes a service reply through the zzu override and completes the caller's result holder with an
 * OpenChannelResult made from the reply's status and file descriptor. The inherited deliverResult
 * uses the holder passed up at construction.
 */
package wearable.impl;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.internal.zzbs;
import com.google.android.gms.wearable.internal.zzdo;
import com.google.android.gms.wearable.internal.zzgp;

/**
 * Reply to OpenChannelOperation: turns the returned descriptor into the output stream of an
 * OpenChannelResult, converting the status via zzgp.zza.
 */
public final class OpenChannelCallback extends ResultDeliveringCallback<Channel.GetOutputStreamResult> {

    /**
     * @param resultHolder the result holder
     * @param operationHolder the zzbs also given to the service; not kept here
     */
    public OpenChannelCallback(BaseImplementation.ResultHolder<Channel.GetOutputStreamResult> resultHolder, zzbs operationHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzu(zzdo response) {
        // With no descriptor the result carries a null stream, as the failure path does.
        ParcelFileDescriptor fd = response.zzb;
        // AutoCloseOutputStream closes the descriptor when the stream closes, so
        // OpenChannelResult.release, which closes the stream, frees the descriptor as well.
        deliverResult(new OpenChannelResult(zzgp.zza(response.zza), fd != null ? new ParcelFileDescriptor.AutoCloseOutputStream(fd) : null));
    }
}
