/*
 * Asks the user for a star rating inside WriteReviewActivity and posts the review through that
 * activity. The post button is enabled only while the rating is above zero. Tapping it hands the
 * rating to the activity, calls doPost and dismisses the dialog, while cancelling re-enables the
 * activity's own post button instead. Both callbacks cast the host activity to
 * WriteReviewActivity, so the dialog must be shown from there.
 */
package com.mirivio.android.screens;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class PleaseRateDialog extends DialogFragment implements View.OnClickListener {
    private RatingBarWithFeedback ratingsBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.GreyDialogStyle);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.please_rate_layout, container, false);
        
        final TextView title = (TextView) view.findViewById(R.id.grey_dialog_title);
        title.setText(R.string.please_rate);
        
        final View postButton = view.findViewById(R.id.please_rate_button);
        postButton.setOnClickListener(this);
        
        ratingsBar = (RatingBarWithFeedback) view.findViewById(R.id.rate_review_ratings_widget);
        ratingsBar.setListener(new RatingBarWithFeedback.RatingChangeListener(){
            @Override
            public void onRatingChanged(int rating, boolean touchSelected) {
                // A rating of 0 disables posting, so the button only works once at least one star
                // is chosen.
                postButton.setEnabled(rating > 0);
            }
            
            @Override
            public boolean allowRatingChange(int rating) {
                // Every rating value is accepted.
                return true;
            }
        });
        
        // getDialog is null when the fragment is not being shown as a dialog, hence the guard.
        if(getDialog() != null){
            getDialog().setCanceledOnTouchOutside(true);
        }
        
        return view;
    }
    
    @Override
    public void onCancel(DialogInterface dialog){
        final WriteReviewActivity activity = (WriteReviewActivity) getActivity();
        activity.setPostButtonEnabled(true);
    }

    @Override
    public void onClick(View v) {
        final WriteReviewActivity activity = (WriteReviewActivity) getActivity();
        // The rating is handed over before doPost so that the post includes it.
        activity.setUserRating(ratingsBar.getUserRating());
        activity.doPost();
        dismiss();
    }

}
