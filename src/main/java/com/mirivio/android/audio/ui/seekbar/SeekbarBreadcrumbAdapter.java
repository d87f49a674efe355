/*
 * RecyclerView adapter for an endless row of breadcrumb slots under the seekbar, at most one of
 * which shows a crumb. The crumb index is the only mutable state. setBreadcrumbPosition and
 * clearBreadcrumb change it and refresh the whole list only when it actually changes.
 * getItemViewType reads it to choose between the crumb and empty layouts.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;

class SeekbarBreadcrumbAdapter extends RecyclerView.Adapter<SeekbarBreadcrumbAdapter.BreadcrumbHolder> {
    private final LayoutInflater mLayoutInflater;
    private final int mCrumbWidthPixels;
    /**
     * -1 means no crumb is shown; no adapter position is negative, so it never matches.
     */
    private int mCrumbPosition = -1;
    private final int mSeekbarWidthPixels;

    static class BreadcrumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BreadcrumbHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d(getClass().getSimpleName(), "Breadcrumb holder click: " + getAdapterPosition());
        }
    }

    SeekbarBreadcrumbAdapter(Context context, int seekbarWidthPixels) {
        mSeekbarWidthPixels = seekbarWidthPixels;
        mLayoutInflater = LayoutInflater.from(context);
        mCrumbWidthPixels = context.getResources().getDimensionPixelSize(R.dimen.seekbar_breadcrumb_width);
    }

    @NonNull
    @Override
    public BreadcrumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(viewType, parent, false);
        return new BreadcrumbHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BreadcrumbHolder holder, int position) {
        // The first slot is widened to half the seekbar plus half a crumb: for a 1000 px seekbar
        // and 40 px crumbs it is (1000 + 40) / 2 = 520 px.
        if (position == 0) {
            holder.itemView.getLayoutParams().width =
                    (mSeekbarWidthPixels + mCrumbWidthPixels) / 2;
        } else {
            holder.itemView.getLayoutParams().width = mCrumbWidthPixels;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource ID that onCreateViewHolder inflates.
        return mCrumbPosition == position ? R.layout.seekbar_crumb : R.layout.seekbar_empty_crumb;
    }

    void setBreadcrumbPosition(int crumbPosition) {
        if (mCrumbPosition != crumbPosition) {
            mCrumbPosition = crumbPosition;
            notifyDataSetChanged();
        }
    }

    void clearBreadcrumb() {
        if (mCrumbPosition >= 0) {
            mCrumbPosition = -1;
            notifyDataSetChanged();
        }
    }

    int getCrumbPosition() {
        return mCrumbPosition;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
