/*
 * Turns a successful sign-in result into a content action that subclasses define. onActivityResult
 * acts only when the subclass claims the request code, the result is RESULT_OK and the current
 * user is signed in and not anonymous. It then either relaunches through the loading screen with
 * the request details, or fetches the content in the background, reports it to the listener, and
 * passes non-null content to doSignInAction on a second background task. The constructor injects
 * the providers first, so they are ready before any result arrives.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.tasks.ErrorCatchingAsyncTask;
import com.mirivio.android.ui.UIHelper;

import javax.inject.Inject;

public abstract class SignInAbstractDelegate {

    private SignInActionListener listener;
    private boolean needsRedirect;
    /**
     * These injected fields are package-private so the members injector in this package can assign
     * them.
     */
    @Inject UserProvider mUserProvider;
    @Inject Navigation mNavigation;
    @Inject SaxLiveContentProvider mContentProvider;
    protected Activity activity;

    public interface SignInActionListener{
        void onGotContent(int requestCode, String contentId, Content content);
    }

    /**
     * Injection runs before anything else, so the three injected fields are set before
     * onActivityResult can use them.
     */
    SignInAbstractDelegate(SignInActionListener listener, Activity activity, boolean needsRedirect) {
        Application.getAppComponent().inject(this);
        this.listener = listener;
        this.activity = activity;
        this.needsRedirect = needsRedirect;
    }

    /**
     * Returning false makes onActivityResult return false without reading the intent.
     */
    abstract protected boolean handlesRequestCode(int requestCode);
    /**
     * This is called from a background task, and only with non-null content.
     */
    abstract protected void doSignInAction(final int requestCode, final String contentId, Content volume);

    /**
     * Returns true once the result is taken (redirect done or fetch started), not when the fetch
     * succeeds, since that finishes later. Returns false when the result is not handled or an
     * exception is thrown.
     */
    public boolean onActivityResult(final int requestCode, int resultCode, Intent data) {

        try {
            User currentUser = mUserProvider.getUser();
            // The intent is read only after every check passes. A null intent at that point
            // throws, and the catch below turns that into an error toast and false.
            if (this.handlesRequestCode(requestCode) && resultCode == Activity.RESULT_OK && currentUser != null &&
                    !currentUser.isAnonymous()) {
                final String contentId = data.getStringExtra("ContentID");
                if (needsRedirect) {
                    // Relaunch through the loading screen, passing the pending request details on.
                    Intent i = mNavigation.createAppLoadingIntent(activity);
                    i.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);
                    i.putExtra("ContentID", contentId);
                    i.putExtra("CrossRevisionId", data.getStringExtra("CrossRevisionId"));
                    i.putExtra("ContentType", data.getSerializableExtra("ContentType"));
                    activity.startActivity(i);
                    // Finishing after the hand-off keeps this activity off the back stack under
                    // the loading screen.
                    activity.finish();
                } else {
                    new ErrorCatchingAsyncTask<Content>() {
                        @Override
                        protected Content doTask(Void... voids) {
                            // The local copy is read first so its type can choose the remote
                            // query. Volume is used when there is no local copy.
                            Content c = mContentProvider.getLocalContent(contentId);
                            Content remoteContent = mContentProvider.getRemoteContent(contentId,
                                    c != null ? c.getType() : ContentType.Volume);
                            // Remote content wins, local content is the fallback, and the result
                            // is null when neither exists.
                            return remoteContent != null ? remoteContent : c;
                        }

                        @Override
                        protected void onPostExecute(final Content result) {
                            super.onPostExecute(result);
                            // The listener is called even with null, so it can report the failure
                            // before any action runs.
                            listener.onGotContent(requestCode, contentId, result);
                            if (null != result) {
                                new StatelessAsyncTask() {
                                    @Override
                                    protected void doTask() {
                                        doSignInAction(requestCode, contentId, result);
                                    }
                                }.submit();
                            }
                        }
                    }.submit();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error handling activity result", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
            return false;
        }
    }
}
