/*
 * Backs a flow of tiles with an in-memory list and turns each tile into a reusable tile view.
 * Tiles come in through setTiles, which replaces the list and tells every registered observer, or
 * through addTile, which inserts in sort order without notifying. getView binds a tile to a
 * recycled or new view, handing over the image loader before the model, and wires a debounced
 * click that calls the subclass's openTile with the position. registerReceiver must run before
 * unregisterReceiver, since the latter shuts down the executor the former creates.
 */
package com.garridex.readerlibrary.flow.ui;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.util.CachingImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractFlowAdapter implements IFlowAdapter{
    /**
     * Kept in the order tiles were set or inserted; the positions passed to every adapter method
     * index into this list.
     */
    protected List<FlowTile> mTiles = new ArrayList<FlowTile>();
    private final Handler mHandler;
    /**
     * A set, so registering the same observer twice still yields one onChanged call per
     * notification; iteration order is unspecified.
     */
    private final Set<DataSetObserver> mObservers;
    private Activity mActivity;
    private ExecutorService mUpdateExecutor;
    private CachingImageLoader mImageLoader;

    /**
     * Drops clicks that arrive within IGNORE_DURATION milliseconds of the last accepted one,
     * counted per listener instance. With a click at t=10000 accepted, a click at 10400 is ignored
     * and one at 10600 passes (600 > 500). mLastClickTime starts at 0, so the first click always
     * passes.
     */
    private static abstract class DebouncedOnClickListener implements View.OnClickListener {
        private static final int IGNORE_DURATION = 500;
        private long mLastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime > IGNORE_DURATION) {
                mLastClickTime = currentTime;
                handleClickEvent(v);
            }
        }

        public abstract void handleClickEvent(View v);
    }

    protected AbstractFlowAdapter(Activity activity) {
        this.mActivity = activity;
        mObservers = new HashSet<DataSetObserver>();
        // A Handler made with no looper argument binds to the constructing thread's looper, so the
        // adapter must be built on a thread that has one.
        mHandler = new Handler();
    }

    /**
     * The loader is handed to each tile view before its model is set.
     */
    protected AbstractFlowAdapter(Activity activity, CachingImageLoader imageLoader) {
        this(activity);
        mImageLoader = imageLoader;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

	/**
	 * Appends without sorting and then notifies; setTiles is its only caller.
	 */
	private void addTiles(Collection<FlowTile> newTiles) {
		mTiles.addAll(newTiles);

        notifyDataSetObservers();
	}

    /**
     * Puts the tile before the first tile that sorts after it; a null tile is not added.
     */
    protected boolean addTile(FlowTile tile) {
        if (tile == null) {
            return false;
        }
        int position = 0;
        // Scans past every tile that compares less than or equal, so equal tiles keep their
        // insertion order: adding a tile equal to the 2s in [1, 2, 2, 3] lands at position 3. The
        // list stays sorted only if it already was.
        while (position < mTiles.size() && mTiles.get(position).compareTo(tile) <= 0) {
            position++;
        }
        // Unlike setTiles, this insert does not notify observers, and neither do clearTiles or
        // removeItem.
        mTiles.add(position, tile);
        return true;
    }

    protected void clearTiles() {
        mTiles.clear();
    }

    /**
     * Loads the tiles; adapters whose tiles are handed to them have nothing to load.
     */
    protected void loadData() {
    }

    /**
     * Clearing first makes the list exactly newTiles in their iteration order, with no sorting;
     * observers hear one change, after both steps.
     */
    public void setTiles(Collection<FlowTile> newTiles) {
        mTiles.clear();
        addTiles(newTiles);
    }

	@Override
	public int getCount() {
		return mTiles.size();
	}

    @Override
    public FlowTile getItem(int position) {
        return mTiles.get(position);
    }

    protected FlowTile removeItem(int position) {
        return mTiles.remove(position);
    }

	@Override
	public long getItemId(int position) {
		// Ids are positions, which shift on insert or removal; hasStableIds returns false to
		// match.
		return position;
	}

    @Override
    public boolean hasStableIds() {
        return false;
    }

	@Override
	public int getItemViewType(int position) {
        // The enum ordinal falls in [0, values().length), the range getViewTypeCount reports, so
        // views are recycled only between tiles of the same type.
        FlowTileType flowType = getItem(position).getType();
		return flowType.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return FlowTileType.values().length;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

    @Override
    public int getColumnBias(int position) {
        return getItem(position).getColumnBias();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    protected void notifyDataSetObservers() {
        for (DataSetObserver observer : mObservers) {
            observer.onChanged();
        }
    }

    public void registerReceiver() {
        // Each call creates a fresh single-thread executor; getUpdateExecutor returns null until
        // this has run.
        mUpdateExecutor = Executors.newSingleThreadExecutor();
    }

    public void unregisterReceiver() {
        // Throws NullPointerException if registerReceiver was never called; shutdown lets queued
        // tasks finish but accepts no new ones.
        mUpdateExecutor.shutdown();
    }

    @Override
    public AbstractTileView getView(final int position, View convertView, ViewGroup parent) {
        FlowTile tile = getItem(position);
        // convertView is taken to be a tile view this adapter produced earlier; a view of another
        // class would fail the cast.
        AbstractTileView tileView = (AbstractTileView)convertView;
        if (tileView == null) {
            tileView = tile.generateView(parent.getContext(), parent);
        }
        tileView.setImageLoader(mImageLoader);
        tileView.setModel(tile);
        // A new listener is attached on each bind and captures this position, so a recycled view
        // opens the tile it now shows; the debounce window also starts afresh with each bind.
        tileView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void handleClickEvent(View v) {
                openTile(position);
            }
        });

        addContextMenuListeners(tile, tileView);

        return tileView;
    }

    protected abstract void openTile(int position);

    protected void addContextMenuListeners(FlowTile tile, AbstractTileView tileView) {
        // Clearing the long-click listener stops a recycled view from keeping one set for a
        // previous tile; subclasses override this to attach their own.
        tileView.setOnLongClickListener(null);
    }

    protected Activity getActivity() {
        return mActivity;
    }

    /**
     * The executor made by registerReceiver, for work off the main thread.
     */
    protected ExecutorService getUpdateExecutor() {
        return mUpdateExecutor;
    }

    protected Handler getHandler() {
        return mHandler;
    }
}
