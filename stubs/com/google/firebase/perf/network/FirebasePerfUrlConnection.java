// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.network.FirebasePerfUrlConnection
// (not served): no monitoring, the connection is handed back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object wrapped) {
        return wrapped;
    }
}
