/*
 * Home-screen carousel of reads related to one library item, which the caller supplies through
 * setRelatedToLibraryItem. That item decides whether the carousel may show and picks the cover
 * height ratio. It also provides the highlighted "similar to" subtitle, the accessibility text and
 * the ids used for navigation, analytics and getCarouselId. Until an item is set, canShow returns
 * false and the cover ratio falls back to the general book ratio.
 */
package com.mirivio.android.screens.home.carousels.views;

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
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HeaderCarousel;
import com.mirivio.android.util.StringUtil;

public class RelatedReadsCarousel extends HeaderCarousel {
    /**
     * Null until setRelatedToLibraryItem runs. Every reader checks for null except onMoreClick.
     */
    private LibraryItem mRelatedToLibraryItem = null;

    public RelatedReadsCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup parentViewGroup) {
        super.inflate(parentViewGroup);
        // Recomputes the ratio from whatever item is set now; with none yet, the general item
        // ratio is chosen, and the setter recomputes it later.
        updateCoverHeightRatio();
    }

    @Override
    public boolean canShow() {
        // All three must hold: an item is set, its content is not a Magazine, and the base
        // conditions pass. The null check comes first, so getContent is never called on null.
        boolean result = mRelatedToLibraryItem != null
                && mRelatedToLibraryItem.getContent().getType() != ContentType.Magazine
                && super.canShow();
        return result;
    }

    @Override
    protected View.OnClickListener createListItemClickListener(final Content item) {
        return createListItemClickListener(item, 4, Origin.RELATED_READS);
    }

    @Override
    protected void setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.related_reads);
    }

    @Override
    protected void setSubtitleText() {
        // The subject name is the publication name for a Magazine and the content title otherwise.
        // If there is no item or the name is empty, the subtitle is left unchanged.
        String publicationName = null;
        if (mRelatedToLibraryItem != null) {
            if (mRelatedToLibraryItem.getContent() instanceof Magazine) {
                publicationName = ((Magazine) mRelatedToLibraryItem.getContent()).getPublicationName();
            } else {
                publicationName = mRelatedToLibraryItem.getContent().getTitle();
            }
            if (!TextUtils.isEmpty(publicationName)) {
                String carouselSubtitleText = headerCarouselLayoutBinding.subtitle.getResources().getString(R.string.similar_to, publicationName);
                SpannableString spannableString = new SpannableString(carouselSubtitleText);
                // maxEms is 0 when the device language is Japanese and 2 otherwise. It is handed
                // to the highlight parameters used to mark the name inside the similar_to string.
                int maxEms = Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? 0 : 2;
                StringUtil.HighlightTextParams highlightTextParams = new StringUtil.HighlightTextParams(maxEms);
                StringUtil.INSTANCE.highlightText(spannableString, new String[] {publicationName}, highlightTextParams);
                headerCarouselLayoutBinding.subtitle.setText(spannableString);
            }
        }
    }

    @Override
    protected void onMoreClick() {
        // Requires a non-null mRelatedToLibraryItem, because its id and cross-revision id are read
        // directly. The subtitle's current text, such as the highlighted similar_to string, is
        // passed on as a plain String.
        Application.getAppComponent().navigationHelper().goToRelatedReadingActivity(mActivity,
                                                                                    mRelatedToLibraryItem.getId(),
                                                                                    mRelatedToLibraryItem.getCrossRevisionId(),
                                                                                    headerCarouselLayoutBinding.subtitle.getText().toString());

        // Unlike the other carousels, both trackers get the related item's id instead of null.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RELATED_READS.toString(), mRelatedToLibraryItem.getId());
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.RELATED_READS.toString(), mRelatedToLibraryItem.getId());
    }

    @Override
    protected void setContentDescription() {
        // With no item or no title, the existing description stays. Otherwise the title is
        // appended directly after the localized prefix string.
        if (mRelatedToLibraryItem == null || mRelatedToLibraryItem.getContent().getTitle() == null) {
            return;
        }
        String title = mRelatedToLibraryItem.getContent().getTitle();
        newHomeHeaderBinding.button.setContentDescription(mActivity.getString(R.string.description_talkback_home_see_more_related) + title);
    }

    public void setRelatedToLibraryItem(LibraryItem item) {
        // Stores the item and at once recomputes the cover ratio; for example, an Audiobook item
        // switches the list to the audiobook ratio. The subtitle and description are not refreshed
        // by this method.
        mRelatedToLibraryItem = item;
        updateCoverHeightRatio();
    }

    public String getCarouselId() {
        // The related item's cross-revision id, or null while no item is set.
        return mRelatedToLibraryItem != null ? mRelatedToLibraryItem.getCrossRevisionId() : null;
    }

    private void updateCoverHeightRatio() {
        float coverHeightRatio;
        // Only Audiobook content gets the audiobook ratio. A null item, a book or any other type
        // falls back to the general item ratio.
        boolean isAudioBook = mRelatedToLibraryItem != null && mRelatedToLibraryItem.getContent().getType() == ContentType.Audiobook;
        if (isAudioBook) {
            coverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio);
        } else {
            coverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio);
        }
        mListController.setCoverHeightRatio(coverHeightRatio);
    }
}
