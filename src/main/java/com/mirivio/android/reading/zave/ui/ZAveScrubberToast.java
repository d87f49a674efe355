/*
 * Shows a fading popup of article thumbnails in a paged view, backed by the inner adapter. setData
 * loads a document and offsets the pager by the thumbnail width plus two margins. setActive fades
 * the popup in or out and records the flag that the scrubber checks before scrolling. setToArticle
 * smooth-scrolls to a thumbnail.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;
import com.mirivio.android.R;
import com.mirivio.android.reading.zave.ui.stackbar.PagedView;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;

public class ZAveScrubberToast extends LinearLayout {

	private boolean active;
	private PagedView thumbnailView;
	private ViewFader fader;
	private ScrubberAdapter adapter;
	
	public ZAveScrubberToast(Context context) {
		this(context, null);
	}
	
	public ZAveScrubberToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, 2131493290, this);
		thumbnailView = (PagedView) findViewById(R.id.article_thumbnails);
		thumbnailView.setGravity(Gravity.CENTER);
		fader = new ViewFader(200);
		adapter = new ScrubberAdapter();
		thumbnailView.setAdapter(adapter);
	}
	
	protected int getThumbnailOffset(Context context) {
    	Resources res = context.getResources();
    	// The offset is the image width plus twice a second dimension; for example, a width of 100
    	// px and a margin of 8 px give 116 px.
    	return res.getDimensionPixelSize(getImageWidthDimen()) + 2 * res.getDimensionPixelSize(2131166324);
	}
	
	protected int getImageWidthDimen() {
		// The same width choice also sizes the bitmap loader's cache, so decoded images match the
		// cell.
		return adapter.hasWideColumns() ? 2131166325 : 2131166326;
	}
	
	public void setData(AVEDocument doc, boolean isMagazine) {
		// The adapter's data is set first, and only then is the offset computed from the width it
		// now reports.
		adapter.setData(doc, isMagazine);
        thumbnailView.offsetForPage(getThumbnailOffset(getContext()));
	}
    
    public void clear() {
        adapter.clear();
    }
	
	public void setActive(boolean active) {
		this.active = active;
		// The fader was built with a duration of 200, and the active flag is stored before the
		// fade starts.
		fader.fade(this, active);
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setToArticle(int article) {
		thumbnailView.smoothScrollToPage(article);
	}
	
    private class ScrubberAdapter extends ZaveThumbnailAbstractAdapter {
        public ScrubberAdapter() {
            super(2131493288, "scrubberToast");
        }

        public void setData(AVEDocument doc, boolean isMagazine) {
            // false is always passed here; the magazine flag only changes how cells are drawn.
            itemList.setData(doc, false);
            isShowingMagazine = isMagazine;
            notifyDataSetChanged();
        }

        @Override
        protected void fillCell(View view, int position) {
            GridItemList.GridItem item = itemList.get(position);
            TextView pageStart = (TextView) view.findViewById(R.id.mag_gridview_start_page);
            TextView pageEnd = (TextView) view.findViewById(R.id.mag_gridview_end_page);

            // A single caption is shown when in magazine mode or when the item spans at most two
            // pages. For example, pageCount 2 puts the start caption in the end field and hides
            // the start field, while pageCount 5 outside magazine mode shows both.
            if (isShowingMagazine || item.pageCount <= 2) {
                pageEnd.setText(item.pageStartCaption);
                pageStart.setVisibility(View.GONE);
            } else {
                pageStart.setText(item.pageStartCaption);
                pageEnd.setText(item.pageEndCaption);
                pageStart.setVisibility(View.VISIBLE);
            }

            if (isShowingMagazine) {
                PageIndicator ind = (PageIndicator) view.findViewById(R.id.mag_gridview_indicators);
                // Dots are capped at five, so a 12-page item shows 5 dots and a 1-page item hides
                // the indicator.
                final int count = Math.min(5, item.pageCount); 
                ind.setDotCount(count);
                ind.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
            }

            ImageView img = (ImageView) view.findViewById(R.id.mag_gridview_image);
            getBitmapLoader().setImage(img, item.imagePath);
        }

        @Override
        protected AsyncBitmapLoader getBitmapLoader() {
            // The loader is created once, on first use, with a cache size of 5. Its bitmap size is
            // fixed by the dimensions read at that moment.
            if (null == bitmapLoader) {
                Resources res = ZAveScrubberToast.this.getContext().getResources();
                int height = res.getDimensionPixelSize(2131166323);
                int width = res.getDimensionPixelSize(getImageWidthDimen());
                
                final int DUMMY_CACHE_SIZE = 5;
                BitmapCache bc = new BitmapCache(DUMMY_CACHE_SIZE, width, height, true);
                bitmapLoader = new AsyncBitmapLoader(bc);
            }
            return bitmapLoader;
        }
    }
}
