/*
 * Home carousel of readings related to one library item, held in mRelatedToLibraryItem and set by
 * the owner through setRelatedToLibraryItem. That item drives the carousel's visibility, the
 * subtitle that names it, the cover ratio, the carousel id, and the arguments for the more action.
 * The carousel is hidden when no item is set or the item is a magazine; otherwise it follows the
 * base rule.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.util.StringUtil;

class RelatedReadsCarousel extends HeaderCarousel<RelatedReading> {
    /**
     * Null until set. canShow and getCarouselId handle null, but onMoreClick dereferences it, so
     * an item must be set before the more action runs.
     */
    private LibraryItem mRelatedToLibraryItem;

    RelatedReadsCarousel(Activity activity, ViewGroup container, CarouselAnalytics carouselAnalytics) {
        super(activity, container, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup container) {
        super.inflate(container);
        updateCoverHeightRatio();
    }

    @Override
    public boolean canShow() {
        if (mRelatedToLibraryItem == null) {
            return false;
        }

        // don't show the related reads carousel for magazines
        if (mRelatedToLibraryItem.getContent().getType() == ContentType.Magazine) {
            return false;
        }

        return super.canShow();
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        return createListItemClickListener(content, 4, Origin.RELATED_READS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.related_reads);
    }

    @Override
    protected void setSubtitleText() {
        if (mRelatedToLibraryItem != null) {
            // Magazines are named by publication, and other content by title. An empty or null
            // name leaves the subtitle text as it was.
            final String name;
            if (mRelatedToLibraryItem.getContent() instanceof Magazine) {
                name = ((Magazine) mRelatedToLibraryItem.getContent()).getPublicationName();
            } else {
                name = mRelatedToLibraryItem.getContent().getTitle();
            }

            if (!TextUtils.isEmpty(name)) {
                // The name is formatted into the similar_to string and then passed to
                // highlightText as the only term to highlight.
                final String subtitle = mSubtitle.getResources().getString(R.string.similar_to, name);
                final SpannableString ss = new SpannableString(subtitle);

                // the highlight mode depends on whether the device language is Japanese
                int highlightMode = Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? 0 : 2;
                StringUtil.HighlightTextParams params = new StringUtil.HighlightTextParams(highlightMode);

                StringUtil.INSTANCE.highlightText(ss, new String[]{name}, params);
                mSubtitle.setText(ss);
            }
        }
    }

    @Override
    protected void onMoreClick() {
        // Forwards the subtitle text as it is currently displayed, along with the item's id and
        // cross-revision id.
        Application.getAppComponent().navigationHelper().goToRelatedReadingActivity(mActivity, mRelatedToLibraryItem.getId(), mRelatedToLibraryItem.getCrossRevisionId(), mSubtitle.getText().toString());
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RELATED_READS.toString(), mRelatedToLibraryItem.getId());
        }
    }

    void setRelatedToLibraryItem(LibraryItem libraryItem) {
        mRelatedToLibraryItem = libraryItem;
        // The ratio is recomputed here as well as in inflate, so it follows the current item
        // whichever call comes later.
        updateCoverHeightRatio();
    }

    String getCarouselId() {
        // The item's cross-revision id identifies the carousel; the id is null when no item is
        // set.
        return (mRelatedToLibraryItem != null) ? mRelatedToLibraryItem.getCrossRevisionId() : null;
    }

    /**
     * Example: an audiobook item picks the audiobook ratio, while any other content type, or no
     * item at all, picks the standard ratio.
     */
    private void updateCoverHeightRatio() {
        final float itemHeightRatio;
        if (mRelatedToLibraryItem != null && mRelatedToLibraryItem.getContent().getType() == ContentType.Audiobook) {
            itemHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio);
        } else {
            itemHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio);
        }

        mListController.setCoverHeightRatio(itemHeightRatio);
    }
}
