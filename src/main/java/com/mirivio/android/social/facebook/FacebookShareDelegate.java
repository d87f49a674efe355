/*
 * Shares a bitmap supplied by a subclass to Facebook. loginAndShareToFacebook checks connectivity,
 * then subscribes to a Single from login. That Single either uploads at once or starts a Facebook
 * login whose success callback uploads, and its Boolean picks the progress message.
 * shareImageToFacebook keeps the upload subscription in a SerialDisposable, dismisses the progress
 * dialog when the upload finishes, and reports through onApiSharingComplete or a retry dialog. The
 * mIsShareCancelled flag is shared with FacebookShareProgressDialogFragment, which sets it on
 * cancel, and it suppresses later progress and failure UI. Subclasses provide the image, the error
 * text and the completion hooks.
 */
package com.mirivio.android.social.facebook;

import android.graphics.Bitmap;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

/**
 * Class we use to encapsulate the logic for sharing an image (Bitmap) from API to Facebook.
 *
 *     We delegate to this the logic to login to FB, show dialogs and so on.
 */
public abstract class FacebookShareDelegate
{
    private static final String TAG = "FacebookShareDelegate";
    /**
     * Holds the current image-upload subscription; setting a new one disposes the previous one, so
     * at most one upload is tracked.
     */
    private final SerialDisposable mImageShareDisposable;
    private final KoboActivity mActivity;
    /**
     * Created lazily by getSharingDialog and reused on every retry, so one progress fragment
     * serves this delegate.
     */
    private FacebookShareProgressDialogFragment mSharingDialog;
    /**
     * Reset to false by each loginAndShareToFacebook call and set to true by the progress dialog's
     * cancel. It is read by the login callable, by onProgressUpdate and by the upload result
     * handler.
     */
    private boolean mIsShareCancelled;

    protected FacebookShareDelegate(KoboActivity activity) {
        this.mActivity = activity;
        this.mImageShareDisposable = new SerialDisposable();
    }

