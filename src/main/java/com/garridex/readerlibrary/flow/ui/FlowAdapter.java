/*
 * Keeps a list of flow tiles in step with the tile content provider. loadData asks
 * TileDataContentResolver for every tile, filtered by the inclusion and exclusion sets, and hands
 * the list to setTiles on the handler. Receiver, installed by registerReceiver, reloads everything
 * when the tile table changes; for a tile update it resolves the named tiles on the update
 * executor and swaps them in on the handler. Opening or long-pressing a tile records a tracking
 * event and launches the tile's intent. Tile views that observe downloads are attached to
 * DownloadInfoCache in getView and detached in onViewRecycled.
 */
package com.garridex.readerlibrary.flow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.download.DownloadInfoCache;
import com.garridex.readerlibrary.download.DownloadInfoObserverView;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.external.TileDataContentResolver;
import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.IntSet;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FlowAdapter extends AbstractFlowAdapter {
    private static final String TAG = "FlowAdapter";
    /**
     * Sentinel position that getFirstMatchingTile returns when no tile fits.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Data types to skip when filtering tile update requests, where null or empty means nothing is
     * excluded; the set is also passed to the resolver in loadData.
     */
    private IntSet mExclusions;
    /**
     * Explicit inclusion set; when it is null, getInclusions falls back to the lazily loaded
     * defaults.
     */
    private IntSet mInclusions;
    /**
     * Cache of the resolver's default inclusions, filled on first need and dropped by
     * clearDefaultInclusions.
     */
    private IntSet mDefaultInclusions;
    /**
     * Passed to the resolver for every tile and context menu item it builds.
     */
    private String mTrackingUrl;
    private AbstractContextMenuFactory mContextMenuFactory;
    /**
     * Set only between registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver mReceiver = null;

    public FlowAdapter(Activity activity, CachingImageLoader imageLoader) {
        super(activity, imageLoader);
        // Initializes the shared DownloadListenerManager with this adapter's activity.
        DownloadListenerManager.getInstance().init(getActivity());
    }

    /**
     * Deletes the first tile that matches the key, then adds newTile. It returns true if either
     * step changed the list, so the caller can notify observers once for a whole batch.
     */
    private boolean replaceFirstMatchingTile(int dataType, String dataId, boolean useDate, long dateStamp, FlowTile newTile) {
        boolean tileReplaced = false;
        boolean tileDeleted = deleteFirstMatchingTile(dataType, dataId, useDate, dateStamp);
        boolean tileAdded = addTile(newTile);
        if (tileDeleted || tileAdded) {
            tileReplaced = true;
        }
        return tileReplaced;
    }

    /**
     * Removes only the first match; any further tiles with the same key stay in the list.
     */
    private boolean deleteFirstMatchingTile(Integer dataType, String dataId, boolean useDate, long dateStamp) {
        boolean tileDeleted = false;
        int tilePosition = getFirstMatchingTile(dataType, dataId, useDate, dateStamp);
        tileDeleted = tilePosition != NOT_FOUND;
        if (tileDeleted) {
            removeItem(tilePosition);
        }
        return tileDeleted;
    }

    /**
     * Linear scan that returns the first position whose tile has the same data type, the same id
     * unless dataId is null, and the same date stamp unless useDate is false. For example, type 3
     * with a null id and useDate false matches the first type-3 tile whatever its id or date.
     * NOT_FOUND comes back when nothing fits.
     */
    private int getFirstMatchingTile(int dataType, String dataId, boolean useDate, long dateStamp) {
        int tilePosition = NOT_FOUND;
        for (int i = 0; i < getCount(); i++) {
            FlowTile aTile = getItem(i);
            if (aTile.getDataType() == dataType) {
                // A null dataId acts as a wildcard; with a non-null dataId, a tile whose id is
                // null never matches.
                if (dataId == null || TextUtils.equals(dataId, aTile.getDataId())) {
                    if ((!useDate) || aTile.getDateStamp() == dateStamp) {
                        tilePosition = i;
                        break;
                    }
                }
            }
        }
        return tilePosition;
    }



    @Override
    public void loadData() {
        // The provider query runs on the calling thread, which inside Receiver is the update
        // executor, and only the list swap is posted to the handler. getInclusions may itself
        // query the provider when no explicit set was given.
        final List<FlowTile> result = new TileDataContentResolver(getActivity()).getAllTiles(mTrackingUrl, getInclusions(), getExclusions());
        getHandler().post(new Runnable() {
            public void run() {
                // A null result is replaced by an empty list, so setTiles always receives a list.
                if (result != null) {
                    setTiles(result);
                } else {
                    Log.w(TAG, "Tile list is null. Setting adapter to empty list.");
                    setTiles(new ArrayList<FlowTile>());
                }
            }
        });
    }

    /**
     * Set the {@link IntSet} of tile data types that will not be used.
     *
     * @param exclusions an {@link IntSet} of tile data types that will not be used
     */
    public void setExclusions(IntSet exclusions) {
        mExclusions = exclusions;
    }

    private boolean hasExclusions() {
        IntSet exclusions = getExclusions();
        // A null set and an empty set both mean nothing is excluded.
        return exclusions != null && !exclusions.isEmpty();
    }

    private IntSet getExclusions() {
        return mExclusions;
    }

    /**
     * Set the {@link IntSet} of tile data types that will only be used.
     *
     * @param inclusions an {@link IntSet} of tile data types that will only be used.
     */
    public void setInclusions(IntSet inclusions) {
        mInclusions = inclusions;
    }

    private boolean hasInclusions() {
        IntSet inclusions = getInclusions();
        // Goes through getInclusions, so when no explicit set was given this may load the default
        // inclusions from the provider.
        return inclusions != null && !inclusions.isEmpty();
    }

    private IntSet getDefaultInclusions() {
        // If the resolver returns null, the cache stays null and the next call queries again.
        if (mDefaultInclusions == null) {
            mDefaultInclusions = new TileDataContentResolver(getActivity()).getInclusions();
        }
        return mDefaultInclusions;
    }

    /**
     * Get rid of cached default inclusions. Use this when adapter data needs to be reloaded
     * but the work of searching for inclusions should be avoided.
     */
    public void clearDefaultInclusions() {
        mDefaultInclusions = null;
    }

    private IntSet getInclusions() {
        // An explicit set wins even when it is empty. An empty set then makes hasInclusions false,
        // so no inclusion filtering happens.
        return mInclusions == null ? getDefaultInclusions() : mInclusions;
    }

    /**
     * Set the URL used to track adapter data type opens.
     * @param trackingUrl
     */
    public void setTrackingUrl(String trackingUrl) {
        mTrackingUrl = trackingUrl;
    }

    /**
     * Set the {@link AbstractContextMenuFactory} used to display adapter data type options.
     * @param contextMenuFactory the {@link AbstractContextMenuFactory} to use
     */
    public void setContextMenuFactory(AbstractContextMenuFactory contextMenuFactory) {
        mContextMenuFactory = contextMenuFactory;
    }

    @Override
    public AbstractTileView getView(int position, View convertView, ViewGroup parent) {
        AbstractTileView result = super.getView(position, convertView, parent);

        //observe download info updates for this tile view
        if (result instanceof DownloadInfoObserverView) {
            DownloadInfoObserverView observer = (DownloadInfoObserverView) result;
            // Paired with deleteObserver in onViewRecycled so that recycled views stop receiving
            // download updates.
            DownloadInfoCache.getInstance().addObserver(observer.getObserver());
        }

        return result;
    }

    @Override
    protected void addContextMenuListeners(final FlowTile tile, AbstractTileView result) {
        if (mContextMenuFactory != null) {
            // Menu items are fetched from the provider at long-press time rather than when the
            // view is bound, so they reflect the tile's current data.
            result.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View v) {
                    final Context context = v.getContext();
                    TileDataContentResolver tileDataResolver = new TileDataContentResolver(context);
                    final List<ContextMenuItem> items = tileDataResolver.getContextMenuItems(tile.getDataType(), tile
                            .getDataId(), tile.getDateStamp(), tile.getIntent(), tile.getIntentType(), mTrackingUrl);
                    // Returning false for an empty menu leaves the long press unconsumed.
                    if (!items.isEmpty()) {
                        final String tileName = tile.getIntent().getStringExtra("TILE_TRACKING_NAME");
                        trackTileContextMenuOpen(tileName);

                        List<String> buttons = new ArrayList<String>();
                        for (ContextMenuItem item : items) {
                            buttons.add(item.getTitle());
                        }

                        AbstractContextMenuFactory.OnItemSelectedListener contextMenuListener = new AbstractContextMenuFactory.OnItemSelectedListener() {
                            public void onItemSelected(String title, int position) {
                                // The position indexes items directly because buttons was built
                                // from items in the same order.
                                final ContextMenuItem item = items.get(position);
                                final Intent intent = item.getIntent();
                                final int intentType = item.getIntentType();

                                trackTileContextMenuItemSelected(tileName, item.getTitle());
                                launchIntent(intent, intentType);
                            }
                        };

                        mContextMenuFactory.showContextMenu(contextMenuListener, context.getString(R.string.arl__tile_prompt),
                                buttons.toArray(new String[buttons.size()]));
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Clears any listener left on a reused view when no factory is set.
            result.setOnLongClickListener(null);
        }
    }

    @Override
    protected void openTile(int position) {
        FlowTile tile = getItem(position);
        Intent intent = tile.getIntent();
        // The open is tracked before the intent is launched, so it is recorded even if the launch
        // fails.
        trackTileOpen(intent.getStringExtra("TILE_TRACKING_NAME"));
        int intentType = tile.getIntentType();

        launchIntent(intent, intentType);
    }

    protected void launchIntent(Intent intent, int intentType) {
        // Type 0 starts an activity and type 1 sends a broadcast, and failures are logged rather
        // than rethrown. Any other type does nothing.
        switch (intentType) {
            case 0:
                try {
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    Log.e(FlowAdapter.class.getName(), "Could not handle tile click.", ex);
                }
                break;
            case 1:
                try {
                    getActivity().sendBroadcast(intent);
                } catch (Exception ex) {
                    Log.e(FlowAdapter.class.getName(), "Could not handle tile click.", ex);
                }
                break;
            default:
                //this is an error, can't handle the click
        }
    }

    private void trackTileOpen(String tileTrackingName) {
        BookDataContentChangedNotifier.notifyTileOpened(getActivity(), tileTrackingName);
    }

    private void trackTileContextMenuOpen(String tileTrackingName) {
        BookDataContentChangedNotifier.notifyTileContextMenuOpened(getActivity(), tileTrackingName);
    }

    private void trackTileContextMenuItemSelected(String tileTrackingName, String actionTrackingName) {
        BookDataContentChangedNotifier.notifyTileContextMenuItemSelected(getActivity(), tileTrackingName, actionTrackingName);
    }

    @Override
    public void onViewRecycled(int position, View view) {
        if (view instanceof DownloadInfoObserverView) {
            DownloadInfoObserverView observer = (DownloadInfoObserverView) view;
            DownloadInfoCache.getInstance().deleteObserver(observer.getObserver());
        }
    }

    private class Receiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // A table change invalidates everything, so the list is cleared and observers are told
            // at once. Then, on the update executor, the cached default inclusions are dropped so
            // they are reloaded along with the tiles.
            if (TextUtils.equals(intent.getAction(), "com.mirivio.android.TileTableChangedAction")) {
                clearTiles();
                notifyDataSetObservers();

                getUpdateExecutor().execute(new Runnable() {
                    public void run() {
                        clearDefaultInclusions();
                        loadData();
                    }
                });
            } else {
                // Any other action carries an array of Bundles, each keyed by data type, content
                // id, date flag and date stamp. If reading the array throws, the intent is treated
                // as carrying none.
                Parcelable[] parcelable = null;
                try {
                    parcelable = intent.getParcelableArrayExtra("TILE_UPDATE_SEARCH_PARAMS_PARAM");
                } catch (Exception e) {
                    Log.e(TAG, "Can't extract search params from intent.", e);
                }
                if (parcelable != null && parcelable.length > 0) {
                    final List<Bundle> paramsList = new ArrayList<Bundle>();
                    for (int i = 0; i < parcelable.length; i++) {
                        Bundle params = (Bundle) parcelable[i];
                        //check if params should be used
                        int dataType = params.getInt("DATA_TYPE_INTENT_PARAM");
                        // Exclusions are checked first, so a type that is in both sets is skipped.
                        // With exclusions {2} and inclusions {2, 5}, types 2 and 7 are dropped and
                        // type 5 is kept.
                        boolean useItem = true;
                        //if dataType is explicitly excluded, skip
                        if (hasExclusions() && getExclusions().contains(dataType)) {
                            useItem = false;
                        }
                        //if dataType is not explicitly included, skip
                        else if (hasInclusions() && !getInclusions().contains(dataType)) {
                            useItem = false;
                        }
                        if (useItem) {
                            paramsList.add(params);
                        }
                    }
                    if (!paramsList.isEmpty()) {
                        // Tiles are resolved off the handler thread, and result[i] lines up with
                        // paramsList entry i.
                        getUpdateExecutor().execute(new Runnable() {
                            public void run() {
                                TileDataContentResolver resolver = new TileDataContentResolver(getActivity());
                                final FlowTile[] result = new FlowTile[paramsList.size()];
                                for (int i = 0; i < paramsList.size(); i++) {
                                    Bundle params = paramsList.get(i);
                                    int dataType = params.getInt("DATA_TYPE_INTENT_PARAM");
                                    String dataId = params.getString("ContentID");
                                    boolean useDate = params.getBoolean("USE_DATE_INTENT_PARAM");
                                    long dateStamp = params.getLong("DATE_STAMP_INTENT_PARAM");
                                    result[i] = resolver.getTile(dataType, dataId, useDate, dateStamp, mTrackingUrl);
                                }
                                // List changes happen on the handler, and observers are notified
                                // once, only if some replacement changed the list.
                                getHandler().post(new Runnable() {
                                    public void run() {
                                        boolean dataSetChanged = false;
                                        for (int i = 0; i < paramsList.size(); i++) {
                                            Bundle params = paramsList.get(i);
                                            int dataType = params.getInt("DATA_TYPE_INTENT_PARAM");
                                            String dataId = params.getString("ContentID");
                                            boolean useDate = params.getBoolean("USE_DATE_INTENT_PARAM");
                                            long dateStamp = params.getLong("DATE_STAMP_INTENT_PARAM");
                                            if (replaceFirstMatchingTile(dataType, dataId, useDate, dateStamp, result[i])) {
                                                dataSetChanged = true;
                                            }
                                        }
                                        if (dataSetChanged) {
                                            notifyDataSetObservers();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void registerReceiver() {
        super.registerReceiver();
        // Listens for both the table-changed and the tile-updated actions that Receiver tells
        // apart.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.TileTableChangedAction");
        filter.addAction("com.mirivio.android.TileUpdatedAction");
        // Each call creates a new Receiver and overwrites mReceiver, so only the latest one can be
        // unregistered.
        mReceiver = new Receiver();
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void unregisterReceiver() {
        // Unregisters before the superclass teardown, then drops the reference.
        getActivity().unregisterReceiver(mReceiver);
        mReceiver = null;
        super.unregisterReceiver();
    }

}
