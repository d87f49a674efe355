/*
 * Home carousel of popular audiobook content, with a header title and no subtitle. It reuses
 * HeaderCarousel's item listener and more-button hook and adds two side effects. First, any item
 * click or more click sets a stored flag marking the carousel as clicked. Second, the more click
 * opens the native store tab for the popular audiobooks category.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.Category;

class PopularAudiobooksCarousel extends HeaderCarousel<Content> {
    PopularAudiobooksCarousel(Activity activity, ViewGroup container, CarouselAnalytics carouselAnalytics) {
        super(activity, container, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup container) {
        super.inflate(container);
        // Audiobook covers use their own height ratio, which is set after the base inflate has
        // run.
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        final View.OnClickListener listener = createListItemClickListener(content, 5, Origin.POPULAR_AUDIOBOOKS);
        // The wrapped base listener runs before the clicked flag is stored.
        return v -> {
            listener.onClick(v);
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.put(true);
        };
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_popular_audiobooks);
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        final Navigation navigation = Application.getAppComponent().navigationHelper();
        // The carousel's own title string is passed as the topic.
        final String topic = mActivity.getString(R.string.recommended_popular_audiobooks);
        navigation.goToNativeStoreTabActivity(mActivity, Category.POPULAR_AUDIOBOOKS.getCategoryId(), topic, AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS);
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED.put(true);
        // The more-click analytics event is sent only when the device factory reports that rule
        // set as enabled.
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.POPULAR_AUDIOBOOKS.toString(), null);
        }
    }
}
