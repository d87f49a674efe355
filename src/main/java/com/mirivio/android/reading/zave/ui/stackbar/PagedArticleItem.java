/*
 * Shows one article in the stack bar as a horizontal row: a page-number label, then a vertical
 * pager of page thumbnails. updateModel copies the article's page models into the list behind the
 * adapter and refreshes it. It then scrolls to the stored top-visible page and locks scrolling
 * when there is at most one page. When the pager reports a page change, the new index is written
 * back into the article model and the label is updated, so a later updateModel restores the same
 * position. A click on a page is turned into a fraction of this item's width and forwarded to the
 * StackBar controller with the article and page indices.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.adapter.AFIGenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged article content.
 */

@SuppressLint("ViewConstructor")
public class PagedArticleItem extends LinearLayout implements AFIGenItem<StackBarArticleModel>,
        PagedView.OnPagedItemClickListener, PagedView.OnPagedViewChangeListener
{

    /**
     * Article shown now; it is set only by updateModel, and the page-change, label and click
     * callbacks read it, so they rely on an earlier updateModel.
     */
    private StackBarArticleModel _model;

    /**
     * Owning StackBar: it supplies the event well, receives forwarded clicks and is handed to each
     * page item through the adapter's supplier.
     */
    private StackBar _controller;

    /**
     * List shared with _adapterPages; updateModel clears and refills it in place, so the adapter
     * keeps the same list and only needs notifyDataSetChanged.
     */
    private List<StackBarPageModel> _dataPages;
    private AFGenAdapter<StackBarPageModel> _adapterPages;

    private PagedViewEventWell _pager;
    private TextView _pageText;
    /**
     * Fixed at construction; it decides whether the page label is ever filled or shown, and the
     * same flag goes to every page item.
     */
    private boolean _isShowingMagDocument;

    static int colorFlag = 0;

    /**
     * buildUI reads _controller (adapter supplier, event well), so parent has to be assigned
     * first.
     */
    public PagedArticleItem(Context context, StackBar parent, boolean isShowingMagDocument) {
        super(context);
        _controller = parent;
        buildUI(isShowingMagDocument);
    }

    protected void buildUI(boolean isShowingMagDocument) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _dataPages = new ArrayList<>();

        _adapterPages = new PagedGenAdapter<>(getContext(), _dataPages, PagedPageItem.class,
                () -> _controller, isShowingMagDocument);
        _isShowingMagDocument = isShowingMagDocument;

        Resources res = getContext().getResources();
        _pageText = new TextView(getContext());
        _pageText.setSingleLine(true);
        _pageText.setTextColor(res.getColor(2131099828));
        _pageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(2131165848));
        _pageText.setTypeface(Typeface.SANS_SERIF);
        // The label starts invisible even in magazine mode; only setShowPageText(true) reveals it.
        _pageText.setVisibility(View.INVISIBLE);

        LayoutParams paramsPageText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsPageText.leftMargin = getResources().getDimensionPixelOffset(2131166167);
        _pageText.setLayoutParams(paramsPageText);
        addView(_pageText);

        _pager = new PagedViewEventWell(getContext());
        LayoutParams paramsPager = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Weight 1 gives the pager all the width left after the label and both margins.
        paramsPager.weight = 1;
        paramsPager.rightMargin = getResources().getDimensionPixelOffset(2131166167);
        _pager.setLayoutParams(paramsPager);
        _pager.setOrientation(VERTICAL);
        _pager.offsetForPage(getResources().getDimensionPixelOffset(2131166333));
        _pager.setAdapter(_adapterPages);
        _pager.setOnPageChangeListener(this);

        // Click forwarding starts on; setOnPagedItemClickListenerEnabled(false) detaches it.
        setOnPagedItemClickListenerEnabled(true);

        // Registers the pager with the controller's event well so it receives the bar's touch
        // events.
        _controller.getEventWell().addViewToReceiveEvents(_pager);

        addView(_pager);
    }

    /**
     * pos is an index into the current page list; false jumps there at once, true animates the
     * scroll.
     */
    public void setPosition(int pos, boolean smoothScroll)
    {
        if(!smoothScroll)
        {
            _pager.scrollToPage(pos);
        }
        else
        {
            _pager.smoothScrollToPage(pos);
        }

    }

    @Override
    public void updateModel(StackBarArticleModel model)
    {
        _model = model;

        // The cast relies on the LinearLayout.LayoutParams set in buildUI still being in place.
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(2131166178);

        _dataPages.clear();
        _dataPages.addAll(_model.getPagesModel());
        _adapterPages.notifyDataSetChanged();
        // Restores the saved position, then locks scrolling for 0 or 1 pages, so a one-page
        // article cannot be dragged.
        _pager.scrollToPage(_model.getTopVisiblePageIndex());
        _pager.setLockScroll(_dataPages.size() <= 1);

        // In magazine mode the label code indexes the page list with this value, so the stored top
        // index must be a valid page index.
        updatePageText(_model.getTopVisiblePageIndex());

        requestLayout();
    }

    /**
     * Rebinds the current model, for example after its pages or top index changed; a model must
     * already have been bound.
     */
    public void invalidateModel() {
        updateModel(_model);
    }

    // implements
    // PagedView.OnPagedViewChangeListener

    @Override
    public void onStartTracking(PagedView view)
    {

    }

    /**
     * Storing newPage in the model keeps the position across rebinds, because updateModel scrolls
     * back to it.
     */
    @Override
    public void onPageChanged(PagedView view, int oldPage, int newPage)
    {
        // Set page position.
        _model.setTopVisiblePageIndex(newPage);

        // Set page text.
        updatePageText(newPage);
    }

    @Override
    public void onStopTracking(PagedView view)
    {

    }

    /**
     * Magazine mode only: the page's index string is parsed as an int and shown one-based, so "4"
     * is shown as "5"; a non-numeric string throws NumberFormatException.
     */
    private void updatePageText(int pageNum) {
        if(_isShowingMagDocument)
        {
            StackBarPageModel pageModel = _model.getPagesModel().get(pageNum);
            Page page = pageModel.getPage();
            int pageNumber = Integer.parseInt(page.getPageIndex());
            _pageText.setText(Integer.toString(pageNumber+1));
        }
    }

    /**
     * Has no effect outside magazine mode, where the label stays invisible.
     */
    public void setShowPageText(boolean showPageText) {
        if (_isShowingMagDocument) {
            _pageText.setVisibility(showPageText ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * x has this item's left edge subtracted and is then divided by its width; for example, left
     * 100, width 400 and x 300 give 200 / 400 = 0.5.
     */
    @Override
    public void onPagedItemClick(View child, int pos, double x)
    {
        PagedPageItem pageItem = (PagedPageItem)child;
        StackBarPageModel pageModel = pageItem.getModel();

        double pageWidth = getWidth();
        x -= getLeft();
        double xPercent = x / pageWidth;

        // Forward the click with its horizontal position as a fraction of this item's width.
        _controller.performOnClick(child, _model.getArticleIndex(), pageModel.getPageIndex(), xPercent);
    }

    /**
     * Passing null to the pager removes the listener, so page clicks stop reaching the controller.
     */
    public void setOnPagedItemClickListenerEnabled(boolean enabled) {
        _pager.setOnPagedItemClickListener(!enabled ? null : this);
    }
}
