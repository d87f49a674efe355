/*
 * Opens a library item the way its content type needs, behind a guard that drops any repeat
 * request made within 250 ms of the last accepted one. loadContent applies the guard, and
 * doLoadContent resolves the library item, logs it to Crashlytics and branches on its type.
 * Audiobooks go through openAudiobook, sometimes after a subscription dialog; it builds the player
 * Intent and starts it, placing the main screen below the player when the request came from a
 * widget. Callers get a Maybe that is empty for a dropped request and otherwise true or false for
 * whether the open went ahead.
 */
package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.util.ZAveUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Apart from the debounce flag, an instance holds only injected collaborators, so every screen
 * that shares one instance also shares its 250 ms guard.
 */
public class ContentOpener {
    private final SaxLiveContentProvider mContentProvider;
    private final BookOpenerFactory mBookOpenerFactory;
    private final ZAveUtil mZAveUtil;
    private final AudioPlayerServiceFinisher mAudioServiceFinisher;
    private final LibrarySyncManager mLibrarySyncManager;
    private final DeviceFactory mDeviceFactory;
    private final SubscriptionProvider mSubscriptionProvider;
    private final AutoConnectionDetector mAutoConnectionDetector;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final Navigation mNavigation;
    private final AtomicBoolean mHasOpenedRecently = new AtomicBoolean(false); //Debouncing variable, so we don't try to
                                                                               // open the same thing twice in a row.

    @Inject
    public ContentOpener(SaxLiveContentProvider contentProvider,
                         BookOpenerFactory bookOpenerFactory,
                         ZAveUtil zAveUtil,
                         AudioPlayerServiceFinisher audioServiceFinisher,
                         DeviceFactory deviceFactory,
                         SubscriptionProvider subscriptionProvider,
                         LibrarySyncManager librarySyncManager,
                         SubscriptionDialogContextFactory subscriptionDialogContextFactory,
                         AutoConnectionDetector autoConnectionDetector,
                         Navigation navigation) {
        // The constructor only stores the ten injected collaborators and does no work; nothing is
        // opened until loadContent is called.
        mContentProvider = contentProvider;
        mBookOpenerFactory = bookOpenerFactory;
        mZAveUtil = zAveUtil;
        mAudioServiceFinisher = audioServiceFinisher;
        mDeviceFactory = deviceFactory;
        mSubscriptionProvider = subscriptionProvider;
        mLibrarySyncManager = librarySyncManager;
        mAutoConnectionDetector = autoConnectionDetector;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
        mNavigation = navigation;
    }

    public Maybe<Boolean> loadContent(Activity activity, Content content, Intent intent) {
        // Only the caller that flips the flag from false to true proceeds. For example, with two
        // taps 100 ms apart, the first tap gets the load result and the second gets Maybe.empty().
        // The timer resets the flag at 250 ms whether the load succeeded or failed.
        if (mHasOpenedRecently.compareAndSet(false, true)) {
            //let it open again after 1/4 of a second has elapsed
            Single.timer(250, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> mHasOpenedRecently.set(false));
            // The Single's single value becomes the Maybe's only emission, so this path never
            // completes empty.
            return doLoadContent(activity, content, intent).toMaybe();
        }
        return Maybe.empty();
    }

