/*
 * Draws one stack-bar thumbnail for a spread of one or more pages and binds it to a
 * StackBarPageModel. updateModel picks the image's maximum width from the thumbnail shape, shows a
 * download overlay and clears the old bitmap. It also aligns the image container and sets either
 * the article title (magazine mode) or start/end page labels. The selection highlight is sized
 * from the image view's measured width, so it is recomputed once a bitmap is laid out and again on
 * configuration change. While a page's resources are missing, a property-change listener watches
 * its status; the next bind removes it, so an item holds at most one such listener.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.SpreadHelper;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.zave.ui.ProgressiveThumbnailListener;
import com.mirivio.android.ui.RatioedWithMaxSizeImageView;

import java.util.List;

public class PagedPageItem extends RelativeLayout implements AFIGenItem<StackBarPageModel>
{

    /**
     * Model from the last updateModel; it is null before the first bind, and getModel and
     * onConfigurationChanged read it.
     */
    private StackBarPageModel model;
    /**
     * Chooses between a title on the first page (true) and start/end page-number labels (false).
     */
    private boolean isShowingMagDocument;
    private RatioedWithMaxSizeImageView imageView;
    private View mSelectedView;
    private TextView textView;
    private View imageContainer;
    private View overlay;
    private TextView startPageText;
    private TextView endPageText;
    /**
     * Page whose status currently holds progressiveListener; the two are always set and cleared
     * together, so the listener can be removed on rebind.
     */
    private Page listenedPage;
    private ProgressiveThumbnailListener progressiveListener;

    public PagedPageItem(Context context, boolean isShowingMagDocument) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout, so the findViewById calls below find its children.
        layoutInflater.inflate(2131493150, this);
        this.isShowingMagDocument = isShowingMagDocument;

        imageView = (RatioedWithMaxSizeImageView)findViewById(R.id.paged_page_item_image);
        mSelectedView = findViewById(R.id.paged_page_selected);
        textView = (TextView) this.findViewById(R.id.paged_page_item_text);
        imageContainer = findViewById(R.id.paged_page_image_container);
        overlay = findViewById(R.id.paged_page_image_overlay);
        startPageText = (TextView) this.findViewById(R.id.paged_page_item_start_page);
        endPageText = (TextView) this.findViewById(R.id.paged_page_item_end_page);
    }

    @Override
    public void updateModel(StackBarPageModel model)
    {
        this.model = model;

        if(model.getArticleModel().hasWideThumbnails())
        {
            imageView.setMaxWidthID(2131166331);
        }
        else
        {
            imageView.setMaxWidthID(2131166332);
        }

        // The cast assumes the page is a Spread, whose page count divides the highlight width.
        // Before layout the image width may be 0, so the highlight is redone in the layout
        // listener below.
        setHighlightVisible(model.isHighlighted(), ((Spread)model.getPage()).getPages().size(), model.getPageInSpread());

        setOverlay(model.getPage());

        // Clears the bitmap from the previous binding so it is not shown for this page; this code
        // does not load the new image.
        imageView.setImageBitmap(null);

        // Set horizontal alignment through the container's layout rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageContainer.getLayoutParams();
        // Each branch sets all three horizontal rules, with 0 removing a rule, because these
        // params outlive a binding. RIGHT aligns right, LEFT aligns left, and any other gravity
        // centres.
        int alignment = model.getArticleModel().getAlignment();
        if(alignment == Gravity.RIGHT)
        {
            params.addRule(CENTER_HORIZONTAL, 0);
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.addRule(ALIGN_PARENT_LEFT, 0);
        }
        else if(alignment == Gravity.LEFT)
        {
            params.addRule(CENTER_HORIZONTAL, 0);
            params.addRule(ALIGN_PARENT_RIGHT, 0);
            params.addRule(ALIGN_PARENT_LEFT, TRUE);
        }
        else
        {
            params.addRule(CENTER_HORIZONTAL, TRUE);
            params.addRule(ALIGN_PARENT_RIGHT, 0);
            params.addRule(ALIGN_PARENT_LEFT, 0);
        }

        if (isShowingMagDocument) {
            // Set vertical alignment and page title.
            int pageIndex = model.getPageIndex();
            // Only page index 0 shows the title: the container drops vertical centring and goes
            // below the title. Other pages centre vertically and hide the title with INVISIBLE,
            // which keeps its space.
            if(pageIndex == 0)
            {
                // Only show title on first page
                params.addRule(CENTER_VERTICAL, 0);
                params.addRule(BELOW, R.id.paged_page_item_text);

                textView.setText(model.getArticleModel().getArticleTitle());
                textView.setVisibility(View.VISIBLE);
            }
            else
            {
                params.addRule(CENTER_VERTICAL, TRUE);
                params.addRule(BELOW, 0);
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Set the page labels.
            List<String> pages = SpreadHelper.splitString(model.getPage().getPageIndex());
            // More than one entry from splitString means the spread covers several pages, so
            // getPageLabel is called with false for the start label and true for the end label. A
            // single page clears the start label and uses the end one.
            if(pages.size() > 1)
            {
                // Several pages: label both the first and the last one
                startPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(), false));
                endPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(), true));
            }
            else
            {
                // Single page
                startPageText.setText("");
                endPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(), false));
            }
        }

        requestLayout();

        // Update selection after bitmap has been loaded
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable &&
                        imageView.getDrawable().getIntrinsicWidth() > 0) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setHighlightVisible(model.isHighlighted(), ((Spread) model.getPage()).getPages().size(), model.getPageInSpread());
                }
            }
        });
    }

    /**
     * In landscape the highlight spans the whole image. Otherwise the image width is split evenly:
     * width 300, 2 pages, pageInSpread 1 gives pageWidth 150, start margin 150, end margin 0. With
     * width 301, integer division still gives 150 and the end margin takes the remaining 1.
     */
    public void setHighlightVisible(final boolean visible, int pageCountInSpread, int pageInSpread)
    {
        // When not highlighted the view is GONE and its layout params are left untouched.
        mSelectedView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if(visible)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSelectedView.getLayoutParams();

            int startMargin;
            int endMargin;
            int pageWidth;

            int imageWidth = imageView.getWidth();

            if(Application.getAppComponent().deviceUtil().isLandscape()) {
                startMargin = 0;
                endMargin = 0;
                pageWidth = imageWidth;
            } else {
                pageWidth = imageWidth / pageCountInSpread;
                startMargin = pageWidth*pageInSpread;
                endMargin = imageWidth - (pageWidth*(pageInSpread+1));
            }

            params.width = pageWidth;
            params.setMargins(startMargin, 0, endMargin, 0);

            mSelectedView.requestLayout();
        }
    }

    /**
     * Detaches any earlier listener first. If the page's resources are available, the overlay is
     * hidden and nothing is attached. Otherwise the overlay shows and a
     * ProgressiveThumbnailListener is attached to the page status.
     */
    private void setOverlay(Page page) {
        if(progressiveListener != null){
            listenedPage.getStatus().removePropertyChangeListener(progressiveListener);
            progressiveListener = null;
            listenedPage = null;
        }
        boolean isDownloaded = page.getStatus().isResourcesAvailable();
        overlay.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);

        if(!isDownloaded){
            progressiveListener = new ProgressiveThumbnailListener(overlay, page, "stackBar");
            listenedPage = page;
            page.getStatus().addPropertyChangeListener(progressiveListener);
        }
    }


    public StackBarPageModel getModel() {
        return model;
    }

    public ImageView getImageView()
    {
        return imageView;
    }

    /**
     * Orientation changes the highlight geometry through isLandscape, so it is recomputed; a model
     * must already be bound.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        setHighlightVisible(model.isHighlighted(), ((Spread)model.getPage()).getPages().size(), model.getPageInSpread());
    }
}
