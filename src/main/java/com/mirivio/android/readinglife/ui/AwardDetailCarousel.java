/*
 * Shows one award at a time from an AwardSource, with left and right arrows to step through the
 * awards and a text giving the position. The constructor inflates the layout, reads a badge size
 * and a show-progress flag from styled attributes, and wires the arrows to goBackward and
 * goForward. setAwardSource must be called before goToIndex, goForward or goBackward, because each
 * of them reads the source's count. goToIndex is the only method that changes index, and it then
 * refreshes the arrows and the position text. setAward shows an award without using the source at
 * all.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

public class AwardDetailCarousel extends RelativeLayout {
    private final AwardDetailView detailView;
    private final ImageView leftButton;
    private final ImageView rightButton;
    private final TextView positionTextView;
    private AwardSource awardSource;
    private int index;

    public AwardDetailCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.award_detail_carousel, this);

        detailView = (AwardDetailView) findViewById(R.id.awardDetailView);
        positionTextView = (TextView) findViewById(R.id.carousel_position);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AwardDetailCarousel);
        // Attributes are read by their position in the styleable array: position 0 is the badge
        // size in pixels, defaulting to 1, and position 1 is the progress flag, defaulting to
        // true.
        final int defaultBadgeSize = attributes.getDimensionPixelSize(0, 1);
        final boolean showProgress = attributes.getBoolean(1, true);
        attributes.recycle();

        detailView.setBadgeSize(defaultBadgeSize);
        if(!showProgress)
        {
            positionTextView.setVisibility(GONE);
        }

        leftButton = (ImageView) findViewById(R.id.left_button);
        leftButton.setOnClickListener(v -> goBackward());
        rightButton = (ImageView) findViewById(R.id.right_button);
        rightButton.setOnClickListener(v -> goForward());
    }

    public void goToIndex(int index) {
        // Only indexes 0 to count-1 are accepted, so with an empty source every index throws.
        if(index < 0 || index >= awardSource.getAwardCount()) {
            throw new IndexOutOfBoundsException("Cannot provide details for award at index "+index);
        }

        final Award award = awardSource.getAward(index);
        detailView.setAward(award);
        // index is stored before updateButtons and updatePosition run, because both of them read
        // it.
        this.index = index;
        updateButtons();
        updatePosition();
    }

    public int getCurrentIndex() {
        return index;
    }

    public Award getCurrentAward() {
        return detailView.getAward();
    }

    private void updatePosition() {
        // The position is shown one-based: index 2 of 5 awards passes 3 and 5 to the format
        // string.
        positionTextView.setText(getContext().getString(R.string.carousel_progress, index+1, awardSource.getAwardCount()));
    }

    private void updateButtons() {
        // Arrows become INVISIBLE rather than GONE, so they keep their layout space. With a count
        // of 1, both arrows are hidden.
        leftButton.setVisibility(index > 0 ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(index < awardSource.getAwardCount() - 1 ? VISIBLE : INVISIBLE);
    }

    void goForward() {
        // This guard stops goToIndex from throwing on the last award. goBackward does the same on
        // the first award.
        if(index < awardSource.getAwardCount() - 1) {
            goToIndex(index + 1);
        }
    }

    void goBackward() {
        if(index > 0) {
            goToIndex(index - 1);
        }
    }

    public void setAwardSource(AwardSource awardSource) {
        this.awardSource = awardSource;
    }

    /**
     * The award is shown directly, so index, the arrows and the position text keep their previous
     * state.
     */
    public void setAward(Award award) {
        detailView.setAward(award);
    }

    /**
     * The position text shares the arrows' visibility, which overrides the progress flag read in
     * the constructor.
     */
    public void setButtonsVisibility(final int visibility) {
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
        positionTextView.setVisibility(visibility);
    }

    public interface AwardSource {
        int getAwardCount();
        Award getAward(int i);
    }
}
