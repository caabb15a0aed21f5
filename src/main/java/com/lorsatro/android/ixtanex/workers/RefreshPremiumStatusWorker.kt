package com.lorsatro.android.ixtanex.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import billing.BillingManager

/**
 * The periodic premium check: runs the purchase verification through BillingManager,
 * which updates the owned flag by its answer.
 */
class RefreshPremiumStatusWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        BillingManager(applicationContext).refreshPremium()
        // Success is reported whatever the check finds, so no retry is scheduled.
        return Result.success()
    }
}
