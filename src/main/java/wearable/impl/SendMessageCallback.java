/*
 * Takes the send reply through the zzk override and completes the stored result holder with a zzfb
 * built from the converted status and the reply's zzb value.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.internal.zzfb;
import com.google.android.gms.wearable.internal.zzgm;
import com.google.android.gms.wearable.internal.zzgp;

/**
 * Reply to SendMessageCall: the status (converted via zzgp.zza) and the request id, delivered as
 * MessageApi.SendMessageResult to SendMessageResultHolder.
 */
public final class SendMessageCallback extends ResultDeliveringCallback<MessageApi.SendMessageResult> {
    public SendMessageCallback(BaseImplementation.ResultHolder<MessageApi.SendMessageResult> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzk(zzgm response) {
        // The status is not checked here, so a failed send is delivered the same way as a
        // successful one.
        deliverResult(new zzfb(zzgp.zza(response.zza), response.zzb));
    }
}
