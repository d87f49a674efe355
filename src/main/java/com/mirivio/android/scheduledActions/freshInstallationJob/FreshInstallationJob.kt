/*
 * A scheduled job that hands all its work to an injected presenter and reports success once
 * start() returns.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob

import com.evernote.android.job.Job
import com.mirivio.android.Application
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FreshInstallationJob : Job() {

    companion object {
        /**
         * Sixty minutes in milliseconds, public so scheduling code elsewhere can read it.
         */
        val JOB_TIME_MILLI = TimeUnit.MINUTES.toMillis(60)
    }

    // Dependencies
    @Inject lateinit var freshInstallationJobPresenter: FreshInstallationJobPresenter

    init {
        // Injection runs in the constructor, so the lateinit presenter is set before onRunJob
        // touches it.
        Application.getAppComponent().inject(this)
    }

    override fun onRunJob(params: Params): Result {
        freshInstallationJobPresenter.start()
        // Success is reported whatever the presenter does, as long as start() does not throw.
        return Result.SUCCESS
    }

}
