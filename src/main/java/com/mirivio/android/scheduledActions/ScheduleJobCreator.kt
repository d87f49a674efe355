/*
 * Turns a job tag into a new job instance on every call, so the scheduling library can run either
 * the price reduction work or the first-installation work.
 */
package com.mirivio.android.scheduledActions

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob

class ScheduleJobCreator : JobCreator {

    override fun create(tag: String): Job? {
        // Matching is exact and case-sensitive, and any other tag yields null.
        return when (tag) {
            "FnacPriceReductionJob" -> FnacPriceReductionJob()
            "FirstInstallation" -> FreshInstallationJob()
            else -> null
        }
    }
}
