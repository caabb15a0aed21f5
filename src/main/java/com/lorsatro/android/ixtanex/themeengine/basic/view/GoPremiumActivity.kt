/*
 * Shows the premium offer as a dialog fragment over a title-less activity that opens without a
 * transition animation, and acts as that dialog's listener. A billing manager is created on the
 * application context when the activity is created.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import billing.BillingManager
import app.themeengine.ui.GoPremiumDialogFragment
import com.lorsatro.android.ixtanex.R

class GoPremiumActivity: AppCompatActivity(), GoPremiumDialogFragment.Listener {

    lateinit var billingManager: BillingManager

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0,0)
        super.onCreate(savedInstanceState)

        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView( R.layout.activity_go_premium )

        billingManager = BillingManager( applicationContext, this)

        val dialog = GoPremiumDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "premium")
    }

}
