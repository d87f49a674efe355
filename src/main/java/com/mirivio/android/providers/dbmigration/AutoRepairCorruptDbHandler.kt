/*
 * Decides when the corrupt-database repair dialog appears for an activity: once right away if
 * corruption is already flagged, then again on each later corruption event. Signed-in users see it
 * only while RepairDialogStatusPublisher allows it, and it is delivered on the UI thread.
 * Anonymous users never see it, and their events are only acknowledged through onCorruptionKnown.
 * The caller owns the returned Disposable and must dispose it to stop listening.
 */
package com.mirivio.android.providers.dbmigration

import android.app.Activity
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.Disposable

class AutoRepairCorruptDbHandler(
  private val onDbCorruptionPublisher: OnDbCorruptionPublisher,
  private val repairDialogStatusPublisher: RepairDialogStatusPublisher,
  private val autoRepairCorruptDbDialogFactory: AutoRepairCorruptDbDialogFactory,
  private val userProvider: UserProvider) {

  fun autoRepairCorruptDb(activity: Activity): Disposable {
    showAutoRepairDialogIfAlreadyCorrupted(activity)
    return subscribeToDbCorruptionEvents(activity)

  }

  private fun subscribeToDbCorruptionEvents(activity: Activity): Disposable {
    val isDbCorruptedObservable = onDbCorruptionPublisher.isDbCorruptedEvents()
      .filter { isDbCorrupted: Boolean -> isDbCorrupted }

    // Anonymous state is read once, when subscribing, so a later sign-in does not switch branches.
    return if (userProvider.isAnonymousUser) {
      isDbCorruptedObservable.subscribe({ onDbCorruptionPublisher.onCorruptionKnown() }, {
        rxError(this, "Error ignoring corruption events when not signed in")
      })
    } else {
      // canShowRepairDialog is checked for each event before the hop to the UI thread.
      isDbCorruptedObservable
        .filter { repairDialogStatusPublisher.canShowRepairDialog() }
        .compose(RxHelper.asyncToUiObservable())
        .subscribe({
          autoRepairCorruptDbDialogFactory.create(activity).show()
        }, {
          rxError(this, "Error showing AutoRepairCorruptDbDialog")
        })
    }
  }

  private fun showAutoRepairDialogIfAlreadyCorrupted(activity: Activity) {
    // Uses the same three conditions as the subscribed path, checked against the current
    // corruption flag.
    if (onDbCorruptionPublisher.isDbCorrupted() && repairDialogStatusPublisher.canShowRepairDialog() && !userProvider.isAnonymousUser) {
      autoRepairCorruptDbDialogFactory.create(activity).show()
    }
  }

}