    /**
     * Returns a new callback for a Facebook share dialog: success maps to
     * onDialogSharingComplete(true) and an error to false, while a user cancel calls neither.
     */
    public FacebookCallback<Sharer.Result> getFacebookShareDialogCallback() {
        return new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                onDialogSharingComplete(true);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                onDialogSharingComplete(false);
            }
        };
    }

    /**
     * Also serves as the "Try again" action of the failure dialog. Clearing the flag first lets a
     * retry proceed after an earlier cancel; when offline it only shows an error dialog.
     */
    public void loginAndShareToFacebook()
    {
        mIsShareCancelled = false;
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getErrorDialog(mActivity, mActivity.getResources().getString(R.string.offline_connecting_to_facebook), null).show(mActivity);
            return;
        }
        // Disposing this subscription also disposes the pending upload through doOnDispose. The
        // emitted Boolean is true when a login was started and false when already logged in and
        // uploading, and it selects the progress message.
        login()
                .doOnDispose(() -> RxHelper.unsubscribe(mImageShareDisposable))
                .subscribe(this::onProgressUpdate, RxHelper.errorAction(TAG, "Error sharing to facebook"));
    }


    /**
     * Called from the progress dialog's onCancel in the same package.
     */
    void setShareCancelled(boolean cancelled) {
        mIsShareCancelled = cancelled;
    }

    /**
     * Invoked when the share to the actual Facebook dialog completes. This indicates whether
     * or not the share dialog presented to the user was successfully
     *
     * @param success flag to indicate if dialog was opened and shared by the user or not
     */
    protected abstract void onDialogSharingComplete(boolean success);

    /**
     * Once the share to the facebook API completes, this will be invoked.
     * Note: This is different than {@link FacebookShareDelegate#onDialogSharingComplete(boolean)}
     *
     * @param success flag to indicate if share were added or failed
     */
    protected abstract void onApiSharingComplete(boolean success);

    protected abstract Bitmap getImageToShare();

    protected abstract int getErrorDialogMessage();

    public abstract void onSharingCanceled();

    /**
     * The callable runs on subscription. When cancelled it does nothing and emits true. When
     * logged in it starts the upload and emits false; otherwise it starts a login that calls
     * shareImageToFacebook on success or showShareFailedDialog on failure, and emits true.
     */
    private Single<Boolean> login () {
        return Single
                .fromCallable(() -> {
                    if (!mIsShareCancelled) {
                        if (FacebookHelper.isLoggedIntoFacebook()) {
                            shareImageToFacebook();
                            return false;
                        } else {
                            FacebookHelper.login(mActivity, this::shareImageToFacebook, this::showShareFailedDialog);
                        }
                    }

                    return true;
                });
    }

    private void onProgressUpdate(boolean isLogin) {
        // Progress is shown only if the share wasn't cancelled and the activity is on screen.
        if (!mIsShareCancelled && mActivity.isCurrentlyDisplayed()) {
            String message = mActivity.getResources().getString(isLogin ? R.string.logging_in_to_facebook : R.string.sharing_on_facebook);
            this.getSharingDialog().setMessage(message);
            // With no Dialog yet, the fragment is shown under "PROGRESS_DIALOG_TAG" unless already
            // added, which avoids adding it twice. An existing Dialog, for example one dismissed
            // by the failure dialog, is shown again so a retry reuses it.
            if (getSharingDialog().getDialog() == null){
                if( !getSharingDialog().isAdded() ){
                    getSharingDialog().show(mActivity.getFragmentManager(), "PROGRESS_DIALOG_TAG");
                }
            }else{
                getSharingDialog().getDialog().show();
            }
        }
    }

    /**
     * The tag dismissed here matches the one used in onProgressUpdate. A false result shows the
     * retry dialog unless the user cancelled; errors go to RxHelper.errorAction instead of either
     * completion hook.
     */
    private void shareImageToFacebook() {
        mImageShareDisposable.set(FacebookHelper.shareImageAndTextToFacebook(mActivity, getImageToShare())
                .subscribe(shared -> {
                    UIHelper.INSTANCE.dismissDialogFragment(mActivity, "PROGRESS_DIALOG_TAG");
                    if (!shared) {
                        if (!mIsShareCancelled) {
                            showShareFailedDialog();
                        }
                    } else {
                        onApiSharingComplete(true);
                    }
                }, RxHelper.errorAction(TAG, "Error sharing to Facebook")));
    }

    /**
     * Create the Share failed dialog that gives the User Options of trying again or canceling
     */
    private void showShareFailedDialog() {
        // When the activity isn't displayed the retry dialog isn't built, and the failure is
        // reported through onApiSharingComplete(false).
        if( !mActivity.isCurrentlyDisplayed() ){
            onApiSharingComplete(false);
            return;
        }
        // "Try again" reruns loginAndShareToFacebook. Cancel and dismissing the dialog both
        // dismiss the progress Dialog when one exists.
        final BaseDialog dialog = DialogFactory.getTwoButtonDialog(mActivity.getResources().getString(R.string.oops), mActivity.getResources().getString(
                getErrorDialogMessage()), mActivity.getResources().getString(R.string.try_again), mActivity.getResources().getString(R.string.cancel),
                                                             this::loginAndShareToFacebook,
                                                             () -> {
                                                                 if(getSharingDialog().getDialog() != null ) {
                                                                     getSharingDialog().getDialog().dismiss();
                                                                 }
                                                             },
                                                             (dialogInterface) -> {
                                                                 if(getSharingDialog().getDialog() != null ) {
                                                                     getSharingDialog().getDialog().dismiss();
                                                                 }
                                                             });

        if ( !mActivity.isFinishing() ) {
            dialog.show(mActivity);
        }

    }

    /**
     * Lazily creates the progress fragment, links it back to this delegate so its cancel sets the
     * flag, and turns off cancel-on-outside-touch.
     */
    private FacebookShareProgressDialogFragment getSharingDialog() {
        if (mSharingDialog == null) {
            mSharingDialog = new FacebookShareProgressDialogFragment();
            mSharingDialog.setFacebookShareDelegate(this);
            mSharingDialog.setCancelableOnTouchOutSide(false);
        }
        return mSharingDialog;
    }
}
