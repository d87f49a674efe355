/*
 * Builds Facebook link-share content for a Content item and opens a Facebook ShareDialog with it.
 * publishBook and publishHighlight build the content in an AsyncResultTask, then pass it to
 * showPublishToFeedDialog, which checks connectivity and login before showing the dialog.
 * contentToShareAbleContent chooses the URL. Sideloaded items, and items without a store URL, get
 * the general link from FacebookHelper; other items get a store URL tagged with UTM and share
 * parameters. Each URL is shortened with Bitly.
 */
package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.web.DaggerWebViewModule_UriFactoryGetter;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.web.WebViewModule;

public abstract class PublishToFeed {

    /**
     * The URI factory is obtained once from the Dagger component and shared by all the static
     * calls.
     */
    private static final WebViewModule.UriFactoryGetter uriFactoryGetter = DaggerWebViewModule_UriFactoryGetter.create();
    private static final URIFactory mUriFactory = uriFactoryGetter.getUriFactory();

    /**
     * Book shares pass useQuote true, so the book's description becomes the quote.
     */
    public static void publishBook(final Activity activity, FacebookCallback<Sharer.Result> fbCallback, final Content volume) {

        new AsyncResultTask<ShareContent>() {

            @Override
            protected ShareContent createResult() {
                return contentToShareAbleContent(volume, "referral", "readinglife", "facebook", true);
            }

            @Override
            protected void onPostExecute(ShareContent result) {
                showPublishToFeedDialog(activity, fbCallback, result);
            }
        }.submit();
    }

    public static void publishHighlight(final Activity activity, final FacebookCallback<Sharer.Result> fbCallback, final Content volume, final String text) {

        new AsyncResultTask<ShareContent>() {

            @Override
            protected ShareContent createResult() {
                // Built with useQuote false, then copied with the highlighted text in double
                // quotes as the quote; for example, Hello becomes "Hello".
                ShareLinkContent baseContent = (ShareLinkContent) contentToShareAbleContent(volume, "TextQuotesAdr", "Social", "App_Acq", false);
                return new ShareLinkContent.Builder().readFrom(baseContent).setQuote(String.format("\"%s\"", text)).build();
            }

            @Override
            protected void onPostExecute(ShareContent result) {
                showPublishToFeedDialog(activity, fbCallback, result);
            }
        }.submit();
    }

    /**
     * Appends share-tracking parameters to the UTM-tagged URL. For CONTENT, share type id 5 and
     * content id abc, the suffix is "&st=1&sti=5&sc=abc". appendUTMParams takes utmMedium before
     * utmCampaign, unlike this method's own parameter order.
     */
    private static String getFacebookContentUrl(String urlString, String _title, String contentID, ShareType _shareType, int _shareTypeID, String utmSource, String utmCampaign, String utmMedium) {
        StringBuilder sb = new StringBuilder(mUriFactory.appendUTMParams(urlString, utmSource, utmMedium, utmCampaign, _title, null));
        sb.append(ShareType.getShareTypeParamString(_shareType));
        sb.append("&sti=");
        sb.append(_shareTypeID);
        sb.append("&sc=");
        sb.append(contentID);
        return sb.toString();
    }

    static void showPublishToFeedDialog(final Activity activity, FacebookCallback<Sharer.Result> fbCallback, ShareContent shareContent) {
        // Offline shows a message dialog. Online, a null dialog (not logged in) or null content
        // shows an internal-error dialog.
        boolean networkIsConnected = Application.getAppComponent().liveContentRepository().isConnected();
        if (networkIsConnected) {
            ShareDialog publishToFeedDefault = createPublishToFeedDialog(activity, fbCallback);
            if (publishToFeedDefault != null && shareContent != null) {
                publishToFeedDefault.show(shareContent);
            } else {
                DialogFactory.getErrorDialog(activity, activity.getString(R.string.internal_error_error_message)).show(activity);
            }
        } else {
            DialogFactory.getMessageDialog(activity, activity.getString(R.string.facebook_offline_logout_title), activity.getString(R.string.offline_sharing_to_facebook)).show(activity);
        }
    }

    /**
     * Returns null when not logged in. The FacebookException is thrown only to reach the shared
     * catch, which logs it and returns null.
     */
    private static ShareDialog createPublishToFeedDialog(final Activity activity, FacebookCallback<Sharer.Result> fbCallback) {
        try {
            if (FacebookHelper.isLoggedIntoFacebook()) {
                CallbackManager callbackManager = CallbackManager.Factory.create();
                ShareDialog dialog = new ShareDialog(activity);
                dialog.registerCallback(callbackManager, fbCallback);
                return dialog;
            } else {
                throw new FacebookException("Session is null");
            }
        } catch (FacebookException e) {
            Log.e(PublishToFeed.class.getSimpleName(), "Error while trying to create PublishToFeedDialog", e);
            return null;
        }
    }

    /**
     * Returns null when ShareDialog can't show link content. When useQuote is false,
     * contentSubTitle stays null and is passed to removeHtmlTags as it is.
     */
    static ShareContent contentToShareAbleContent(Content volume, String koboTrackContentID, String medium, String analyticsSource, boolean useQuote) {
        ShareContent shareContent = null;
        String contentSubTitle = null;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String contentTitle = volume.getTitle();
            String contentUrl = null;
            // Sideloaded content has no store page, so it gets the general link.
            if (volume.getContentOrigin() == ContentOrigin.SIDE_LOADED) {
                String url = FacebookHelper.getKoboLink();
                contentUrl = Bitly.getInstance().shortenUrl(url);
            } else {
                String webStoreUrl = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(volume);
                if (!TextUtils.isEmpty(webStoreUrl)) {
                    // The store URL gets UTM values from the caller plus the CONTENT share type
                    // and the shared-recommendation share type id, then is shortened.
                    contentUrl = Bitly.getInstance().shortenUrl(getFacebookContentUrl(webStoreUrl, contentTitle, volume.getId(), ShareType.CONTENT, StatType.STAT_TYPE_SHARED_RECOMMENDATION.getShareTypeId(), koboTrackContentID, medium, analyticsSource));
                } else {
                    String shurl = FacebookHelper.getKoboLink();
                    contentUrl = Bitly.getInstance().shortenUrl(shurl);
                }
            }
            if (useQuote) {
                contentSubTitle = Application.getAppComponent().contentProvider().getContentDescription(volume.getId());
            }
            shareContent = new ShareLinkContent.Builder()
                    .setQuote(StringUtil.INSTANCE.removeHtmlTags(contentSubTitle))
                    .setContentUrl(Uri.parse(contentUrl))
                    .build();
        }
        return shareContent;
    }
}
