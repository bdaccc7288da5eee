package wearable.impl;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.zzhv;

/**
* Base wearable api method implementation
*
* @param <R> the type parameter
* 
*/
public abstract class WearableApiMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, zzhv> {

    /**
     * binds to google api client and {@link Wearable} service
     *
     * @param client api client
     */
    public WearableApiMethod(GoogleApiClient client) {
        // Every subclass is tied to Wearable.API here. The zzhv type parameter is the client type
        // that subclasses cast to in doExecute.
        super(Wearable.API, client);
    }


}
