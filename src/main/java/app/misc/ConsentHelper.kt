/*
 * Wraps the Google ads consent library. It refreshes the stored consent status for the app's
 * publisher ids and, when needed, builds, loads and shows a consent form, reporting the outcome
 * through a callback. requestConsent starts the chain, and ConsentInfoListener decides whether a
 * form is needed. buildConsentForm stores the form in consentForm, which is shown as soon as it
 * has loaded. Within the form flow, the callback receives true only when the user picks the
 * ad-free option.
 */
package app.misc

import android.content.Context
import android.widget.Toast
import app.common.BooleanCallback
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import java.net.MalformedURLException
import java.net.URL

class ConsentHelper(private val context: Context) {
    val consentInformation = ConsentInformation.getInstance(context);
    /**
     * Set only by buildConsentForm; calling showConsentForm before a form has been built throws,
     * because the property is still uninitialised.
     */
    lateinit var consentForm: ConsentForm;
    private val publisherIds = arrayOf("pub-0000000000000000");

    fun requestConsentInfoUpdate(op: (status: ConsentStatus) -> Unit) {
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // The callback runs only for requests located in the EEA or in an unknown place;
                // elsewhere, and on failure, nothing is reported.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    op(consentStatus);
                }
            }
            override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
            }
        })
    }

    class ConsentInfoListener(val showErrorToast: Boolean, val helper: ConsentHelper, val op: BooleanCallback): ConsentInfoUpdateListener {
        override fun onConsentInfoUpdated(status: ConsentStatus?) {
            // With showErrorToast set, the form is always loaded, even when consent is already
            // known. Otherwise it is loaded only for an UNKNOWN status, and every other status
            // reports false at once.
            if (showErrorToast || status == ConsentStatus.UNKNOWN) {
                helper.buildConsentForm(showErrorToast, op).load();
            } else {
                op(false);
            }
        }

        override fun onFailedToUpdateConsentInfo(status: String?) {
             // When a toast is shown, the callback is not invoked.
             if (showErrorToast) {
                 Toast.makeText(helper.context, "Something went wrong. Check Internet connection", Toast.LENGTH_SHORT).show();
             } else {
                 op(false);
             }
        }
    }
    fun requestConsent(showErrorToast:Boolean = false, op: BooleanCallback) {
         consentInformation.requestConsentInfoUpdate(publisherIds,
            ConsentInfoListener(showErrorToast, this, op));
    }

    fun buildConsentForm(showErrorToast: Boolean, op: BooleanCallback): ConsentForm {
        var privacyUrl: URL? = null
        try {
            // If the URL fails to parse, the error is printed and the builder receives null.
            privacyUrl =
                URL("https://privacy.example/privacy-policy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        consentForm = ConsentForm.Builder(context, privacyUrl)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    showConsentForm()
                }

                override fun onConsentFormOpened() {
                }

                override fun onConsentFormClosed(
                    consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?
                ) {
                    // A null preference counts as not ad-free. In that branch a non-null status is
                    // saved before false is reported.
                    if (userPrefersAdFree == true) {
                        op(true);
                    } else {
                        if (consentStatus != null) {
                            consentInformation.setConsentStatus(consentStatus)
                        }
                        op(false);
                    }
                }

                override fun onConsentFormError(errorDescription: String?) {
                    if (showErrorToast) {
                        Toast.makeText(context, "Something went wrong. Check Internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        op(false);
                    }
                }
            }).withPersonalizedAdsOption().withNonPersonalizedAdsOption()
            .withAdFreeOption().build()
        return consentForm;
    }

    fun showConsentForm() {
        consentForm.show();
    }
}
