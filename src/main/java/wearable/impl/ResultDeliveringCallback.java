/*
 * Base for wearable callbacks that hands a single result to a ResultHolder.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.internal.zza;

public class ResultDeliveringCallback<T> extends zza {
    public BaseImplementation.ResultHolder<T> resultHolder;

    public ResultDeliveringCallback(BaseImplementation.ResultHolder<T> resultHolder) {
        this.resultHolder = resultHolder;
    }

    /**
     * Clearing the holder after setResult turns later calls into no-ops, so only the first result
     * is delivered; a null holder delivers nothing.
     */
    public final void deliverResult(T result) {
        if (this.resultHolder != null) {
            this.resultHolder.setResult(result);
            this.resultHolder = null;
        }

    }
}
