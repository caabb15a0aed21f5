/*
 * Builds Firebase Analytics parameter bundles and sends named events to the app's shared analytics
 * instance. Callers pick a helper to build a bundle, then pass it to logEvent along with an event
 * name.
 */
package app.launcher.support

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    /**
     * Read once, when the object is first used, and shared by every later call.
     */
    private val analytics = IxtaNexApplication.getAnalytics()

    fun failureBundle(failure: String) =
            bundleOf(FirebaseAnalytics.Param.VALUE  to failure)

    fun sourceDestinationBundle(tags: String, remappedAlphabet: String) =
            bundleOf(FirebaseAnalytics.Param.SOURCE to tags,
                    FirebaseAnalytics.Param.DESTINATION  to remappedAlphabet)

    /**
     * The boolean is sent as the text "enabled" or "disabled", not as a number.
     */
    fun enabledBundle(value: Boolean) =
            bundleOf(FirebaseAnalytics.Param.VALUE  to if (value) "enabled" else "disabled")

    fun sourceBundle(source: String) =
            bundleOf(FirebaseAnalytics.Param.SOURCE to source)

    fun itemNameBundle(pack: String) =
            bundleOf(FirebaseAnalytics.Param.ITEM_NAME  to pack)

    fun logEvent(name: String, bundle: Bundle?) = analytics.logEvent(name, bundle)

    /**
     * The premium flag uses the ITEM_CATEGORY parameter, with "premium" or "non_premium" as its
     * value.
     */
    fun premiumBundle(value: Boolean) =
            bundleOf(FirebaseAnalytics.Param.ITEM_CATEGORY  to if (value) "premium" else "non_premium")

    fun itemCategoryBundle(type: String) =
            bundleOf(FirebaseAnalytics.Param.ITEM_CATEGORY  to type)
}
