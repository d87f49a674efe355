/*
 * Runs the first-time-experience carousels. It picks which lists to offer, builds one tab and
 * carousel adapter per list, fetches and caches each list's contents, and reacts when the user
 * switches feed. The list choice and the tabs are cached Singles, so both are computed once per
 * controller. onFeedChanged records the selected list, adapter, list view and tab as the "current"
 * ones, and the adapters read these back through the controller for sizing and for the empty-state
 * view. Each list's contents are fetched at most once and kept in mLists; a failed fetch is stored
 * as an empty list too.
 */
package com.mirivio.android.ftux;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.NestedHorizontalListView;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FTEListController {

	/**
	 * One carousel per list. It reads the controller's current list view for sizing and
	 * visibility, so it relies on onFeedChanged having set that view.
	 */
	public static class FTECarouselAdapter extends CarouselAdapter {

		private final FTEListController mListController;
		protected final WeakReference<Activity> mActivityRef;
		/**
		 * Zero means not yet measured; setupMargins fills it in and resetItemWidth clears it.
		 */
		private int mItemWidth;
		private FTEListItem mListItem;

		public FTECarouselAdapter(Activity activity, FTEListController listController) {
			super(activity);
			mListController = listController;
			mActivityRef = new WeakReference<>(activity);
		}

		@Override
		protected void setupMargins(final ViewGroup parent, final View convertView) {
			super.setupMargins(parent, convertView);
			// Each item is 0.8 times as wide as the list is tall.
			if (mItemWidth == 0) {
				// For example, a list 500 px tall gives 400 px items. If the view has no height
				// yet, this yields 0, so the width is measured again on the next call.
				mItemWidth = (int) (mListController.mCurrentListView.getHeight() * 0.80);
			}
			convertView.getLayoutParams().width= mItemWidth;
			convertView.getLayoutParams().height = mListController.mCurrentListView.getHeight();
		}

		@Override
		protected View setupItemView(int position, View convertView, ViewGroup parent) {
			Content content = (Content) getItem(position);
			CoverItemView contentView = (CoverItemView) convertView;
			if (contentView == null) {
				contentView = new CoverItemView(parent.getContext(), R.layout.fte_carousel_item);
			}
			// The cover image is requested by id for every bind, whether the view is new or
			// recycled, so a recycled view does not keep a previous item's cover.
			Application
				.getAppComponent()
				.coverViewPresenter()
				.updateImage(contentView, content.getId(), content.getImageId(), null);

			setAudioBadgeVisibility(content, contentView);

			setAccessibility(content, contentView);

			return contentView;
		}

		@Override
		protected List runContentLoadingTask() {
			// Adapters built by initPagerTabs always have a list item, so they load their own
			// list. Without one, an adapter falls back to whatever list the controller currently
			// has selected.
			return mListItem != null ? mListController.getSelectedList(mListItem) : mListController.getSelectedList();
		}

		void setListItem(FTEListItem listItem) {
			mListItem = listItem;
		}

		@Override
		protected void onContentChanged(int count, Object... args) {
			// An empty result hides the carousel and shows the current tab's empty-state message;
			// any other count reverses both.
			if (count == 0) {
				mListController.mCurrentListView.setVisibility(View.GONE);
				mListController.showEmptyState(true);
			} else {
				mListController.mCurrentListView.setVisibility(View.VISIBLE);
				mListController.showEmptyState(false);
			}
		}

		@Override
		protected void onItemClick(View list, ListItem item) {
			final Activity activity = mActivityRef.get();
			// The activity is held weakly and may already be gone; only items that carry content
			// lead to an information page.
			if (null != activity && item instanceof ContentHolderInterface) {
				ContentHolderInterface holder = (ContentHolderInterface) item;
				Application
					.getAppComponent()
					.navigationHelper()
					.goToInformationPageForNewFTE(activity,
						holder.getId(), holder.getContent().getType(), holder.getContent().getCrossRevisionId(),
						AnalyticsPageView.FTE.getUrl(), Origin.NOT_APPLICABLE);
			}
		}

		/**
		 * Called on configuration change so the next setupMargins recomputes the width from the
		 * new list height.
		 */
		void resetItemWidth() {
			mItemWidth = 0;
		}

		private void setAudioBadgeVisibility(Content content, CoverItemView contentView) {
			final ImageView audioBadge = (ImageView) contentView.findViewById(R.id.audiobook_badge);
			// Layouts without a badge view are skipped; otherwise the badge shows only when the
			// wrapped content is an Audiobook.
			if (audioBadge != null) {
				audioBadge.setVisibility(content.getContent() instanceof Audiobook ? View.VISIBLE
						: View.GONE);
			}

		}

		private void setAccessibility(Content content, CoverItemView contentView) {
			// The screen-reader text formats the title and author into one of two strings, chosen
			// by whether the content is an audiobook.
			if( content.isAudioBook()) {
				contentView.setContentDescription(
					mActivityRef
						.get().getString(R.string.by_talkback_home_cover_audiobook, content.getTitle(), content.getAuthor()));
			} else {
				contentView.setContentDescription(mActivityRef.get().getString(R.string.by_talkback_home_cover, content.getTitle(),
					content.getAuthor()));
			}
		}

		@Override
		protected int getItemMarginResource() {
			return R.dimen.fte_carousel_item_margin;
		}
	}

	private final Single<List<FTEActivityTab>> mPagerTabs;
	private final Single<List<FTEListItem>> mListItems;
	/**
	 * Per-list contents cache, keyed by list item; filled lazily by getSelectedList.
	 */
	private final Map<FTEListItem, List> mLists;
	/**
	 * Holds only the latest feed-change subscription: set() disposes the previous one, and
	 * release() disposes the current one.
	 */
	private final SerialDisposable mDisposable;
	/**
	 * Filled when mPagerTabs is first subscribed, so configuration changes reach only adapters
	 * that have been built.
	 */
	private final List<FTECarouselAdapter> mCarouselAdapters = new ArrayList<>();
	@Inject SaxLiveContentProvider mContentProvider;
	@Inject Analytics mAnalytics;
	@Inject GA4Analytics ga4Analytics;
	@Inject DeviceFactory mDeviceFactory;
	@Inject CategoriesProvider mCategoriesProvider;
	@Inject AudiobooksFeature mAudiobooksFeature;
	protected FTEActivity mActivity;
	protected FTEListItem mCurrentList;
	private FTECarouselAdapter mCurrentCarouselAdapter;
	private NestedHorizontalListView mCurrentListView;
	/**
	 * Keeps the first selection from being tracked in analytics as a list switch.
	 */
	private boolean mFirstTimeSelection = true;
	private FTEActivityTab mCurrentActivityTab;

	public FTEListController(FTEActivity activity) {
		// Dependencies are injected before anything else uses them.
		Application.getAppComponent().inject(this);
		mActivity = activity;
		mListItems = initListItems();
		// mPagerTabs is derived from mListItems, so mListItems must be assigned first.
		mPagerTabs = initPagerTabs();
		mLists = new EnumMap<>(FTEListItem.class);
		mDisposable = new SerialDisposable();
	}

	public void onConfigurationChanged() {
		// The cached widths depend on the list height, which may change with the new
		// configuration.
		for (FTECarouselAdapter adapter : mCarouselAdapters) {
			adapter.resetItemWidth();
		}
	}

	protected Single initListItems() {
		// The checks run in priority order: demo mode, then audiobook purchases, then the BOL
		// flag, then the free-list flag. For example, with the first three off and showFTEFreeList
		// true, the result is FREE_EBOOKS then TOP_50_EBOOKS. Feed positions index into this
		// order.
		return Single.fromCallable(() -> {
			if (mDeviceFactory.isDemoModeEnabled()) {
				return Arrays.asList(FTEListItem.EBOOKS, FTEListItem.DEMO_AUDIO_BOOKS);
			}

			if (mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
				return Arrays.asList(FTEListItem.EBOOKS, FTEListItem.AUDIOBOOKS);
			}

			if (Application.IS_BOL_APP) {
				return Collections.singletonList(FTEListItem.TOP_50_EBOOKS);
			}

			if (!mDeviceFactory.showFTEFreeList()) {
				return Arrays.asList(FTEListItem.TOP_50_EBOOKS, FTEListItem.FREE_EBOOKS);
			}

			return Arrays.asList(FTEListItem.FREE_EBOOKS, FTEListItem.TOP_50_EBOOKS);
		})
		.compose(RxHelper.asyncToUiSingle())
		.cache();
	}

	protected List fillSelectedList(){
		return fillSelectedList(mCurrentList);
	}

	private List fillSelectedList(FTEListItem listItem){
		try {
			final List result = new ArrayList();
			final Category category = listItem.getCategory();
			// An item with no category, such as RECOMMENDATIONS, yields an empty list without any
			// lookup.
			if (category != null) {
				List crossIds = mCategoriesProvider.getCategoryCrossRevisionIds(category, true);
				List contents = mContentProvider.getContentsByCrossRevisionId(crossIds);
				result.addAll(contents);
			}
			return result;
		} catch (IOException e) {
			Log.e(FTEListController.class.getSimpleName(), "Error fetching category", e);
			return Collections.emptyList();
		}
	}

	void release() {
		mDisposable.dispose();
	}

	void showEmptyState(boolean show) {
		// Relies on onFeedChanged having set the current tab; before that, the tab is null.
		View emptyStateView = this.mCurrentActivityTab.getView().findViewById(R.id.fte_empty_list_error);
		emptyStateView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The position indexes both the list items and the tabs. They are in the same order, because
	 * the tabs are mapped from the list items one by one.
	 */
	void onFeedChanged(int position) {
		mDisposable.set(mListItems
			.map(items -> items.get(position))
			.flatMapMaybe(listItem -> {
				// Selecting the list that is already current yields nothing, so reloading,
				// scrolling and analytics are all skipped.
				if (mCurrentList != listItem) {
					mCurrentList = listItem;
					return Maybe.just(listItem);
				}
				return Maybe.empty();
			})
			.flatMap(__ -> mPagerTabs
				.map(pagerItems -> pagerItems.get(position))
				.toMaybe()
			)
			.subscribe(pagerItem -> {
				this.mCurrentCarouselAdapter = pagerItem.getCarouselAdapter();
				this.mCurrentListView = pagerItem.getHorizontalListView();
				this.mCurrentActivityTab = pagerItem;
				// The current fields are set before loading, because the adapter's callbacks read
				// the current list view and tab.
				mCurrentCarouselAdapter.loadContentInBackground();
				this.mCurrentListView.scrollToTop();
				// Tracked in both analytics systems, and only from the second selection onward.
				if (!mFirstTimeSelection) {
					mAnalytics.trackFteSwitchList(mCurrentList.getName());
					ga4Analytics.trackFteSwitchList(mCurrentList.getName());
				}
				mFirstTimeSelection = false;
			}, RxHelper.errorAction(getClass().getSimpleName(), "Error handling feed change"))
		);
	}

	Single<List<FTEActivityTab>> getPagerTabs() {
		return mPagerTabs;
	}

	Single<FTEListItem> getListItem(int position) {
		return mListItems.map(items -> items.get(position));
	}

	List getSelectedList() {
		return getSelectedList(mCurrentList);
	}

	private List getSelectedList(FTEListItem listItem) {

		// A missing entry is filled and stored, including empty results, so later calls for that
		// list never fetch again.
		List result = mLists.get(listItem);
		if (result == null) {
			result = fillSelectedList(listItem);
			mLists.put(listItem, result);
		}
		return result;
	}

	private FTECarouselAdapter initCarouselAdapter(FTEActivity activity) {
		return new FTECarouselAdapter(activity, this);
	}

	/**
	 * Runs once because of cache(). Each list item gets a new adapter bound to that item,
	 * registered for configuration changes and wrapped in a tab, and the tabs keep the list-item
	 * order.
	 */
	private Single initPagerTabs() {
		return mListItems
			.flattenAsFlowable(listItems -> listItems)
			.map(listItem -> {
				FTEActivity activity = mActivity;
				FTECarouselAdapter carouselAdapter = initCarouselAdapter(activity);
				carouselAdapter.setListItem(listItem);
				mCarouselAdapters.add(carouselAdapter);
				return new FTEActivityTab(activity, listItem, carouselAdapter);
			})
			.toList()
			.cache();
	}
}
