// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority. The app only uses MEDIUM;
// here it has no effect on how or when a request runs.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only MEDIUM exists here; the library's enum also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
