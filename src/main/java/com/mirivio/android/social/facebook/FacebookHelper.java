/*
 * Connects the app's reading features to Facebook through the Facebook SDK. It logs the user in
 * and out, mirrors the Facebook id, name and picture URL into settings and the user profile, reads
 * the user's friends, and posts books, highlights, awards and generated review images. A login
 * runs through LoginStatusCallback, which stores the profile and, separately, asks the account
 * server to link the Facebook credentials; the success or failure broadcast and the caller's tasks
 * depend on that server answer. Sharing methods publish at once when a valid token exists, and
 * otherwise start a login whose completeTask does the publish. Most entry points check
 * connectivity first and show a dialog instead of calling the SDK when offline.
 */
package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.google.common.base.Optional;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.responsehandlers.ResponseError;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FacebookHelper {

    private static final String TAG = FacebookHelper.class.getSimpleName();

    /**
     * The read permissions passed to logInWithReadPermissions by login(); it is a raw Collection
     * holding two strings.
     */
    private static final Collection DEFAULT_LOGIN_PERMISSIONS = Arrays.asList(new String[]{"public_profile", "email"});

    /**
     * Blanks the three stored Facebook settings and clears the account user's profile, but leaves
     * the SDK access token alone, so isLoggedIntoFacebook can still be true afterwards. logout()
     * calls this before LoginManager.logOut(), and the link task calls it when the server rejects
     * the credentials.
     */
    public static void clearFacebookCredentials() {
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL.put("");
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.put("");
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.put("");
        Application.getAppComponent().userProvider().getUser().clearUserProfile();
    }

    public static String getKoboLink() {
        return Application.getAppComponent().webStoreHelper().getHomeURL();
    }

    public static boolean isLoggedIntoFacebook() {
        // A token that exists but has expired counts as logged out; with no token at all the first
        // check fails and isExpired is never reached.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * The user's Facebook friends who use this app, keyed by their Facebook id; null when the user
     * is not logged into Facebook. Runs the Graph request on the calling thread, so it must not be
     * called on the main thread; a failed request throws.
     */
    public static HashMap<String, FacebookUser> getAppUserFriends() throws JSONException {
        if (!isLoggedIntoFacebook()) {
            return null;
        }
        HashMap<String, FacebookUser> friends = new HashMap<>();
        // The callback is null because the request is never run asynchronously; executeAndWait
        // below runs each page on the calling thread.
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), null);
        // Follows Graph paging: each response yields the request for the next page, and
        // getRequestForPagedResults returns null after the last page, which ends the loop. With
        // two pages of 25 friends the loop runs twice and the map ends with up to 50 entries.
        while (request != null) {
            GraphResponse response = request.executeAndWait();
            if (response.getError() != null) {
                // A failed page discards the friends gathered so far; FacebookException is
                // unchecked, so it is not part of the throws clause.
                throw new FacebookException(response.getError().getErrorMessage());
            }
            JSONArray data = response.getJSONObject().getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject friend = data.getJSONObject(i);
                // Keyed by id, so a friend repeated across pages keeps only the last entry; a
                // missing name becomes an empty string through optString, while a missing id
                // throws JSONException.
                friends.put(friend.getString("id"), new FacebookUser(friend.optString("name")));
            }
            request = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
        }
        return friends;
    }

    /**
     * A wrapper for starting the authorization activity for the Facebook SDK. The completeTask is
     * run after a successful login, the failTask after a failed one. If we can't connect to
     * facebook an error dialog with the failTask is shown and a login failed broadcast is sent.
     */
    public static void login(Activity activity, Runnable completeTask, Runnable failTask) {

        if(!Application.getAppComponent().liveContentRepository().isConnected()){
            // failTask is handed to the error dialog instead of being run here, and the
            // loginFailed broadcast is sent whatever the dialog does.
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.offline_connecting_to_facebook), failTask).show(activity);
            Intent intent = new Intent("com.mirivio.android.social.facebook.FacebookHelper.loginFailed");
            // setPackage limits the broadcast to receivers in this app's own package; every
            // broadcast in this class is built the same way.
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            return;
        }

        // Only a KoboActivity supplies the CallbackManager that routes the SDK's login result
        // back; for any other Activity no login starts and neither task runs.
        if (activity instanceof KoboActivity) {

            CallbackManager callbackManager = ((KoboActivity)activity).getCallbackManager();

            // The callback is registered on the shared LoginManager before the login starts, so
            // the result of this login has a receiver holding this call's activity and tasks.
            LoginManager.getInstance().registerCallback(callbackManager,
                    new LoginStatusCallback(activity, completeTask, failTask));

            LoginManager.getInstance().logInWithReadPermissions(activity, DEFAULT_LOGIN_PERMISSIONS);
        }
    }

    /**
     * A wrapper for logging a user out of Facebook. If they are already logged out nothing happens.
     * If the user is logged in we will log them out and set the user data to the default values.
     * If showToastOnSuccessfulLogout is set and a parent activity is given, a toast is shown. The
     * logoutFromServer flag indicates whether the request to logout from the server should be
     * included. When offline, an error dialog is shown instead.
     */
    public static void logout(Activity parentActivity, boolean showToastOnSuccessfulLogout, boolean logoutFromServer) {
        // When offline, the logout error is shown through ShowDialogActivity, identified by the
        // dialog id extra, and nothing is cleared, so the user stays logged in both locally and in
        // the SDK.
        if(!Application.getAppComponent().liveContentRepository().isConnected()){
            if(parentActivity != null){
                Intent intent = new Intent(parentActivity, ShowDialogActivity.class);
                intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.facebook_logout_error);
                parentActivity.startActivity(intent);
            }
            return;
        }
        // An expired token still passes this check, so expired sessions are cleared too; if the
        // SDK is not initialized or has no token, the method does nothing, not even the broadcast.
        if (FacebookSdk.isInitialized() && AccessToken.getCurrentAccessToken() != null) {
            // Clear the locally stored Facebook settings.
            clearFacebookCredentials();

            if (logoutFromServer) {
                // Request the server to clear its Facebook credentials
                Application.getAppComponent().socialRequestHelper().deleteSocialCredentialsAsync();
            }

            // Clear the access token information in the Facebook client libraries.
            LoginManager.getInstance().logOut();

            // Sent only after LoginManager.logOut(), so receivers that read AccessToken find it
            // cleared.
            Intent intent = new Intent("com.mirivio.android.social.facebook.FacebookHelper.logoutSuccessful");
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);

            // isFinishing keeps the toast off an activity that is being torn down.
            if (showToastOnSuccessfulLogout && parentActivity != null && !parentActivity.isFinishing()) {
                UIHelper.INSTANCE.showMessageToastOnUIThread(parentActivity, R.string.facebook_logout_successful, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * A wrapper method for posting a Book to the the Wall feed on Facebook. If the user is not
     * logged in, a login is started first and the book is published afterwards.
     */
    public static void postBookToWall(Activity parentActivity, Content content) {

        // The listener carries the share stat type and content id so the shared event can be fired
        // with them once the post is made.
        PostToWallListener listener = new PostToWallListener(parentActivity, StatType.STAT_TYPE_SHARED_RECOMMENDATION, content.getId());
        if (FacebookHelper.isLoggedIntoFacebook()) {
            PublishToFeed.publishBook(parentActivity, listener, content);
        } else {
            // With no valid token, the publish becomes login's completeTask, so it runs on the UI
            // thread only after the server has accepted the credentials; failTask is null, so a
            // failed login ends with just the loginFailed broadcast.
            login(parentActivity, () -> PublishToFeed.publishBook(parentActivity, listener, content), null);
        }

        // Tracking runs right after the post or login is started, not when it finishes, so a
        // cancelled or failed share is still counted.
        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        analytics.trackShareBook(false, content.getId(), content.getTitle());
        ga4Analytics.trackShareBook(false, content.getId());
        AnalyticsPageView
                ga4PageView = AnalyticsPageView.SHARING_FACEBOOK;
        analytics.trackPageView(ga4PageView);
        ga4Analytics.trackPageView(ga4PageView);
    }

    /**
     * A wrapper method for posting a highlight to the the Wall feed on Facebook. The highlight
     * text is shortened to its last whole word within 140 characters.
     */
    public static void postHighlightToWall(Activity parentActivity, Content content, Highlight highlight) {
        postHighlightToWall(parentActivity, content, StringUtil.INSTANCE.ellipsizeToLastWord(highlight.getHighlightText(), 140));
    }

    public static void postHighlightToWall(Activity parentActivity, Content content, String text) {
        // Same flow as postBookToWall but tagged with the highlight stat type; this overload posts
        // the text exactly as given, with no shortening.
        PostToWallListener listener = new PostToWallListener(parentActivity, StatType.STAT_TYPE_SHARED_HIGHLIGHT, content.getId());
        if (FacebookHelper.isLoggedIntoFacebook()) {
            PublishToFeed.publishHighlight(parentActivity, listener, content, text);
        } else {
            login(parentActivity, () -> PublishToFeed.publishHighlight(parentActivity, listener, content, text), null);
        }

        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        // As in postBookToWall, tracking happens before the publish or login has finished.
        ga4Analytics.trackShareAnnotation(true);
        AnalyticsPageView ga4PageView = AnalyticsPageView.SHARING_FACEBOOK;
        analytics.trackPageView(ga4PageView);
        ga4Analytics.trackPageView(ga4PageView);
    }

    /**
     * Posts an earned award to the user's wall as a status update with the award's share message.
     */
    public static void postAwardToWall(Activity parentActivity, Award award) {
        // The award's achievement id takes the place of a content id, so it is the id sent with
        // the shared event on success.
        postToStatus(parentActivity, award.getFacebookShareMessage(), award.getAchievementId());
    }

    /**
     * A wrapper method for posting a status message to the users wall on Facebook. After the user
     * confirms, a graph api call to the "me/feed" endpoint is used to perform the post action.
     */
    public static void postToStatus(final Activity parentActivity, final String statusText, String contentId) {
        // The connectivity check comes before the request is built, so nothing is confirmed or
        // queued without a connection.
        if(!Application.getAppComponent().liveContentRepository().isConnected()){
            DialogFactory.getMessageDialog(parentActivity, parentActivity.getString(R.string.facebook_offline_logout_title), parentActivity.getString(R.string.offline_connecting_to_facebook)).show(parentActivity);
            return;
        }

        // Runs once the POST finishes: success fires the shared event and shows a toast, an error
        // is logged and shown in an error dialog; nothing is retried.
        final GraphRequest.Callback callback = response -> {
            if (response.getError() == null) {
                EventEngineHelper.INSTANCE.fireSharedContentToFacebookEvent(StatType.STAT_TYPE_SHARED_HIGHLIGHT, contentId);
                UIHelper.INSTANCE.showMessageToastOnUIThread(parentActivity, R.string.status_update_was_successful, Toast.LENGTH_SHORT);
            } else {
                Log.e(TAG, "Facebook Error: " + response.getError().getErrorMessage());
                DialogFactory.getErrorDialog(parentActivity, parentActivity.getString(R.string.error_connecting_to_facebook)).show(parentActivity);
            }
        };

        Bundle parameters = new Bundle();
        parameters.putString("message", statusText);
        // The request captures the access token current at this point, before the confirmation
        // dialog is shown; after a login it is given the new token.
        final GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed", parameters, HttpMethod.POST, callback);

        // The status text is put into the confirmation message with String.format, so the user
        // sees the exact text before anything is sent.
        DialogFactory.getConfirmationDialog(
                parentActivity.getString(R.string.confirm_status_update_title),
                String.format(parentActivity.getString(R.string.confirm_status_update_message), statusText),
                parentActivity.getString(R.string.confirm),
                () -> {
                    // The token is checked again when the user confirms, since it can expire or be
                    // cleared while the dialog is open.
                    if (isLoggedIntoFacebook()) {
                        request.executeAsync();
                    } else {
                        // This runs as login's completeTask, on the UI thread after the server
                        // link succeeds; failTask is null, so a failed login drops the post.
                        login(parentActivity, () -> {
                            request.setAccessToken(AccessToken.getCurrentAccessToken());
                            request.executeAsync();
                        }, null);
                    }
                }).show(parentActivity);
    }


    public static void showLoginErrorDialog(Activity activity) {
        // Picks the message by connectivity: offline wording when there is no connection, the
        // generic login error otherwise; neither dialog is given a task.
        if(!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.offline_connecting_to_facebook)).show(activity);
        } else {
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.error_logging_into_facebook)).show(activity);
        }
    }

    /**
     * The message resource comes first in the arguments but the title is shown first; the link
     * task uses this overload for error code 300.
     */
    public static void showLoginErrorDialog(Activity activity, int errorMessageResource, int errorTitleResource) {
        DialogFactory.getMessageDialog(activity, activity.getString(errorTitleResource), activity.getString(errorMessageResource)).show(activity);
    }

    /**
     * Receives the SDK's login result for one login() call and keeps that call's activity and
     * tasks, either of which may be null. An SDK success still has to pass makeMeRequest and the
     * server link before completeTask runs.
     */
    private static class LoginStatusCallback implements FacebookCallback<LoginResult> {
        private final Activity activity;
        private final Runnable completeTask;
        private final Runnable failTask;

        public LoginStatusCallback(Activity activity, Runnable completeTask, Runnable failTask) {
            this.activity = activity;
            this.completeTask = completeTask;
            this.failTask = failTask;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // An SDK success is not yet treated as a login success; makeMeRequest and the server
            // link decide the outcome.
            makeMeRequest(loginResult.getAccessToken());
        }

        /**
         * A cancelled login sends no broadcast and runs neither task.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException exception) {
            // SDK errors end in sendLoginFailEvent, which broadcasts and then runs failTask.
            Log.e(TAG, "Facebook: " + exception);
            sendLoginFailEvent();
        }

        /**
         * Static because it uses no per-login state; the broadcast is followed by the
         * sign-into-Facebook event on EventEngineHelper.
         */
        private static void sendLoginSuccessEvent() {
            Intent intent = new Intent("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful");
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            EventEngineHelper.INSTANCE.fireSignIntoFacebookEvent();
        }

        /**
         * Each failure path of this callback ends here: the loginFailed broadcast goes out first,
         * then failTask, if one was given, is posted to the activity's UI thread.
         */
        private void sendLoginFailEvent() {
            Intent intent = new Intent("com.mirivio.android.social.facebook.FacebookHelper.loginFailed");
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            if (failTask != null) {
                activity.runOnUiThread(failTask);
            }
        }

        private void makeMeRequest(final AccessToken accessToken) {
            // An expired token from the result counts as a failed login, and neither the profile
            // request nor the server link is made.
            if (!accessToken.isExpired()) {
                // The SDK's cached Profile is used when present, which saves a Graph round trip;
                // otherwise a me request fetches just the id and name fields.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    setFacebookSettings(profile.getId(), profile.getName(), String.format("https://graph.facebook.com/%s/picture", profile.getId()));
                } else {
                    GraphRequest request = GraphRequest.newMeRequest(
                            AccessToken.getCurrentAccessToken(),
                            (object, response) -> {
                                // When object is null nothing is stored and no failure is sent
                                // from here; the outcome still rests on the server link task
                                // below.
                                if (object != null) {
                                    try {
                                        setFacebookSettings(object.getString("id"), object.getString("name"), String.format("https://graph.facebook.com/%s/picture", object.getString("id")));
                                    } catch (JSONException e) {
                                        Log.e(FacebookHelper.class.getSimpleName(), "error getting profile details from account", e);
                                        // A response lacking id or name fails the login through
                                        // sendLoginFailEvent.
                                        sendLoginFailEvent();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                // Submitted without waiting for the profile request above, so the two proceed
                // independently; createResult makes the server call and onPostExecute handles what
                // it returns.
                AsyncResultTask<List<ResponseError>> addFacebookDetailsTask = new AsyncResultTask<List<ResponseError>>() {

                    @Override
                    protected List<ResponseError> createResult() {
                        try {
                            return Application.getAppComponent().socialRequestHelper().addSocialCredentialsRequest();
                        } catch (Exception exception) {
                            Log.e(TAG, "Facebook: Failed to send add facebook SocialCredentials request to account");
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(List<ResponseError> errors) {
                        // Three outcomes: null after an exception, an empty list for success, and
                        // a non-empty list of server errors.
                        if (errors == null) {
                            Log.e(TAG, "Facebook: Failed to add facebook SocialCredentials to account");
                            sendLoginFailEvent();
                            return;
                        }

                        if (errors.isEmpty()) {
                            // On success the broadcast and event go first, then completeTask is
                            // posted to the UI thread, then the account link is tracked in both
                            // analytics services.
                            sendLoginSuccessEvent();
                            if (completeTask != null) {
                                activity.runOnUiThread(completeTask);
                            }
                            Application.getAppComponent().analytics().trackSocialAccountLinked();
                            GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
                            ga4Analytics.trackSocialAccountLinked();
                        } else {
                            // The stored settings and user profile are cleared first, so a
                            // rejected link leaves no Facebook name or picture on the account; the
                            // SDK token is not touched here.
                            clearFacebookCredentials();
                            // The first error with code 300 gets its own dialog and ends the
                            // handling; any other error list falls through to the generic dialog
                            // below.
                            for (ResponseError error : errors) {
                                // error code 300: the facebook id is already linked to another account
                                if (error.getErrorCode() == 300) {
                                    Log.e(TAG, "Facebook: facebook id already in use");
                                    // The message resource depends on Application.isFnac(); the
                                    // title resource is the same either way.
                                    int errorResource = Application.isFnac() ? R.string.error_facebook_id_in_use_message_fnac : R.string.error_facebook_id_in_use_message;
                                    FacebookHelper.showLoginErrorDialog(activity, errorResource, R.string.error_facebook_id_in_use_title);
                                    sendLoginFailEvent();
                                    return;
                                }
                            }
                            Log.e(TAG, "Facebook: Failed to add facebook SocialCredentials to account");
                            showLoginErrorDialog(activity);
                            sendLoginFailEvent();
                        }
                    }
                };
                addFacebookDetailsTask.submit();
            } else {
                sendLoginFailEvent();
            }
        }
    }

    /**
     * Supplies the stat type and content id the shared event needs; the remaining listener
     * behavior is inherited from AbstractPostToWallListener.
     */
    private static class PostToWallListener extends AbstractPostToWallListener {

        private final StatType shareStatType;
        private final String contentId;

        protected PostToWallListener(Activity activity, StatType shareStatType, String contentId) {
            super(activity);
            this.shareStatType = shareStatType;
            this.contentId = contentId;
        }

        @Override
        public void fireSharedContentToFacebookEvent() {
            EventEngineHelper.INSTANCE.fireSharedContentToFacebookEvent(shareStatType, contentId);
        }
    }

    /**
     * Holder class: the JVM initializes it on first access, so the three settings are read and the
     * subject created then, not when FacebookHelper loads. Being a BehaviorSubject, it keeps the
     * latest FacebookSettings for each new subscriber.
     */
    private static abstract class LazyHelper {

        private static final Subject<FacebookSettings> facebookSettingsSubject = BehaviorSubject.createDefault(new FacebookSettings(
                SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get(),
                SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get(),
                SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL.get()));

    }

    /**
     * Sets the settings to be use the Facebook user for sharing. This will overwrite the
     * account user image and display name values.
     */
    public static void setFacebookSettings(String userId, String displayName, String imageUrl) {
        // The user profile is overwritten first, then the three settings are stored, and only then
        // is the new value pushed to the subject, so a subscriber reacting to it finds the
        // settings already saved.
        Application.getAppComponent().userProvider().getUser().setUserProfile(imageUrl, displayName);
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL.put(imageUrl);
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.put(displayName);
        SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.put(userId);
        LazyHelper.facebookSettingsSubject.onNext(new FacebookSettings(userId, displayName, imageUrl));
    }

    /**
     * A wrapper method for creating the photo that is to be to shared on Facebook. This is only
     * for reading Reviews.
     */
    public static Bitmap generatePhotoForFacebook(Context context, int rating, SpotlightItem photoSpotlightItem) {
        // preparing a photo to share on facebook
        Resources resources = context.getResources();
        // The output is a square of generatedImageSize; the cover's width limit is what remains
        // after both area paddings and both cover paddings, e.g. 600 - 2*40 - 2*10 = 500 px.
        int generatedImageSize = resources.getDimensionPixelSize(R.dimen.review_facebook_image_size);
        int coverAreaPadding = resources.getDimensionPixelSize(R.dimen.review_facebook_cover_area_padding);
        int coverPadding = resources.getDimensionPixelSize(R.dimen.review_facebook_cover_padding);
        int coverMaxWidth = generatedImageSize - 2 * coverAreaPadding - 2 * coverPadding;
        int coverMaxHeight = resources.getDimensionPixelSize(R.dimen.review_facebook_cover_area_height);
        int textPaddingTop = resources.getDimensionPixelSize(R.dimen.review_facebook_text_padding_top);
        int textPaddingBottom = resources.getDimensionPixelSize(R.dimen.review_facebook_text_padding_bottom);

        ImageConfig coverConfig = Application.getAppComponent().imageConfigFactory().create(photoSpotlightItem.getImageId(), ImageType.Cover);
        // blockingGet holds the calling thread until the image request finishes; a load error
        // falls back to the default cover image, and a null coverSrc makes the method return null.
        Bitmap coverSrc = Application.getAppComponent().imageProvider()
                .start(coverConfig.getImageRequestURL())
                .priority(Priority.HIGH)
                .save()
                .map(BitmapWrapper::unwrap)
                .map(Optional::of)
                .onErrorReturn(it -> Optional.of(Cache.getDefaultCoverImage(context)))
                .blockingGet().orNull();
        if (coverSrc == null) {
            return null;
        }
        System.gc();
        int coverSrcWidth = coverSrc.getWidth();
        int coverSrcHeight = coverSrc.getHeight();
        // Fits the cover inside coverMaxWidth by coverMaxHeight while keeping its aspect ratio: a
        // 400x600 cover with limits 500x300 gives min(1.25, 0.5) = 0.5, so 200x300.
        float coverScale = Math.min((float) coverMaxWidth / coverSrcWidth, (float) coverMaxHeight / coverSrcHeight);
        int coverFinalWidth = (int) (coverScale * coverSrcWidth);
        int coverFinalHeight = (int) (coverScale * coverSrcHeight);

        // cropping source cover img to form a square
        int s = Math.min(coverSrcWidth, coverSrcHeight);
        // Takes a square of side min(width, height) for the blurred background; the x offset
        // centers a wide cover, while y is 0, so a tall 400x600 cover yields its top 400x400.
        Bitmap coverCropped = Bitmap.createBitmap(coverSrc, (coverSrcWidth - s) / 2, 0, s, s, null, false);
        Bitmap generatedImage = Bitmap.createScaledBitmap(coverCropped, generatedImageSize, generatedImageSize, true);
        // Recycles the intermediate only when it is a distinct bitmap, because createBitmap and
        // createScaledBitmap can return their input unchanged and coverSrc is still drawn later.
        if (coverSrc != coverCropped && coverCropped != generatedImage) {
            coverCropped.recycle();
        }

        // blurring generated image
        final int BLURRING_QUALITY = 20;
        // The blurred copy becomes the canvas; the scaled square is then recycled unless it is
        // coverSrc itself, which is still needed.
        Bitmap blurredImage = Application.getAppComponent().imageHelper().fastBlur(generatedImage, BLURRING_QUALITY);
        if (generatedImage != coverSrc) {
            generatedImage.recycle();
        }
        System.gc();
        Canvas generatedCanvas = new Canvas(blurredImage);

        // adding semitransparent bg to blured img
        generatedCanvas.drawColor(resources.getColor(R.color.reviews_facebook_opaque_bg_color));

        // setting up paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // adding cover img white background
        paint.setColor(Color.WHITE);
        // Horizontal centering: with a 600 px image and a 200 px cover, halfDeltaWidth is 200 and
        // halfWidthWithHalfDelta is 400, so the cover spans x 200 to 400 and the white frame
        // reaches coverPadding beyond each side.
        float halfDeltaWidth = (float) (generatedImageSize - coverFinalWidth) / 2;
        float halfWidthWithHalfDelta = (float) (coverFinalWidth + generatedImageSize) / 2;
        generatedCanvas.drawRect(// bg
                halfDeltaWidth - coverPadding,
                coverAreaPadding,
                halfWidthWithHalfDelta + coverPadding,
                coverAreaPadding + coverFinalHeight + 2 * coverPadding, paint);

        // adding cover img
        generatedCanvas.drawBitmap(coverSrc,
                null,
                new Rect((int) halfDeltaWidth, coverAreaPadding + coverPadding, (int) halfWidthWithHalfDelta, coverAreaPadding + coverPadding + coverFinalHeight),
                null);

        // adding my rating text
        paint.setTypeface(Typeface.SERIF);
        paint.setColor(resources.getColor(R.color.reviews_facebook_my_rating_color));
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.review_facebook_my_rating_text_size));
        String myRatingText = resources.getString(R.string.facebook_my_rating);
        float width = paint.measureText(myRatingText);
        float myRatingX = (generatedImageSize - width) / 2;
        // The text's top sits below the framed cover: area padding, cover padding, cover height,
        // the bottom cover padding, then textPaddingTop; subtracting the negative ascent moves the
        // baseline down so the top of the text lands at myRatingY.
        float myRatingY = coverAreaPadding + coverPadding + coverFinalHeight + coverPadding + textPaddingTop;
        generatedCanvas.drawText(myRatingText, myRatingX, myRatingY - paint.ascent(), paint);

        // adding stars
        int starsY = (int) (myRatingY + ((paint.descent() - paint.ascent()))) + textPaddingBottom;
        Bitmap starDrawable = BitmapFactory.decodeResource(resources, R.drawable.star_large_fill_facebook);
        Bitmap emptyStarDrawable = BitmapFactory.decodeResource(resources, R.drawable.star_large_empty_facebook);

        int starWidth = starDrawable.getWidth();
        int emptyStarWidth = emptyStarDrawable.getWidth();
        // Total width of the five-star row with filled and empty widths mixed: rating 3 with 40 px
        // filled and 36 px empty stars gives 3*40 + 2*36 = 192, so on a 600 px image starX starts
        // at 204.
        int starsWidth = rating * starWidth + (5 - rating) * emptyStarWidth;
        int starX = (generatedImageSize - starsWidth) / 2;

        // Filled stars are drawn first, then empty ones up to five, each advancing starX by its
        // own width.
        for (int i = 0; i < rating; i++) {
            generatedCanvas.drawBitmap(starDrawable, starX, starsY, null);
            starX += starWidth;
        }
        for (int i = rating; i < 5; i++) {
            generatedCanvas.drawBitmap(emptyStarDrawable, starX, starsY, null);
            starX += emptyStarWidth;
        }
        // The decoded star bitmaps serve only this drawing, so they are recycled right after it.
        starDrawable.recycle();
        emptyStarDrawable.recycle();

        // adding logo
        Bitmap koboLogoDrawable = BitmapFactory.decodeResource(resources, R.drawable.kobo_logo_facebook);
        // The logo is placed flush in the bottom-right corner of the square.
        generatedCanvas.drawBitmap(koboLogoDrawable, generatedImageSize - koboLogoDrawable.getWidth(),
                generatedImageSize - koboLogoDrawable.getHeight(), null);
        koboLogoDrawable.recycle();
        return blurredImage;
    }

    /**
     * A wrapper method for sharing an image and text via Facebook. Only for reading Reviews.
     * Returns an observable for the operation. In case of an error, the observable will be updated with
     * the `onError` method.
     */
    public static Single<Boolean> shareImageAndTextToFacebook(final KoboActivity activity, final Bitmap imageForSharing) {
        // Single.create defers the work: nothing is shown until the caller subscribes, and the
        // emitter e is handed to FacebookShareDialogCallback.
        return Single.create(e -> {
            // Image sharing needs the installed Facebook app; without it the Single fails at once
            // with a RuntimeException and no dialog is shown.
            if (canQuoteImages(activity)) {
                ShareDialog dialog = new ShareDialog(activity);
                dialog.registerCallback(activity.getCallbackManager(),
                        new FacebookShareDialogCallback(e));
                dialog.show(new FacebookShareContent().create(imageForSharing));
            } else {
                e.onError(new RuntimeException("Facebook app is not download, can't post an image"));
            }
        });
    }

    public static String generateFacebookShareUrl(String contentId, ContentType type, String campaign) {
        String url = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(contentId, type);
        // Returns null when the store has no URL for this content, before any shortening is
        // attempted.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Adds the campaign value plus fixed medium and source tracking parameters on top of any
        // query the store URL already has.
        builder.appendQueryParameter("utm_campaign", campaign)
                .appendQueryParameter("utm_medium", "Social")
                .appendQueryParameter("utm_source", "App_Acq");
        // The full tagged URL is passed to Bitly for shortening, and its result is returned as it
        // comes.
        return Bitly.getInstance().shortenUrl(builder.build().toString());
    }

    /**
     * Flag indicating whether this device is capable of displaying a share link with an image
     */
    public static boolean canQuoteImages(Context context) {
        // Only whether the Facebook app is installed decides this.
        return isFacebookInstalled(context);
    }

    private static boolean isFacebookInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is how its absence is detected; the returned metadata is not used.
            packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }
}
