// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError: a failed request.
// errorDetail is never null: "connectionError" (no answer), "responseFromServerError" (HTTP code >= 400,
// with errorBody set).
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Only these two details are produced here; the library also reports cancelled requests and
     * parse failures, each with a detail of its own.
     */
    private static final String CONNECTION_ERROR = "connectionError";
    private static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";

    private final String errorDetail;
    private final String errorBody;

    /** The request got no answer. */
    public ANError(Throwable cause) {
        super(CONNECTION_ERROR, cause);
        this.errorDetail = CONNECTION_ERROR;
        this.errorBody = null;
    }

    /** The server answered with a code >= 400. */
    public ANError(int errorCode, String errorBody) {
        super(RESPONSE_FROM_SERVER_ERROR + " " + errorCode);
        this.errorDetail = RESPONSE_FROM_SERVER_ERROR;
        this.errorBody = errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
