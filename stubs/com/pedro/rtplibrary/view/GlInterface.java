// Device stand-in for rtmp-rtsp-stream-client-java's GlInterface (not served): the view a filter is set on,
// returned by RtmpCamera1.getGlInterface().
package com.pedro.rtplibrary.view;

import com.pedro.encoder.input.gl.render.filters.BaseFilterRender;

public interface GlInterface {
    void setFilter(BaseFilterRender filter);
}
