// Stand-in for the Google consent library (com.google.android.ads.consent), which is not served here.
// Only the members the code calls. Consent status starts UNKNOWN, the request is not in the EEA unless a
// test says so (setDebugGeography), and no consent form is ever shown: loading it reports an error.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Answers at once with the stored status (no server to ask). */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consentStatus);
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    /** A test "says so" with DEBUG_GEOGRAPHY_EEA; otherwise the request is outside the EEA. */
    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public DebugGeography getDebugGeography() {
        return debugGeography;
    }

    /**
     * True only for DEBUG_GEOGRAPHY_EEA here; the library also answers true when the location is
     * unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }
}
