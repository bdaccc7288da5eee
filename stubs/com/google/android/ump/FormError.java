// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): FormError, the reason a
// consent call failed.
package com.google.android.ump;

/**
 * Only toString gives the message; the real FormError has getErrorCode() and getMessage().
 */
public class FormError {

    private final String message;

    FormError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
