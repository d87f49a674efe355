/*
 * Shows a horizontally paged strip of articles, where each article item holds thumbnails of its
 * pages, layered under an event layer that passes touches on to the pager. setStackBarDescription
 * builds article and page models from a layout description, picks the item width and the
 * placeholder image, then swaps them into the list the adapter reads. setPosition moves the page
 * highlight and scrolls the pager and the article item. The current article and page indices, the
 * shared model list and the lazily created bitmap loader are the state these methods share.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.mirivio.android.Application;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class StackBar extends FrameLayout {

    /**
     * Receives item taps, which performOnClick delivers on a later pass of the view's message
     * queue rather than at once.
     */
    public static interface OnClickStackBarListener {
        void onPagedItemClick(View v, int articleIndex, int pageIndex, double location);
    }

    /**
     * Together with _currentPageIndex, -1 means no page is highlighted, and updateHighlight does
     * nothing until both are set.
     */
    private int _currentArticleIndex;
    private int _currentPageIndex;

    private EventWellLayout eventWell;
    private PagedViewEventWell _pager;
    private PagedGenAdapter<StackBarArticleModel> _adapterArticles;
    /**
     * The adapter holds this same list object, so it is always changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<StackBarArticleModel> _dataArticles;

    private OnClickStackBarListener _onClickStackBarListener;

    private AsyncBitmapLoader bitmapLoader;

    public StackBar(Context context, boolean isShowingMagDocument) {
        super(context);
        buildUI(isShowingMagDocument);
    }

    protected void buildUI(boolean isShowingMagDocument) {
        final Resources res = getResources();
        setBackgroundColor(res.getColor(2131099684));
        _currentArticleIndex = -1;
        _currentPageIndex = -1;
        _dataArticles = new ArrayList<StackBarArticleModel>();
        // The adapter gets the list reference itself, which is why setData and clear edit this
        // list rather than replace it.
        _adapterArticles = new PagedGenAdapter<StackBarArticleModel>(getContext(), _dataArticles, PagedArticleItem.class, () -> this, isShowingMagDocument);
        _pager = new PagedViewEventWell(getContext());
        _pager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _pager.setAdapter(_adapterArticles);
        _pager.setGravity(Gravity.CENTER);
        _pager.setOrientation(LinearLayout.HORIZONTAL);
        eventWell = new EventWellLayout(getContext());
        eventWell.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        eventWell.addViewToReceiveEvents(_pager);
        // The pager goes in first so the event layer, added later, sits above it in the frame and
        // can pass events down to it.
        addView(_pager);
        addView(eventWell);
    }

    /**
     * Called when a custom scrubber is attached. Disables the stack bar's own scroll bar while the custom scrubber is in use.
     */
    public void onAttachCustomScrubber(boolean createPlayer) {
        _pager.getScrollBarAdapter().setEnabled(!createPlayer);
    }

    public void setStackBarDescription(LayoutDescription ld, List<Article> articles, boolean firstPageOnly) {
        Constants.Size size = ld.getSize();
        boolean isWide = false;

        // A layout that is landscape or square with a positive height counts as wide; otherwise
        // any Spread page in any article makes it wide.
        if (size != null && size.height > 0.0 && size.width >= size.height) {
            isWide = true;
        }
        else {
            for (Article article : articles) {
                for (Page dp : article.getLayout(ld).getPages()) {
                    if (dp instanceof Spread) {
                        isWide = true;
                        // The first Spread found ends the page scan, and the outer check below
                        // then ends the article scan.
                        break;
                    }
                }

                if (isWide) {
                    break;
                }
            }
        }

        int itemWidth =
                getResources().getDimensionPixelSize(isWide ? 2131166331 : 2131166332);
        int spacing = getResources().getDimensionPixelOffset(2131166334);

        // Each pager step is one item plus its spacing.
        _pager.offsetForPage(itemWidth + spacing);

        boolean hasMultiColumnSpread = false;

        List<StackBarArticleModel> dataStackBar = new ArrayList<StackBarArticleModel>();
        int indexArticle = 0;
        int articleCount = articles.size();
        for (Article article : articles) {
            // Only wide items get edge-aware alignment; narrow items are always left-aligned.
            StackBarArticleModel articleModel = new StackBarArticleModel(indexArticle, (isWide ? getAlignment(indexArticle, articleCount) : Gravity.LEFT), isWide, article.getTitle());
            List<StackBarPageModel> pagesModel = articleModel.getPagesModel();

            int indexPage = 0;
            for (Page dp : article.getLayout(ld).getPages()) {
                // With firstPageOnly, indexPage stops at 1 after the first page because continue
                // skips the increment, so every later page is dropped.
                if (firstPageOnly && indexPage != 0) {
                    continue;
                }

                // consider a spread is multi-column if it has more than one page
                if (!hasMultiColumnSpread && dp instanceof Spread) {
                    if (((Spread)dp).getPages().size() > 1) {
                        hasMultiColumnSpread = true;
                    } else {
                        hasMultiColumnSpread = false;
                    }
                }

                String path = Application.getAppComponent().zaveUtil().getThumbnailPath(dp);

                StackBarPageModel pageModel = new StackBarPageModel(articleModel, path, indexPage, dp);
                pagesModel.add(pageModel);

                indexPage++;
            }    // page

            dataStackBar.add(articleModel);
            indexArticle++;
        }    // article

        // The placeholder depends on whether any multi-page spread was seen, and it replaces the
        // one getLoader set by default.
        final int placeholderRes = hasMultiColumnSpread ? 2131230914 : 2131230913;
        getLoader(getContext()).setPlaceholderImage(getContext().getResources().getDrawable(placeholderRes));

        setData(dataStackBar);
    }

    /**
     * With three articles, index 0 gives RIGHT, 1 gives CENTER and 2 gives LEFT; a single article
     * always gives LEFT.
     */
    private static int getAlignment(int indexArticle, int articleCount) {
        if (articleCount > 1) {
            if (indexArticle == 0) {
                return Gravity.RIGHT;
            }
            else if (indexArticle < articleCount - 1) {
                return Gravity.CENTER;
            }
        }
        return Gravity.LEFT;
    }

    /**
     * Unlike setData, this leaves the pager unregistered from the event layer, so events are not
     * passed to it until new data is set.
     */
    public void clear() {
        _currentArticleIndex = -1;
        _currentPageIndex = -1;
        eventWell.clearViewsToReceiveEvents();
        _dataArticles.clear();
        _adapterArticles.notifyDataSetChanged();

        if (bitmapLoader != null) {
            bitmapLoader.clear();
        }
    }

    private void setData(List<StackBarArticleModel> dataArticles) {
        eventWell.clearViewsToReceiveEvents();
        eventWell.addViewToReceiveEvents(_pager);
        _dataArticles.clear();
        _dataArticles.addAll(dataArticles);
        _adapterArticles.notifyDataSetChanged();
    }

    public void setShowPageText(boolean value) {
        _adapterArticles.setShowPageText(value);
        _adapterArticles.notifyDataSetChanged();
    }

    public void setTopMargin(int topMargin) {
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Only the upper bound is checked. The old page is unhighlighted before the indices change and
     * the new one highlighted after, while the scroll runs even when the position is unchanged.
     */
    public void setPosition(int indexArticle, int indexPage, boolean isSmooth, int indexPageInSpread) {
        if (indexArticle < _dataArticles.size()) {
            if (_currentArticleIndex != indexArticle || _currentPageIndex != indexPage) {
                updateHighlight(false, 0);

                _currentArticleIndex = indexArticle;
                _currentPageIndex = indexPage;

                updateHighlight(true, indexPageInSpread);
            }
            scrollToPosition(indexArticle, indexPage, isSmooth);
        }
    }

    public void scrollToPosition(int indexArticle, int indexPage, boolean isSmooth) {
        scrollToArticle(indexArticle, isSmooth);

        // The pager may not have a view for this index yet, in which case only the article scroll
        // takes place.
        View view = _pager.getViewByIndex(indexArticle);

        if (view != null && view instanceof PagedArticleItem) {
            ((PagedArticleItem)view).setPosition(indexPage, isSmooth);
        }
    }

    public void scrollToArticle(int indexArticle, boolean isSmooth) {
        if (isSmooth) {
            _pager.smoothScrollToPage(indexArticle);
        } else {
            _pager.scrollToPage(indexArticle);
        }
    }

    private void updateHighlight(boolean highlight, int indexPageInSpread) {
        if (_currentArticleIndex > -1 && _currentPageIndex > -1) {

            // Updates the model first, then asks the visible item, if there is one, to redraw from
            // it.
            List<StackBarPageModel> pagesModel = _dataArticles.get(_currentArticleIndex).getPagesModel();
            StackBarPageModel pageModel = pagesModel.get(_currentPageIndex);
            pageModel.setHighlighted(highlight, indexPageInSpread);

            View view = _pager.getViewByIndex(_currentArticleIndex);
            if (view != null && view instanceof PagedArticleItem) {
                ((PagedArticleItem)view).invalidateModel();
            }
        }
    }

    // Event Management
    public EventWellLayout getEventWell() {
        return eventWell;
    }

    public void setOnPageChangeListener(PagedView.OnPagedViewChangeListener listener) {
        _pager.setOnPageChangeListener(listener);
    }

    public void setOnClickStackBarListener(OnClickStackBarListener listener) {
        _onClickStackBarListener = listener;
    }

    protected void performOnClick(final View view, final int articleIndex, final int pageIndex, final double location) {
        if (_onClickStackBarListener != null) {
            // View.post runs the callback on the UI thread after the current event finishes.
            post(new Runnable() {
                @Override
                public void run() {
                    _onClickStackBarListener.onPagedItemClick(view, articleIndex, pageIndex, location);
                }
            });
        }
    }

    /**
     * The loader is built once and reused for the life of this view; the context is only read on
     * the first call.
     */
    public AsyncBitmapLoader getLoader(Context context) {
        if (bitmapLoader != null) {
            return bitmapLoader;
        }

        final Resources r = context.getResources();

        final int imgWidth = r.getDimensionPixelSize(2131166332) * 2;
        final int imgHeight = r.getDimensionPixelSize(2131166330);

        // Counts how many thumbnails fit the window each way, rounding up, from the rows and
        // columns a full screen can show.
        final int rowHeight = (int)Math.ceil(Application.getAppComponent().deviceFactory().getWindowHeight() * 1.0 / imgHeight);
        final int colWidth = (int)Math.ceil(Application.getAppComponent().deviceFactory().getWindowWidth() * 1.0 / imgWidth);

        // cache size is clamped between 10 and 25 entries
        final int cacheSize = Math.min(25, Math.max((int)Math.ceil(rowHeight * colWidth), 10));

        final BitmapCache bitmapCache = new BitmapCache(cacheSize, imgWidth, imgHeight, true);

        bitmapLoader = new AsyncBitmapLoader(bitmapCache);
        bitmapLoader.setPlaceholderImage(r.getDrawable(2131230913));

        return bitmapLoader;
    }

}
