/*
 * Base layout for screens that show merchandising carousels. A subclass supplies pairs of carousel
 * view id and merch tab id, plus the titles. setupMerchCarousels finds each carousel in this
 * layout, hides its content, gives it an adapter bound to the tab id and starts loading that tab's
 * list. Tapping an item opens the store information page only when no other one is open:
 * infoPageActive is set on open and cleared only when onActivityResult_2 sees the page's result,
 * so the hosting activity has to forward its results there.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reviews.SignInReviewDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.home.BroadcastCarouselAdapter;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CarouselListView extends RelativeLayout {

    protected KoboActivity activity;
    protected SaxLiveContentProvider contentProvider;
    /**
     * Atomic, so that checking and setting it in showInformationPage is a single step.
     */
    protected final AtomicBoolean infoPageActive = new AtomicBoolean();
    
    public CarouselListView(KoboActivity koboActivity) {
        super(koboActivity);
        activity = koboActivity;
        contentProvider = Application.getAppComponent().contentProvider();
    }
    
    public void setupMerchCarousels() {
        List<Pair<Integer, String>> carousels = getMerchCarouselGroups();
        setupMerchCarousels(carousels);
    }
    
    /**
     * Each pair's first value is both the carousel's view id and the key passed to
     * loadContentInBackground; the second is the merch tab id. A pair whose view is not in this
     * layout is skipped.
     */
    protected void setupMerchCarousels(List<Pair<Integer, String>> carouselInfo) {
        setCarouselTitles();

        for (Pair<Integer, String> carouselPair : carouselInfo) {
            CarouselView carousel = (CarouselView) findViewById(carouselPair.first);
            if (carousel != null) {
                carousel.setCarouselContentVisibility(false);
                carousel.adjustCarouselHeight(R.dimen.carousel_top_spacing);
                carousel.setTag(R.id.string_merch_carousel_id, carouselPair.second);
                // The adapter is created only on the first setup of a view and keeps the tab id it
                // was built with, so a later call with a different tab id for the same view
                // updates the tag but still loads the old tab.
                if (carousel.getAdapter() == null) {
                    carousel.setAdapter(new MerchCarouselAdapter(activity, carouselPair.second, getMerchUpdateActions()));
                }
                CarouselAdapter adapter = (CarouselAdapter) carousel.getAdapter();
                adapter.loadContentInBackground(carouselPair.first);
            }
        }
    }

    /**
     * Defaults to no actions; the array becomes the actions of each new merch adapter.
     */
    protected String[] getMerchUpdateActions() {
        return new String[0];
    }

    /**
     * Null by default, so the merch list is requested without sort info; it is looked up with the
     * tab id on each load.
     */
    protected TabSort getSortInfo(String id) {
        return null;
    }

    /**
     * Pairs of carousel view id and merch tab id, handled in list order.
     */
    protected abstract List<Pair<Integer, String>> getMerchCarouselGroups();
    
    protected abstract void setCarouselTitles();
    
    public abstract String getTrackingUrl();

    /**
     * infoPageActive blocks a second information page from rapid clicks. It stays set until
     * request 100 or 204 comes back through onActivityResult_2.
     */
    protected void showInformationPage(Content content) {
        if (infoPageActive.compareAndSet(false, true)) {
            // The store's tab lists carry no cross revision id; the library's copy of an item holds it.
            Content held = contentProvider.getLocalContent(content.getId());
            // 204 is the request code that onActivityResult_2 later matches to clear
            // infoPageActive.
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity, content, content.getId(), content.getType(),
                    (held != null ? held : content).getCrossRevisionId(), 204, getTrackingUrl(), Origin.NOT_APPLICABLE);
        }
    }
    
    /**
     * The result goes first to the sign-in purchase delegate, then to the sign-in review delegate.
     * Only when neither handles it are request codes 100 and 204 checked. Returns false for anything else.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        boolean handled = true;
        // New delegates are built on each call, so they carry no state from earlier results.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(activity, null,
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(activity), true);
        if (!signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data)) {
            SignInReviewDelegate signInReviewDelegate = new SignInReviewDelegate(activity, null);
            if (!signInReviewDelegate.onActivityResult(requestCode, resultCode, data)) {
                handled = false;
            }
        }
        if (!handled) {
            // Example: request 204, taken by neither delegate, clears the guard and returns true;
            // request 300 returns false.
            switch (requestCode) {
                // return from the store information page (the web store's page returns with 100)
                case 100:
                case 204: {
                    infoPageActive.set(false);
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }

    private class MerchCarouselAdapter extends BroadcastCarouselAdapter {

        private String merchTabId;

        public MerchCarouselAdapter(Activity activity, String merchTabId, String... actions) {
            super(activity, actions);
            this.merchTabId = merchTabId;
        }

        @Override
        protected View setupItemView(int position, View convertView, ViewGroup parent) {
            // Items are cast to Content, so the loaded list has to hold only Content.
            Content merch = (Content) getItem(position);
            LibraryBookCoverItemView itemView = (LibraryBookCoverItemView) convertView;
            // A null convertView means there is no recycled view; margins are set only on new
            // views, which keep them when reused.
            if (itemView == null) {
                itemView = new LibraryBookCoverItemView(CarouselListView.this.activity, R.layout.carousel_coveritem_view,
                        CoverItemType.STORE);
                setupMargins(parent, itemView);
            }
            itemView.populateGridView(merch);

            return itemView;
        }

        @Override
        protected List<? extends ListItem> runContentLoadingTask() {
            // Supplies the adapter's content for each load, fetching the sort info again every
            // time.
            return RecommendationProvider.getInstance().getMerchListWithMinSize(merchTabId, getSortInfo(merchTabId));
        }

        @Override
        protected void onContentChanged(int withNewSize, Object... params) {}
        
        @Override
        protected int getItemMarginResource() {
            return R.dimen.home_page_carousel_item_margin;
        }

        @Override
        protected void onItemClick(View view, ListItem listItem) {
            showInformationPage((Content) listItem);

        }
        
        @Override
        protected boolean onItemLongClick(View view, ListItem listItem) {
            // The hosting activity decides long presses; its return value tells whether the press
            // was consumed.
            return CarouselListView.this.activity.onLongClick(view);
        }
    }

}
