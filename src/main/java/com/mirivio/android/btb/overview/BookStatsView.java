/*
 * Shows a book's times finished, number of current readers and comment count in a tile. The first
 * setModel call comes from a flow tile carrying a volume id, and it loads all three numbers in a
 * background task; later calls refresh only the comment count. Each number reaches its text view
 * through setValue, which shortens it with a K, M, B or T suffix. saveState and restoreState copy
 * the shown texts out and back in, so a view can be refilled without reloading.
 */
package com.mirivio.android.btb.overview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.List;

public class BookStatsView extends AbstractTileView {

    /**
     * Set only when a full load is applied, so setModel calls made before then each start another
     * full load.
     */
    private boolean isLoaded;
    protected TextView times_finished;
    protected TextView currentlyReading;
    protected TextView notes;

    public BookStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!BeyondBookActivity.isPhoneLayout(context)) {
            setOrientation(VERTICAL);
        }

        View.inflate(getContext(), R.layout.book_stats_tile, this);
        notes = (TextView)findViewById(R.id.btbStatsNotes);
        times_finished = (TextView)findViewById(R.id.btbStatsTimesFinished);
        currentlyReading = (TextView)findViewById(R.id.btbStatsCurrentlyReading);
    }

    /**
     * Divides by the largest power of a thousand the value reaches and truncates: 1,536 shows as
     * "1K" and 2,500,000 as "2M". Values under 1,000, negatives included, show unchanged with no
     * suffix.
     */
    private void setValue(TextView textView, long value)
    {
        String suffix;
        long divisor;
        if(value >= 1000000000000L)
        {
            divisor = 1000000000000L;
            suffix = "T";
        } else
        if(value >= 1000000000L)
        {
            divisor = 1000000000L;
            suffix = "B";
        } else
        if(value >= 1000000L)
        {
            divisor = 1000000L;
            suffix = "M";
        } else
        if(value >= 1000L)
        {
            divisor = 1000L;
            suffix = "K";
        } else
        {
            divisor = 1L;
            suffix = "";
        }

        value /= divisor;

        textView.setText(String.valueOf(value));
        textView.append(suffix);
    }

    @Override
    public void setModel(FlowTile model) {
        super.setModel(model);
        // The cast requires the model to be a StatsFlowTile.
        StatsFlowTile tile = (StatsFlowTile)model;
        setModel(tile.getVolumeId());
    }

    public void setModel(String volumeId)
    {
        if(!isLoaded)
            new LoadBookStats(volumeId).submit(new Void[0]);
        else
            updateNumComments(volumeId);
    }

    public StatsViewState saveState() {
        return new StatsViewState(notes.getText(), times_finished.getText(), currentlyReading.getText());
    }

    public void restoreState(StatsViewState state) {
        notes.setText(state.notes);
        currentlyReading.setText(state.currentlyReading);
        times_finished.setText(state.timesFinished);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        // Always forwards false, so the tile never shows a pressed state.
        super.setPressed(false);
    }

    private void updateNumComments(final String volumeId) {
        (new AsyncResultTask<Integer>() {

            protected void onPostExecute(Integer result)
            {
                // A null count leaves the previous text in place.
                if(result != null)
                    setValue(notes, result.intValue());
            }

            @Override
            protected Integer createResult() {
                return Integer.valueOf(SocialContentProvider.getInstance().getNumBookComments(volumeId, false));
            }

        }).submit(new Void[0]);
    }

    private class LoadBookStats extends AsyncResultTask<VolumeSocialData> {

        public LoadBookStats(String volumeId) {
            this.volumeId = volumeId;
        }

        @Override
        protected VolumeSocialData createResult() {
            try {
                // The reader list and comment count go into task fields because only the social
                // data is returned. If any call throws, the error is logged and null is returned,
                // while fields filled before the failure keep their values.
                whosReading = SocialContentProvider.getInstance().getWhosReading(volumeId);
                numComments = SocialContentProvider.getInstance().getNumBookComments(volumeId, false);
                return SocialContentProvider.getInstance().getVolumeSocialData(volumeId);
            } catch (Exception error) {
                Log.e("TAG", "LoadBookStats", error);
            }
            return null;
        }

        protected void onPostExecute(VolumeSocialData volumeSocialData)
        {
            // Even a failed load marks the view loaded and fills all three views, with 0 for times
            // finished and for a missing reader list.
            isLoaded = true;
            long timesFinished = 0L;
            if(volumeSocialData != null)
            {
                // Times read arrives as a string and is parsed only when it is non-empty;
                // otherwise it counts as 0.
                if(!TextUtils.isEmpty(volumeSocialData.getTimesRead()))
                    timesFinished = Long.parseLong(volumeSocialData.getTimesRead());
                setValue(times_finished, timesFinished);
            } else
            {
                setValue(times_finished, timesFinished);
            }
            setValue(currentlyReading, whosReading != null ? whosReading.size() : 0);
            setValue(notes, numComments);
        }

        private String volumeId;
        private List whosReading;
        private int numComments;
    }

    /**
     * Holds the three shown texts as CharSequence, so restoreState writes back exactly what was
     * displayed.
     */
    public static class StatsViewState {

        public StatsViewState(CharSequence notes, CharSequence timesFinished, CharSequence currentlyReading) {
            this.notes = notes;
            this.timesFinished = timesFinished;
            this.currentlyReading = currentlyReading;
        }

        CharSequence notes;
        CharSequence timesFinished;
        CharSequence currentlyReading;
    }

}
