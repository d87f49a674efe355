/*
 * Home-screen carousel of popular audiobooks built on HeaderCarousel. It hides the subtitle,
 * applies the audiobook cover ratio after inflating, and points the header's more button to the
 * native store tab for the POPULAR_AUDIOBOOKS category. Both an item tap and a more tap store true
 * in SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED, so the interaction is persisted whichever
 * way the user engages. The more tap is also reported to both analytics components.
 */
package com.mirivio.android.screens.home.carousels.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HeaderCarousel;

public class PopularAudiobooksCarousel extends HeaderCarousel {
    public PopularAudiobooksCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup parentViewGroup) {
        super.inflate(parentViewGroup);
        // Runs after the base inflate, so this audiobook-specific ratio is the one the list ends
        // up with.
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(final Content item) {
        // Gets the base handler for this item with the constant 5 and the POPULAR_AUDIOBOOKS
        // origin, then wraps it below.
        final View.OnClickListener superListItemClickListener = createListItemClickListener(item, 5, Origin.POPULAR_AUDIOBOOKS);
        // The base click handling runs first and the flag is stored afterwards. The flag is
        // written on every tap, not only the first.
        return view -> {
            superListItemClickListener.onClick(view);

            SettingsProvider.BooleanPrefs.SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.put(true);
        };
    }

    @Override
    protected void setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.recommended_popular_audiobooks);
    }

    @Override
    protected void setSubtitleText() {
        // Hidden with GONE rather than given empty text, so the subtitle takes no layout space.
        headerCarouselLayoutBinding.subtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        // Opens the store tab filtered to the POPULAR_AUDIOBOOKS category id. It reuses the header
        // title string as the screen title and tags the page view HOME_POPULAR_AUDIOBOOKS.
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(mActivity,
                                                                                    Category.POPULAR_AUDIOBOOKS.getCategoryId(),
                                                                                    mActivity.getString(R.string.recommended_popular_audiobooks),
                                                                                    AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS);
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.put(true);

        // Both trackers get the same event with a null item id, because this carousel is not tied
        // to a single item.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.POPULAR_AUDIOBOOKS.toString(), null);
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.POPULAR_AUDIOBOOKS.toString(), null);
    }

    @Override
    protected void setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(mActivity.getString(R.string.description_talkback_home_see_more_popular_audiobooks));
    }
}
