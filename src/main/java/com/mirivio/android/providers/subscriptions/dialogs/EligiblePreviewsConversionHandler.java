/*
 * Turns a pending-conversion flag into a dialog listing library previews that could be obtained
 * through a subscription. setupDialogTrigger watches the boolean setting and ignores false values.
 * On each true value it filters the library's Volume ids on the io scheduler, then switches to the
 * main thread and starts a dialog activity if any ids remain. The three providers are injected
 * from the private constructor through the app component, so that component must be ready when
 * INSTANCE is first created.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class EligiblePreviewsConversionHandler {

    /**
     * Created when the class is initialized, which also runs dependency injection at that moment.
     */
    public final static EligiblePreviewsConversionHandler INSTANCE = new EligiblePreviewsConversionHandler();

    /**
     * Package-visible so the members injector can assign it; the same applies to the next two
     * fields.
     */
    SaxLiveContentProvider mContentProvider;

    SubscriptionProvider mSubscriptionProvider;

    EntitlementsProvider mEntitlementsProvider;

    /**
     * The caller owns the returned Disposable and must dispose it to stop the trigger. An error is
     * logged by RxHelper's error action and, under Rx rules, ends the stream, so no further
     * dialogs fire until it is set up again.
     */
    Disposable setupDialogTrigger(Context context) {
        return SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.changes(true)
                .observeOn(Schedulers.io())
                .filter(Boolean::booleanValue)
                .map(x -> getConvertiblePreviewsIds())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        swappablePreviewIds -> {
                            // An empty result after filtering shows nothing.
                            if (!swappablePreviewIds.isEmpty()) {
                                showDialog(context, swappablePreviewIds);
                            }
                        },
                        RxHelper.errorAction(EligiblePreviewsConversionHandler.class.getSimpleName(), "Error triggering dialog")
                );
    }

    /**
     * Filters the set returned by the content provider in place through its iterator, so that set
     * must support Iterator.remove. For example, given {a, b, c}, where a has no entitlement, b is
     * a preview not obtainable by subscription and c is an obtainable preview, the result is {c}.
     */
    private Collection<String> getConvertiblePreviewsIds() {
        Set<String> libraryBookIds = mContentProvider.getLibraryContentIdsForContentType(Collections.singleton(ContentType.Volume));
        for (Iterator<String> ids = libraryBookIds.iterator(); ids.hasNext();) {
            String id = ids.next();
            // The second check runs only when the id was kept, because calling remove twice for
            // one element would make the iterator throw IllegalStateException.
            if (!removeNonPreview(ids, id)) {
                removeNonObtainableViaSubscription(ids, id);
            }
        }
        return libraryBookIds;
    }

    /**
     * The content is looked up as a Volume; if the lookup returns anything that is not a Book,
     * canUserObtainViaSubscription returns false and the id is removed.
     */
    private void removeNonObtainableViaSubscription(Iterator<String> ids, String id) {
        Content content = mContentProvider.getContent(id, ContentType.Volume);
        if (!mSubscriptionProvider.canUserObtainViaSubscription(content)) {
            ids.remove();
        }
    }

    /**
     * Returns true when it removed the id; a missing entitlement counts as not a preview and is
     * removed.
     */
    private boolean removeNonPreview(Iterator<String> ids, String id) {
        ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(id);
        if (entitlement != null && entitlement.isPreview()) {
            return false;
        }
        ids.remove();
        return true;
    }

    private void showDialog(Context context, Collection<String> swappablePreviewIds) {
        Intent intent = new Intent("com.mirivio.android.LaunchShowDialog");
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.user_subscribed);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra("com.mirivio.android.ConvertiblePreviews", new ArrayList<>(swappablePreviewIds));
        context.startActivity(intent);
    }

    /**
     * Injection fills the three provider fields before any trigger can use them.
     */
    private EligiblePreviewsConversionHandler() {
        Application.getAppComponent().inject(this);
    }
}
