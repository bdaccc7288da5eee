// Device stand-in for rtmp-rtsp-stream-client-java's com.pedro.rtplibrary.rtmp.RtmpCamera1 (not served): there is
// no camera, encoder or RTMP connection here. It keeps the state the app asks about and reports on the main
// thread: startStream(url) marks streaming and reports onConnectionSuccessRtmp for an rtmp:// or rtmps:// URL,
// else onConnectionFailedRtmp; reTry(delay, reason) spends one of the retries set by setReTries and starts the
// same URL again after the delay; stopStream reports onDisconnectRtmp.
package com.pedro.rtplibrary.rtmp;

import android.os.Handler;
import android.os.Looper;

import com.pedro.rtplibrary.view.GlInterface;
import com.pedro.rtplibrary.view.OpenGlView;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera1 {

    private final OpenGlView openGlView;
    private final ConnectCheckerRtmp connectChecker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean streaming;
    private boolean recording;
    private boolean previewing;
    private boolean frontCamera;
    private boolean audioPrepared;
    private boolean videoPrepared;
    private int reTries;
    private String url;

    public RtmpCamera1(OpenGlView openGlView, ConnectCheckerRtmp connectChecker) {
        this.openGlView = openGlView;
        this.connectChecker = connectChecker;
    }

    public void setReTries(int reTries) {
        this.reTries = reTries;
    }

    /** True while retries remain: one is spent and the last URL is started again after delay ms. */
    public boolean reTry(long delay, String reason) {
        if (reTries <= 0) {
            return false;
        }
        reTries--;
        handler.postDelayed(() -> {
            if (streaming) {
                connect();
            }
        }, delay);
        return true;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Always true with no encoder behind it; the real prepareAudio and prepareVideo return false
     * when the encoder cannot be set up.
     */
    public boolean prepareAudio() {
        audioPrepared = true;
        return true;
    }

    public boolean prepareVideo() {
        videoPrepared = true;
        return true;
    }

    public void startStream(String url) {
        this.url = url;
        streaming = true;
        connect();
    }

    public void stopStream() {
        if (streaming) {
            streaming = false;
            handler.post(connectChecker::onDisconnectRtmp);
        }
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopRecord() {
        recording = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public GlInterface getGlInterface() {
        return openGlView;
    }

    private void connect() {
        final String target = url;
        handler.post(() -> {
            if (target != null && (target.startsWith("rtmp://") || target.startsWith("rtmps://"))) {
                connectChecker.onConnectionSuccessRtmp();
            } else {
                connectChecker.onConnectionFailedRtmp("Endpoint malformed, should be: rtmp://ip:port/appname/streamname");
            }
        });
    }
}
