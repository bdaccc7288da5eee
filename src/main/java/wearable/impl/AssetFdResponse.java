package wearable.impl;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataClient;

import java.io.InputStream;

/**
 * GetFdForAssetResponse delegating to GetFdForAssetResult for releaseable resource ownership.
 *
 * 
 */
public final class AssetFdResponse extends DataClient.GetFdForAssetResponse {
	
	/** The asset result. */
	public final DataApi.GetFdForAssetResult assetResult;

    @Override
    public final ParcelFileDescriptor getFdForAsset() {
        // All three methods delegate to the wrapped result. The descriptor and stream returned
        // here are the ones that release closes.
        return this.assetResult.getFd();
    }

    @Override
    public final InputStream getInputStream() {
        return this.assetResult.getInputStream();
    }

    @Override
    public final void release() {
        this.assetResult.release();
    }

    /**
     * Instantiates a new asset fd response.
     *
     * @param assetResult the asset result
     */
    public AssetFdResponse(DataApi.GetFdForAssetResult assetResult) {
        super();
    	this.assetResult = assetResult;
    }
}