    private Single doLoadContent(Activity activity, Content content, Intent intent) {
        LibraryItem libraryItem = mContentProvider.getLibraryItem(content, true);
        // A missing activity, content or library item is recorded as a non-fatal and answered with
        // false instead of throwing.
        if (activity == null || content == null || libraryItem == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Null state while trying to open content"));
            return Single.just(false);
        }
        // These log calls are breadcrumbs that Crashlytics attaches to later crash or non-fatal
        // reports for this session.
        FirebaseCrashlytics.getInstance().log("Opening book with revisionId: " + libraryItem.getRevisionId());
        FirebaseCrashlytics.getInstance().log("Opening book with contentId: " + libraryItem.getId());
        FirebaseCrashlytics.getInstance().log("Opening book with contentType: " +
                ContentType.safeName(libraryItem.getContent().getType()));
        FirebaseCrashlytics.getInstance().log("Opening book isLibraryContent: " +
                libraryItem.isInLibrary());
        // For this type, audio playback is stopped first, and the result is whatever Single the
        // BookOpener created for this item returns.
        if (libraryItem.getContent().getType() == ContentType.Volume) {
            mAudioServiceFinisher.stopIfPlaying();
            return mBookOpenerFactory.create(libraryItem).open(activity, intent);
        } else if (libraryItem.getContent().getType() == ContentType.Magazine
                && mZAveUtil.isOpenable(libraryItem.getContent())) {
            // A Magazine that mZAveUtil does not report as openable skips this branch, falls
            // through to the unsupported-type branch and yields false.
            mAudioServiceFinisher.stopIfPlaying();
            return Single.just(true);
        } else if (libraryItem.getContent().getType() == ContentType.Audiobook) {
            // The subscription dialog path runs only when all three hold: the current screen is
            // not AppLoading, subscriptions are available, and the book came into the library
            // through a subscription. Every other audiobook opens directly.
            if (!(activity instanceof AppLoading)
                    && mSubscriptionProvider.areSubsAvailable()
                    && mSubscriptionProvider.isBookInLibraryFromSubscription(libraryItem.getId())) {
                SubscriptionDialogContext subscriptionDialogContext = mSubscriptionDialogContextFactory.create(
                        libraryItem.getId());
                // The dialog decides the follow-up: on success the audiobook opens, and on error
                // playback for this id stops without saving and a library sync is requested if
                // needed.
                new SubscriptionDialogBuilder(subscriptionDialogContext, activity)
                        .successRunnable(() -> openAudiobook(activity, libraryItem, intent))
                        .errorRunnable(() -> {
                            mAudioServiceFinisher.stopWithoutSavingIfCurrent(libraryItem.getId());
                            mLibrarySyncManager.doLibrarySyncIfNeeded();
                        })
                        .enableWarnings(true)
                        .showDialogIfApplicable();
                // The context's error state is read as soon as showDialogIfApplicable returns.
                // Registration with the content policy happens only when that state is not an
                // error.
                if (!subscriptionDialogContext.isInErrorCase()) {
                    mSubscriptionProvider.tryToRegisterWithContentPolicy(libraryItem.getId());
                }
                return Single.just(!subscriptionDialogContext.isInErrorCase());
            } else {
                // This path returns true even if openAudiobook then refuses to start the player
                // because Auto is connected.
                openAudiobook(activity, libraryItem, intent);
                return Single.just(true);
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Content is not of a supported type " + libraryItem));
            return Single.just(false);
        }
    }

    private void openAudiobook(Activity activity, LibraryItem libraryItem, Intent intent) {
        // While connected to Auto, a non-dismissable-by-default message dialog is shown and the
        // method returns without starting the player or touching playback.
        if (mAutoConnectionDetector.isConnected()) {
            Log.nonFatal("Blocking audiobook open while connected to Auto");
            DialogFactory.getMessageDialog(activity,
                    activity.getString(R.string.android_auto_lockout_popup_title),
                    activity.getString(R.string.android_auto_lockout_popup_message, activity.getString(R.string.app_launcher_name)),
                    activity.getString(R.string.android_auto_lockout_popup_confirm_text),
                    null,
                    false
            ).show(activity);
            return;
        }

        // Playback is handled only through stopIfNotPlaying with this item's id, before the new
        // player screen is started.
        mAudioServiceFinisher.stopIfNotPlaying(libraryItem.getId());

        // The player screen reads the content id, the preview flag taken from isTransient and the
        // demo-mode flag from these extras.
        Intent newIntent = new Intent(activity, AudiobookPlayerActivity.class);
        newIntent.putExtra("ContentID", libraryItem.getId());
        newIntent.putExtra("INTENT_EXTRA_IS_PREVIEW", libraryItem.isTransient());
        newIntent.putExtra("INTENT_EXTRA_IS_DEMO_MODE", mDeviceFactory.isDemoModeEnabled());
        // setFlags replaces every flag, but newIntent has none at this point. Because putExtras
        // does not change flags, adding the caller's extras afterwards keeps CLEAR_TOP.
        newIntent = clearTopIfOpeningContentFromReadingExperience(newIntent, activity);
        if (intent != null) {
            // Extras from the caller overwrite any extra with the same key set above, such as
            // ContentID.
            newIntent.putExtras(intent);
        }
        // FROM_WIDGET is read only when the caller passed an Intent, and it defaults to false when
        // the extra is absent.
        if (intent != null && intent.getBooleanExtra("FROM_WIDGET", false)) {
            openFromWidget(activity, newIntent);
        } else {
            activity.startActivity(newIntent);
        }
    }

    private void openFromWidget(Activity activity, Intent newIntent) {
        // The stack is started with the main launch screen below the player, so pressing back from
        // the player lands on the main screen.
        Intent parentIntent = mNavigation.createMainLaunchIntent(activity);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
        // Add all the parents of the activity
        stackBuilder.addNextIntent(parentIntent);
        // Add the intent that started the activity
        stackBuilder.addNextIntent(newIntent);
        stackBuilder.startActivities();
    }

    private Intent clearTopIfOpeningContentFromReadingExperience(Intent intent, Activity currentActivity) {
        // When the open starts from a content viewer, CLEAR_TOP reuses a player already in the
        // task and closes the activities above it. From any other screen, the Intent is returned
        // unchanged.
        if (currentActivity instanceof AbstractContentViewer) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}
