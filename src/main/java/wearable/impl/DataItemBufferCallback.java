/*
 * A ResultDeliveringCallback that turns a DataHolder reply into a DataItemBuffer and hands it to
 * the wrapped result holder.
 */
package wearable.impl;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataItemBuffer;

public final class DataItemBufferCallback extends ResultDeliveringCallback<DataItemBuffer> {
    public DataItemBufferCallback(BaseImplementation.ResultHolder<DataItemBuffer> resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzi(DataHolder dataHolder) {
        deliverResult(new DataItemBuffer(dataHolder));
    }
}
