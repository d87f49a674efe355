/*
 * Builds the app's settings screen from one preference XML and wires each entry to its behaviour,
 * or removes it when a flag, platform level or user state says it should not appear. onCreate
 * injects dependencies through a subcomponent, points the preference manager at the app's
 * shared-preferences file, inflates the XML and then runs the setup methods. In help mode it runs
 * only the help and card-redemption setup and drops all but the last three top-level entries.
 * Listeners write settings, switch night mode, navigate and send events to both analytics
 * trackers. Loyalty-balance and library-sync subscriptions live in disposables that are released
 * in onDestroy.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

/**
 * Also serves as the view for the injected presenter and as a slide-out screen. Most setup methods
 * look preferences up by string-resource keys and cast them, so a key missing from the XML or
 * bound to another preference type fails in onCreate.
 */
public class SettingsPreferenceFragment extends PreferenceFragmentCompat implements SettingsPreferenceView, SlideOutFragmentInterface {
	private static final String TAG = "SettingsPreferenceFragment";

	/**
	 * Set only by the factory method before the fragment is attached; it selects help-only mode in
	 * onCreate and the help title in getTitle.
	 */
	private boolean mGoToHelp;
	
	/**
	 * Captures whether log saving was on when the screen was built, so turning it off later
	 * produces the encrypted log at most once per screen.
	 */
	private boolean mWasSaveErrorLogsEnabled;

	/**
	 * Holds the loyalty-balance subscription so onDestroy can cancel it if it is still pending.
	 */
	private final CompositeDisposable mDisposable = new CompositeDisposable();

	@Inject
	UserProvider mUserProvider;

	@Inject
	RepairDialogStatusPublisher mRepairDialogStatusPublisher;

	@Inject
	LibrarySyncManager mLibrarySyncManager;

	@Inject
	IRakutenMiscDelegate mRakutenMiscDelegate;

	@Inject
	SettingsHelper mSettingsHelper;

	@Inject
	UrlConfigurationProvider mUrlConfigurationProvider;

	@Inject
	PrivacyPolicy mPrivacyPolicy;

	@Inject
	RootDirectoryFinder mRootDirectoryFinder;

	@Inject
	DeviceFactory mDeviceFactory;

	@Inject
	TokenSubscriptionPreferenceFactory mTokenPreferenceFactory;

	@Inject
	Analytics mAnalytics;
	@Inject
	GA4Analytics ga4Analytics;

	@Inject
	Navigation mNavigation;

	@Inject
	FileUtil mFileUtil;

	@Inject
	LiveContentRepository mLiveContentRepository;

	@Inject
	SubscriptionProvider mSubscriptionProvider;

	@Inject
	WebStoreHelper mWebStoreHelper;

	@Inject
	IRakutenRewardDelegate mRakutenRewardDelegate;

	@Inject
	Navigator mNavigator;

	@Inject
	SettingsPreferencePresenter settingsPreferencePresenter;

	@Inject
	AnnotationsManager annotationsManager;

	@Inject
	AppFeedbackAnalyticsEventFactory mAppFeedbackAnalyticsEventFactory;

	/**
	 * Serial so that a new manual sync replaces, and disposes, the subscription of the previous
	 * one instead of piling them up.
	 */
	private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();

	private TokenSubscriptionPreference mTokenPreference;
	private SubscriptionPreferenceConfigurator mSubscriptionPreferenceConfigurator;

	private SettingsPermissionsDelegate mPermissionsDelegate;

