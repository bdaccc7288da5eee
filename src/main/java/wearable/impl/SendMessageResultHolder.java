/*
 * Adapts a TaskCompletionSource to the ResultHolder interface for message sends. A non-success
 * Status, whether delivered through setFailedResult or inside a SendMessageResult, fails the task
 * with an exception. A success completes it with the request id.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.internal.zzfi;

public final class SendMessageResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource source;

    @Override
    public final void setFailedResult(Status status) {
        // ApiExceptionUtil.fromStatus turns the Status into an exception for the task. Completing
        // the same source twice throws IllegalStateException.
        this.source.setException(ApiExceptionUtil.fromStatus(status));
    }

    @Override
    public final void setResult(Object obj) {
        MessageApi.SendMessageResult sendMessageResult = (MessageApi.SendMessageResult) obj;
        // A delivered result can still fail the task. Only a success status sets the request id as
        // the task's value.
        if (sendMessageResult.getStatus().isSuccess()) {
            this.source.setResult(sendMessageResult.getRequestId());
        } else {
            this.source.setException(ApiExceptionUtil.fromStatus(sendMessageResult.getStatus()));
        }
    }

    /**
     * Only the TaskCompletionSource is kept. The zzfi argument is not stored.
     */
    public SendMessageResultHolder(zzfi target, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }
}
