// Stand-in for the Google consent library (com.google.android.ads.consent), which is not served here.
// Only the members the code calls. Consent status starts UNKNOWN, the request is not in the EEA unless a
// test says so (setDebugGeography), and no consent form is ever shown: loading it reports an error.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
