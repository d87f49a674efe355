/*
 * An abstract view-pager fragment that fills its pager with one shelf fragment per id from
 * getShelfIdList and ties the pull-to-refresh control to them. It reuses a shelf fragment that the
 * fragment manager already holds under a tag derived from the pager id and the shelf name, and
 * otherwise creates a type chosen by shelf id. A ShelfPagingSpinnerHandler combines library sync
 * events, the selected shelf's loading stream and mIsPullToRefreshable, and calls refreshSpinner
 * back. Page selection repoints the loading stream and the refreshable state. Pulling to refresh
 * starts a library sync whose status toggles the spinner. onCreate must run before
 * onActivityCreated, because the handler is built there.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.AudiobooksCardViewShelfFragment;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.BooksCardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.util.rx.SwitchableStream;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class ShelfPagingFragment extends AbstractMainNavFragmentPager implements PullToRefreshView {

	/**
	 * These injected fields stay null until onCreate runs the component injection.
	 */
	@Inject
	TagsProvider mTagsProvider;
	@Inject
	LibrarySyncManager mLibrarySyncManager;
	@Inject
	AudiobooksFeature mAudiobooksFeature;
	@Inject
	AnnotationsManager annotationsManager;
	@Inject
	DeviceFactory mDeviceFactory;


	/**
	 * Stays null until the first onActivityCreated builds the pages, so a later call with the
	 * field already set never adds pages to the adapter a second time.
	 */
	private List mShelfFragments;

	// Indicates when the current shelf is loading
	private final SwitchableStream mIsShelfLoadingStream = SwitchableStream.createWithDefault(Flowable.just(false));

	// Indicates when it is currently possible to pull to refresh
	private final FlowableProcessor mIsPullToRefreshable = BehaviorProcessor.create();

	/**
	 * Setting a new subscription here disposes the previous one, so repeated pulls leave one
	 * manual sync subscription alive.
	 */
	private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();
	/**
	 * Built in onCreate, started only when the pages are first built, and stopped in onDetach.
	 */
	private ShelfPagingSpinnerHandler mSpinnerHandler;


	@Override
	public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must come before the handler is built, since the handler takes
		// mLibrarySyncManager.
		Application.getAppComponent().inject(this);

		mSpinnerHandler = new ShelfPagingSpinnerHandler(
				mLibrarySyncManager,
				mIsShelfLoadingStream.observe(),
				mIsPullToRefreshable,
				this
		);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Once disposed, a SerialDisposable also disposes anything set into it later.
		mLibrarySyncSubscription.dispose();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mSpinnerHandler.stop();
	}

	@Override
	@CallSuper // ShelfPagingFragment subclasses must call super
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Enable pull to refresh depending on the currently selected tab.
		mPullToRefreshLayout.setEnabled(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
		// BehaviorProcessor has no initial value, and combineLatest emits nothing until every
		// source has emitted, so without this push the spinner handler would never report.
		mIsPullToRefreshable.onNext(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
		// Clears any spinner left showing before the handler's first result arrives.
		mPullToRefreshLayout.setRefreshing(false);

		if ( mShelfFragments == null) {
			// The handler is started before the shelves exist, so its loading input starts from
			// the stream's default of false.
			mSpinnerHandler.start();

			List shelfIdList = getShelfIdList();
			mShelfFragments = new ArrayList(shelfIdList.size());

			for ( String shelfId : (List<String>) shelfIdList ) {
				ShelfFragment fragment = null;
				// Ids with no default shelf skip the lookup and always get a new fragment.
				Shelf shelf = mTagsProvider.getDefaultShelf(shelfId);
				if ( shelf != null ) {
					// Reuses a fragment the fragment manager already holds under this pager's tag,
					// which avoids adding a duplicate.
					fragment = (ShelfFragment) getExistingMainNavFragment(shelf.getName());
				}
				if (fragment == null) {
					// The subclass is picked by id, for example AUTHORS_TAB gives
					// AuthorCardViewShelfFragment, and any id not listed gets a plain
					// CardViewShelfFragment.
					if (shelfId.equals(DefaultTagIds.MAGAZINES_TAB)) {
						fragment = new MagazineCardViewShelfFragment();
					} else if(shelfId.equals(DefaultTagIds.AUTHORS_TAB)) {
						fragment = new AuthorCardViewShelfFragment();
					} else if(shelfId.equals(DefaultTagIds.SERIES_TAB)) {
						fragment = new SeriesCardViewShelfFragment();
					} else if(shelfId.equals(DefaultTagIds.BOOKS_TAB)) {
						fragment = new BooksCardViewShelfFragment();
					} else if(shelfId.equals(DefaultTagIds.AUDIOBOOKS_TAB)) {
						fragment = new AudiobooksCardViewShelfFragment();
					} else {
						fragment = new CardViewShelfFragment();
					}
				}

				// Inner fragments neither receive custom shelf actions nor provide their own options menu
				Bundle args = fragment.getArguments();
				args.putBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", false);
				args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);

				// Reused and new fragments alike are rebound to this id and to this parent.
				fragment.setShelf(shelfId, true);
				fragment.setParentFragment(this);
				mShelfFragments.add(fragment);

				// Pages are added in the order of getShelfIdList, so a page index equals its index
				// in mShelfFragments, which the check below relies on.
				getAdapter().addItem(fragment);
			}

			int currentItem = mViewPager.getCurrentItem();
			// A pager position past the last shelf leaves the loading stream on its default false.
			if (currentItem < mShelfFragments.size()) {
				mIsShelfLoadingStream.switchStream(((ShelfFragment) mShelfFragments.get(currentItem)).isLoading());
			}
		}

		// The listener is set on every call, including calls where the pages already exist.
		mPullToRefreshLayout.setOnRefreshListener(() -> {
			Fragment item = getAdapter().getItem(mViewPager.getCurrentItem());
			// Pages that are not ShelfFragment ignore the pull.
			if (item instanceof ShelfFragment) {
				annotationsManager.checkAnnotationsServerChanges();

				mAnalytics.trackManualSync(Origin.PULL_TO_REFRESH, ((IMainNavFragment) item).getScreenName().getUrl(), false);
				ga4Analytics.trackManualSync(Origin.PULL_TO_REFRESH);

				// Only status-changed events are kept, and SYNC_STARTED maps to true while every
				// other status maps to false, so the spinner shows when the sync starts and hides
				// on the next status. The stream goes through RxHelper.asyncToUiFlowable before it
				// touches the layout.
				mLibrarySyncSubscription.set(mLibrarySyncManager.doLibrarySyncWithErrorToast()
						.filter(e -> e instanceof LibrarySyncStatusChangedEvent)
						.cast(LibrarySyncStatusChangedEvent.class)
						.map(LibrarySyncEvent::get)
						.map(s -> s == LibrarySyncStatus.SYNC_STARTED)
						.compose(RxHelper.asyncToUiFlowable())
						.subscribe(
								mPullToRefreshLayout::setRefreshing,
								RxHelper.errorAction(ShelfPagingFragment.class.getSimpleName(), "Error doing library sync")
						)
				);
			}
		});

		mPullToRefreshLayout.setSize(0);
		mSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Invalidate the options menu for the newly selected page
				getActivity().invalidateOptionsMenu();

				Fragment item = getAdapter().getItem(position);
				if (item instanceof ShelfFragment) {
					ShelfFragment shelfFragment = (ShelfFragment) item;
					// Repoints the handler's loading input to the newly selected shelf.
					mIsShelfLoadingStream.switchStream(shelfFragment.isLoading());
					shelfFragment.setupRenewSubscription();
				}
				FragmentChangeObserver.INSTANCE.updateFragmentShowing(item);

				// Both the handler input and the layout are refreshed for the new page, because
				// isPullToRefreshEnabled may differ per tab.
				mIsPullToRefreshable.onNext(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
				mPullToRefreshLayout.setEnabled(isPullToRefreshEnabled(mViewPager.getCurrentItem()));
			}
		});

		mSlidingTabStrip.setOnTabReselectedListener(position -> {
			// Reselecting a tab that holds a shelf logs analytics and scrolls that shelf to the
			// top, and other pages are ignored.
			if (getAdapter().getItem(position) instanceof ShelfFragment) {
				ShelfFragment currentFragment = (ShelfFragment) getAdapter().getItem(position);
				mAnalytics.trackGoToTop(currentFragment.getScreenName(), currentFragment.getSortType());
				ga4Analytics.trackGoToTop(currentFragment.getSortType());

				currentFragment.scrollToTop();
			}
		});
	}

	@CallSuper // ShelfPagingFragment subclasses must call super
	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so returning to the screen may trigger a library sync and an
		// annotation check.
		mLibrarySyncManager.doLibrarySyncIfNeeded();

		annotationsManager.checkAnnotationsServerChanges();
	}

	@Override
	public void refreshSpinner(boolean shouldRefresh){
		// The spinner handler calls this with its combined result.
		mPullToRefreshLayout.setRefreshing(shouldRefresh);
	}

	/**
	 * Elements are cast to String when the pages are built, and their order sets the tab order.
	 */
	protected abstract List getShelfIdList();

	// Subclasses may disable pull to refresh for a given tab.
	protected boolean isPullToRefreshEnabled(int currentTab) {
		return true;
	}


	@Override
	protected void prepareOptionsMenu(@Nullable Fragment primaryFragment, Menu menu) {
		super.prepareOptionsMenu(primaryFragment, menu);
		//set everything hidden
		for(int i=0; i < menu.size(); i++){
			menu.getItem(i).setVisible(false);
		}

		//Show the items we want
		MenuItem listToggleItem = menu.findItem(R.id.toggle_library_view_type_menu_item);
		listToggleItem.setVisible(true);

		menu.findItem(R.id.manage_downloads_resume_all_menu_item).setVisible(true);
	}


	MainNavFragment getExistingMainNavFragment(String shelfName) {
		// Tags come from BaseFragmentPagerAdapter, built from the pager id and the hash of the
		// shelf name, and findFragmentByTag gives null when no fragment holds that tag.
		String fragmentTag = BaseFragmentPagerAdapter.getFragmentTag(mViewPager.getId(), shelfName.hashCode());
		return (MainNavFragment)getFragmentManager().findFragmentByTag(fragmentTag);
	}

}
