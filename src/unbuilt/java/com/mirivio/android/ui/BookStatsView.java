/*
 * Shows four book statistics (reads, comments, likes and dislikes), each in a container with the
 * same child layout. The constructor gives each container its colour background, caption and
 * overlay line, then fits the four captions in one call. bindStats later writes each count that is
 * present into its container, cut to whole thousands, millions, billions or trillions with a unit
 * letter.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.models.BookPulse;

public class BookStatsView extends FrameLayout {
    protected View readContainer;
    protected View commentsContainer;
    protected View likesContainer;
    protected View dislikesContainer;

    public BookStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // load view and fetch references
        View.inflate(getContext(), R.layout.pulse_underlay_book_stats, this);
        // The containers repeat the same child ids, so setupStat and setStatValue look those up
        // inside the given container rather than in this view.
        this.readContainer = findViewById(R.id.pulse_book_stat_container_read);
        this.commentsContainer = findViewById(R.id.pulse_book_stat_container_comments);
        this.likesContainer = findViewById(R.id.pulse_book_stat_container_likes);
        this.dislikesContainer = findViewById(R.id.pulse_book_stat_container_dislikes);

        // setup item containers

        AutofitTextView[] autofitViews = new AutofitTextView[4];
        autofitViews[0] = setupStat(this.readContainer,
                                    R.drawable.pulse_ticker_bg_purple,
                                    R.string.pulse_book_stat_desc_read,
                                    R.drawable.pulse_ticker_overlay_purple);
        autofitViews[1] = setupStat(this.commentsContainer,
                                    R.drawable.pulse_ticker_bg_magenta,
                                    R.string.pulse_book_stat_desc_comments,
                                    R.drawable.pulse_ticker_overlay_magenta);
        autofitViews[2] = setupStat(this.likesContainer,
                                    R.drawable.pulse_ticker_bg_green,
                                    R.string.pulse_book_stat_desc_likes,
                                    R.drawable.pulse_ticker_overlay_green);
        autofitViews[3] = setupStat(this.dislikesContainer,
                                    R.drawable.pulse_ticker_bg_tan,
                                    R.string.pulse_book_stat_desc_dislikes,
                                    R.drawable.pulse_ticker_overlay_tan);

        // fit the captions into their views
        AutofitTextView.fitAll(autofitViews[0], autofitViews[1], autofitViews[2], autofitViews[3]);
    }

    /**
     * Applies the per-stat background to the value area, the caption text and the overlay image,
     * and returns the caption view for the shared fit step.
     */
    private AutofitTextView setupStat(View container, int valueBg, int description, int flipperOverlay) {
        View value = container.findViewById(R.id.pulse_stat_value);
        value.setBackgroundResource(valueBg);

        AutofitTextView descriptionView = (AutofitTextView)container.findViewById(R.id.pulse_stat_description);
        Resources res = getContext().getResources();
        descriptionView.setText(res.getText(description));

        ImageView flipperImage = (ImageView) container.findViewById(R.id.pulse_stat_flipper_line);
        flipperImage.setImageResource(flipperOverlay);

        return descriptionView;
    }

    private static void setStatValue(View container, long value) {

        // format the value based on size...
        //   <1,000                 <value>
        //   <1,000,000             <value>K
        //   <1,000,000,000         <value>M
        //   <1,000,000,000,000     <value>B
        //   >=1,000,000,000,000    <value>T

        // get the value to a max of 3 digits
        String units = "";
        // Integer division drops the remainder, so the shown number is the whole count of the
        // unit: 999 stays 999 with no unit, 1,500 shows 1 K, 2,345,678 shows 2 M and
        // 5,000,000,000,000 shows 5 T. Negative values are below every threshold and show
        // unchanged.
        if (value >= 1000000000000l) {
            value = value / 1000000000000l;
            units = "T";
        } else if (value >= 1000000000l) {
            value = value / 1000000000l;
            units = "B";
        } else if (value >= 1000000l) {
            value = value / 1000000l;
            units = "M";
        } else if (value >= 1000l) {
            value = value / 1000l;
            units = "K";
        }

        // assign the number and units
        ( (TextView) container.findViewById(R.id.pulse_stat_value_count) ).setText(String.valueOf(value));
        ( (TextView) container.findViewById(R.id.pulse_stat_value_type) ).setText(units);
    }

    public final void bindStats(BookPulse pulseInfo) {
        // A null pulse changes nothing.
        if (pulseInfo == null) {
            return;
        }

        // Each count is parsed as a long only when its string is non-empty; an empty or null count
        // leaves that container showing its previous value.
        if (!TextUtils.isEmpty(pulseInfo.getReadCount())) {
            setStatValue(this.readContainer, Long.parseLong(pulseInfo.getReadCount()));
        }
        if (!TextUtils.isEmpty(pulseInfo.getCommentCount())) {
            setStatValue(this.commentsContainer, Long.parseLong(pulseInfo.getCommentCount()));
        }
        if (!TextUtils.isEmpty(pulseInfo.getLikeCount())) {
            setStatValue(this.likesContainer, Long.parseLong(pulseInfo.getLikeCount()));
        }
        if (!TextUtils.isEmpty(pulseInfo.getDislikeCount())) {
            setStatValue(this.dislikesContainer, Long.parseLong(pulseInfo.getDislikeCount()));
        }
    }
}
