// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version that
// resolves here. Only the members PremiumActivity calls. There is no ad network: a rewarded ad load fails
// with ERROR_CODE_NETWORK_ERROR, unless a test's own call (RewardedAd.setNextLoadedAd) supplies an ad.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 0;
        }

        @NonNull
        @Override
        public String getType() {
            return "";
        }
    };

    int getAmount();

    @NonNull
    String getType();
}
