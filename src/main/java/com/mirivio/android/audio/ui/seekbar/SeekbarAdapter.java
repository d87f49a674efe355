/*
 * RecyclerView adapter that draws seekbar tick marks, one item per five seconds of media, between
 * two empty padding items. Until a positive media length is set, it reports an effectively endless
 * list. setTotalMediaLength sets the tick count and the width of the final, possibly partial,
 * tick, then refreshes the list. Item view types are layout resource IDs, which onCreateViewHolder
 * inflates directly.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;

import java.util.concurrent.TimeUnit;

class SeekbarAdapter extends RecyclerView.Adapter<SeekbarAdapter.TickHolder> {

    private final LayoutInflater mLayoutInflater;
    private final int mSeekbarWidthPixels;
    private final int mStandardTickWidthPixels;
    /**
     * -1 until setTotalMediaLength is called; any value of zero or less keeps the endless item
     * count.
     */
    private long mTotalMediaLengthMillis = -1;
    private int mLastTickWidthPixels;
    private int mTotalTickCount;

    static class TickHolder extends RecyclerView.ViewHolder {
        TickHolder(View itemView) {
            super(itemView);
        }
    }

    SeekbarAdapter(Context context, int seekbarWidthPixels) {
        mLayoutInflater = LayoutInflater.from(context);
        mSeekbarWidthPixels = seekbarWidthPixels;
        mStandardTickWidthPixels = mLayoutInflater.getContext().getResources().
                getDimensionPixelSize(R.dimen.seekbar_tick_container_width);
    }
    @NonNull
    @Override
    public TickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(viewType, parent, false);
        return new TickHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TickHolder holder, int position) {
        if (position == 0 || position == getItemCount() - 1) {
            holder.itemView.getLayoutParams().width = mSeekbarWidthPixels / 2;
        } else {
            // The item just before the end padding is the last tick and may be narrower than a
            // standard tick.
            if (position == getItemCount() - 2) {
                holder.itemView.getLayoutParams().width = mLastTickWidthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mStandardTickWidthPixels;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return R.layout.seekbar_empty_tick;
        } else {
            // Position 1 is the first tick, so a long tick marks every sixth tick, at 0, 30, 60
            // seconds and so on.
            return position % 6 == 1 ? R.layout.seekbar_long_tick : R.layout.seekbar_short_tick;
        }
    }

    @Override
    public int getItemCount() {
        // Until the media length is known, use a practically unbounded item count; afterwards one
        // item per tick plus an empty padding item at each end.
        return mTotalMediaLengthMillis <= 0 ? Integer.MAX_VALUE : mTotalTickCount + 2;
    }

    void setTotalMediaLength(long totalMediaLengthMillis) {
        mTotalMediaLengthMillis = totalMediaLengthMillis;
        long millisInFiveSeconds = TimeUnit.SECONDS.toMillis(5);
        // Example: 12,000 ms gives ceil(2.4) = 3 ticks, and 5 items once the padding is added.
        mTotalTickCount = (int) Math.ceil(totalMediaLengthMillis / (double) millisInFiveSeconds);
        // For 12,000 ms this is 2,000 ms; a length of 0 keeps it at 0.
        long lastTickMillis = totalMediaLengthMillis % millisInFiveSeconds;
        if (lastTickMillis == 0 && totalMediaLengthMillis > 0) {
            // The length is an exact multiple of a tick, so the last tick is a full one
            lastTickMillis = millisInFiveSeconds;
        }
        // Scales the standard width by the last tick's share of five seconds: a 50 px standard
        // width and 2,000 ms give 50 / 5000 * 2000 = 20 px.
        mLastTickWidthPixels = (int) (mStandardTickWidthPixels / (float) millisInFiveSeconds
                * lastTickMillis);
        notifyDataSetChanged();
    }
}
