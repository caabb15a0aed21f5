/*
 * Supplies a full-screen ad content callback for the premium flow whose dismiss, show and
 * show-failure handlers take no action.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class PremiumAdCallback :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdFailedToShowFullScreenContent(ad: AdError) {
    }
}
