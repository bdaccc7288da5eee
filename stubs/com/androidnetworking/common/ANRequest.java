// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest and its PostRequestBuilder:
// a form-encoded POST sent through OkHttp. Codes below 400 are a success with the body text; codes >= 400
// and transport failures are an ANError. getAsString runs the request on a background thread and answers
// on the main thread; executeForString runs it on the caller's thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ANRequest");
        thread.setDaemon(true);
        return thread;
    });
    private static OkHttpClient client;

    private final String url;
    private final Map<String, String> bodyParameters;

    ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameters = new LinkedHashMap<>(builder.bodyParameters);
    }

    public void getAsString(final StringRequestListener listener) {
        EXECUTOR.execute(() -> {
            final ANResponse<String> response = executeForString();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.isSuccess()) {
                    listener.onResponse(response.getResult());
                } else {
                    listener.onError(response.getError());
                }
            });
        });
    }

    public ANResponse<String> executeForString() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
            form.add(parameter.getKey(), parameter.getValue());
        }
        try {
            Request request = new Request.Builder().url(targetUrl(url)).post(form.build()).build();
            try (Response response = client().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (response.code() >= 400) {
                    return new ANResponse<>(null, new ANError(response.code(), body));
                }
                return new ANResponse<>(body, null);
            }
        } catch (IOException | IllegalArgumentException e) {
            return new ANResponse<>(null, new ANError(e));
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** The URL as given, or, when AndroidNetworking.BASE_URL_PROPERTY is set, its scheme://host[:port]
     *  replaced by that base (path and query kept). */
    private static String targetUrl(String url) {
        String base = System.getProperty(AndroidNetworking.BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        // The library sends each request to the URL it is given. Here, when backend.url is set,
        // the host part is swapped instead. The scan starts after "://" (or at 0 when there is
        // none) and stops at the first '/', '?' or '#'. So a URL whose path and query are
        // /api/x?y=1 goes to the base, minus any trailing slash, followed by /api/x?y=1.
        int scheme = url.indexOf("://");
        int rest = scheme < 0 ? 0 : scheme + 3;
        while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
            rest++;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(rest);
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** A null value is sent as "" (the app passes unset static fields). */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value == null ? "" : value);
            return this;
        }

        /** Kept for the call chains; the priority does not change how the request runs. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
