// Device stand-in for rtmp-rtsp-stream-client-java's RotationFilterRender (not served): records the rotation
// in degrees; nothing is drawn.
package com.pedro.encoder.input.gl.render.filters;

public class RotationFilterRender extends BaseFilterRender {

    private int rotation;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
