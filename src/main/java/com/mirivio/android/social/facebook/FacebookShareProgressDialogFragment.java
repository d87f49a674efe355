/*
 * Progress dialog for FacebookShareDelegate. On a user cancel it marks the delegate's share as
 * cancelled and calls onSharingCanceled before the base cancel handling runs.
 */
package com.mirivio.android.social.facebook;

import android.content.DialogInterface;

import com.mirivio.android.ui.ProgressDialogFragment;

public class FacebookShareProgressDialogFragment extends ProgressDialogFragment
{
    private FacebookShareDelegate mFacebookShareDelegate;

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no delegate set, the cancel goes straight to the superclass.
        if (mFacebookShareDelegate != null) {
            mFacebookShareDelegate.setShareCancelled(true);
            mFacebookShareDelegate.onSharingCanceled();
        }
        super.onCancel(dialog);
    }

    void setFacebookShareDelegate(FacebookShareDelegate facebookShareDelegate) {
        mFacebookShareDelegate = facebookShareDelegate;
    }
}
