/*
 * Confirms deleting a review in a frameless dark dialog whose two buttons call back into the
 * hosting WriteReviewActivity. Delete asks the activity to delete the review and then closes.
 * Cancel, and cancelling by back or by a touch outside, re-enable the delete button through the
 * activity's options menu delegate so it can be pressed again. The host must be a
 * WriteReviewActivity, since every callback casts getActivity() to it.
 */
package com.mirivio.android.reviews;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.AutoGroupAdjustTextView;
import com.mirivio.android.util.Helper;

public class DeleteReviewDialog extends DialogFragment {

    public static DeleteReviewDialog newInstance() {
        DeleteReviewDialog dialog = new DeleteReviewDialog();
        // Retaining the instance keeps this fragment across configuration changes such as
        // rotation.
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
        tvLine1.setText(R.string.delete_review);

        TextView tvLine2 = (TextView) view.findViewById(R.id.line2_text);
        tvLine2.setText(R.string.delete_review_msg);

        final AutoGroupAdjustTextView cancelButton = (AutoGroupAdjustTextView) view.findViewById(R.id.btn_left);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	((ReviewActivityOptionsMenuDelegate) ((WriteReviewActivity) getActivity()).getOptionsMenuDelegate()).setDeleteButtonEnabled(true);
                dismiss();
            }
        });
        
        final AutoGroupAdjustTextView deleteButton = (AutoGroupAdjustTextView) view.findViewById(R.id.btn_right);
        deleteButton.setText(R.string.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((WriteReviewActivity) getActivity()).deleteReview();
				// This path leaves the delete button disabled; only the cancel paths turn it back
				// on.
				dismiss();
			}
		});
        
        Helper.setTextViewWidthsEqual(cancelButton, deleteButton);
        
        // getDialog() returns a dialog only when the fragment is shown as one, so the check avoids
        // a NullPointerException if it is embedded instead.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        return view;
    }
    
    @Override
	public void onCancel(DialogInterface dialog) {
		((ReviewActivityOptionsMenuDelegate) ((WriteReviewActivity) getActivity()).getOptionsMenuDelegate()).setDeleteButtonEnabled(true);
	}
}
