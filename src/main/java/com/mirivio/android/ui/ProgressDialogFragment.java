/*
 * Shows a spinner ProgressDialog whose message and cancel-on-outside-touch flag are kept in the
 * fragment's argument Bundle, so they survive the fragment being recreated. The setters write to
 * that Bundle and also update the dialog when one already exists. onCreateDialog reads the same
 * keys when it builds a new dialog.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {

    private static final String DIALOG_MESSAGE_KEY = "DIALOG_MESSAGE_KEY";
    private static final String CANCELABLE_ON_TOUCH_OUTSIDE_KEY = "CANCELABLE_ON_TOUCH_OUTSIDE_KEY";

    public ProgressDialogFragment() {
        // The defaults are stored at construction, so getArguments() is never null for the setters
        // or onCreateDialog. The setters then change this same Bundle instead of replacing it.
        Bundle arg = new Bundle();
        arg.putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY, false);
        arg.putString(DIALOG_MESSAGE_KEY, "");
        setArguments(arg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getArguments().getString(DIALOG_MESSAGE_KEY));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(getArguments().getBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY));
        return progressDialog;
    }

    /**
     * Stores the message in the arguments and updates the dialog if it is already shown.
     */
    public void setMessage(String message) {
        getArguments().putString(DIALOG_MESSAGE_KEY, message);
        if (getDialog() != null) {
            getDialog().setMessage(message);
        }
    }

    @Override
    public ProgressDialog getDialog() {
        // The cast holds because onCreateDialog only ever returns a ProgressDialog.
        return (ProgressDialog) super.getDialog();
    }

    public void setCancelableOnTouchOutSide(boolean cancelable) {
        getArguments().putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE_KEY, cancelable);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }
}
