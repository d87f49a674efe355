/*
 * Holds the progress text, the divider and the time-remaining text of the reading-stats row, and
 * switches between a currently-playing label and progress with optional time remaining.
 */
package com.mirivio.android.itemdetails.reading.stats;

import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;

public class ItemDetailsReadingStatsViewHolder {

    TextView mProgressView;
    View mDivider;
    TextView mTimeRemainingTextView;

    public ItemDetailsReadingStatsViewHolder(final View view) {
        mProgressView = (TextView) view.findViewById(R.id.progress_text);
        mDivider = view.findViewById(R.id.divider);
        mTimeRemainingTextView = (TextView) view.findViewById(R.id.time_remaining_text);
    }

    /**
     * Hides the time-remaining text and divider and puts the label in the progress view; setStats
     * shows them again when it gets time-remaining text.
     */
    void setCurrentlyPlaying() {
        mTimeRemainingTextView.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mProgressView.setText(mProgressView.getContext().getString(R.string.currently_playing_caps));
    }

    void setStats(final CharSequence timeRemaining, final CharSequence progress) {
        // The divider appears only with the time-remaining text, so an empty time text leaves only
        // the progress shown; progress is set in both cases.
        if (StringUtil.isEmpty(timeRemaining)) {
            mTimeRemainingTextView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mTimeRemainingTextView.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mTimeRemainingTextView.setText(timeRemaining);
        }
        mProgressView.setText(progress);
    }
}