	/**
	 * Used instead of fragment arguments; the help flag lives only in the field set here.
	 */
	static SettingsPreferenceFragment createSettingsPreferenceFragment(boolean goToHelp) {
		SettingsPreferenceFragment settingsPreferenceFragment = new SettingsPreferenceFragment();
		settingsPreferenceFragment.mGoToHelp = goToHelp;

		return settingsPreferenceFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// DI
		SettingsPreferenceFragmentSubcomponent settingsPreferenceFragmentSubcomponent =
				(SettingsPreferenceFragmentSubcomponent) Application.getAppComponent()
				.settingsPreferenceFragmentSubcomponentBuilder()
				.settingsPreferenceView(this)
				.build();
		// Injection must come before super.onCreate and the setup calls, since the setup methods
		// read the injected providers.
		settingsPreferenceFragmentSubcomponent.injectMembers(this);

		super.onCreate(savedInstanceState);

		// The file name and mode must be set before inflating the XML, so that inflated
		// preferences read and persist their values in the app's shared-preferences file and not
		// the default one.
		getPreferenceManager().setSharedPreferencesName(Application.SHARED_PREFERENCES_FILE_NAME);
		getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

		addPreferencesFromResource(R.xml.settings_prefs_fragment);
		
		// These two run in both modes; everything inside the following branch is for the full
		// settings screen only.
		setupHelpSection();
		setupCardRedemptionPage();

		if (!mGoToHelp) {
			setupDarkMode();
			setupKoboAccountPreference();
			setupKoboLovePreference();
			setupTokenSubscriptionPreference();
			setupSubscriptionPreference();
			setupUpgradeToKoboPlusReadAndListenPreference();
			// Must run before the notifications category is removed below, because it looks that
			// category up to strip two checkboxes from it and would get null afterwards.
			setupCheckBoxPreferences();
			setupManageDeviceLibrary();
			setupAboutApp();
			setupFacebookSettings();

			setupSync();
			setupImportItems();
			setupDebugOptions();

			getPreferenceScreen()
					.removePreference(findPreference(getResources().getString(R.string.settings_notifications_title)));

			setupPaymentPreferences();
			setupKoboSignOutPreference();
			setupKoboDeleteAccountPreference();
		} else {
			// Help mode keeps only the trailing entries of the screen, which are expected to be
			// the help-related categories.
			removeMultiPrefs();
		}
	}

	private void removeMultiPrefs() {
		// Removes from the front repeatedly: index 0 is always the next entry to drop because the
		// list shifts after each removal. With 7 entries, 4 are removed and the last 3 stay; with
		// 3 or fewer the count is zero or negative and nothing is removed.
		final int preferenceCount = getPreferenceScreen().getPreferenceCount();

		// only the last three preference categories are kept
		final int preferencesToRemove = preferenceCount - 3;

		for (int i = 0; i < preferencesToRemove; i++) {
			getPreferenceScreen().removePreference(getPreferenceScreen().getPreference(0));
		}
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String s) {

		// preferences are added in onCreate()
	}

	@Override
	public void onStart() {
		super.onStart();

		// The presenter is started and stopped with the visible lifecycle, paired with onStop.
		settingsPreferencePresenter.start();
		// Requests a profile reload on every start; the boolean is passed through as the provider
		// defines it.
		mUserProvider.loadProfile(true);
	}

	@Override
	public void onStop() {
		super.onStop();

		settingsPreferencePresenter.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both helpers are created only in full mode, so in help mode they stay null and are
		// skipped.
		if(mSubscriptionPreferenceConfigurator != null) {
			mSubscriptionPreferenceConfigurator.onDestroy();
		}

		if(mTokenPreference != null) {
			mTokenPreference.onDestroy();
		}

		// Cancels a pending loyalty update and any running manual-sync subscription so that
		// neither touches preferences after the fragment is gone.
		mDisposable.dispose();
		mLibrarySyncSubscription.dispose();
	}

	public String getTitle() {
		// Help mode always uses the help title; otherwise the title depends on whether the
		// web-store delegate reports the web store enabled.
		final int resId = mGoToHelp ? R.string.main_nav_help_feedback_title : getSettingsTitleResId();

		return Application.getContext().getString(resId);
	}

	@Override
	public android.app.Fragment getFragment() {
		// Only the support-library fragment exists for this screen, so the platform-fragment
		// accessor returns null.
		return null;
	}

	@Override
	public androidx.fragment.app.Fragment getSupportFragment() {
		return this;
	}

	@Override
	public PreferenceCategory getPreferenceCategory(int key) {
		// Returns null if the key is absent and throws ClassCastException if the preference under
		// it is not a category.
		return (PreferenceCategory) findPreference(getString(key));
	}

	@Override
	public Preference getPreference(int key) {
		return findPreference(getString(key));
	}

	private void setupDarkMode() {
		// Below Android Q the dark-mode entry is left in place and no listener is attached.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return;
		} else if (!mDeviceFactory.isDarkModeBuildFlagOn()) {
			// With the build flag off, the whole colour-mode category is removed from the root
			// screen.
			final PreferenceScreen parent = (PreferenceScreen) findPreference(getResources().getString(R.string.preferenceScreen));
			final Preference darkModePreference = findPreference(
					getResources().getString(R.string.settings_color_mode_title));

			parent.removePreference((PreferenceCategory) darkModePreference);
			return;
		}

