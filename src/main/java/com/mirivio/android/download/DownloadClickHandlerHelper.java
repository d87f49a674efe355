/*
 * Opens local library content in the reader and falls back to store pages, and builds the
 * recommendations or information intent used when a volume cannot be opened. launchRead needs a
 * non-empty id, available storage, a non-anonymous user and content that is both local and in the
 * library. Otherwise it opens the store information page, passing null content and type when
 * nothing local was found. Both launch methods return true whenever they start something or show a
 * dialog, and launchRead returns false only for an empty id.
 */
package com.mirivio.android.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.rx.RxHelper;

public class DownloadClickHandlerHelper {

    static boolean launchRead(String contentID, final Activity activity) {
        // Plain open: no xPointer and index -1, so the annotation branch is skipped, and there is
        // no redirect on failure.
        return launchRead(contentID, activity, null, -1, false, false);
    }

    public static boolean launchRead(String contentID, final Activity activity, String xPointer, int index, boolean isFromFlow, boolean redirectToDetailPageIfFailed) {
        if (TextUtils.isEmpty(contentID)){
            return false;
        }

        if (!Application.getAppComponent().fileUtil().isStorageAvailable()) {
            DialogFactory.getSDCardWarningDialog(activity, activity.getString(2131297556)).show(activity);
            // Returns true even though nothing opened, since a dialog was shown.
            return true;
        }

        Content content = null;
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            content = Application.getAppComponent().contentProvider().getLocalContent(contentID, true);
            if (content != null && Application.getAppComponent().entitlementsProvider().isInLibrary(contentID)) {
                LibraryItem libraryItem = Application.getAppComponent().contentProvider().getLibraryItem(content);

                //check if xpointer is not empty and if chapter is unlocked
                if (!TextUtils.isEmpty(xPointer) && content.getType() == ContentType.Volume) {
                    Volume volume = (Volume) content;
                    // The xPointer is used only for an unlocked chapter at a non-negative index.
                    // It opens the content at that point through the annotation intent.
                    if ((index >= 0) && (libraryItem != null && Application.getAppComponent().epubUtil().getChapterState(volume.getEPubInfo(), libraryItem, index) == ChapterState.unlocked)) {

                        Intent annotation = Application.getAppComponent().navigationHelper().createOpenAnnotationIntent(libraryItem.getId(), index, -1, "", null, null, xPointer);
                        Application.getAppComponent().contentOpener().loadContent(activity, content, annotation)
                                .subscribe(opened -> { }, RxHelper.errorAction(DownloadClickHandlerHelper.class.getSimpleName(), "Error opening annotation"));
                        return true;
                    }

                }

                final Content loaded = content;
                // A false result leads to the information page only when
                // redirectToDetailPageIfFailed is true; errors go to RxHelper.errorAction with
                // this class's name as tag.
                Application.getAppComponent().contentOpener().loadContent(activity, content, new Intent().putExtra("IS_FROM_FLOW", isFromFlow))
                        .subscribe(result -> {
                            if (!result && redirectToDetailPageIfFailed) {
                                Application.getAppComponent().navigationHelper().goToInformationPage(activity, null, contentID, false, loaded.getType(), null, null, Origin.NOT_APPLICABLE);
                            }
                        }, RxHelper.errorAction(DownloadClickHandlerHelper.class.getSimpleName(), "Error loading content"));
                return true;
            }
        }
        // Reached for anonymous users, content not found locally, or content not in the library.
        Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity, content, contentID, content == null ? null : content.getType(), null, -1, null, Origin.NOT_APPLICABLE);
        return true;
    }

    public static boolean launchRecommendations(String contentID, Activity activity) {
        return launchRecommendations(contentID, activity, true, null);
    }

    public static boolean launchRecommendations(String contentID, Activity activity, boolean fromReaderApp, Intent intentExtras) {
        Intent intent;

        // An empty id opens the main recommendations screen instead of a per-content page.
        if (TextUtils.isEmpty(contentID)) {
            intent = Application.getAppComponent().navigationHelper().createMainNavIntent(activity, MainNavType.RECOMMENDATIONS);
        } else {
            String action = AppLoading.LAUNCH_RECOMMENDATIONS_ACTION;

            // use the tile tracking name from the extras as tracking name to the info page, if present
            if (intentExtras != null && intentExtras.getStringExtra("TILE_TRACKING_NAME") != null) {
                action = intentExtras.getStringExtra("TILE_TRACKING_NAME");
            }

            intent = Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(activity, contentID, null, null, null, null, action, Origin.NOT_APPLICABLE, false);
            intent.putExtra("FROM_READER_APP", fromReaderApp);
            // Extras are merged after FROM_READER_APP, so a FROM_READER_APP value in intentExtras
            // replaces the fromReaderApp argument.
            if (intentExtras != null) {
                intent.putExtras(intentExtras);
            }
        }
        boolean isFromFlow = false;

        if (intentExtras != null) {
            isFromFlow = intentExtras.getBooleanExtra("IS_FROM_FLOW", false);
        }

        // Set after the merge, so IS_FROM_FLOW is always the boolean read from intentExtras, or
        // false when none are given.
        intent.putExtra("IS_FROM_FLOW", isFromFlow);
        intent.putExtra(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION, true);
        // FLAG_ACTIVITY_CLEAR_TOP lets an existing instance of the target activity in the task
        // come forward, with the activities above it cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
        return true;
    }
}
