/*
 * A fixed-size tile on the awards shelf showing an award's name and image. setAward stores the
 * award and resets the remembered progress to -1, so the next refresh always reloads the image.
 * After that, refresh reloads only when the award's progress differs from the last loaded value.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

public class AwardListItemView extends RelativeLayout {
    private Award award;
    /**
     * Progress value of the image loaded last, or -1 after setAward.
     */
    private double progress;

    public AwardListItemView(Context context, final Award award) {
        super(context);
        final int awardListItemWidth = context.getResources().getDimensionPixelSize(R.dimen.award_item_width);
        final int awardListItemHeight = context.getResources().getDimensionPixelSize(R.dimen.award_item_height);
        setLayoutParams(new FrameLayout.LayoutParams(awardListItemWidth, awardListItemHeight));

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.award_list_item_view, this);

        setAward(award);
    }

    public void refresh() {

        AwardListItemImage awardImage = (AwardListItemImage) findViewById(R.id.award_image);
        final int awardWidth = getContext().getResources().getDimensionPixelSize(R.dimen.award_item_image_width);
        final int awardHeight = getContext().getResources().getDimensionPixelSize(R.dimen.award_item_image_height);
        double awardProgress = award.getProgress();
        // The comparison is exact, so any change in progress, however small, triggers a reload. -1
        // forces a load unless the progress is itself -1.
        if (Double.compare(progress, awardProgress) != 0) {
            // delayed is false, so this call blocks until the image finishes or fails.
            awardImage.setAward(award, awardWidth, awardHeight, false);
            progress = award.getProgress();
        }
    }

    public Award getAward() {
        return award;
    }

    public void setAward(Award award) {
        this.award = award;
        progress = -1;
        TextView awardName = (TextView) findViewById(R.id.award_name);
        // The name view may be absent from the inflated layout, in which case no name is set.
        if (awardName != null) {
            awardName.setText(award.getName());
        }
    }
}
