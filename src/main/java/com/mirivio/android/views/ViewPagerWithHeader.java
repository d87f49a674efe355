/*
 * Builds a tabbed view from layout attributes: a header row of icon-and-title items sits above a
 * ViewPager, with an indicator line that slides under the current tab. Tapping a header item and
 * swiping the pager both go through selectPage. selectPage stores selectedPage, swaps icons and
 * text colors, moves the indicator and runs the optional page-change callback. Each tab's content
 * view is inflated either all at once by preloadPages or on demand by the adapter, then cached in
 * its PageInfo. If the indicator container has no width yet, the indicator update is deferred to
 * the next onLayout pass.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerWithHeader extends RelativeLayout {
    // Per tab: title, icon, selected icon, content layout
    private static final int[][] tab_ids = new int[][] {
            { R.styleable.PagingParameters_tab0_title, R.styleable.PagingParameters_tab0_icon, R.styleable.PagingParameters_tab0_icon_hl, R.styleable.PagingParameters_tab0_content },
            { R.styleable.PagingParameters_tab1_title, R.styleable.PagingParameters_tab1_icon, R.styleable.PagingParameters_tab1_icon_hl, R.styleable.PagingParameters_tab1_content },
            { R.styleable.PagingParameters_tab2_title, R.styleable.PagingParameters_tab2_icon, R.styleable.PagingParameters_tab2_icon_hl, R.styleable.PagingParameters_tab2_content },
            { R.styleable.PagingParameters_tab3_title, R.styleable.PagingParameters_tab3_icon, R.styleable.PagingParameters_tab3_icon_hl, R.styleable.PagingParameters_tab3_content },
            { R.styleable.PagingParameters_tab4_title, R.styleable.PagingParameters_tab4_icon, R.styleable.PagingParameters_tab4_icon_hl, R.styleable.PagingParameters_tab4_content }
    };

    /**
     * Holds one tab's resource ids plus the views bound to it: setPages fills iconView and
     * textView, and createContent fills contentView. The constructor takes the selected icon
     * before the content layout, unlike the field order.
     */
    public static class PageInfo {
        public final int title;
        public final int icon;
        public final int contentLayout;
        public final int iconSelected;

        private View contentView;
        private ImageView iconView;
        private TextView textView;

        public PageInfo(int title, int icon, int iconSelected, int contentLayout) {
            this.title = title;
            this.icon = icon;
            this.contentLayout = contentLayout;
            this.iconSelected = iconSelected;
        }

        /**
         * Inflates a new view on every call and overwrites the cached one, so calling preloadPages
         * again replaces views that were built earlier.
         */
        private View createContent(Context context) {
            contentView = inflate(context, this.contentLayout, null);
            return contentView;
        }
    }

    private LinearLayout header;

    private ViewPager content;

    private ImageView closeButton;

    private ImageView logo;

    private PageInfo[] pages;

    /**
     * -1 means nothing is selected, so the first valid selectPage call always counts as a change.
     */
    private int selectedPage = -1;

    private final HashMap<Integer, Integer> idMaps = new HashMap<Integer, Integer>();
    private Runnable pageChangeTask;

    private int textColorSelect;

    private int textColorNormal;

    private int textItemWidth;

    private int textItemSpacing;

    private View indicatorLine;

    private View indicatorContainer;

    /**
     * Set when updateIndicator runs before the container is measured; onLayout clears it and
     * retries.
     */
    private boolean indicatorPending;

    public ViewPagerWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public ViewPagerWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    /**
     * The child views must be looked up before setPages, which fills header and content. setPages
     * must run before preloadPages and showPage, because both read pages. The two text colors are
     * kept as color resource ids and resolved each time updatePage runs.
     */
    private void setup(Context ctx, AttributeSet attrSet) {
        this.pages = new PageInfo[0];
        inflate(getContext(), R.layout.view_pager_with_header, this);
        header = (LinearLayout) this.findViewById(R.id.pageHeader);
        content = (ViewPager) this.findViewById(R.id.pageContent);
        closeButton = (ImageView) this.findViewById(R.id.pageClose);
        logo = (ImageView) this.findViewById(R.id.pageLogo);
        indicatorContainer = this.findViewById(R.id.pageIndicator);
        indicatorLine = this.findViewById(R.id.pageIndicatorLine);

        final TypedArray attrs = getContext().obtainStyledAttributes(attrSet, R.styleable.PagingParameters);
        textColorNormal = attrs.getResourceId(R.styleable.PagingParameters_text_color_normal, R.color.kobo_pagingtabs_text_dark);
        textColorSelect = attrs.getResourceId(R.styleable.PagingParameters_text_color_on, R.color.kobo_pagingtabs_text_light);
        int headerBg = attrs.getResourceId(R.styleable.PagingParameters_header_background, 0);
        if(headerBg != 0) {
            View headerContainer = findViewById(R.id.pageHeaderContainer);
            headerContainer.setBackgroundResource(headerBg);
        }
        // The width is read as a dimension resource id and converted to pixels. 0 means no minimum
        // tab width, and updateIndicator then makes the line span the full item width.
        textItemWidth = attrs.getResourceId(R.styleable.PagingParameters_tab_layout_width, 0);
        textItemWidth = textItemWidth == 0 ? 0 : getResources().getDimensionPixelSize(textItemWidth);
        textItemSpacing = attrs.getResourceId(R.styleable.PagingParameters_tab_layout_spacing, 0);
        textItemSpacing = textItemSpacing == 0 ? 0 : getResources().getDimensionPixelSize(textItemSpacing);

        List<PageInfo> pages = new ArrayList<PageInfo>();
        for (int i = 0; i < tab_ids.length; i++) {
            int title = attrs.getResourceId(tab_ids[i][0], 0);
            int iconOff = attrs.getResourceId(tab_ids[i][1], 0);
            int iconOn = attrs.getResourceId(tab_ids[i][2], 0);
            int layout = attrs.getResourceId(tab_ids[i][3], 0);
            // A tab is kept only if all four resources are set, and later tabs move up. For
            // example, with tab0 and tab2 defined but tab1 missing, the result is two pages
            // indexed 0 and 1.
            if (title != 0 && iconOn != 0 && iconOff != 0 && layout != 0)
                pages.add(new PageInfo(title, iconOff, iconOn, layout));
        }
        PageInfo[] pageArray = pages.toArray(new PageInfo[pages.size()]);
        setPages(pageArray);

        if (attrs.getBoolean(R.styleable.PagingParameters_preload_pages, true))
            preloadPages();
        if (attrs.getBoolean(R.styleable.PagingParameters_show_logo, true))
            getLogo().setVisibility(View.VISIBLE);
        if (attrs.getBoolean(R.styleable.PagingParameters_show_close_button, true))
            getCloseButton().setVisibility(View.VISIBLE);
        // Defaults to the first tab. A negative value leaves nothing selected, and an index past
        // the page count is ignored by selectPage.
        int tab_index = attrs.getInteger(R.styleable.PagingParameters_start_with_tab, 0);
        if(tab_index >= 0)
            showPage(tab_index);
        attrs.recycle();
    }

    public void setLogo(int resID) {
        logo.setImageResource(resID);
        logo.setVisibility(VISIBLE);
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ImageView getLogo() {
        return logo;
    }
    /**
     * Makes the close button visible even if show_close_button was false.
     */
    public void setOnCloseTask(final Runnable closeTask) {
        closeButton.setOnClickListener(view -> closeTask.run());
        closeButton.setVisibility(VISIBLE);
    }

    public void setPageChangeTask(final Runnable pageChangeTask) {
        this.pageChangeTask = pageChangeTask;
    }

    /**
     * Clears the old header items and pager listeners before rebinding, and resets selectedPage to
     * -1 without selecting anything, so no tab is highlighted until showPage or a swipe selects
     * one.
     */
    public void setPages(final PageInfo[] pages) {
        this.pages = pages;
        this.selectedPage = -1;
        header.removeAllViews();
        content.clearOnPageChangeListeners();
        for(int i = 0; i < pages.length; i++) {
            PageInfo page = pages[i];
            View navItem = inflate(getContext(), R.layout.view_pager_item, null);
            final int index = i;
            navItem.setOnClickListener(v -> selectPage(index, true));
            page.iconView = (ImageView) navItem.findViewById(R.id.pageIcon);
            page.textView = (TextView) navItem.findViewById(R.id.pageText);
            page.textView.setText(page.title);
            updatePage(page, false);
            // Every item gets zero width and the same weight, so the items share the header width
            // equally; updateIndicator's math relies on that.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 80.f);
            if(textItemWidth > 0) navItem.setMinimumWidth(textItemWidth);
            // Spacing goes only before the second and later items, which matches the (pages.length
            // - 1) * textItemSpacing term in updateIndicator.
            if(i != 0) param.leftMargin = textItemSpacing;
            header.addView(navItem, param);
        }

        header.requestLayout();
        content.setAdapter(new ContentAdapter());
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager is already on this position, so it is not moved again.
                selectPage(position, false);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A fractional page position lets the line slide smoothly; halfway from tab 1 to
                // tab 2 gives 1.5.
                double nxt = position + positionOffset;
                updateIndicator(nxt);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Ignores out-of-range indexes and repeats of the current tab, so pageChangeTask runs only on
     * a real change. selectedPage is updated before setCurrentItem, so the onPageSelected call
     * that follows reaches this method with the same index and does nothing.
     */
    private void selectPage(int index, boolean changePager) {
        int oldSelection = this.selectedPage;
        if(isValidIndex(index) && oldSelection != index) {
            this.selectedPage = index;
            if(isValidIndex(oldSelection)){
                updatePage(pages[oldSelection], false);
            }
            updatePage(pages[index], true);
            if(changePager) {
                content.setCurrentItem(index, false);
            }
            updateIndicator(index);
            if(pageChangeTask != null) {
                pageChangeTask.run();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Finishes an indicator update that was deferred because the container had no width yet.
        if(indicatorPending && isValidIndex(selectedPage)) {
            indicatorPending = false;
            updateIndicator(selectedPage);
        }
    }

    /**
     * The tab width is derived from the container width minus the gaps. Example: container width
     * 1000, 3 pages, spacing 20 gives itemWidth (1000 - 40) / 3 = 320. With textItemWidth 200 the
     * line is 200 wide and centered by a 60 offset, so index 1 gives a left margin of 340 * 1 + 60
     * = 400.
     */
    private void updateIndicator(double index) {
        final int itemWidth;
        if(pages.length == 0) {
            itemWidth = 0;
        } else {
            itemWidth = (indicatorContainer.getWidth() - (pages.length - 1) * textItemSpacing) / pages.length;
        }
        if(itemWidth > 0) {
            final int lineWidth = textItemWidth <= 0 ? itemWidth :
                                    Math.min(textItemWidth, itemWidth);
            final double lineOffset = (itemWidth - lineWidth) / 2.0;
            final double offset = (itemWidth + textItemSpacing) * index + lineOffset;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin = (int) offset;
            indicatorLine.setLayoutParams(param);
            indicatorContainer.requestLayout();
            indicatorLine.setVisibility(View.VISIBLE);
        } else {
            // Not measured yet; retry on the next layout pass
            indicatorPending = true;
            indicatorLine.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point that also moves the pager, unlike a selection that comes from a swipe.
     */
    public void showPage(int index) {
        selectPage(index, true);
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < pages.length;
    }

    private void updatePage(PageInfo page, boolean isSelected) {
        page.iconView.setImageResource(isSelected ? page.iconSelected : page.icon);
        page.textView.setTextColor(getContext().getResources().getColor(isSelected ? textColorSelect : textColorNormal));
    }

    /**
     * Inflates every tab's content now, so the adapter finds cached views instead of inflating
     * them on first display.
     */
    public void preloadPages(){
        for(int i = 0; i < pages.length; i++) {
            pages[i].createContent(getContext());
        }
        requestLayout();
    }

    /**
     * Reads the outer pages array directly. Content views are cached in PageInfo, so destroyItem
     * only detaches a view, and a later instantiateItem reattaches that same view object.
     */
    private class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the view cached by preloadPages or an earlier call, and inflates one only if
            // none exists yet.
            View view = pages[position].contentView;
            if (view == null)
                view = pages[position].createContent(getContext());
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.TOP | Gravity.RIGHT | Gravity.BOTTOM;
            view.setLayoutParams(lp);
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
