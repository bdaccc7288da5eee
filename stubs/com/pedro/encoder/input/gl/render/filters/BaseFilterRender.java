// Device stand-in for rtmp-rtsp-stream-client-java's BaseFilterRender (not served): the type of filter
// GlInterface.setFilter takes. No rendering happens here.
package com.pedro.encoder.input.gl.render.filters;

public abstract class BaseFilterRender {
}
