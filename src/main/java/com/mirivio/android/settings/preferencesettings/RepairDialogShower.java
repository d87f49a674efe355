/*
 * Shows a two-button dialog offering to repair the library with a full sync, built from protected
 * getters that subclasses can override. The repair button checks connectivity at click time and
 * calls repair(), which by default records analytics and starts a full sync whose first successful
 * finish stores the repair time. That stored time then changes the message the next dialog shows,
 * and the status publisher hears of each show and each dismissal.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.content.DialogInterface;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import java.text.DateFormat;
import java.util.Calendar;

public class RepairDialogShower {

    /**
     * Protected so subclasses overriding the getters and repair() can use them.
     */
    protected final Activity mActivity;
    protected final Analytics mAnalytics;
    protected final LiveContentRepository mContentRepository;
    private final RepairDialogStatusPublisher mRepairDialogStatusPublisher;
    protected final GA4Analytics mGA4Analytics;

	/**
	 * Shows a dialog offering to repair the library with a full sync.
	 */
	public RepairDialogShower(final Activity activity, final Analytics analytics, final LiveContentRepository contentRepository, RepairDialogStatusPublisher repairDialogStatusPublisher, GA4Analytics ga4Analytics) {
		mActivity = activity;
		mAnalytics = analytics;
		mContentRepository = contentRepository;
		mRepairDialogStatusPublisher = repairDialogStatusPublisher;
		mGA4Analytics = ga4Analytics;
	}

	public void show() {
		final String title = getTitle();
		final CharSequence message = getMessage();
		final String repairButtonLabel = getRepairButtonLabel();
		final String negativeButtonLabel = getNegativeButtonLabel();
		final Runnable repairAction = getRepairAction();
		final Runnable negativeAction = getNegativeAction();
		final DialogInterface.OnDismissListener onDismissListener = getOnDismissListener();

		DialogFactory.getTwoButtonDialog(
				title,
				message,
				repairButtonLabel,
				negativeButtonLabel,
				repairAction,
				negativeAction,
				false,
				onDismissListener
		).show(mActivity);
		// Reported after the dialog is shown; the dismiss listener reports the matching onDismiss.
		mRepairDialogStatusPublisher.onShow();
	}

	protected String getRepairButtonLabel() {
		return mActivity.getString(R.string.page_settings_perform_full_sync_dialog_cta);
	}

	protected String getNegativeButtonLabel() {
		return mActivity.getString(R.string.cancel_camelcase);
	}

	protected CharSequence getMessage() {
		Long lastRepairTime = SettingsProvider.LongPrefs.SETTINGS_LAST_REPAIR_TIME.get();
		// A stored 0 means no repair has finished yet, so the plain message is shown; otherwise
		// the time is formatted into the last-repair message.
		if (lastRepairTime == 0) {
			return mActivity.getString(R.string.page_settings_perform_full_sync_dialog_message);
		} else {
			// Default date-time style for the device locale, set to the default time zone.
			DateFormat dateFormat = DateFormat.getDateTimeInstance();
			dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
			return mActivity.getString(R.string.page_settings_perform_full_sync_dialog_message_last_repair
					, DateUtil.getFormattedTimeAndDateString(lastRepairTime, dateFormat));
		}
	}

	protected Runnable getNegativeAction() {
		return null;
	}

	protected String getErrorTag() {
		return SettingsPreferenceFragment.class.getSimpleName();
	}

	protected String getTitle() {
		return null;
	}

	protected void triggerAnalytics() {
		mAnalytics.trackManualSync(Origin.NOT_APPLICABLE, AnalyticsPageView.HELP.getUrl(), true);
		mGA4Analytics.trackManualSync(Origin.NOT_APPLICABLE);
	}

	protected void repair() {
		performSync();
	}

	private Runnable getRepairAction() {
		return () -> {
			// Offline clicks show a connection error dialog instead of repairing.
			if (mContentRepository.isConnected()) {
				repair();
			} else {
				DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
			}
		};
	}

	private DialogInterface.OnDismissListener getOnDismissListener() {
		return dialogInterface -> mRepairDialogStatusPublisher.onDismiss();
	}

	private void performSync() {
		triggerAnalytics();

		// The full sync is given a callback that asks for a library sync if possible; the event
		// stream is filtered to successful-finish status events and take(1) keeps only the first,
		// so the time is written once and the subscription then ends. Errors go to the logging
		// action tagged by getErrorTag.
		Application.getAppComponent().librarySyncManager().doFullSync(() -> Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible())
				.filter(librarySyncEvent -> librarySyncEvent instanceof LibrarySyncStatusChangedEvent
						&& ((LibrarySyncStatusChangedEvent) librarySyncEvent).isFinishedSuccessfully())
				.take(1)
				.subscribe(
				librarySyncEvent -> {
					// Later read back by getMessage.
					SettingsProvider.LongPrefs.SETTINGS_LAST_REPAIR_TIME.put(DateUtil.getStandardDate());
				}, RxHelper.errorAction(getErrorTag(), "Error updating last repair time")
		);
	}
}
