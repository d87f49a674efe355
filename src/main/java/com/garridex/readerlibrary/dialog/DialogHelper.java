/*
 * Static factories that build TwoButtonDialog instances with a text or custom body and one, two or
 * three buttons, wiring each button to an optional PostDialogRunner. Each factory sets its layouts
 * before returning and does the button and text wiring in an OnShowListener, because the buttons
 * and containers only exist once the dialog's onCreate has inflated them. Before a runner runs it
 * is handed the dialog, so its run method can reach it through getDialog, for example to dismiss
 * it. Callers show the returned dialog themselves.
 */
package com.garridex.readerlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garridex.readerlibrary.R;

public class DialogHelper {
    /**
     * Runnable that receives the dialog it was triggered from; setDialog is called just before
     * run, so getDialog is only meaningful inside run.
     */
    public static abstract class PostDialogRunner implements Runnable {
        private Dialog mDialog;

        public Dialog getDialog() {
            return mDialog;
        }

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }
    }

    /**
     * Two-button dialog with a text body: OK runs ok, while the Cancel button and any other cancel
     * of the dialog run cancel through the cancel listener.
     */
    public static Dialog createTextBodyDialog(Context context, final PostDialogRunner ok, final PostDialogRunner cancel,
                                               final String titleText, final String bodyText, final String okButtonText,
                                               final String cancelButtonText) {

        final TwoButtonDialog dialog = new TwoButtonDialog(context, R.layout.default_body);

        // The listener runs on every show and replaces any click listeners that
        // TwoButtonDialog.setupButtons attached.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                TwoButtonDialog dialog = (TwoButtonDialog) dialogInterface;
                Button okayButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                okayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clicking OK does not close the dialog; a runner that wants it closed
                        // must dismiss the dialog it gets from getDialog.
                        if(ok != null) {
                            ok.setDialog(dialog);
                            ok.run();
                        }

                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel() fires the OnCancelListener set below, so the cancel runner
                        // handles this button the same way as a back-key cancel.
                        dialog.cancel();
                    }
                });

                okayButton.setText(okButtonText);
                cancelButton.setText(cancelButtonText);

                // The default_body layout is expected to contain a TextView with the body_text id.
                TextView bodyTextView = (TextView) dialog.getBodyContainer().findViewById(R.id.body_text);

                bodyTextView.setText(bodyText);

                dialog.setHeaderTitle(titleText);
            }
        });

        // This repeats the constructor's default; together with the cancel listener it routes
        // back-key cancels to the cancel runner.
        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancel != null) {
                    cancel.setDialog(dialog);
                    cancel.run();
                }
            }
        });

        return dialog;
    }

    /**
     * Single-button variant: the footer is replaced by single_button_footer and no cancel runner
     * is wired, so cancelling only closes the dialog.
     */
    public static Dialog createTextBodyOKDialog(Context context,
                                                final PostDialogRunner ok,
                                                final String titleText,
                                                final String bodyText,
                                                final String okButtonText) {

        final TwoButtonDialog dialog = new TwoButtonDialog(context, R.layout.default_body);

        // Must be set before the dialog is shown, since the footer is inflated once in onCreate.
        dialog.setFooterLayout(R.layout.single_button_footer);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                TwoButtonDialog dialog = (TwoButtonDialog) dialogInterface;
                Button okayButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                okayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(ok != null) {
                            ok.setDialog(dialog);
                            ok.run();
                        }

                    }
                });


                okayButton.setText(okButtonText);


                TextView bodyTextView = (TextView) dialog.getBodyContainer().findViewById(R.id.body_text);

                bodyTextView.setText(bodyText);

                dialog.setHeaderTitle(titleText);
            }
        });

        return dialog;
    }
    
    /**
     * Like the OK dialog, but inflates the caller's bodyLayoutId instead of a text body and tints
     * the header, body and OK button with one color.
     */
    public static Dialog createCustomBodyDialog(Context context,
                                                final PostDialogRunner ok,
                                                final String titleText,
                                                final int bodyLayoutId,
                                                final int backgroundColorId,
                                                final String okButtonText) {

        final TwoButtonDialog dialog = new TwoButtonDialog(context, bodyLayoutId);

        dialog.setFooterLayout(R.layout.single_button_footer);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                TwoButtonDialog dialog = (TwoButtonDialog) dialogInterface;
                Button okayButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                okayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(ok != null) {
                            ok.setDialog(dialog);
                            ok.run();
                        }

                    }
                });


                okayButton.setText(okButtonText);



                dialog.setHeaderTitle(titleText);
                // backgroundColorId is a color resource id resolved here to a color value; the
                // same value goes to all three views.
                int backgroundColor = dialog.getContext().getResources().getColor(backgroundColorId);
                dialog.getHeaderContainer().setBackgroundColor(backgroundColor);
                dialog.getBodyContainer().setBackgroundColor(backgroundColor);
                okayButton.setBackgroundColor(backgroundColor);
            }
        });

        return dialog;
    }

    /**
     * Three-button variant using three_button_footer; the neutral button is the one
     * TwoButtonDialog finds under the skip id.
     */
    public static Dialog createThreeButtonDialog(Context context, final PostDialogRunner ok, final PostDialogRunner neutral, final PostDialogRunner cancel,
                                                 final String titleText, final String bodyText, final String okButtonText,
                                                 final String neutralButtonText, final String cancelButtonText) {

        final TwoButtonDialog dialog = new TwoButtonDialog(context, R.layout.default_body);

        dialog.setFooterLayout(R.layout.three_button_footer);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                TwoButtonDialog dialog = (TwoButtonDialog) dialogInterface;
                Button okayButton = dialog.getButton(TwoButtonDialog.BUTTON_POSITIVE);
                okayButton.setText(okButtonText);

                okayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(ok != null) {
                            ok.setDialog(dialog);
                            ok.run();
                        }

                    }
                });

                // As with OK, a neutral click leaves the dialog open unless the runner dismisses
                // it.
                Button neutralButton = dialog.getButton(TwoButtonDialog.BUTTON_NEUTRAL);
                neutralButton.setText(neutralButtonText);

                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(neutral != null) {
                            neutral.setDialog(dialog);
                            neutral.run();
                        }

                    }
                });

                Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setText(cancelButtonText);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the cancel listener below, so the cancel runner handles
                        // both this button and the back key.
                        dialog.cancel();
                    }
                });

                TextView bodyTextView = (TextView) dialog.getBodyContainer().findViewById(R.id.body_text);

                bodyTextView.setText(bodyText);

                dialog.setHeaderTitle(titleText);
            }
        });

        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancel != null) {
                    cancel.setDialog(dialog);
                    cancel.run();
                }
            }
        });

        return dialog;
    }
}
