/*
 * Supplies the text and side effects for a repair dialog shown when the local library database is
 * found corrupt, building on RepairDialogShower. show() runs the base display first, then tells
 * OnDbCorruptionPublisher that the corruption is known and records the same page view in both
 * analytics systems. repair() shows a long toast before handing off to the base repair. The
 * negative action records a "repair later" event and triggerAnalytics records "repair now", both
 * only to mAnalytics.
 */
package com.mirivio.android.providers.dbmigration

import android.app.Activity
import android.widget.Toast
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.providers.LiveContentRepository
import com.mirivio.android.settings.preferencesettings.RepairDialogShower

class AutoRepairCorruptDbDialog(
  activity: Activity,
  analytics: Analytics,
  contentRepository: LiveContentRepository,
  repairDialogStatusPublisher: RepairDialogStatusPublisher,
  private val onDbCorruptionPublisher: OnDbCorruptionPublisher,
  private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
  gA4Analytics: GA4Analytics
) : RepairDialogShower(activity, analytics, contentRepository, repairDialogStatusPublisher, gA4Analytics) {

  override fun show() {
    super.show()
    // The corruption is marked as known only once the dialog is up; for anonymous users the
    // handler marks it without showing anything.
    onDbCorruptionPublisher.onCorruptionKnown()
    mAnalytics.trackPageView(AnalyticsPageView.DELETED_LIBRARY_POPUP)
    mGA4Analytics.trackPageView(AnalyticsPageView.DELETED_LIBRARY_POPUP)
  }

  override fun getTitle(): String = mActivity.getString(R.string.auto_repair_corrupt_db_dialog_title)

  override fun getRepairButtonLabel(): String =
    mActivity.getString(R.string.auto_repair_corrupt_db_dialog_positive_button)

  override fun getNegativeButtonLabel(): String =
    mActivity.getString(R.string.auto_repair_corrupt_db_dialog_negative_button)

  override fun getMessage(): CharSequence =
    mActivity.getString(R.string.auto_repair_corrupt_db_dialog_message)

  override fun getErrorTag(): String = AutoRepairCorruptDbDialog::class.java.simpleName

  override fun repair() {
    // The toast uses the application context, not the activity, and appears before the base repair
    // begins.
    Toast.makeText(Application.getContext(), R.string.auto_repair_corrupt_db_dialog_ongoing_notification, Toast.LENGTH_LONG).show()
    super.repair()
  }

  /**
   * A new Runnable is built on each call, and it only logs the event.
   */
  override fun getNegativeAction(): Runnable? = Runnable {
    mAnalytics.trackEvent(libraryAnalyticsEventFactory.createDeletedLibraryPopupRepairLater())
  }

  override fun triggerAnalytics() {
    mAnalytics.trackEvent(libraryAnalyticsEventFactory.createDeletedLibraryPopupRepairNow())
  }
}
