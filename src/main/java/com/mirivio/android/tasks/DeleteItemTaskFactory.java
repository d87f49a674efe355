/*
 * Builds DeleteItemTask instances by combining per-call arguments (activity, content id, success
 * callback) with collaborators taken from seven injected Providers. The Providers are null-checked
 * once in the constructor. Each create call then asks them for values via get(), so whether
 * collaborators are shared between tasks depends on the providers themselves. Every argument and
 * provided value is null-checked before the task is built, so a null anywhere fails at once with a
 * NullPointerException naming the argument's index.
 */
package com.mirivio.android.tasks;

import android.app.Activity;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import javax.inject.Provider;

public final class DeleteItemTaskFactory {

    private final Provider uiFactoryProvider;
    private final Provider contentProviderProvider;
    private final Provider ePubUtilProvider;
    private final Provider analyticsProvider;
    private final Provider currentReadHelperProvider;
    private final Provider librarySyncManagerProvider;
    private final Provider connectionUtilProvider;

    public DeleteItemTaskFactory(
            Provider uiFactoryProvider,
            Provider contentProviderProvider,
            Provider ePubUtilProvider,
            Provider analyticsProvider,
            Provider currentReadHelperProvider,
            Provider librarySyncManagerProvider,
            Provider connectionUtilProvider) {
        this.uiFactoryProvider = (Provider) checkNotNull(uiFactoryProvider, 1);
        this.contentProviderProvider = (Provider) checkNotNull(contentProviderProvider, 2);
        this.ePubUtilProvider = (Provider) checkNotNull(ePubUtilProvider, 3);
        this.analyticsProvider = (Provider) checkNotNull(analyticsProvider, 4);
        this.currentReadHelperProvider = (Provider) checkNotNull(currentReadHelperProvider, 5);
        this.librarySyncManagerProvider = (Provider) checkNotNull(librarySyncManagerProvider, 6);
        this.connectionUtilProvider = (Provider) checkNotNull(connectionUtilProvider, 7);
    }

    /**
     * onSuccessRunnable is checked as well, so the null test in DeleteItemTask.showResult never
     * fires for tasks made here. Indices 1 to 10 follow the constructor's parameter order; for
     * example, a null from connectionUtilProvider reports index 10.
     */
    public DeleteItemTask create(Activity activity, String contentId, Runnable onSuccessRunnable) {
        return new DeleteItemTask(
                (Activity) checkNotNull(activity, 1),
                (String) checkNotNull(contentId, 2),
                (Runnable) checkNotNull(onSuccessRunnable, 3),
                (DeleteItemUiFactory) checkNotNull((DeleteItemUiFactory) uiFactoryProvider.get(), 4),
                (SaxLiveContentProvider) checkNotNull((SaxLiveContentProvider) contentProviderProvider.get(), 5),
                (EPubUtil) checkNotNull((EPubUtil) ePubUtilProvider.get(), 6),
                (LibraryContentAnalyticsHandler) checkNotNull((LibraryContentAnalyticsHandler) analyticsProvider.get(), 7),
                (CurrentReadHelper) checkNotNull((CurrentReadHelper) currentReadHelperProvider.get(), 8),
                (LibrarySyncManager) checkNotNull((LibrarySyncManager) librarySyncManagerProvider.get(), 9),
                (ConnectionUtil) checkNotNull((ConnectionUtil) connectionUtilProvider.get(), 10));
    }

    /**
     * Returns the reference unchanged so the check can sit inside argument lists. The index is
     * relative to the calling method: index 2 means the content provider in the constructor but
     * the content id in create.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                            + argumentIndex);
        }
        return reference;
    }
}
