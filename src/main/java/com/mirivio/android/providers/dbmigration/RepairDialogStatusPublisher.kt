/*
 * Holds whether the repair dialog may be shown. It is true at start and false between onShow and
 * onDismiss, and it is read synchronously as the latest value.
 */
package com.mirivio.android.providers.dbmigration

import io.reactivex.subjects.BehaviorSubject

class RepairDialogStatusPublisher {
    private val canShowRepairDialogEvents = BehaviorSubject.createDefault(true).toSerialized()

    fun canShowRepairDialog(): Boolean {
        return canShowRepairDialogEvents.blockingFirst()
    }

    fun onShow() {
        canShowRepairDialogEvents.onNext(false)
    }

    fun onDismiss() {
        canShowRepairDialogEvents.onNext(true)
    }
}
