// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry serves:
// the entry point AndroidNetworking. Requests really go out through OkHttp (see common/ANRequest).
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /** System property naming the replacement backend, e.g. http://127.0.0.1:8080. When set, every request's
     *  scheme://host[:port] is replaced by it; the request keeps its own path and query. */
    public static final String BASE_URL_PROPERTY = "backend.url";

    /** Nothing to set up: the shared OkHttp client is made on the first request, so this may be called
     *  any number of times, or never. */
    public static void initialize(Context context) {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
