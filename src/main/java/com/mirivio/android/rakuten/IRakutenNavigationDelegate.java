/*
 * Declares navigation entry points: login and main-navigation intents, store, search and item
 * pages, library search, and purchase. The nested empty implementation does nothing in every
 * method. Its three Intent factories return null, so callers must check the result before
 * launching an activity with it.
 */
package com.mirivio.android.rakuten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mirivio.android.content.Content;
import com.mirivio.android.screens.nav.MainNavType;

public interface IRakutenNavigationDelegate {

    /**
     * Builds an intent for a caller to launch rather than starting the screen itself, unlike the
     * go-to methods that receive an Activity.
     */
    Intent getLoginIntent(Context context);

    Intent createMainNavIntent(Context context, MainNavType navtype);

    Intent getStoreRecommendationPageIntent(Context context);

    void goToStorePage(Activity activity);

    /**
     * Open rakuten store search page.
     */
    void goToStoreSearchPage(Activity activity);

    /**
     * Open rakuten store search page with specified keyword and genre id.
     * @param keyword
     * @param genreId
     * @param holdOnSearch
     *          If true, only search page is shown and search is not performed.
     */
    void goToStoreSearchPage(Activity activity, String keyword, String genreId, boolean holdOnSearch);

    void goToItemInfoPage(Activity activity, String itemNo, String itemBookNo);

    void gotToLibrarySearchPage(Activity activity, String searchWord);

    void startPurchase(Activity activity, Content content, Handler handler);

    class EmptyNavigationDelegate implements IRakutenNavigationDelegate {
        @Override
        public Intent getLoginIntent(Context context) {
            // Null means no login screen is available; a caller must test for it before starting
            // an activity.
            return null;
        }

        @Override
        public Intent createMainNavIntent(Context context, MainNavType navtype){
        	return null;
        }

        @Override
        public Intent getStoreRecommendationPageIntent(Context context) {
            return null;
        }

        /**
         * The no-op leaves the calling activity showing and starts nothing.
         */
        @Override
        public void goToStorePage(Activity activity) {

        }

        @Override
        public void goToStoreSearchPage(Activity activity) {

        }

        /**
         * Ignores keyword, genreId and holdOnSearch, so no search page opens and no search is run.
         */
        @Override
		public void goToStoreSearchPage(Activity activity, String keyword, String genreId, boolean holdOnSearch) {

        }

        @Override
        public void goToItemInfoPage(Activity activity, String itemNo, String itemBookNo) {

        }

        @Override
        public void gotToLibrarySearchPage(Activity activity, String searchWord) {

        }

        /**
         * Never starts a purchase and never posts to the handler, so a caller waiting on a handler
         * message gets none.
         */
        @Override
		public void startPurchase(Activity activity, Content content, Handler handler) {

        }
    }
}
