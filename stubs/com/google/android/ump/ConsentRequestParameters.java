// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served):
// ConsentRequestParameters, the options of a consent information update.
package com.google.android.ump;

public class ConsentRequestParameters {

    /**
     * Never read here; the real class returns it from isTagForUnderAgeOfConsent().
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
