// Stand-in for the Google consent library (com.google.android.ads.consent), which is not served here.
// Only the members the code calls. Consent status starts UNKNOWN, the request is not in the EEA unless a
// test says so (setDebugGeography), and no consent form is ever shown: loading it reports an error.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    /** No form can be fetched: reports an error, as the library does when it cannot load the form. */
    public void load() {
        if (listener != null) {
            listener.onConsentFormError("Consent form is not available");
        }
    }

    /** Never shown (load never succeeds). */
    public void show() {
    }

    public boolean isShowing() {
        return false;
    }

    public static class Builder {
        private ConsentFormListener listener;

        /**
         * Context, URL and options are ignored here; the library builds its form from them.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
