/*
 * Holds the outcome of opening a channel stream: the status is required at construction, the
 * stream may be null, and release closes the stream when there is one.
 */
package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.Channel;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
* Result of OpenChannelOperation: a status and an optional output stream.
* 
*/
public final class OpenChannelResult implements Channel.GetOutputStreamResult {
    public final Status status;

    @Nullable
    public final OutputStream stream;

    /**
     * @param status the status, required
     * @param stream the stream; null on the failure path
     */
    public OpenChannelResult(Status status, @Nullable OutputStream stream) {
        // Preconditions.checkNotNull throws NullPointerException on a null status, so getStatus
        // never returns null.
        this.status = Preconditions.checkNotNull(status);
        this.stream = stream;
    }

    @Override
    @Nullable
    public final OutputStream getOutputStream() {
        return this.stream;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
        // Same as ChannelInputStreamResult: nothing to do without a stream, and close errors are
        // swallowed.
        if (this.stream != null) {
            try {
                // The field is not cleared, so a second release closes the same stream again and
                // getOutputStream still returns the closed stream.
                this.stream.close();
            } catch (IOException ioEx) {
                ;
            }
        }
    }
}
