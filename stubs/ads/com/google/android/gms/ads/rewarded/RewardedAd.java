// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version that
// resolves here. Only the members PremiumActivity calls. There is no ad network: a rewarded ad load fails
// with ERROR_CODE_NETWORK_ERROR, unless a test's own call (RewardedAd.setNextLoadedAd) supplies an ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    @Nullable
    private static RewardedAd nextLoadedAd;

    /**
     * Not in the real SDK: the hook a test calls to have the next load() deliver this ad.
     * Without it there is no ad network and every load fails with a network error.
     */
    public static void setNextLoadedAd(@Nullable RewardedAd ad) {
        nextLoadedAd = ad;
    }

    /** Like the SDK, answers on the main thread after the call returns. */
    public static void load(@NonNull Context context, @NonNull String adUnitId,
                            @NonNull AdRequest adRequest, @NonNull RewardedAdLoadCallback loadCallback) {
        // Context, ad unit id and request are ignored here, unlike the SDK; a supplied ad serves
        // only one load.
        final RewardedAd ad = nextLoadedAd;
        nextLoadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR,
                        "Network error: no ad network is reachable", "com.google.android.gms.ads"));
            }
        });
    }

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener);
}
