package wearable.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.Channel;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

/**
* A result that carries a status and an optional input stream.
* 
*/
public final class ChannelInputStreamResult implements Channel.GetInputStreamResult {
    public final Status status;

    @Nullable
    public final InputStream stream;

    @Override
    @Nullable
    public final InputStream getInputStream() {
        return this.stream;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
        // With a null stream, release does nothing. An IOException from close is swallowed, so
        // release never throws it. Calling release again calls close again.
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException ioEx) {
                ;
            }
        }
    }

    /**
     * Instantiates a new channel input stream result.
     *
     * @param status the stream status
     * @param stream the stream
     */
    public ChannelInputStreamResult(Status status, @Nullable InputStream stream) {
        // A null status throws here, so getStatus never returns null. The stream may be null.
        this.status = Preconditions.checkNotNull(status);
        this.stream = stream;
    }
}
