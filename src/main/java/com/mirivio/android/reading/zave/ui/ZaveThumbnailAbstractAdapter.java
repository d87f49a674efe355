/*
 * Feeds a grid of page thumbnails from a GridItemList, leaving the cell content and bitmap loading
 * to subclasses. getView reuses cells: it first unhooks the download listener a recycled cell
 * still holds, inflates a new cell only when needed, then calls fillCell followed by setOverlay.
 * setOverlay shows a downloading overlay for pages whose resources are missing and registers a
 * listener on the page status. The listener is recorded in the map under the cell, so the cell can
 * drop it when it is reused.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ralvavan.dp.reader.model.Page;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.AsyncBitmapLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class ZaveThumbnailAbstractAdapter extends BaseAdapter {

	protected Context context = Application.getContext();

	protected boolean isShowingMagazine;
	protected GridItemList itemList;
    /**
     * Holds at most one entry per cell view, because put replaces the page and listener recorded
     * earlier.
     */
    protected Map<View, DownloadListenerData> listeners;
    protected final int viewLayoutId;
    protected final String debugLogTag;
	protected AsyncBitmapLoader bitmapLoader;

	public ZaveThumbnailAbstractAdapter(int viewLayoutId, String debugLogTag) {
		this(viewLayoutId, false, debugLogTag);
	}
	
	public ZaveThumbnailAbstractAdapter(int viewLayoutId, boolean isShowingMagazine, String debugLogTag) {
		this.isShowingMagazine = isShowingMagazine;
		this.viewLayoutId = viewLayoutId;
        this.debugLogTag = (debugLogTag != null) ? debugLogTag : "";
		this.itemList = new GridItemList(context);
		this.listeners = new HashMap<View, DownloadListenerData>();
	}


	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean hasWideColumns() {
		// Columns widen when any item spans several pages or the items use a landscape size.
		return itemList.hasMultiPageSpreads() || itemList.isLandscapeSize();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
            // Detach the download listener left over from the recycled cell
            DownloadListenerData ddata = listeners.get(convertView);
            if (ddata != null) {
				ddata.page.getStatus().removePropertyChangeListener(ddata.listener);
                // The overlay margins are reset to zero so a reused overlay starts clean before
                // setOverlay runs again.
                View tag = convertView.findViewById(R.id.zave_downloading_overlay);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tag.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                tag.setLayoutParams(params);
            }
        }

		// A reused view without the holder id came from another layout, so a new cell is inflated
		// instead.
		if (convertView == null || convertView.findViewById(R.id.zave_thumb_abstract_holder) == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(viewLayoutId, parent, false);
		}

		fillCell(convertView, position);
		setOverlay(convertView, position);

		return convertView;

	}

	protected void setOverlay(View cell, int position) {
		Page page = itemList.get(position).getPage();

		View overlay = cell.findViewById(R.id.zave_downloading_overlay);
        boolean isDownloaded = page.getStatus().isResourcesAvailable();
		overlay.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);

		// Only pages still downloading get a listener, which is recorded so a later reuse of the
		// cell can remove it.
		if (!isDownloaded) {
            ProgressiveThumbnailListener listener = new ProgressiveThumbnailListener(overlay, page, debugLogTag);
            page.getStatus().addPropertyChangeListener(listener);
            listeners.put(cell, new DownloadListenerData(page, listener));
		}
	}

    protected abstract void fillCell(View cell, int position);

	protected abstract AsyncBitmapLoader getBitmapLoader();

	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
		// The loader is cleared only after one has been assigned to the field.
		if (bitmapLoader != null) {
			getBitmapLoader().clear();
		}
	}
}
