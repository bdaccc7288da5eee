// Device stand-in for rtmp-rtsp-stream-client-java's com.pedro.rtplibrary.view.OpenGlView (not served): a plain
// SurfaceView where the camera preview would be drawn; it holds the filter set through getGlInterface().
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.pedro.encoder.input.gl.render.filters.BaseFilterRender;

public class OpenGlView extends SurfaceView implements GlInterface {

    private BaseFilterRender filter;

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFilter(BaseFilterRender filter) {
        this.filter = filter;
    }
}
