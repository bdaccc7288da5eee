/*
 * A RemoteCall that sends a message: it wraps the TaskCompletionSource in a
 * SendMessageResultHolder, wraps that in a SendMessageCallback, and calls the service's zzj with
 * path, nodeId, payload and options. The task then finishes with the request id or an exception,
 * as SendMessageResultHolder decides.
 */
package wearable.impl;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.internal.zzeu;
import com.google.android.gms.wearable.internal.zzfi;
import com.google.android.gms.wearable.internal.zzhv;

public final class SendMessageCall implements RemoteCall {
    public final MessageOptions options;
    public final String path;
    public final byte[] payload;
    public final String nodeId;
    public final zzfi target;

    @Override
    public final void accept(Object anyClient, Object obj) throws RemoteException {
        // The fields are copied into locals before the casts. The zzfi target only goes to
        // SendMessageResultHolder's constructor.
        zzfi target = this.target;
        String path = this.path;
        String nodeId = this.nodeId;
        byte[] payload = this.payload;
        MessageOptions options = this.options;
        zzhv client = (zzhv) anyClient;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
        // The holder completes the task. SendMessageCallback is the object the service replies to.
        SendMessageResultHolder sendMessageResultHolder = new SendMessageResultHolder(target, taskCompletionSource);
        ((zzeu) client.getService()).zzj(new SendMessageCallback(sendMessageResultHolder), path, nodeId, payload, options);
    }

    /**
     * No null checks are done here. The payload array is stored as given, not copied, so later
     * changes to it by the caller show up when accept runs.
     */
    public SendMessageCall(zzfi target, String path, String nodeId, byte[] payload, MessageOptions options) {
        this.target = target;
        this.path = path;
        this.nodeId = nodeId;
        this.payload = payload;
        this.options = options;
    }
}