		findPreference(getString(R.string.dark_mode_key)).setOnPreferenceChangeListener((preference, newValue) -> {

			// The chosen value is compared with the on and off strings; any other value falls back
			// to following the system setting.
			if (newValue.toString().equals(getString(R.string.dark_mode_on))) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.put(getContext().getString(R.string.dark_mode_on));

			} else if (newValue.toString().equals(getString(R.string.dark_mode_off))) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.put(getContext().getString(R.string.dark_mode_off));

			} else {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.put(getContext().getString(R.string.dark_mode_system_default));
			}

			// Recreating the activity applies the new night mode to the current screen at once.
			requireActivity().recreate();

			// Returning true lets the list preference store the selected value as well.
			return true;
		});
	}

	private void setupHelpSection() {
		PreferenceCategory general = getPreferenceCategory(R.string.general_category_title);
		PreferenceCategory feedback = getPreferenceCategory(R.string.feedback_category_title);

		setupOnlineServices(general);
		setupAppFeedback(feedback);
		setupSaveErrorLogs();
		setupPerformFullSync();
	}

	private void setupSaveErrorLogs() {
		// The checkbox default mirrors the logger's current state, read once when the screen is
		// built.
		mWasSaveErrorLogsEnabled = Log.shouldSaveLogs();

		final Preference saveLogs = getPreference(R.string.page_settings_application_settings_save_logs);
		saveLogs.setDefaultValue(mWasSaveErrorLogsEnabled);
		if (mFileUtil.isExternalStorageAvailable()) {
			saveLogs.setOnPreferenceChangeListener((preference, newValue) -> {
				// Returning true below lets the checkbox keep the new state right away; if the
				// first-time dialog is cancelled, handleSaveLogsOption unchecks it again.
				handleSaveLogsOption((CheckBoxPreference) preference, (Boolean) newValue, getActivity());

				return true;
			});
		} else {
			// Without external storage the option stays visible but cannot be toggled.
			saveLogs.setEnabled(false);
		}
	}

	private void setupPerformFullSync() {
		Preference performFullSync = getPreference(R.string.page_settings_perform_full_sync_title);
		performFullSync.setOnPreferenceClickListener(preference -> {
			// A new shower is built on each click with the current activity and repository,
			// analytics and status-publisher dependencies.
			new RepairDialogShower(
					getActivity(),
					mAnalytics,
					mLiveContentRepository,
					mRepairDialogStatusPublisher,
					ga4Analytics)
					.show();
			return true;
		});
	}

	private void setupOnlineServices(PreferenceCategory category) {
		Preference onlineServices = getPreference(R.string.help_online);

		String message;
		// Both messages are formatted with the app name and the customer-care address; only the
		// template differs under the tax-rules flag.
		if(mDeviceFactory.shouldEnableGoogleTaxRules()){
			message = getString(R.string.help_online_message_google_tax, getString(R.string.app_name), getString(R.string.customer_care_help_uri));
		} else {
			message = getString(R.string.help_online_message, getString(R.string.app_name), getString(R.string.customer_care_help_uri));
		}

		onlineServices.setSummary(message);
		// In that app variant the entry is removed, so the summary set above is never shown.
		if (Application.IS_FNAC_APP) {
			category.removePreference(getPreference(R.string.help_online));
		} else {
			onlineServices.setOnPreferenceClickListener(preference -> {
				int uriResourceId;
				if (Application.IS_BOL_APP) {
					uriResourceId = R.string.customer_care_help_bol_uri;
				} else if (Application.IS_WALMART_APP) {
					uriResourceId = R.string.customer_care_help_walmart_uri;
				} else {
					uriResourceId = R.string.report_a_problem_help_uri;
				}

				// The URL from the chosen resource is passed through the web-store helper's
				// culture step before being opened.
				String uri = mWebStoreHelper.setCulture(getActivity().getString(uriResourceId));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				try {
					// A specific browser package is tried first; if no activity matches, the
					// package restriction is cleared and the intent retried so any app able to
					// view the URL can handle it. The retry is not guarded and can still throw.
					intent.setPackage("com.android.chrome");
					getActivity().startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					intent.setPackage(null);
					getActivity().startActivity(intent);
				}
				return true;
			});
		}
	}

	private void setupAppFeedback(PreferenceCategory category) {
		Preference appFeedback = getPreference(R.string.help_dialog_feedback_title);

		if(Application.IS_EBOOK_ASIA_APP) {
			category.removePreference(appFeedback);
		} else {
			appFeedback.setSummary(StringUtil.INSTANCE.getStringWithAppName(R.string.help_dialog_feedback_msg));
			appFeedback.setOnPreferenceClickListener(preference -> {
				if (Application.IS_BOL_APP) {
					// In this variant a second feedback address is passed; otherwise the extra
					// argument is null.
					mNavigation.launchAppFeedback(getActivity(), getString(R.string.bol_feedback_email), getString(R.string.feedback_email));
				} else {
					mNavigation.launchAppFeedback(getActivity(), getString(R.string.feedback_email), null);
				}
				// Each feedback tap is reported to both analytics trackers.
				mAnalytics.trackEvent(mAppFeedbackAnalyticsEventFactory.createSendFeedbackHelpEvent());
				ga4Analytics.trackSendFeedbackHelpEvent();
				return true;
			});
		}
	}

	private void setupKoboAccountPreference() {
		final Preference koboAccountPreference = findPreference(getResources().getString(R.string.kobo_account_menu_text));
		// Shows the signed-in user's email as the summary; this needs a user to be present when
		// the screen is built.
		koboAccountPreference.setSummary(mUserProvider.getUser().getEmailAddress());
	}

	private void setupKoboSignOutPreference() {
		final Preference koboSignoutPreference = findPreference(getResources().getString(R.string.kobo_signout_menu_text));
		koboSignoutPreference.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.kobo_signout_menu_text));
		koboSignoutPreference.setEnabled(true);
		koboSignoutPreference.setOnPreferenceClickListener(preference -> {
			// Sign-out happens only after the logout dialog is confirmed, which then runs
			// finishAndChangeUser.
			DialogFactory.getLogoutDialog(getActivity(), () -> finishAndChangeUser(getActivity())).show(getActivity());
			return true;
		});
	}

	private void setupKoboDeleteAccountPreference() {
		final Preference deleteAccountPreference = findPreference(getResources().getString(R.string.delete_account_title));
		deleteAccountPreference.setOnPreferenceClickListener(preference -> {
			mNavigation.goToDeleteAccountPage(getActivity());

			// The page opens first and is then tracked in both analytics trackers.
			mAnalytics.trackDeleteAccountPage();
			ga4Analytics.trackDeleteAccountPage();

			return true;
		});
	}

	private void setupCheckBoxPreferences() {
		final CheckBoxPreference sendPushNotifications = (CheckBoxPreference)
				getPreferenceScreen().findPreference(getResources().getString(R.string.enable_push_notifications_preference_key));
		final PreferenceCategory category = (PreferenceCategory) findPreference(getResources().getString(R.string.settings_notifications_title));

		// Both notification checkboxes are stripped here, and onCreate then removes the
		// notifications category itself.
		category.removePreference(sendPushNotifications);

		setupPermissionsCategory();

		final CheckBoxPreference sendRakutenNotifications = (CheckBoxPreference)
				getPreferenceScreen().findPreference(getResources().getString(R.string.settings_enable_rakuten_reward_notifications_key));

		category.removePreference(sendRakutenNotifications);
	}

	private void setupPermissionsCategory() {
		PreferenceGroup category = (PreferenceCategory) findPreference(getResources().getString(R.string.settings_permissions_category));
		CheckBoxPreference sendTrackingDataCheck = (CheckBoxPreference) getPreferenceScreen()
				.findPreference(getResources().getString(R.string.analytics_opt_in_key));
		Preference infoTextPref = getPreferenceScreen()
				.findPreference(getResources().getString(R.string.privacy_settings_preferences_title));

		// With the privacy-policy flow off, the analytics checkbox stays and the info text goes;
		// with it on, the info text stays and the checkbox goes. In that second branch
		// infoTextPref is used without a null check.
		if(!mPrivacyPolicy.isPrivacyPolicyEnabled()){
			sendTrackingDataCheck.setOnPreferenceChangeListener((preference, newValue) -> {
				// The opt-in choice is written to settings before being tracked, and returning
				// true lets the checkbox keep its state.
				SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.put((Boolean)newValue);

				// track whether the user allowed or refused analytics tracking
				mAnalytics.trackAnalyticsOptIn((Boolean)newValue);
				ga4Analytics.trackAnalyticsOptIn((Boolean)newValue);

				return true;
			});
			if (infoTextPref != null) {
				category.removePreference(infoTextPref);
			}
		} else {
			// The summary is filled with the privacy-centre URL from the URL configuration.
			infoTextPref.setSummary(getString(R.string.privacy_settings_preferences_body, mUrlConfigurationProvider.getUrls().kobo_privacyCentre_url));
			if (sendTrackingDataCheck != null) {
				category.removePreference(sendTrackingDataCheck);
			}
		}
	}

	private void setupKoboLovePreference() {
		final Preference koboLovePreference = findPreference(getString(R.string.settings_kobo_love_basic_member));
		// The entry is removed for child users or when the device factory disallows the loyalty
		// feature; nothing else is set up in that case.
		if (mUserProvider.isUserChild() || !mDeviceFactory.allowKoboLove()) {
			final PreferenceCategory accountCategory = (PreferenceCategory) findPreference(getString(R.string.settings_account_title));
			accountCategory.removePreference(koboLovePreference);
			return;
		}

		koboLovePreference.setTitle(getString(mUserProvider.getLoyaltyType().getStringResource()));

		final String pleaseAllowTime = getString(R.string.settings_kobo_love_please_allow_time_for_update);
		// Until real data arrives the summary reads loading text, a newline, then the allow-time
		// note, with only the note coloured grey.
		final SpannableString loadingMessage = new SpannableString(getString(R.string.settings_kobo_love_loading) + "\n" + pleaseAllowTime);
		StringUtil.INSTANCE.highlightText(loadingMessage, new String[]{pleaseAllowTime}, new StringUtil.HighlightTextParams()
				.color(getResources().getColor(R.color.fiftieth_shade_of_grey)));
		koboLovePreference.setSummary(loadingMessage);

		// Under the tax-rules flag the entry shows the balance but gets no click listener.
		if(!mDeviceFactory.shouldEnableGoogleTaxRules()) {
			koboLovePreference.setOnPreferenceClickListener(preference -> {
				mNavigation.launchLoveDashboardPage(getActivity());

				// we consider settings to be an app "page", even though this launches another page
				mAnalytics.trackKoboSuperPointsGoToDashboard(AnalyticsPageView.APP_SETTINGS.getUrl(), Origin.NOT_APPLICABLE);
				ga4Analytics.trackPageView(AnalyticsPageView.APP_SETTINGS);
				return true;
			});
		}

		// fromAction runs listenToUpdates on the subscribing thread, since no subscribeOn is set;
		// only the completion callback is moved to the main thread.
		mDisposable.add(Completable.fromAction(() -> mUserProvider.listenToUpdates())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {
					// The callback may arrive after the fragment is detached; getString and
					// getResources would fail then, so the update is skipped.
					if (isAdded()) {
						final int currentPointsBalance = mUserProvider.getLoyaltyCurrentBalance();
						final SpannableString spannableString =
								new SpannableString(getString(R.string.settings_kobo_love_points_earned, Integer.toString(currentPointsBalance)) + "\n" + pleaseAllowTime);
						final String[] textToHighlight = {pleaseAllowTime};
						StringUtil.INSTANCE.highlightText(spannableString, textToHighlight, new StringUtil.HighlightTextParams().color(getResources().getColor(R.color.fiftieth_shade_of_grey)));
						koboLovePreference.setSummary(spannableString);
					}
				}, RxHelper.errorAction(SettingsPreferenceFragment.class.getSimpleName(), "Error loading kobo love data")));
	}

	private void setupUpgradeToKoboPlusReadAndListenPreference() {
		final Preference upgradeToReadAndListen = findPreference(getResources()
				.getString(R.string.settings_upgrade_to_kobo_plus_read_and_listen));

		// The upgrade entry stays only when subscriptions and multiple subscriptions are
		// available, the user is subscribed, and the subscription is audiobook-only or ebook-only;
		// a user matching neither of those two plans loses the entry.
		if (!mSubscriptionProvider.areSubsAvailable() || !mSubscriptionProvider.areMultiSubsAvailable() ||
				!mSubscriptionProvider.isUserSubscribed() ||
				(!mSubscriptionProvider.isUserSubscribedAudiobookOnly() && !mSubscriptionProvider.isUserSubscribedEbookOnly())) {
			final PreferenceCategory accountCategory = (PreferenceCategory)
					findPreference(getString(R.string.settings_account_title));
			accountCategory.removePreference(upgradeToReadAndListen);
			return;
		}

		upgradeToReadAndListen.setTitle(Application.getContext()
				.getString(
						R.string.settings_upgrade_to_kobo_plus_read_and_listen,
						SubscriptionUtils.getSubName(),
						SubscriptionUtils.getSubReadAndListen())
		);
		upgradeToReadAndListen.setEnabled(true);

		if (!mDeviceFactory.shouldEnableGoogleTaxRules()) {
			upgradeToReadAndListen.setOnPreferenceClickListener(preference -> {
				mNavigation.launchWebStoreSubscriptionPlanPage(
						getActivity(),
						31,
						Application.getContext().getString(R.string.purchase_event),
						null);

				// The analytics objects are fetched from the app component inside the listener
				// instead of using the injected fields; the local ga4Analytics shadows the field
				// of the same name.
				Analytics analytics = Application.getAppComponent().analytics();
				analytics.trackGoToSubscriptionsPlanPageEvent(Origin.UPGRADE_ITEM, "Settings");

				GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
				ga4Analytics.trackGoToSubscriptionsPlanPageEvent(Origin.UPGRADE_ITEM);
				return true;
			});
		}
	}

	private void setupTokenSubscriptionPreference() {
		final Preference tokenSubsSettingsPref = getPreference(R.string.settings_token_subscriptions_preference);
		final PreferenceCategory accountCategory = getPreferenceCategory(R.string.settings_account_title);
		// The factory builds the token helper around the preference and the account category; the
		// result is kept so onDestroy can release it.
		mTokenPreference = mTokenPreferenceFactory.create(tokenSubsSettingsPref, accountCategory, getActivity());
		mTokenPreference.configure();
	}

	private void setupSubscriptionPreference() {
		final Preference subsSettingsPref = getPreference(R.string.settings_subscriptions_preference);
		final PreferenceCategory category = getPreferenceCategory(R.string.settings_account_title);
		// Kept in a field for the same reason: onDestroy calls its onDestroy.
		mSubscriptionPreferenceConfigurator = new SubscriptionPreferenceConfigurator(subsSettingsPref, category);
		mSubscriptionPreferenceConfigurator.configure();
	}

	private void setupManageDeviceLibrary() {
		final Preference manageDeviceLibrary = getPreferenceScreen().findPreference(getResources().getString(R.string.manage_library));
		manageDeviceLibrary.setOnPreferenceClickListener(preference -> {
			mNavigation.launchStorageManagement(getActivity());
			return true;
		});
	}

	private void setupAboutApp() {
		final Preference aboutPreference = getPreferenceScreen().findPreference(getResources().getString(R.string.settings_about_kobo_app_key));
		aboutPreference.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.settings_about_kobo_app));
		aboutPreference.setOnPreferenceClickListener(preference -> {
			DialogFactory.getMessageDialog(getActivity(), getActivity().getString(R.string.menu_about), UIHelper.getAboutString(getActivity()))
					.show(getActivity());
			return true;
		});
	}

	private void setupFacebookSettings() {
		final FacebookConnectPreference connectPreference = (FacebookConnectPreference) findPreference(getResources().getString(R.string.connect_to_facebook));
		if(!FacebookHelper.isLoggedIntoFacebook()) {
			// Title and summary reflect the login state at build time; the same state is passed to
			// the preference's own logged-in flag.
			connectPreference.setTitle(R.string.connect_to_facebook);
		} else {
			connectPreference.setTitle(R.string.fb_signout_menu_text);
			connectPreference.setSummary("");
		}
		
		connectPreference.setIsLoggedIn(FacebookHelper.isLoggedIntoFacebook());
		connectPreference.setOnPreferenceClickListener(preference -> {
			if(FacebookHelper.isLoggedIntoFacebook()) {
				// After logout the UI only switches back to the connect state when the repository
				// reports a connection; otherwise the sign-out title stays.
				FacebookHelper.logout(getActivity(),true, true);
				if (mLiveContentRepository.isConnected()) {
					connectPreference.setTitle(R.string.connect_to_facebook);
					connectPreference.setSummary(R.string.facebook_signin_call_to_action);
					connectPreference.setIsLoggedIn(false);

				}
			} else {
				// The preference is updated only in the login success callback; the second
				// callback argument is null.
				FacebookHelper.login(getActivity(), () -> {
					connectPreference.setTitle(R.string.fb_signout_menu_text);
					connectPreference.setSummary("");
					connectPreference.setIsLoggedIn(true);

				}, null);
			}
			return true;
		});
	}

	private void handleSaveLogsOption(CheckBoxPreference preference, boolean isChecked, Activity activity) {
		// The first time logging is switched on, a confirmation dialog is shown. The first-time
		// flag is cleared before the dialog appears, so cancelling still suppresses it later.
		if (isChecked && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION.get()) {
			SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION.put(Boolean.FALSE);
			DialogFactory.getConfirmationDialog(
					activity.getString(R.string.page_settings_save_logs_title),
					activity.getString(R.string.page_settings_save_logs_message), activity.getString(R.string.save),
					() -> {
						// Confirming enables saving with the current time and installs the
						// uncaught-exception handler.
						Log.setShouldSaveLogs(true, System.currentTimeMillis(), activity);
						Log.setUncaughtExceptionHandler(true);
					},
					() -> {
						// Cancelling only unchecks the box; the logger settings are left
						// unchanged.
						preference.setChecked(false);
					}
			).show(activity);
		} else {
			// Every later toggle applies the checkbox state directly to the logger and exception
			// handler.
			Log.setShouldSaveLogs(isChecked, System.currentTimeMillis(), activity);
			Log.setUncaughtExceptionHandler(isChecked);
			
			// Turning logging off when it was on at screen build produces one encrypted log and
			// clears the flag, so further off toggles on this screen do not repeat it.
			if (!isChecked && mWasSaveErrorLogsEnabled) {
				mWasSaveErrorLogsEnabled = false;
				Helper.createEncryptedLog(activity);
			}
		}
	}

	private void finishAndChangeUser(final Activity activity) {
		// Reset dark mode to default
		resetDarkModeToDefault();

		final Intent intent = new Intent();
		// The caller reads this extra and the result code 1001 to learn the account changed; the
		// result must be set before finish() to be delivered.
		intent.putExtra("KoboAccountSettingsChanged", true);
		activity.setResult(1001, intent);

		resetDarkModeToDefault();

		activity.finish();
	}

	private void resetDarkModeToDefault() {
		// On Android Q or later with the dark-mode flag on, the mode, the list preference and the
		// stored setting all go back to system default; otherwise night mode is forced off.
		if (mDeviceFactory.isDarkModeBuildFlagOn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

			// This lookup assumes the dark-mode entry exists; it does in this branch because
			// setupDarkMode removes it only when the same flag is off.
			ListPreference listPreference = (ListPreference) findPreference(getString(R.string.dark_mode_key));
			listPreference.setValue(getString(R.string.dark_mode_system_default));

			SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.put(getString(R.string.dark_mode_system_default));
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}
	}


	private void setupPaymentPreferences() {
		// Payment methods and purchase history appear only with the web store enabled; otherwise
		// the whole payment category is removed from the screen.
		if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
			setupPaymentMethods();
			setupPurchaseHistory();
		} else {
			PreferenceCategory paymentCategory = getPreferenceCategory(R.string.settings_payment_title);
			getPreferenceScreen().removePreference(paymentCategory);
		}
	}

	private void setupPaymentMethods() {
		Preference paymentMethodsPref = getPreference(R.string.settings_payment_methods);
		paymentMethodsPref.setSummary(createStylizedStringWithUrl(
				paymentMethodsPref.getContext(),
				R.string.payment_methods_displayed_uri,
				R.string.settings_payment_methods_message));
		// The summary shows the displayed URL resource, while the click opens the separate actual
		// URL resource.
		paymentMethodsPref.setOnPreferenceClickListener(new ExternalViewOnPreferenceClickListener(R.string.payment_methods_actual_uri));
	}

	private void setupPurchaseHistory() {
		Preference purchaseHistoryPref = getPreference(R.string.settings_purchase_history);
		purchaseHistoryPref.setSummary(createStylizedStringWithUrl(
				purchaseHistoryPref.getContext(),
				R.string.purchase_history_displayed_uri,
				R.string.settings_purchase_history_message));
		purchaseHistoryPref.setOnPreferenceClickListener(new ExternalViewOnPreferenceClickListener(R.string.purchase_history_actual_uri));
	}

	private SpannableString createStylizedStringWithUrl(Context ctx, int displayedUrlStringId, int messageStringId) {
		String displayedUrl = getString(displayedUrlStringId);
		// The message template takes the displayed URL as its argument, and the URL is then found
		// in the result to colour it. For a template "Visit %s now" with "abc", the message is
		// "Visit abc now", startIndex 6 and endIndex 6 + 3 = 9.
		String message = String.format(getString(messageStringId), displayedUrl);
		SpannableString string = new SpannableString(message);
		int color = ctx.getResources().getColor(R.color.dark_accent);
		int startIndex = message.indexOf(displayedUrl);
		// If the URL text does not appear in the formatted message, it is returned without a span.
		if (startIndex > -1) {
			int endIndex = startIndex + displayedUrl.length();
			string.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
		}
		return string;
	}

	@StringRes
	private int getSettingsTitleResId() {
		// Reads the web-store delegate through the app component, not the injected field, so the
		// method does not rely on injection having run.
		return Application.getAppComponent().rakutenMiscDelegate().isRakutenWebStoreEnabled() ? R.string.rakuten_account_settings : R.string.account;
	}

	private void setupCardRedemptionPage() {
		final Preference cardRedemption = findPreference(getActivity().getResources().getString(R.string.card_redemption));

		if (cardRedemption != null) {
			// The card entry stays only when the device enables redemption, the tax-rules flag is
			// off, and the helper returns a non-empty redemption URL.
			boolean redemptionEnabled = mDeviceFactory.isCardRedemptionEnabled() &&
					!mDeviceFactory.shouldEnableGoogleTaxRules();
			boolean hasRedemptionUrl = mWebStoreHelper.getCardRedemptionURL() != null &&
					!mWebStoreHelper.getCardRedemptionURL().isEmpty();

			if (redemptionEnabled && hasRedemptionUrl) {
				cardRedemption.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.card_redemption));
				cardRedemption.setOnPreferenceClickListener(preference -> {
					mNavigation.goToRedemptionWebView(getActivity());
					mAnalytics.trackCardRedemptionCLicked();

					// the click is not consumed here
					return false;
				});
			} else {
				PreferenceGroup accountCategory = (PreferenceCategory) findPreference(
						getActivity().getResources().getString(R.string.settings_account_title)
				);

				// If the account category is absent, the card entry is simply left where it is.
				if (accountCategory != null) {
					accountCategory.removePreference(cardRedemption);
				}
			}
		}
	}

	private void setupDebugOptions() {
		final Preference debugOptions = findPreference(getString(R.string.page_settings_debug_options_title));
		final PreferenceCategory accountCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.settings_account_title));
		// The debug entry is removed from the account category unconditionally in full mode.
		accountCategory.removePreference(debugOptions);
	}

	private void setupImportItems() {
		findPreference(getString(R.string.imreading_options_side_load)).setOnPreferenceClickListener(preference -> {
			// The permissions delegate is created on the first tap and reused on later taps.
			if (mPermissionsDelegate == null) {
				mPermissionsDelegate = new SettingsPermissionsDelegate(getActivity());
			}

			mPermissionsDelegate.checkStoragePermissionAndGoToSideloading(getActivity());
			return true;
		});
	}

	private void setupSync() {
		final Preference onlineDocs = findPreference(getString(R.string.library_options_refresh));
		// Sync events are ignored; the subscription exists so that errors go to the error action
		// and the work can be disposed.
		final Consumer<LibrarySyncEvent> librarySyncEventConsumer = (libSyncEvent) -> {};
		onlineDocs.setOnPreferenceClickListener(preference -> {
			mAnalytics.trackManualSync(Origin.MENU, AnalyticsPageView.APP_SETTINGS.getUrl(), false);
			// Setting a new disposable disposes the previous one, so a second tap drops the
			// earlier sync subscription before starting another.
			mLibrarySyncSubscription.set(
					mLibrarySyncManager.doLibrarySyncWithErrorToast()
						.compose(RxHelper.asyncToUiFlowable())
						.subscribe(librarySyncEventConsumer, RxHelper.errorAction(TAG, "Error doing library sync"))
			);
			// The annotation check starts right after the sync is subscribed, not after the sync
			// finishes.
			annotationsManager.checkAnnotationsServerChanges();
			return true;
		});
	}
}
