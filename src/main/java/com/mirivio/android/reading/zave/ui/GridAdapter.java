/*
 * Fills grid cells with thumbnails, captions and page dots for each entry of a loaded document,
 * and draws a highlight over the selected entry. The selection is an entry index plus a page
 * within that entry's spread. In portrait the highlight covers one page-wide slice of the image;
 * in landscape it covers the whole image. A touch listener on each cell stores the horizontal
 * touch position as a 0 to 1 ratio, which a click handler can then read back. Thumbnails go
 * through a bitmap loader that is built once, with a cache sized from the window size.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ui.RatioedWithMaxSizeImageView;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;
import com.mirivio.android.util.PixelValue;

public class GridAdapter extends ZaveThumbnailAbstractAdapter {

    /**
     * -1 means no entry is selected, so no cell shows the highlight.
     */
    private int selection = -1;
    /**
     * Index of the page inside the selected spread, used to place the highlight in portrait.
     */
    private int pageInSpread;

    /**
     * Adapter-wide rather than per cell, so it always holds the ratio from the most recently
     * touched cell.
     */
    private double clickLocation;

    /**
     * Height a wide item gets once it is scaled into the wide maximum box. Narrow items reuse it
     * when the grid has wide columns, so both kinds come out the same height.
     */
    private PixelValue maxHeight;

    public GridAdapter(boolean isShowingMagazine) {
        super(2131493075, isShowingMagazine, "gridView");
    }

    public void setSelection(int selection, int pageInSpread) {
        this.selection = selection;
        this.pageInSpread = pageInSpread;
        // Rebinds the visible cells so the old highlight is hidden and the new one is drawn.
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selection;
    }

    public void setData(AVEDocument doc) {
        itemList.setData(doc, true);

        // Runs after the item list has the document, because it reads the list's wide layout size.
        computeMaxHeight(Application.getContext());

        // if multi page spreads is allowed for the current magazine, the placeholder for two pages spread is used
        int placeHolderId = itemList.hasMultiPageSpreads() ? 2131230914 : 2131230913;
        // The placeholder set here replaces the default one that getBitmapLoader sets when it
        // builds the loader.
        getBitmapLoader().setPlaceholderImage(context.getResources().getDrawable(placeHolderId));
    }

    private void computeMaxHeight(Context ctx) {
        int w = itemList.getWideLayoutSize().x;
        int h = itemList.getWideLayoutSize().y;

        int maxWidth = ctx.getResources().getDimensionPixelSize(2131165843);
        int maxHeight = ctx.getResources().getDimensionPixelSize(2131165842);

        final int[] dimensions = Application.getAppComponent().imageHelper().getScaledDimensions(maxWidth, maxHeight, w, h);
        this.maxHeight = new PixelValue(dimensions[1]);
    }

    @Override
    protected void fillCell(final View view, final int position) {
        final GridItemList.GridItem item = itemList.get(position);

        TextView title = (TextView) view.findViewById(R.id.mag_gridview_title);
        if (itemList.hasLabels()) {
            title.setText(item.title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView txtStartPage = (TextView) view.findViewById(R.id.mag_gridview_start_page);
        TextView txtEndPage = (TextView) view.findViewById(R.id.mag_gridview_end_page);

        // Magazines and spreads of up to two pages show only the first page caption
        if (isShowingMagazine || item.pageCount < 3) {
            txtEndPage.setText(item.pageStartCaption);
            txtStartPage.setVisibility(View.GONE);
        } else {
            txtStartPage.setText(item.pageStartCaption);
            txtEndPage.setText(item.pageEndCaption);
            txtStartPage.setVisibility(View.VISIBLE);
        }

        // Before layout the image width may still be 0, so this first pass can size the highlight
        // to nothing. The layout listener below runs it again with real widths.
        updateCellSelection(view, position, pageInSpread, item.pageCount);

        RatioedWithMaxSizeImageView img = (RatioedWithMaxSizeImageView) view.findViewById(R.id.mag_gridview_image);
        if (item.wide) {
            img.setMaxWidthID(2131165843);
            img.setMaxHeightID(2131165842);
        } else {
            img.setMaxWidthID(2131165847);
            if (hasWideColumns()) {
                img.setMaxHeightValue(maxHeight);
            } else {
                img.setMaxHeightID(2131165846);
            }
        }

        getBitmapLoader().setImage(img, item.imagePath);

        if (isShowingMagazine) {
            PageIndicator indic = (PageIndicator) view.findViewById(R.id.mag_gridview_indicators);
            final int maxVisibleDots = 5;
            // Caps the dots at 5. Example: 8 pages give 5 dots and a single page gives 1 dot,
            // which is hidden.
            final int visibleDots = Math.min(maxVisibleDots, item.pageCount);
            indic.setDotCount(visibleDots);
            indic.setVisibility(visibleDots > 1 ? View.VISIBLE : View.GONE);
        }

        // Save the relative horizontal click location within the cell
        view.setOnTouchListener((v, motionEvent) -> {
            // Single-page entries always report 0.0. Otherwise, a touch at x=150 in a 600-pixel
            // cell gives 0.25, and the value is capped at 1.0. A width of 0 gives 0.0.
            if (item.pageCount < 2) {
                clickLocation = 0.0;
            } else {
                clickLocation = v.getWidth() > 0 ? motionEvent.getX() / v.getWidth() : 0.0;
                clickLocation = Math.min(1.0, clickLocation);
            }
            // Returning false leaves the event to the normal click handling, which reads the
            // stored ratio.
            return false;
        });

        // Update the selection again once the view has been laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the listener fires once per bind, not on every later layout
                // pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                updateCellSelection(view, position, pageInSpread, item.pageCount);
            }

        });

    }

    /**
     * Returns the last clicked page location
     */
    public double getLastClickLocation() {
        return clickLocation;
    }

    /**
     * Hides the highlight on any cell that is not the selection. For the selected cell it sizes
     * the highlight through its width and left and right margins.
     */
    private void updateCellSelection(View view, int position, int pageInSpread, int pageCount) {
        if (position != selection) {
            view.findViewById(R.id.mag_gridview_image_selected).setVisibility(View.GONE);
        } else {
            View selectedIndicator = view.findViewById(R.id.mag_gridview_image_selected);
            selectedIndicator.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedIndicator.getLayoutParams();
            View selectedView = view.findViewById(R.id.mag_gridview_image);

            int selectionBorderLeft;
            int selectionBorderRight;
            int selectionWidth;
            if (Application.getAppComponent().deviceUtil().isLandscape()) {
                selectionWidth = selectedView.getWidth();
                selectionBorderLeft = 0;
                selectionBorderRight = selectionWidth;
            } else {
                // Example: an image 600 wide, 3 pages and pageInSpread 1 give width 200, left
                // margin 200 and right margin 600 - 400 = 200.
                selectionWidth = (selectedView.getWidth() / pageCount);
                selectionBorderLeft = selectionWidth * pageInSpread;
                selectionBorderRight = selectionWidth * (pageInSpread + 1);
            }

            layoutParams.width = selectionWidth;
            layoutParams.setMargins(selectionBorderLeft, 0, selectedView.getWidth() - selectionBorderRight, 0);

            selectedIndicator.requestLayout();
        }
    }

    @Override
    public void clear() {
        // Reset before the base clear so no stale index can match a cell bound later.
        selection = -1;
        super.clear();
    }

    @Override
    protected AsyncBitmapLoader getBitmapLoader() {
        // Built lazily on first use, then reused for the adapter's lifetime.
        if (bitmapLoader == null) {
            Resources res = context.getResources();

            int spacingW = res.getDimensionPixelSize(2131165844);
            int spacingH = res.getDimensionPixelSize(2131165849);
            // Cell size is the spacing plus the column size, with the wide or narrow dimensions
            // chosen by hasWideColumns.
            int cellWidth = spacingW + res.getDimensionPixelSize(hasWideColumns() ? 2131165843 : 2131165847);
            int cellHeight = spacingH + res.getDimensionPixelSize(hasWideColumns() ? 2131165841 : 2131165845);

            int maxCols = (int) Math.ceil((Application.getAppComponent().deviceFactory().getWindowHeight() - spacingH) / cellHeight);
            int maxRows = (int) Math.ceil((Application.getAppComponent().deviceFactory().getWindowWidth() - spacingW) / cellWidth);
            int cacheSize = (int) Math.ceil(maxRows * maxCols * 1.5);
            // Clamped to 10 to 30 entries. Example: 4 cells give ceil(6) = 6, which is raised to
            // 10; 40 cells give 60, which is capped at 30.
            cacheSize = Math.min(30, Math.max(cacheSize, 10));
            BitmapCache cache = new BitmapCache(cacheSize, cellWidth, cellHeight, true);
            bitmapLoader = new AsyncBitmapLoader(cache);
            bitmapLoader.setPlaceholderImage(res.getDrawable(2131230913));
        }
        return bitmapLoader;
    }
}
