/*
 * Builds the tiles for NotesFlow and opens the one that is clicked. setData rebuilds the list in
 * this order: the filter menu tile, a stats tile when the layout is not a phone layout, one
 * NoteTile per comment, and a MoreTile when at least one comment exists. It then notifies the
 * registered observers. A click on a tile is mapped back to a comment index, which opens that
 * comment, or else starts a MoreExpander to load more comments. The page offset, the reference
 * time and the more-items flags are state shared with the tiles and with MoreExpander.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.ui.IFlowAdapter;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.Application;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.common.FilterMenuTile;
import com.mirivio.android.btb.overview.StatsFlowTile;
import com.mirivio.android.content.Comment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NotesFlowAdapter implements IFlowAdapter {
    private final List<FlowTile> mTiles = new ArrayList<FlowTile>();
    private final Activity mActivity;
    private final Set mObservers;
    private final NotesFlow notesFlow;
    private int pageOffset;
    private List comments;
    private long refTime;
    private boolean isMoreItemsInProgress;
    private boolean isMoreItemsDisabled;
    private FilterMenuTile filterMenuTile;
    private StatsFlowTile statsFlowTile;

    /**
     * Ignores any click that comes within 500 ms of the last accepted one. mLastClickTime starts
     * at 0, so the first click always passes.
     */
    private static abstract class DebouncedOnClickListener implements View.OnClickListener {
        private long mLastClickTime;

        DebouncedOnClickListener() {
        }

        @Override
        public void onClick(View view) {
            if ((System.currentTimeMillis() - mLastClickTime) > 500L) {
                mLastClickTime = System.currentTimeMillis();
                handleClickEvent();
            }
        }

        public abstract void handleClickEvent();
    }

    NotesFlowAdapter(Activity activity, NotesFlow notesFlow) {
        mActivity = activity;
        mObservers = new HashSet();
        this.notesFlow = notesFlow;
    }

    public List getComments() {
        return comments;
    }

    public int getColumnBias(int position) {
        return getItem(position).getColumnBias();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    public int getCount() {
        return mTiles.size();
    }

    public FlowTile getItem(int position) {
        return mTiles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return false;
    }

    public AbstractTileView getView(final int position, View convertView, ViewGroup parent) {
        FlowTile flowTile = getItem(position);
        // A recycled view is reused without checking its tile type. The view type from
        // getItemViewType is meant to keep the types matching.
        AbstractTileView v = (AbstractTileView) convertView;
        if (v == null) {
            v = flowTile.generateView(parent.getContext(), parent);
        }
        v.setModel(flowTile);
        // A new listener is attached on every bind, so each click uses the position of the tile
        // currently shown and the debounce time starts fresh.
        v.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void handleClickEvent() {
                openTile(position);
            }
        });
        addContextMenuListeners(v);
        return v;
    }

    public int getItemViewType(int position) {
        // View types are enum ordinals, so getViewTypeCount returns the size of the enum to cover
        // every ordinal.
        return getItem(position).getType().ordinal();
    }

    public int getViewTypeCount() {
        return FlowTileType.values().length;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public void notifyDataSetChanged() {
        notifyDataSetObservers();
    }

    public void onViewRecycled(int i, View view) {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setData(List comments, int pageOffset) {
        // The list's reference time, which NotesTileView passes on to work out how old each
        // comment is.
        this.refTime = System.currentTimeMillis();
        this.comments = comments;
        this.pageOffset = pageOffset;

        mTiles.clear();

        mTiles.add(getFilterTile());
        if (!BeyondBookActivity.isPhoneLayout(mActivity)) {
            mTiles.add(getStatsTile());
        }
        if (null != comments) {
            int i = 0;
            for (Iterator it = comments.iterator(); it.hasNext(); ) {
                Comment comment = (Comment) it.next();
                // The running index is passed to each NoteTile. NotesTileView uses it to pick a
                // colour for the tile's line.
                mTiles.add(new NoteTile(comment, i, this));
                i++;
            }

            // offer more items only when there are comments
            if (!comments.isEmpty()) {
                // The more tile always goes last, and getMoreTile relies on that.
                mTiles.add(new MoreTile(this));
            }
        }
        notifyDataSetObservers();
    }

    public String getChapterTitle(int chapterNumber) {
        if (mActivity instanceof BeyondBookActivity) {
            return ((BeyondBookActivity)mActivity).getChapterTitle(chapterNumber);
        }
        return null;
    }

    int getPageOffset() {
        return pageOffset;
    }

    void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    void incrPageOffset(int additionalOffset) {
        this.pageOffset += additionalOffset;
    }

    int getNumDefaultTiles() {
        // Counts the filter tile and the more tile, plus the stats tile when the layout is not a
        // phone layout.
        return BeyondBookActivity.isPhoneLayout(mActivity) ? 2 : 3;
    }

    MoreTile getMoreTile() {
        if (!mTiles.isEmpty()) {
            // Only the last tile is checked, so after an empty load this returns null.
            FlowTile flowTile = mTiles.get(mTiles.size() - 1);
            if (flowTile instanceof MoreTile) {
                return (MoreTile) flowTile;
            }
        }
        return null;
    }

    long getRefTime() {
        return refTime;
    }

    boolean isMoreItemsInProgress() {
        return isMoreItemsInProgress;
    }

    void setMoreItemsInProgress(boolean isMoreItemsInProgress) {
        this.isMoreItemsInProgress = isMoreItemsInProgress;
    }

    boolean isMoreItemsDisabled() {
        return isMoreItemsDisabled;
    }

    void disableMoreItems() {
        this.isMoreItemsDisabled = true;
    }

    private void notifyDataSetObservers() {
        DataSetObserver observer;
        // The body takes the next observer and the update clause then calls onChanged on it, so
        // every registered observer is notified once.
        for (Iterator it = mObservers.iterator(); it.hasNext(); observer.onChanged())
            observer = (DataSetObserver) it.next();
    }

    private void openTile(int position) {
        if (getCount() == 0 || position == 0) {
            //prevent tile click with empty state or filter tile
            return;
        }

        //adjust position because of filter tile
        position  = position - (getNumDefaultTiles() - 1);
        if (position < 0) {
            //skip stats tile
            return;
        }
        // Any index past the comments is the more tile, which starts a load unless more items are
        // disabled or a load is already running.
        if (comments == null || position >= comments.size()) {
            if (isMoreItemsDisabled || isMoreItemsInProgress) {
                return;
            }

            new MoreExpander(notesFlow, this).run();
        } else {

            Comment comment = (Comment) comments.get(position);
            Application.getAppComponent().navigationHelper().goToCommentsActivity(mActivity, comment.getCloudId(), comment.getLocalId());
        }
    }

    private FlowTile getFilterTile() {
        if ( filterMenuTile == null ) {
            filterMenuTile = new FilterMenuTile() {
                @Override
                protected String[] getMenuItems() {
                    return notesFlow.supportedFilters();
                }

                @Override
                protected void onMenuSelected(int index) {
                    // Choosing the item that is already selected does not trigger a new load.
                    if ( index != notesFlow.getFilterIndex() ) {
                        notesFlow.filter( index);
                    }
                }

                @Override
                protected int getSelectedMenu() {
                    return notesFlow.getFilterIndex();
                }
            };
        }

        return filterMenuTile;
    }

    private FlowTile getStatsTile() {
        if (statsFlowTile  == null) {
            // Created once, from the volume that NotesFlow held at the time, and then reused on
            // every rebuild.
            statsFlowTile = new StatsFlowTile(notesFlow.getVolume().getId());
        }
        return statsFlowTile;
    }

    private void addContextMenuListeners(AbstractTileView view) {
        // context menu is disabled
        view.setOnLongClickListener(null);
    }
}
