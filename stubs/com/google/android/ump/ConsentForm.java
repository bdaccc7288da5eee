// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): ConsentForm.
// No form is ever available here (consent is not required), so nothing implements it.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
