/*
 * Wraps a Play Billing client for one in-app product. It connects on demand, reads the product's
 * price, launches the purchase flow and handles the result in its own listener callback, saving
 * the owned flag and purchase token in IxtaNexPrefs. Every billing call is built as a task and
 * handed to whenConnected. purchase stores its follow-up in pendingAction for onPurchasesUpdated
 * to run later, so a newer purchase call replaces an older one's follow-up. verifyPurchase sends
 * the stored token to a Firebase callable function and sets or clears the owned flag from the
 * returned status.
 */
package billing

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase

/**
 * Minimal Billing manager using PurchasesUpdatedListener.
 */
class BillingManager(
    val appContext: Context,
    val activity: AppCompatActivity? = null
) : PurchasesUpdatedListener {

    private val tag = "BillingManager"
    /**
     * Purchase results from launchBillingFlow come back to this instance's onPurchasesUpdated,
     * because the client is built with this as its listener.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(appContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    // simple SKU for premium pack
    companion object {
        private const val premiumSku = "premium_pack"

        fun sku(): String {
            return premiumSku
        }

        // Sends the stored token, the product id and the package name to the callable function,
        // and does nothing when no token is stored. A status of -1 clears the owned flag, 1 sets
        // it, and any other value leaves the flag unchanged. Failures are recorded to Crashlytics
        // instead of being thrown.
        fun verifyPurchase(context: Context) {
            val purchaseToken = IxtaNexPrefs.getPurchaseToken(context)

            purchaseToken?.let {
                val data = mapOf(
                    "sku_id" to sku(),
                    "purchase_token" to purchaseToken,
                    "package_name" to context.packageName
                )

                val functions = Firebase.functions
                functions
                    .getHttpsCallable("verifyPurchase")
                    .call(data)
                    .continueWith {
                        try {
                            val result = it.result.data

                            // A failed task, a result that is not a map, or a status that is not
                            // an Int throws here, and the catch below records it.
                            val premiumStatus = (result as Map<Any, Any>)["status"] as Int

                            if (premiumStatus == -1) {
                                IxtaNexPrefs.setOwningPremium(context, false)
                            } else if (premiumStatus == 1) {
                                IxtaNexPrefs.setOwningPremium(context, true)
                            }
                        } catch (ex: Exception) {
                            IxtaNexApplication.getCrashlytics().recordException(ex)
                        }
                    }.addOnFailureListener {
                        IxtaNexApplication.getCrashlytics().recordException(it)
                    }
            }
        }
    }

    // pending action to run after purchase attempt
    private var pendingAction: () -> Unit = {}

    /**
     * Runs work at once when the client is ready. Otherwise it starts a connection and runs work
     * when setup finishes. Each call made while the client is not ready creates its own listener.
     */
    fun whenConnected(work: () -> Unit) {
        if (billingClient.isReady) work() else billingClient.startConnection(ConnectionListener(work))
    }

    private class ConnectionListener(private val work: () -> Unit) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Not connected, the client answers the work's request with an error code, which the work handles
            work()
        }
        /**
         * A disconnect is ignored here. A later whenConnected call finds isReady false and starts
         * a new connection.
         */
        override fun onBillingServiceDisconnected() {}
    }

    fun queryPrices(callback: (prices: Map<String, String?>) -> Unit) {
        val task = {
            val products = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku())
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            )
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            billingClient.queryProductDetailsAsync(params) { billingResult, detailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // Maps each product id to its formatted one-time price, or to null when there
                    // are no one-time offer details. Only one product is requested, so the map
                    // holds at most one entry.
                    val prices = detailsList.associate { pd ->
                        pd.productId to pd.oneTimePurchaseOfferDetails?.formattedPrice
                    }
                    // The callback is delivered only when an activity was supplied. With a null
                    // activity, neither branch calls it.
                    activity?.runOnUiThread { callback(prices) }
                } else {
                    activity?.runOnUiThread { callback(emptyMap()) }
                }
            }
        }
        whenConnected(task)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Only purchases that contain the premium product count, and the first one in
            // PURCHASED state is used. A purchase that is only pending falls through to showError.
            val ours = purchases.filter { it.products.contains(premiumSku) }
            val acknowledged = ours.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (acknowledged != null) {
                // The flag and token are saved before acknowledging, so ownership is recorded even
                // if the acknowledgement later fails.
                IxtaNexPrefs.setOwningPremium(appContext, true)
                IxtaNexPrefs.setPurchaseToken(appContext, acknowledged.purchaseToken)
                acknowledgeIfNeeded(acknowledged)
                pendingAction()
            } else {
                showError()
            }
        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned product still runs the follow-up action and shows a hint. A user
            // cancellation shows nothing, and any other code shows an error.
            pendingAction()
            activity?.runOnUiThread { showPlayStoreToast() }
        } else if (billingResult.responseCode != BillingResponseCode.USER_CANCELED) {
            showError()
        }
    }

    /**
     * The follow-up is stored now but runs only from onPurchasesUpdated. If the details query
     * fails, or the activity is missing or not yet RESUMED, an error shows and the follow-up is
     * never called.
     */
    fun purchase(productId: String = premiumSku, after: () -> Unit) {
        pendingAction = after

        val task = {
            val productQueryList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            val productQueryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productQueryList)
                .build()

            billingClient.queryProductDetailsAsync(productQueryParams) { billingResult, productDetailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    val productDetails = productDetailsList.first { it.productId == productId }

                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                    )

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    if (activity != null && activity.lifecycle.currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    ) {
                        billingClient.launchBillingFlow(activity, billingFlowParams)
                    } else {
                        showError()
                    }
                } else {
                    showError()
                }
            }
        }
        whenConnected(task)
    }

    /**
     * Answers in this order: a valid premium epoch, unless forceRefresh is set; then the stored
     * owned flag; then a query of INAPP purchases, which saves the flag and token when a PURCHASED
     * match is found. forceRefresh skips only the epoch check, so a stored true flag still answers
     * without a query.
     */
    fun queryOwnership(forceRefresh: Boolean = false, callback: (owned: Boolean) -> Unit) {
        if (!forceRefresh && IxtaNexPrefs.isPremiumEpochValid(appContext)) {
            callback(true)
            return
        }

        if (IxtaNexPrefs.isOwningPremium(appContext)) {
            callback(true)
        } else {
            val task = {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()

                billingClient.queryPurchasesAsync(params) { result, purchases ->
                    val owned = purchases.firstOrNull {
                        it.products.contains(sku()) && it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (owned != null) {
                        acknowledgeIfNeeded(owned)
                        IxtaNexPrefs.setOwningPremium(appContext, true)
                        IxtaNexPrefs.setPurchaseToken(appContext, owned.purchaseToken)
                        callback(true)
                    } else {
                        callback(false)
                    }
                }
            }
            whenConnected(task)
        }
    }

    /**
     * Example: if wasOwning is true, queryOwnership answers true from prefs without a query, and
     * verifyPurchase re-checks the token on the server. If wasOwning is false and a purchase is
     * found, queryOwnership has already saved the flag, and it is set again here. If nothing is
     * found, nothing changes.
     */
    fun refreshPremium() {
        val wasOwning = IxtaNexPrefs.isOwningPremium(appContext)
        queryOwnership(true) { isOwning ->
            if (isOwning && !wasOwning) {
                IxtaNexPrefs.setOwningPremium(appContext, true)
            } else if (wasOwning) {
                verifyPurchase(appContext)
            }
        }
    }

    /**
     * Sends an acknowledgement only for purchases not yet acknowledged, and ignores the result of
     * the call.
     */
    private fun acknowledgeIfNeeded(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { }
        }
    }

    /**
     * Shows nothing when no activity was supplied.
     */
    private fun showError() {
        activity?.runOnUiThread {
            Toast.makeText(activity, "Sorry, something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called inside runOnUiThread, so the toast is created on the activity's UI thread.
     */
    private fun showPlayStoreToast() {
        Toast.makeText(activity, "Try opening Play Store once if you had purchased on a different device", Toast.LENGTH_LONG).show()
    }
}
