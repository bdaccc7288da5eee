/*
 * Adapts the status-callback result holder to a Task of Boolean: both entry points end in the one
 * TaskCompletionSource, which can be completed only once.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.WearableStatusCodes;

/**
 * Completes the task of RemoveMessageListenerCall: true once the listener is removed, false when
 * it was not registered (UNKNOWN_LISTENER), and an ApiException for any other status.
 */
public final class RemoveMessageListenerResultHolder implements BaseImplementation.ResultHolder<Status> {
    public final TaskCompletionSource<Boolean> source;

    public RemoveMessageListenerResultHolder(TaskCompletionSource<Boolean> taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void setFailedResult(Status status) {
        // ApiExceptionUtil.fromStatus turns the status into an ApiException with the same status
        // code.
        this.source.setException(ApiExceptionUtil.fromStatus(status));
    }

    @Override
    public final void setResult(Status status) {
        // The checks run in this order: a success status gives true, a non-success
        // UNKNOWN_LISTENER gives false, and any other non-success code goes to setFailedResult and
        // fails the task.
        if (status.isSuccess()) {
            this.source.setResult(true);
        } else if (status.getStatusCode() == WearableStatusCodes.UNKNOWN_LISTENER) {
            this.source.setResult(false);
        } else {
            this.setFailedResult(status);
        }
    }
}
