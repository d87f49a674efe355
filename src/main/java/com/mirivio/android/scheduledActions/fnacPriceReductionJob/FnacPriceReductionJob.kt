/*
 * A scheduled job that hands all its work to an injected presenter and reports success once
 * start() returns.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob

import com.evernote.android.job.Job
import com.mirivio.android.Application
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FnacPriceReductionJob : Job() {

    companion object {
        /**
         * Fourteen days expressed in milliseconds; it is private, so only this class can read it.
         */
        private val JOB_TIME_MILLI = TimeUnit.DAYS.toMillis(14)
    }

    // Dependencies
    @Inject lateinit var fnacReducedPriceJobPresenter: FnacReducedPriceJobPresenter

    init {
        // Injection runs in the constructor, so the lateinit presenter is set before onRunJob can
        // use it.
        Application.getAppComponent().inject(this)
    }

    override fun onRunJob(params: Params): Result {
        fnacReducedPriceJobPresenter.start()
        return Result.SUCCESS
    }
}
