/*
 * A dialog offering to share reviews: the positive button starts FacebookHelper.login and then
 * closes, and the negative button only closes. onCreate applies the title-less
 * ShareReviewDialogTheme and dismisses at once when ReviewHelper reports that sharing reviews is
 * not allowed.
 */
package com.mirivio.android.screens;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.AutofitTextView;

public class ShareReviewToFbDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is created, for it to take
        // effect.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareReviewDialogTheme);
        if (!ReviewHelper.INSTANCE.allowSharingReviewsToFacebook()) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.share_review_to_fb, container, false);

        TextView mainMessage = (TextView)layout.findViewById(R.id.main_message);
        mainMessage.setText(R.string.review_dialog_main_message);

        AutofitTextView positiveButton = (AutofitTextView)layout.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login is started with null for both of its other arguments, and the dialog
                // is dismissed right after the call.
                FacebookHelper.login(getActivity(), null, null);
                dismiss();
            }
        });

        AutofitTextView negativeButton = (AutofitTextView)layout.findViewById(R.id.negative_button);
        // The fragment itself listens for the negative button, and its onClick does nothing but
        // dismiss.
        negativeButton.setOnClickListener(this);
        AutofitTextView.group(positiveButton, negativeButton);

        return layout;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}
