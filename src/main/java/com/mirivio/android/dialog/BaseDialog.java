/*
 * Retained DialogFragment whose real dialog is built by a DialogBuilder, which must be attached
 * through setBuilder before the fragment is shown. The cancel and dismiss listeners, the custom
 * view and the alignment flag are copied from the builder at setBuilder time, while the rest is
 * read when onCreateDialog calls buildView. A fragment recreated by the framework comes from the
 * no-argument constructor and never gets setBuilder called, so it logs the problem and dismisses
 * itself in onActivityCreated.
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.ui.UIHelper;

public class BaseDialog extends DialogFragment {
    private View mView;
    private DialogInterface.OnCancelListener mCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogBuilder mBuilder;
    private boolean mShouldAlignViewToMessage;

    void setBuilder(DialogBuilder builder) {
        mBuilder = builder;
        mCancelListener = builder.getCancelListener();
        mOnDismissListener = builder.getOnDismissListener();
        mView = builder.getView();
        mShouldAlignViewToMessage = builder.shouldAlignViewToMessage();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            View messageView = dialog.findViewById(android.R.id.message);
            // The message TextView exists only once the dialog has been created. Giving it
            // LinkMovementMethod makes links in the message text respond to taps.
            if (messageView != null && messageView instanceof TextView) {
                ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());

                // Gives the custom view the message's left and right padding, with zero top and
                // bottom, so both share the same horizontal inset.
                if (mShouldAlignViewToMessage && mView != null) {
                    mView.setPadding(messageView.getPaddingLeft(), 0, messageView.getPaddingRight(), 0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The builder lives only in memory and is never saved to the Bundle. Retaining the
        // instance keeps mBuilder across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // On a configuration change, a retained fragment outlives its dialog view. Clearing the
        // dismiss message stops the old dialog from reporting a dismiss to this fragment, which
        // would otherwise close it.
        if (dialog != null && getRetainInstance() && getActivity() != null && getActivity().isChangingConfigurations()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a builder, this falls back to the plain Dialog from super so that creation does
        // not crash. onActivityCreated then dismisses it.
        if (mBuilder != null) {
            return mBuilder.buildView(this);
        } else {
            Log.e(BaseDialog.class.getSimpleName(), "Error while trying to show dialog: DialogBuilder is null");

            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mBuilder == null) {
            Log.e(BaseDialog.class.getSimpleName(), "DialogBuilder is null. Dismissing dialog.");
            this.dismiss();
        }
    }

    public void show(Activity activity) {
        // Does nothing when Application.UIThreadStillActive() returns false.
        if (!Application.UIThreadStillActive()) {
            return;
        }

        // Showing can throw, for example IllegalStateException after the activity has saved its
        // state. Any Throwable leads to exactly one retry.
        try {
            show(activity.getFragmentManager(), null);
        } catch (Throwable t) {
            Log.e(UIHelper.class.getSimpleName(), "Error while trying to show dialog (Activity: " + activity.getClass().getSimpleName() + "). Trying to display dialog using foreground activity...", t);
            showUsingHack(activity);
        }
    }

    // Retries showing the dialog on the foreground activity, if there is one.
    private void showUsingHack(Activity activity) {
        // With no foreground activity, the retry reuses the given activity and may fail the same
        // way. A second failure is only logged.
        Activity foregroundActivity = Application.getAppComponent().activitiesManager().getForegroundActivity();
        if (foregroundActivity != null) {
            activity = foregroundActivity;
        }

        try {
            show(activity.getFragmentManager(), null);
        } catch (Throwable t) {
            Log.e(UIHelper.class.getSimpleName(), "Error while trying to show dialog using foreground activity (Activity: " + activity.getClass().getSimpleName() + ").", t);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        // super.onCancel runs first, then the listener copied from the builder, if there is one.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialogInterface);
        }
    }
}
