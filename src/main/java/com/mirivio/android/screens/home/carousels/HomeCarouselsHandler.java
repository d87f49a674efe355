/*
 * Builds the home screen's carousel views once and fills them in on each createCarousels call.
 * Privacy, audiobook and subscription flags, plus the fragment's current reads, go into a model
 * that the order generator turns into a loading order. CarouselLoadingManager loads each carousel
 * on an IO thread using one shared HomeCarouselFilter, and each result is delivered on the main
 * thread. There, the result's ID is matched to a view, which is filled, added to the container and
 * shown or hidden. An orientation change re-inflates every carousel view in place.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.carousels.model.HomeCarouselsModel;
import com.mirivio.android.screens.home.carousels.populators.CarouselOrderGenerator;
import com.mirivio.android.screens.home.carousels.views.KoboPlusAudiobooksCarousel;
import com.mirivio.android.screens.home.carousels.views.KoboPlusAudiobooksRecommendationsCarousel;
import com.mirivio.android.screens.home.carousels.views.KoboPlusEbooksCarousel;
import com.mirivio.android.screens.home.carousels.views.KoboPlusRecommendationsCarousel;
import com.mirivio.android.screens.home.carousels.views.PopularAudiobooksCarousel;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedCarousel;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;
import com.mirivio.android.screens.home.carousels.views.RecommendationsAudiobooksCarousel;
import com.mirivio.android.screens.home.carousels.views.RecommendationsCarousel;
import com.mirivio.android.screens.home.carousels.views.RelatedReadsCarousel;
import com.mirivio.android.screens.home.carousels.views.Top50Carousel;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class HomeCarouselsHandler {
    private static final String TAG = HomeCarouselsHandler.class.getSimpleName();

    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    AudiobooksFeature mAudiobooksFeature;
    @Inject
    CategoriesProvider mCategoriesProvider;
    @Inject
    RelatedReadingProvider mRelatedReadingProvider;
    @Inject
    CarouselAnalytics mAnalytics;
    @Inject RecentlyPurchasedProvider mRecentlyPurchasedProvider;
    @Inject UserProvider mUserProvider;
    @Inject PrivacyPolicy mPrivacyPolicy;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    CarouselOrderGenerator mOrderGenerator;
    /**
     * Every carousel attaches its root view here, and the order of the views follows the order of
     * the results.
     */
    private final ViewGroup mCarouselsContainer;

    private Top50Carousel mTop50Carousel;
    private PopularAudiobooksCarousel mPopularAudiobooksCarousel;

    private RecommendationsCarousel mRecommendationsCarousel;

    private RecentlyPurchasedCarousel mRecentlyPurchasedCarousel;
    private RecommendationsAudiobooksCarousel mRecommendationsAudiobooksCarousel;
    private FreeBooksCarousel mFreeBooksCarousel;
    private KoboPlusEbooksCarousel mKoboPlusEbooksCarousel;
    private KoboPlusAudiobooksCarousel mKoboPlusAudiobooksCarousel;

    /**
     * Holds exactly four carousels, one for each current-read slot, because updateRelatedCarousels
     * calls get(i) for i from 0 to 3.
     */
    private final List<RelatedReadsCarousel> mRelatedReadsCarousels = new ArrayList<>(4);

    private KoboPlusRecommendationsCarousel mKoboPlusRecommendedEbooksCarousel;
    private KoboPlusAudiobooksRecommendationsCarousel mKoboPlusRecommendedAudiobooksCarousel;

    /**
     * Setting a new load here disposes of the previous one, so a reload stops results from the
     * earlier load from arriving.
     */
    private final SerialDisposable mCarouselLoadingSubscription = new SerialDisposable();

    private final NewHomeFragment mFragment;
    private final Activity mActivity;

    public HomeCarouselsHandler(NewHomeFragment fragment, ViewGroup carouselsContainer){
        // Runs before the fields are read so that the injected providers are set. mActivity is
        // captured once here and used for every carousel and resource lookup.
        Application.getAppComponent().inject(this);

        mFragment = fragment;
        mActivity = mFragment.getActivity();
        mCarouselsContainer = carouselsContainer;
    }

    public void createCarousels(){
        // Creation must come first: loadCarousels reads mRelatedReadsCarousels, and getCarousel
        // returns these fields.
        createCarouselsIfNeeded();
        loadCarousels();
    }

    private void createCarouselsIfNeeded(){
        // All carousels are created together, so one non-null field stands for the whole set and
        // later calls reuse the existing views.
        if(mRecommendationsCarousel != null) {
            return;
        }

        mRecommendationsCarousel = new RecommendationsCarousel(mActivity, mCarouselsContainer, mAnalytics);
        mPopularAudiobooksCarousel = new PopularAudiobooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
        mRecentlyPurchasedCarousel = new RecentlyPurchasedCarousel(mActivity, mCarouselsContainer, mAnalytics, mRecentlyPurchasedProvider);
        mRecommendationsAudiobooksCarousel = new RecommendationsAudiobooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
        mTop50Carousel = new Top50Carousel(mActivity, mCarouselsContainer, mAnalytics);
        mFreeBooksCarousel = new FreeBooksCarousel(mActivity, mCarouselsContainer, mAnalytics, mRecommendationsCarousel);
        mKoboPlusEbooksCarousel = new KoboPlusEbooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
        mKoboPlusAudiobooksCarousel = new KoboPlusAudiobooksCarousel(mActivity, mCarouselsContainer, mAnalytics);
        for (int i = 0; i < 4; ++i) {
            mRelatedReadsCarousels.add(new RelatedReadsCarousel(mActivity, mCarouselsContainer, mAnalytics));
        }
        mKoboPlusRecommendedEbooksCarousel = new KoboPlusRecommendationsCarousel(mActivity, mCarouselsContainer, mAnalytics);
        mKoboPlusRecommendedAudiobooksCarousel = new KoboPlusAudiobooksRecommendationsCarousel(mActivity, mCarouselsContainer, mAnalytics);
    }

    private void loadCarousels(){
        mFragment.cleanRecommendations();

        // Passed to the filter as the number of leading titles of each carousel to exclude from
        // later carousels.
        int maxCarouselSize = mActivity.getResources().getInteger(R.integer.new_home_max_carousel_items);
        HomeCarouselsModel carouselsModel = new HomeCarouselsModel(
                mPrivacyPolicy.isPrivacyPolicyRecosEnabled(),
                mAudiobooksFeature.areAudiobookPurchasesEnabled(),
                mSubscriptionProvider.areSubsAvailable(),
                mSubscriptionProvider.isUserSubscribed(),
                mSubscriptionProvider.areMultiSubsAvailable(),
                updateRelatedCarousels()
        );
        List loadingOrder = mOrderGenerator.generateCarouselOrder(carouselsModel);
        // A new filter is made for each load, seeded with the library's IDs. Owned titles are
        // dropped, and exclusions from an earlier load do not carry over.
        HomeCarouselFilter filter = new HomeCarouselFilter(maxCarouselSize, mContentProvider.getLibraryCrossRevisionIds());
        CarouselLoadingManager loadingManager = new CarouselLoadingManager(filter, loadingOrder);

        mCarouselLoadingSubscription.set(
                loadingManager
                    .loadContents()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> mCarouselsContainer.removeAllViews())
                    .subscribe(this::loadCarouselContents, RxHelper.errorAction(TAG, "Error loading carousels"))
        );
    }

    /**
     * Runs once for each emitted result, in emission order. A result with an unknown ID adds no
     * view but still updates the loading screen.
     */
    void loadCarouselContents(CarouselData data){
        HeaderCarousel carousel = getCarousel(data.getCarouselId());
        if(carousel != null) {
            carousel.setCarouselContents(data.getContents());
            addToContainer(carousel);
            updateVisibility(carousel);
        }
        mFragment.updateLoadingScreen(true);
    }

    /**
     * Fixed IDs are checked first, then the ID each related-reads carousel reports. Returns null
     * when nothing matches.
     */
    private HeaderCarousel getCarousel(String carouselId) {
        if (TextUtils.equals(carouselId, Category.TOP_50.getCategoryId())) {
            return mTop50Carousel;
        } else if (TextUtils.equals(carouselId, Category.POPULAR_AUDIOBOOKS.getCategoryId())) {
            return mPopularAudiobooksCarousel;
        } else if(TextUtils.equals(carouselId, "RECOMMENDATIONS_CAROUSEL_ID")) {
            return mRecommendationsCarousel;
        } else if(TextUtils.equals(carouselId, "AUDIO_RECOMMENDATIONS_CAROUSEL_ID")) {
            return mRecommendationsAudiobooksCarousel;
        } else if(TextUtils.equals(carouselId, "RECENTLY_PURCHASED_CAROUSEL_ID")) {
            return mRecentlyPurchasedCarousel;
        } else if (TextUtils.equals(carouselId, Category.FREE_EBOOKS.getCategoryId())) {
            return mFreeBooksCarousel;
        } else if (TextUtils.equals(carouselId, Category.NEW_KOBO_PLUS_EBOOKS.getCategoryId())) {
            return mKoboPlusEbooksCarousel;
        } else if (TextUtils.equals(carouselId, Category.NEW_KOBO_PLUS_AUDIOBOOKS.getCategoryId())) {
            return mKoboPlusAudiobooksCarousel;
        } else if (TextUtils.equals(carouselId, "KOBO_PLUS_RECOMMENDED_EBOOKS_CAROUSEL")) {
            return mKoboPlusRecommendedEbooksCarousel;
        } else if (TextUtils.equals(carouselId, "KOBO_PLUS_RECOMMENDED_AUDIOBOOKS_CAROUSEL")) {
            return mKoboPlusRecommendedAudiobooksCarousel;
        }
        for (RelatedReadsCarousel relatedReadsCarousel : mRelatedReadsCarousels) {
            if (TextUtils.equals(carouselId, relatedReadsCarousel.getCarouselId())) {
                return relatedReadsCarousel;
            }
        }

        return null;
    }

    /**
     * Slot i takes current read i only if it is non-null, its origin can supply related items, and
     * it is not a magazine. With two current reads where the first is a magazine, slot 0 is
     * cleared and hidden, slot 1 is set, slots 2 and 3 are only hidden, and the returned list
     * holds one item.
     */
    private List<LibraryItem> updateRelatedCarousels() {
        List<LibraryItem> currentReads = new ArrayList<>();
        List<LibraryItem> libraryCurrentReads = mFragment.getCurrentReads();
        for (int i = 0; i < 4; ++i) {
            RelatedReadsCarousel carousel = mRelatedReadsCarousels.get(i);

            if (i < libraryCurrentReads.size()) {
                LibraryItem currentRead = libraryCurrentReads.get(i);
                if (currentRead != null && currentRead.getContent().getContentOrigin().canGetRelatedReadingItems() && currentRead.getContent().getType() != ContentType.Magazine) {
                    carousel.setRelatedToLibraryItem(currentRead);
                    currentReads.add(currentRead);
                } else {
                    carousel.setRelatedToLibraryItem(null);
                    carousel.hide();
                }
            } else {
                carousel.hide();
            }
        }
        return currentReads;
    }

    private void addToContainer(HeaderCarousel carousel){
        // Adds the view without checking whether it is already attached. The container is emptied
        // when each load starts.
        mCarouselsContainer.addView(carousel.getRootView());
    }

    private void updateVisibility(HeaderCarousel carousel){
        // The carousel's own canShow decides its visibility once its contents are set.
        if(carousel.canShow()){
            carousel.show();
        }
        else {
            carousel.hide();
        }
    }

    /**
     * Each child that belongs to a carousel is removed, re-inflated and inserted at the same
     * index, so the on-screen order is kept. Carousels not in the container are left alone.
     */
    public void updateOnOrientationChange() {
        for (int i = 0; i < mCarouselsContainer.getChildCount(); i++) {
            View childAt = mCarouselsContainer.getChildAt(i);
            for (HeaderCarousel carousel : getCarousels()) {
                if (carousel.getRootView() == childAt) {
                    mCarouselsContainer.removeView(childAt);
                    carousel.inflate(mCarouselsContainer);
                    mCarouselsContainer.addView(carousel.getRootView(), i);
                    updateVisibility(carousel);
                }
            }
        }
    }

    /**
     * Lists every carousel, attached or not, in a fixed order: recently purchased,
     * recommendations, related reads, then the store and subscription carousels.
     */
    Iterable<HeaderCarousel> getCarousels(){
        Collection<HeaderCarousel> carousels = new ArrayList<>();
        carousels.add(mRecentlyPurchasedCarousel);
        carousels.add(mRecommendationsCarousel);
        if(mRecommendationsAudiobooksCarousel != null) {
            carousels.add(mRecommendationsAudiobooksCarousel);
        }
        carousels.addAll(mRelatedReadsCarousels);
        carousels.add(mTop50Carousel);
        if (mPopularAudiobooksCarousel != null) {
            carousels.add(mPopularAudiobooksCarousel);
        }
        carousels.add(mFreeBooksCarousel);
        carousels.add(mKoboPlusEbooksCarousel);
        carousels.add(mKoboPlusAudiobooksCarousel);
        carousels.add(mKoboPlusRecommendedEbooksCarousel);
        carousels.add(mKoboPlusRecommendedAudiobooksCarousel);
        return carousels;
    }

    /**
     * Only click analytics are released here. The loading subscription stays set.
     */
    public void onStop() {
        mAnalytics.unsubscribeCarouselClicks();
    }
}
