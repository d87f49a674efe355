/*
 * Prompts the user to rate the app and stores the answer as a RatingDialogStatus code in settings.
 * Showing the dialog moves a NEVER_SHOWN status to ASK_ME_LATER. Creating it resets the launch
 * count since rating to zero and logs a page view. Each of the four buttons saves a status,
 * dismisses the dialog, notifies the FTE dialog manager and reports to analytics. Rate and
 * feedback open another screen and only report the dismissal to the manager, whereas
 * never-ask-again and remind-later ask it to show the next dialog. A RATE_AGAIN status changes the
 * title and button text, and remind-later leaves that status in place.
 */
package com.mirivio.android.screens;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

public class RateAppDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MultiLineLightDialog);
        // This runs on every onCreate, so a recreated fragment also resets the counter to 0.
        SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(Integer.valueOf(0));

        // When the dialog is shown through the show overrides below, a first showing has already
        // turned NEVER_SHOWN into ASK_ME_LATER, so it is still logged as a first-time view.
        trackDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.rate_app_dialog_title);
        View view = inflater.inflate(R.layout.rate_app_layout, container, false);
        TextView mNowRatingButton = (TextView) view.findViewById(R.id.rate_now);
        // A stored code outside 0 to 4 gives null, which falls into the else branch and gets the
        // app-name title.
        RatingDialogStatus ratingDialogStatus = RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get());

        if (ratingDialogStatus == RatingDialogStatus.RATE_AGAIN) {
            getDialog().setTitle(R.string.rate_app_again_dialog_title);
            mNowRatingButton.setText(R.string.rate_app_again);
        } else {
            getDialog().setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.rate_app_dialog_title));
        }
        // The window's Material title layout makes the title single-line, which MultiLineLightDialog can't undo: let it wrap.
        ((TextView) getDialog().findViewById(android.R.id.title)).setSingleLine(false);

        final Analytics analytics = Application.getAppComponent().analytics();
        final GA4Analytics ga4analytics = Application.getAppComponent().ga4analytics();
        final SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();

        // All button handlers use the status read here, at view creation, not a fresh read at
        // click time.
        mNowRatingButton.setOnClickListener(unused -> {
            settingsHelper.setRatingDialogStatus(RatingDialogStatus.RATED);
            getActivity().startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
            this.dismiss();
            // The store page opens next, so the dialog manager is only told of the dismissal and
            // is not asked to show the next dialog yet.
            dialogDismissedButInProcess();
            ga4analytics.trackAppRatingActionRate();
            analytics.trackRateAppDialog();
            ga4analytics.trackRateAppDialog();
        });

        TextView feedbackButton = (TextView) view.findViewById(R.id.give_feedback);
        feedbackButton.setOnClickListener(unused -> {
            settingsHelper.setRatingDialogStatus(RatingDialogStatus.RATED);
            Application.getAppComponent().navigationHelper().launchAppFeedback(getActivity(), getResources().getString(R.string.feedback_email), null);
            this.dismiss();
            // As with rating, the feedback screen takes over, so no next dialog is requested.
            dialogDismissedButInProcess();
            ga4analytics.trackActionRatingFeedback();
            analytics.trackSendFeedbackDialog();
            ga4analytics.trackSendFeedbackDialog();
        });

        TextView neverAskAgainButton = (TextView) view.findViewById(R.id.never_ask_again);
        neverAskAgainButton.setOnClickListener(unused -> {
            settingsHelper.setRatingDialogStatus(RatingDialogStatus.NEVER_ASK_AGAIN);
            this.dismiss();
            // No other screen follows, so the manager is asked to show its next dialog right away.
            dialogDismissed();
            ga4analytics.trackActionNeverEvent();
        });

        TextView remindMeLaterButton = (TextView) view.findViewById(R.id.ask_me_later);
        remindMeLaterButton.setOnClickListener(unused -> {
            // In RATE_AGAIN, remind-later keeps that status so the next showing is still a re-rate
            // prompt; from any other status it becomes ASK_ME_LATER.
            if (ratingDialogStatus != RatingDialogStatus.RATE_AGAIN)
                settingsHelper.setRatingDialogStatus(RatingDialogStatus.ASK_ME_LATER);
            this.dismiss();
            dialogDismissed();
            ga4analytics.trackAppRatingActionRemind();
        });

        return view;
    }

    private void trackDialog() {
        final RatingDialogStatus ratingDialogStatus = RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get());
        final Analytics analytics =Application.getAppComponent().analytics();
        final GA4Analytics ga4analytics =Application.getAppComponent().ga4analytics();

        // NEVER_SHOWN and ASK_ME_LATER count as first-time views and RATE_AGAIN as a re-rate view;
        // RATED, NEVER_ASK_AGAIN and a null status log nothing.
        if (ratingDialogStatus == RatingDialogStatus.NEVER_SHOWN || ratingDialogStatus == RatingDialogStatus.ASK_ME_LATER) {
            analytics.trackPageView(AnalyticsPageView.APP_RATING_FIRST_TIME);
            ga4analytics.trackPageView(AnalyticsPageView.APP_RATING_FIRST_TIME);
        } else if (ratingDialogStatus == RatingDialogStatus.RATE_AGAIN) {
            analytics.trackPageView(AnalyticsPageView.APP_RATING_FIRST_RERATE);
            ga4analytics.trackPageView(AnalyticsPageView.APP_RATING_FIRST_RERATE);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        final RatingDialogStatus ratingDialogStatus = RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get());

        // Both show overloads mark a never-shown dialog as ASK_ME_LATER before it appears, so
        // leaving it without pressing a button still counts as shown.
        if(ratingDialogStatus == RatingDialogStatus.NEVER_SHOWN){
            Application.getAppComponent().settingsHelper().setRatingDialogStatus(RatingDialogStatus.ASK_ME_LATER);
        }

        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        final RatingDialogStatus ratingDialogStatus = RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get());

        if(ratingDialogStatus == RatingDialogStatus.NEVER_SHOWN){
            Application.getAppComponent().settingsHelper().setRatingDialogStatus(RatingDialogStatus.ASK_ME_LATER);
        }

        super.show(manager, tag);
    }

    /**
     * In case new dialog is popped up before this page is dismissed.
     */
    private void dialogDismissedButInProcess() {
        Application.getAppComponent().fteDialogManager().dialogDismissed();
    }

    /**
     * In case this dialog needs to be dismissed and no new dialog is going to pop up soon,
     * then tell FTEDialogManager to show the next dialog.
     */
    private void dialogDismissed() {
        Application.getAppComponent().fteDialogManager().showNextDialog();
    }

    /**
     * Each constant carries the integer code saved in SETTINGS_RATING_STATUS; toInt and fromInt
     * convert between the two, so existing codes must keep their numbers.
     */
    public enum RatingDialogStatus {

        /**
         * The default status of the rating dialog. Dialog never shown.
         */
        NEVER_SHOWN(0),

        /**
         * The user has chosen never to be asked again.
         */
        NEVER_ASK_AGAIN(1),

        /**
         * The dialog has been shown, or the user asked to be reminded later.
         */
        ASK_ME_LATER(2),

        /**
         * The user has rated the app or chosen to give feedback.
         */
        RATED(3),

        /**
         * The user is asked to rate the app again.
         */
        RATE_AGAIN(4);

        private int state;

        RatingDialogStatus(int state) {
            this.state = state;
        }

        /**
         * Any code other than 0 to 4 returns null instead of throwing, so callers comparing with
         * == treat it as none of the statuses.
         */
        public static RatingDialogStatus fromInt(int state) {
            switch (state) {
                case 0: return NEVER_SHOWN;
                case 1: return NEVER_ASK_AGAIN;
                case 2: return ASK_ME_LATER;
                case 3: return RATED;
                case 4: return RATE_AGAIN;
            }
            return null;
        }

        public int toInt() {
            return this.state;
        }

    }
}
