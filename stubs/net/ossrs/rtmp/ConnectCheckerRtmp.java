// Device stand-in for rtmp-rtsp-stream-client-java's net.ossrs.rtmp.ConnectCheckerRtmp (not served): the
// callbacks of an RTMP connection, reported by RtmpCamera1 (on the main thread here).
package net.ossrs.rtmp;

public interface ConnectCheckerRtmp {
    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    /**
     * Never reported by the RtmpCamera1 stub, nor are the auth callbacks.
     */
    void onNewBitrateRtmp(long bitrate);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();
}
