// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version that
// resolves here. Only the members PremiumActivity calls. There is no ad network: a rewarded ad load fails
// with ERROR_CODE_NETWORK_ERROR, unless a test's own call (RewardedAd.setNextLoadedAd) supplies an ad.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, @NonNull String message, @NonNull String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @Nullable
    public AdError getCause() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
