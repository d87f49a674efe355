/*
 * Renders one award: its badge image, its name, a description and progress line chosen by whether
 * the award is earned, and a share button shown only for earned awards. setBadgeSize must be
 * called before setAward for the size to affect the image. The activity from setActivity is only
 * used when the share button is tapped. The static TEST_RIG switch overrides the earned state for
 * every instance.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.AutofitTextView;

public class AwardDetailView extends LinearLayout {
    private Award award;
    /**
     * Badge size in pixels. It stays 1 until setBadgeSize is called.
     */
    private int awardSize = 1;
    // 1 forces the earned state, 2 forces the unearned state
    private static int TEST_RIG = 0;
    private Activity activity;

    public AwardDetailView(Context context) {
        this(context, null);
    }

    public AwardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.award_detail, this);
    }

    public void setBadgeSize(int size) {
        // Zero and negative sizes are rejected here, and AwardListItemImage also rejects them.
        if (size <= 0) {
            throw new IllegalArgumentException("Cannot set badge size to " + size);
        }
        this.awardSize = size;
    }

    public void setAward(Award award) {
        this.award = award;
        AwardListItemImage image = (AwardListItemImage) findViewById(R.id.award_image);
        // Passing true makes the image load asynchronously, so setAward returns before the badge
        // appears.
        image.setAward(award, awardSize, awardSize, true);
        AutofitTextView name = (AutofitTextView)findViewById(R.id.award_name);
        name.setText((award.getName()));
        boolean earned = award.isComplete();
        if(TEST_RIG == 1)
        {
            earned = true;
        }
        else if(TEST_RIG == 2)
        {
            earned = false;
        }
        AutofitTextView description = (AutofitTextView)findViewById(R.id.award_description);
        description.setText(earned ? award.getCompleteDescription() : award.getIncompleteDescription());
        final TextView progressText = (TextView) findViewById(R.id.award_progress);

        // When the award is earned, the progress text is hidden but its text is still set below.
        progressText.setVisibility(earned ? View.GONE : View.VISIBLE);
        // A progress of exactly zero selects a "not yet" message: an award that needs a total
        // count of 1 reads as not unlocked, and any other award as not started.
        if (award.getProgress() == 0) {
            if (award.getType().getTotalCountToAchieve() == 1) {
                progressText.setText(getContext().getString(R.string.not_yet_unlocked));
            } else {
                progressText.setText(getContext().getString(R.string.not_yet_started));
            }
        } else {
            // Progress is treated as a fraction and truncated by the int cast: 0.37 shows 37, and
            // 0.999 shows 99.
            progressText.setText(getContext().getString(R.string.award_progress, (int) (award.getProgress() * 100)));
        }

        final View shareButton = findViewById(R.id.social_share_icon);
        if(earned) {
            shareButton.setVisibility(View.VISIBLE);
            // The listener reads getAward when it is clicked, and it does nothing if no activity
            // has been set.
            shareButton.setOnClickListener(v -> {
                if(activity != null) {
                    FacebookHelper.postAwardToWall(activity, getAward());
                }
            });
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Award getAward() {
        return this.award;
    }
}
