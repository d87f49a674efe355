/*
 * Builds the review screen's leave prompt from the same two-button dialog layout that the delete
 * prompt uses. It has a frameless dark style and keeps its instance across configuration changes.
 * The host must be a WriteReviewActivity, because the exit button casts the activity to that type
 * before it calls finishWithoutPrompt.
 */
package com.mirivio.android.reviews;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.AutoGroupAdjustTextView;
import com.mirivio.android.util.Helper;

/**
 * Asks the user whether to leave the review screen. The left (exit) button finishes the activity
 * without prompting, and the right (save) button only closes the prompt.
 */
public class LeaveReviewPromptDialog extends DialogFragment {

    public static LeaveReviewPromptDialog newInstance() {
        LeaveReviewPromptDialog dialog = new LeaveReviewPromptDialog();
        dialog.setRetainInstance(true);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Dark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_dialog_1_btn_left_right_custom, container, false);

        TextView tvLine1 = (TextView) view.findViewById(R.id.line1_text);
        tvLine1.setText(R.string.leave_review_question);

        TextView tvLine2 = (TextView) view.findViewById(R.id.line2_text);
        tvLine2.setText(R.string.leave_review_question_msg);

        final AutoGroupAdjustTextView discardButton = (AutoGroupAdjustTextView) view.findViewById(R.id.btn_left);
        discardButton.setText(R.string.exit);
        discardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached; the check lets the
                // button still dismiss the dialog in that case instead of throwing.
                WriteReviewActivity activity = (WriteReviewActivity) getActivity();
                if (activity != null) {
                    activity.finishWithoutPrompt();
                }
                dismiss();
            }
        });
        
        final AutoGroupAdjustTextView saveButton = (AutoGroupAdjustTextView) view.findViewById(R.id.btn_right);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Only the dialog closes. The activity stays open, so the review can be saved.
				dismiss();
			}
		});
        
        Helper.setTextViewWidthsEqual(saveButton, discardButton);
        
        // A touch outside cancels the prompt, and nothing reacts to that cancel, so the activity
        // stays open just as it does after save.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        return view;
    }
}
