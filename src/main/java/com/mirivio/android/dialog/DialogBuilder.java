/*
 * Collects text, buttons, listeners, a list or a custom view through chained setters. build()
 * wraps the builder in a BaseDialog, which calls buildView when the fragment creates its dialog.
 * buildView uses a MaterialDialog when all three button labels are non-empty and an AppCompat
 * AlertDialog otherwise, and applies only the parts that were set. Setters just store values, so
 * the builder can be configured in any order until the dialog is created.
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewManager;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.mirivio.android.R;

public class DialogBuilder {
    private CharSequence mMessage;
    private View mView;
    private String mTitle;
    private boolean isListSelectable;
    private boolean mFullscreen;

    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;

    private CharSequence[] mListItems;

    /**
     * -1 means no row is preselected in a single-choice list. Only setSingleChoiceItems changes
     * it.
     */
    private int mSelectedIndex = -1;

    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private DialogInterface.OnClickListener mOnListItemClicked;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Defaults to false, so the dialog can be closed neither by back nor by a tap outside unless
     * setCancelable(true) is called.
     */
    private boolean mCancelable;
    private boolean mShouldAlignViewToMessage;

    /**
     * Package-private, so instances are created from this package or by subclasses.
     */
    DialogBuilder() {
    }

    public View getView() {
        return mView;
    }

    public DialogBuilder setView(View mView) {
        this.mView = mView;
        return this;
    }

    public DialogBuilder setFullscreen(boolean mFullscreen) {
        this.mFullscreen = mFullscreen;
        return this;
    }

    /**
     * Each call makes a new BaseDialog that shares this builder. Later changes still reach
     * buildView, but not the listeners or view that BaseDialog has already copied.
     */
    public final BaseDialog build() {
        BaseDialog dialog = new BaseDialog();
        dialog.setBuilder(this);

        return dialog;
    }

    public void show(Activity activity) {
        build().show(activity);
    }

    protected DialogBuilder setTitleText(String title) {
        this.mTitle = title;
        return this;
    }

    protected DialogBuilder setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    protected DialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    /**
     * Clears the selectable flag, so whichever of setItems and setSingleChoiceItems runs last
     * decides the list style. mSelectedIndex keeps its old value but is ignored.
     */
    protected DialogBuilder setItems(final CharSequence[] items, final DialogInterface.OnClickListener onListItemClickedListener) {
        this.isListSelectable = false;
        this.mListItems = items;
        this.mOnListItemClicked = onListItemClickedListener;
        return this;
    }

    DialogBuilder setShouldAlignViewToMessage(boolean shouldAlignViewToMessage) {
        this.mShouldAlignViewToMessage = shouldAlignViewToMessage;
        return this;
    }

    boolean shouldAlignViewToMessage() {
        return mShouldAlignViewToMessage;
    }

    DialogBuilder setPositiveText(String text) {
        this.mPositiveText = text;
        return this;
    }

    DialogBuilder setNegativeText(String text) {
        this.mNegativeText = text;
        return this;
    }

    DialogBuilder setNeutralText(String text) {
        this.mNeutralText = text;
        return this;
    }

    DialogBuilder setPositiveRunnable(DialogInterface.OnClickListener positiveClickListener) {
        this.mPositiveClickListener = positiveClickListener;
        return this;
    }

    DialogBuilder setNegativeRunnable(DialogInterface.OnClickListener negativeClickListener) {
        this.mNegativeClickListener = negativeClickListener;
        return this;
    }

    DialogBuilder setNeutralRunnable(DialogInterface.OnClickListener neutralClickListener) {
        this.mNeutralClickListener = neutralClickListener;
        return this;
    }

    DialogInterface.OnCancelListener getCancelListener() {
        return mOnCancelListener;
    }

    DialogBuilder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        return this;
    }

    DialogInterface.OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    DialogBuilder setSingleChoiceItems(final CharSequence[] items, final int selectedIndex, final DialogInterface.OnClickListener onListItemClickedListener) {
        this.isListSelectable = true;
        this.mListItems = items;
        this.mSelectedIndex = selectedIndex;
        this.mOnListItemClicked = onListItemClickedListener;
        return this;
    }

    DialogBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.mOnShowListener = showListener;
        return this;
    }

    Dialog buildView(BaseDialog dialog) {

        // Three buttons are used only when all three labels are non-empty. For example, positive
        // and negative set with an empty neutral label still takes the AlertDialog path. The
        // three-button path applies only the title, message, buttons and cancelable flag.
        if (!TextUtils.isEmpty(mPositiveText) && !TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mNeutralText)) {
            return buildThreeButtonDialogView(dialog);
        } else {
            AlertDialog.Builder builder;

            // Fullscreen passes the style directly as the theme. Otherwise, the activity is
            // wrapped in a ContextThemeWrapper with the standard dialog style.
            if (mFullscreen) {
                builder = new AlertDialog.Builder(dialog.getActivity(), R.style.FullScreenDialog);
            } else {
                builder = new AlertDialog.Builder(new ContextThemeWrapper(dialog.getActivity(), R.style.StandardKoboWhiteDialog));
            }

            // Each button is added only when its label is non-empty. A button with a null listener
            // still closes the dialog when tapped.
            if (!TextUtils.isEmpty(mPositiveText)) {
                builder.setPositiveButton(mPositiveText, mPositiveClickListener);
            }
            if (!TextUtils.isEmpty(mNegativeText)) {
                builder.setNegativeButton(mNegativeText, mNegativeClickListener);
            }
            if (!TextUtils.isEmpty(mNeutralText)) {
                builder.setNeutralButton(mNeutralText, mNeutralClickListener);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                builder.setMessage(mMessage);
            }
            if (mView != null) {
                // A view can have only one parent, so it is detached from any earlier dialog
                // first. Otherwise, adding it to the new dialog throws IllegalStateException.
                if (mView.getParent() != null) {
                    ((ViewManager) mView.getParent()).removeView(mView);
                }
                builder.setView(mView);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }
            // An empty array is treated the same as having no list.
            if (mListItems != null && mListItems.length > 0) {
                if (isListSelectable) {
                    builder.setSingleChoiceItems(mListItems, mSelectedIndex, mOnListItemClicked);
                } else {
                    builder.setItems(mListItems, mOnListItemClicked);
                }
            }
            builder.setCancelable(mCancelable);
            // DialogFragment applies its own cancelable flag to the dialog it shows, which would
            // override the builder's, so both must be set.
            dialog.setCancelable(mCancelable);
            // Swallow the search key
            builder.setOnKeyListener((dialog1, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_SEARCH));

            AlertDialog dialogFinal = builder.create();
            // A tap outside follows the same flag. For example, cancelable true means a tap
            // outside closes the dialog.
            dialogFinal.setCanceledOnTouchOutside(mCancelable);
            dialogFinal.setOnShowListener(mOnShowListener);
            return dialogFinal;

        }
    }

    private Dialog buildThreeButtonDialogView(BaseDialog dialog) {
        // Each callback forwards to the matching DialogInterface listener, passing the BUTTON_*
        // constant as the which argument. The listeners are read at click time without a check, so
        // all three must be set. ALWAYS stacks the buttons vertically.
        return new MaterialDialog.Builder(new ContextThemeWrapper(dialog.getActivity(), R.style.StandardKoboWhiteDialog))
                .title(mTitle)
                .content(mMessage)
                .positiveText(mPositiveText)
                .onPositive((dialog1, which) ->
                        mPositiveClickListener.onClick(dialog1, DialogInterface.BUTTON_POSITIVE))
                .negativeText(mNegativeText)
                .onNegative((dialog1, which) ->
                        mNegativeClickListener.onClick(dialog1, DialogInterface.BUTTON_NEGATIVE))
                .neutralText(mNeutralText)
                .onNeutral((dialog1, which) ->
                        mNeutralClickListener.onClick(dialog1, DialogInterface.BUTTON_NEUTRAL))
                .cancelable(mCancelable)
                .stackingBehavior(StackingBehavior.ALWAYS)
                .build();
    }

}
