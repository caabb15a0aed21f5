// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version that
// resolves here. Only the members PremiumActivity calls. There is no ad network: a rewarded ad load fails
// with ERROR_CODE_NETWORK_ERROR, unless a test's own call (RewardedAd.setNextLoadedAd) supplies an ad.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: there is no ad network. */
    public static void initialize(@NonNull Context context) {
    }
}
