/*
 * Takes a service reply through the zzt override and completes the caller's result holder with a
 * ChannelInputStreamResult built from the reply's status and file descriptor. The inherited
 * deliverResult uses the holder passed up at construction.
 */
package wearable.impl;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.internal.zzbs;
import com.google.android.gms.wearable.internal.zzdm;
import com.google.android.gms.wearable.internal.zzgp;

/**
 * Reply to ListNodesOperation: turns the returned descriptor into the input stream of a
 * ChannelInputStreamResult, converting the status via zzgp.zza.
 */
public final class ListNodesCallback extends ResultDeliveringCallback<Channel.GetInputStreamResult> {

    /**
     * @param resultHolder the result holder
     * @param operationHolder the zzbs also given to the service; not kept here
     */
    public ListNodesCallback(BaseImplementation.ResultHolder<Channel.GetInputStreamResult> resultHolder, zzbs operationHolder) {
        // Only the result holder goes to the superclass, and deliverResult later completes it.
        super(resultHolder);
    }

    @Override
    public final void zzt(zzdm response) {
        // With no descriptor the result carries a null stream, as the failure path does.
        ParcelFileDescriptor fd = response.zzb;
        // AutoCloseInputStream closes the descriptor when the stream is closed, so releasing the
        // result frees the descriptor too.
        deliverResult(new ChannelInputStreamResult(zzgp.zza(response.zza), fd != null ? new ParcelFileDescriptor.AutoCloseInputStream(fd) : null));
    }
}
