/*
 * Base screen for store pages shown in a web view. onCreate copies the content id, purchase flag,
 * cross-revision id, wish-list flag, title and content type from the launching intent into fields
 * that the later callbacks read. Before each url load, the purchase flag decides whether a
 * last-viewed-content cookie is set for the content id or removed, and the same flag decides
 * whether Back simply finishes the screen. Subclasses resolve a content and url with
 * getContentUrlPair, then call setupWithContentAndUrl to load the page and pick the toolbar title.
 * Loading-complete events send the user home, to the library, to the store, or back.
 */
package com.mirivio.android.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.screens.nav.MainNavType;

public abstract class WebStoreSlideOut extends WebActivity implements PurchasePreviewListener {

    /**
     * Content id from the intent, possibly null; the cookie update, the copy-id menu item and
     * getContentUrlPair all read it.
     */
    protected String mContentId;
    /**
     * When true, each url load stores the last-viewed cookie and Back finishes the screen instead
     * of using the parent's back handling.
     */
    protected boolean mIsPurchase;
    protected String mCrossRevisionId;
    protected boolean mAddToWishList;
    /**
     * Title passed by the launcher; when it is set it takes precedence over any title taken from
     * the content in setupWithContentAndUrl.
     */
    protected String title;
    protected ContentType mContentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        mContentId = intent.getStringExtra("ContentID");
        mIsPurchase = intent.getBooleanExtra("IS_PURCHASE", false);
        mCrossRevisionId = intent.getStringExtra("CrossRevisionId");
        mAddToWishList = intent.getBooleanExtra("INTENT_PARAM_ADD_TO_WISH_LIST", false);
        title = intent.getStringExtra("INTENT_PARAM_TITLE");
        mContentType = (ContentType)intent.getSerializableExtra("ContentType");
        // Falls back to Volume when the intent carries no content type, so the code after onCreate
        // sees a non-null mContentType.
        mContentType = mContentType != null ? mContentType : ContentType.Volume;

        // An empty or missing title leaves the toolbar unchanged until setupWithContentAndUrl
        // chooses one.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last-viewed cookie for the url the web view holds when the screen is
        // destroyed, so the cookie does not outlive the screen.
        Application.getAppComponent().webStoreHelper().removeLastViewedContentCookie(mLoadingWebView.getUrl());
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Runs before each url load: a purchase flow stores the content id in the cookie for that url,
     * and any other flow removes the cookie.
     */
    private void updateLastViewedContentCookie(String url) {
        if (mIsPurchase) {
            Application.getAppComponent().webStoreHelper().updateLastViewedContentCookie(url, mContentId);
        } else {
            // remove cookie in other case
            Application.getAppComponent().webStoreHelper().removeLastViewedContentCookie(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reports the menu as handled without inflating anything here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy_content_id_item:
                // When the content id is empty or null, nothing is copied, but the item is still
                // reported as handled.
                if (!TextUtils.isEmpty(mContentId)) {
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", mContentId);
                    clipboard.setPrimaryClip(clip);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPreUrlLoad(String url) {
        super.onPreUrlLoad(url);
        updateLastViewedContentCookie(url);
    }

    @Override
    public void onLoadingComplete(KoboEventResult koboEventResult) {
        // Branches are checked in order. Go-to-main-nav comes first, then a finished event, then
        // go-home for a signed-in user, then go-home or go-back for anyone. For example, a go-home
        // event for an anonymous user skips the store branch and ends in onBackPressed.
        if (koboEventResult != null) {
            if (koboEventResult.equals(KoboEventResult.GO_TO_MAIN_NAV)) {
                // Asks for the profile to be loaded with the true flag before opening the home
                // tab.
                Application.getAppComponent().userProvider().loadProfile(true);
                Intent intent = Application.getAppComponent().navigationHelper().createMainNavIntent(this, MainNavType.HOME);
                startActivity(intent);
                finish();
            } else if (koboEventResult.getFinished()) {
                Application.getAppComponent().navigationHelper().goToLibrary(this, koboEventResult.getContentType());
                finish();
            } else if (koboEventResult.isGoHome() && !Application.getAppComponent().userProvider().isAnonymousUser()) {
                Intent intent = Application.getAppComponent().navigationHelper().createMainNavIntent(this, MainNavType.WEBSTORE);
                // Passes the fixed store page value 5 to the main navigation screen.
                intent.putExtra("WebStorePage", 5);
                startActivity(intent);
                finish();
            } else if (koboEventResult.isGoHome() || koboEventResult.isGoBack()) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Purchase flows close the screen directly instead of stepping back through the parent's
        // back handling.
        if (mIsPurchase) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPurchasePreviewDismissed() {
        // Reloads the store page after the purchase preview is dismissed.
        mLoadingWebView.reload();
    }

    /**
     * Retrieve the {@link Content} and url corresponding to the url in an {@link Intent}.
     *
     *@param intent the Intent containing the url of the content.
     *@return The {@link Pair} of {@link Content} and url that the intent contains, or null if no url
     *was found or the content could not be retrieved.
     */
    protected Pair<Content, String> getContentUrlPair(Intent intent) {
        // Any exception from reading the url or fetching the content is logged and ends in null,
        // the same result as when no url is found.
        try {
            String url = Application.getAppComponent().webStoreHelper().getUrlFromIntent(intent);
            // A content id plus a url triggers a content lookup. A url without a content id yields
            // only the url; for example, an empty id and a url give (null, url).
            if (!TextUtils.isEmpty(mContentId) && mContentType != null && url != null) {
                return new Pair<Content, String>(mContentProvider.getContent(mContentId, mContentType), url);
            } else if (url != null) {
                return new Pair<Content, String>(null, url);
            }
        } catch (Exception e) {
            Log.e(WebStoreSlideOut.class.getSimpleName(), "Could not retrieve content", e);
        }
        return null;
    }

    protected void setupWithContentAndUrl(Content content, String urlToLoad) {
        if (!TextUtils.isEmpty(urlToLoad)) {
            mLoadingWebView.loadUrl(urlToLoad);
            // The intent's title takes precedence. Only when it is empty does the content supply a
            // title: a magazine gives its publication name, and other types give their title.
            String finalTitle = title;
            if (content != null && TextUtils.isEmpty(title)) {
                if (content.getType() == ContentType.Magazine) {
                    finalTitle = ((Magazine) content).getPublicationName();
                } else {
                    finalTitle = content.getTitle();
                }
            }

            // Falls back to the store label string when neither the intent nor the content
            // provided a title.
            String pageTitle = TextUtils.isEmpty(finalTitle) ? getString(R.string.homepage_dropdown_store) : finalTitle;
            getSupportActionBar().setTitle(pageTitle);
        } else {
            // wrong url
            DialogFactory.getConnectionErrorDialog(WebStoreSlideOut.this, null, true).show(WebStoreSlideOut.this);
        }
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }
}
