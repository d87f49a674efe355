/*
 * Builds and shows a cancelable AlertDialog with a title, an optional icon, a positive button and
 * an optional negative button, then passes the user's answer or cancellation to a
 * SimpleQuestionListener along with the caller's tag. The body is the question text. When the
 * question is null, the tag itself is used as the dialog's view.
 */
package com.ralvavan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class DialogUtils {

    /**
     * Gets true from the positive button and false from the negative one. dialogCancelled comes
     * only from a cancel, such as the back key or a touch outside, because both buttons dismiss
     * the dialog rather than cancel it.
     */
    public static interface SimpleQuestionListener {
        void dialogResponse(boolean positiveReponse, Object tag);

        void dialogCancelled(Object tag);
    }

    /**
     * Display a simple question dial.
     *
     * @param context
     * @param iconId
     * @param title
     * @param question
     * @param positiveWord
     * @param negativeWord
     * @param listener
     * @param tag
     * @return AlertDialog
     */
    public static AlertDialog showSimpleQuestionDial(final Context context, int iconId, String title, final String question, final String positiveWord,
                                                     String negativeWord, final SimpleQuestionListener listener, final Object tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(true);
        // A value of -1 means no icon.
        if (iconId != -1) {
            builder.setIcon(iconId);
        }
        builder.setTitle(title);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.dialogCancelled(tag);
                }
            }
        });

        // do we have a text or a view to show ?
        if (question != null) {
            builder.setMessage(question);

        } else {
            // Here the tag must be a View. Otherwise there is no content, and the call throws
            // before anything is shown.
            if (tag instanceof View) {
                builder.setView((View) tag);
            } else {
                throw new RuntimeException(
                        "Couldn't determine appropriate content for SimpleQuestionDial  (question == null and userTag not instanceof View)");
            }
        }
        // A null negativeWord leaves the dialog with only the positive button.
        if (negativeWord != null) {
            builder.setNegativeButton(negativeWord, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.dialogResponse(false, tag);
                    }
                }
            });
        }
        builder.setPositiveButton(positiveWord, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.dialogResponse(true, tag);
                }
            }
        });

        AlertDialog dialog = builder.show();
        // This is set after show(), so a touch outside the dialog cancels it and reaches
        // dialogCancelled.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}
