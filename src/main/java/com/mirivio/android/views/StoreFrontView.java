/*
 * Builds the store's front screen as a vertical stack of carousels inside the inflated container.
 * It starts with three fixed merchandise carousels and adds up to four discover carousels as tab
 * lists arrive through onDiscoverPopulated. Each carousel takes its title from a String tag or
 * from a string resource. Its action button reads a tab id from the view's R.id.tab_id tag,
 * updates the side menu and asks the NativeStore activity to open that tab's items. An optional
 * banner is inflated from a ViewStub in the constructor.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.phone.NativeStore;
import com.mirivio.android.views.nav.store.StoreSideMenuController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows our store view.
 * contains multiple {@link com.mirivio.android.views.CarouselView}.
 */
@SuppressLint("ViewConstructor")
public class StoreFrontView extends CarouselListView implements View.OnClickListener, StoreSideMenuController.DiscoverListener {

    private StoreSideMenuController menuController;
    private NativeStore activity;
    private LinearLayout container;
    /**
     * Discover carousels added so far, as (view id, tab id) pairs. Its size caps them at four, and
     * its tab ids keep a tab from getting a second carousel.
     */
    private List<Pair<Integer,String>> discoverGroups;
    private List<Pair<Integer,String>> carouselGroups = null;
    private List<Pair<Integer,String>> browseGroups = null;

    /**
     * Last view id given to a dynamic carousel. It only grows, so this view never hands out the
     * same id twice.
     */
    private int idGen = 0;

    public StoreFrontView(final NativeStore activity, StoreSideMenuController menuController) {
        super(activity);

        this.activity = activity;
        this.menuController = menuController;

        inflate(activity, R.layout.store_front_view, this);

        this.container = (LinearLayout) findViewById(R.id.container);

        // Inflating the ViewStub replaces it with the banner layout, so the banner view can only
        // be found after this call.
        if (DeviceFactory.INSTANCE.shouldShowRakutenBanner()) {
            ((ViewStub) findViewById(R.id.rakuten_banner_layout)).inflate();

            View banner = findViewById(R.id.rakuten_banner);
            banner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner opens the partner's web store in the browser.
                    Application.getAppComponent().navigationHelper().launchInBrowser(activity,
                            Application.getAppComponent().rakutenMiscDelegate().getRakutenWebStoreUrl());
                }
            });
        }

        this.discoverGroups = new ArrayList<Pair<Integer, String>>();
        setupMerchCarousels();
    }

    @Override
    protected List<Pair<Integer,String>> getMerchCarouselGroups() {
        // Built on the first call and returned as the same list afterwards. Each pair maps a fixed
        // carousel's view id to its tab id, and those tab ids also feed the blacklist in
        // onDiscoverPopulated.
        if (carouselGroups == null) {
            carouselGroups = new ArrayList<Pair<Integer,String>>();
            carouselGroups.add(new Pair<Integer, String>(R.id.carousel_favourites, "abcdefff-ffff-ffff-ffff-fffffffffffa"));
            carouselGroups.add(new Pair<Integer, String>(R.id.carousel_recommended, "abcdefff-ffff-ffff-ffff-ffffffffffff"));
            carouselGroups.add(new Pair<Integer, String>(R.id.carousel_browse, "84a1c203-0341-41aa-898d-a745eb6e6b36"));

        }
        return carouselGroups;
    }

    /**
     * StoreFrontView needs to set up each of its carousels individually.
     */
    @Override
    protected void setCarouselTitles() {
        setCarouselTitle(R.id.carousel_favourites);
        setCarouselTitle(R.id.carousel_recommended);
        setCarouselTitle(R.id.carousel_browse);
    }

    protected void setCarouselTitle(final int carouselId) {
        final CarouselView carouselView = (CarouselView)findViewById(carouselId);
        final String carouselTitle;

        // Dynamic carousels from addCarousel carry their tab's display title as a String tag. The
        // three fixed carousels have no such tag and fall back to the resource chosen by
        // getTitleFromCarouselId.
        Object tag = carouselView.getTag();
        if (tag instanceof String) {
            carouselTitle = (String)carouselView.getTag();
        } else {
            // retrieve string resource
            carouselTitle = getContext().getString(getTitleFromCarouselId(carouselId));
        }

        carouselView.setTitleText(carouselTitle);

        carouselView.setActionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab id is read when the button is tapped, not when the listener is set, so
                // the tag the view holds at that moment is used. A missing tag gives null, which
                // goToMerchTab ignores.
                String merchTabId = getTabIdFromCarouselId(carouselId);
                menuController.updateMenu(merchTabId);
                goToMerchTab(merchTabId, carouselTitle);
            }
        });
    }

    protected void goToMerchTab(String merchTabId, String title) {
        // A null tab id means there is no tab to open, so the screen does not switch.
        if (merchTabId != null) {
            activity.switchToStoreItemsView(title, merchTabId, true);
        }
    }

    /**
     * Maps only the three fixed carousel ids. Any other id leaves the result at 0.
     */
    private int getTitleFromCarouselId(int carouselId) {
        int carouselTitle = 0;
        switch (carouselId) {
            case R.id.carousel_favourites:
                carouselTitle = R.string.merch_your_favourites;
                break;
            case R.id.carousel_recommended:
                carouselTitle = R.string.merch_recommended_for_you;
                break;
            case R.id.carousel_browse:
                carouselTitle = R.string.browse_store;
                break;
        }
        return carouselTitle;
    }

    private String getTabIdFromCarouselId(int carouselId) {
        return (String)findViewById(carouselId).getTag(R.id.tab_id);
    }

    @Override
    public String getTrackingUrl() {
        return activity.getTrackingURL();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDiscoverPopulated(List<Tab> tabs) {
        // For a null or empty list nothing changes, and setupMerchCarousels is not called.
        if (tabs == null || tabs.isEmpty())
            return;

        if (this.discoverGroups.size() >= 4) // We already have our 4 discover carousels, nothing left to do;
            return;

        // The blacklist joins the fixed carousels' tab ids, the discover tabs already shown and
        // the promo tab, so none of them gets a new carousel.
        List<Pair<Integer,String>> merchCarouselIds = getMerchCarouselGroups();
        Set<String> blackListTabIds = new HashSet<String>();
        for (Pair<Integer,String> p : merchCarouselIds)
            blackListTabIds.add(p.second);

        // Add discover carousels we've added already as well
        for (Pair<Integer,String> p : discoverGroups)
            blackListTabIds.add(p.second);

        // Never make a carousel out of this tab.
        String promoTabId = "abcdefff-ffff-ffff-ffff-fffffffffffc";
        blackListTabIds.add(promoTabId);

        List<Pair<Integer, String>> addedCarousels = new ArrayList<Pair<Integer, String>>();
        int carouselsAdded = this.discoverGroups.size();
        // Stops at four discover carousels in total. For example, with one already present and
        // tabs [fixed tab, t1, t2, t3, t4], the fixed tab is skipped, t1 to t3 are added and t4 is
        // never reached.
        for (int j = 0; carouselsAdded < 4 && j < tabs.size(); ++j) {
            Tab tab = tabs.get(j);

            if (!blackListTabIds.contains(tab.getId())) {
                ++carouselsAdded;
                // add a carousel for the tab.
                int carouselId = addCarousel(tab);

                Pair<Integer, String> p = new Pair<Integer, String>(carouselId, tab.getId());
                this.discoverGroups.add(p);
                addedCarousels.add(p);
            }
        }

        // setup our new carousels
        this.setupMerchCarousels(addedCarousels);
    }

    /**
     * Uses the activity's sort when the tab can be sorted.
     */
    @Override
    protected TabSort getSortInfo(String tabId) {
        return activity.canSort(tabId) ? activity.getSort() : super.getSortInfo(tabId);
    }

    /**
     * add a carousel to our container
     *
     * @param tab tab to get data for our carousel.
     * @return the id of the new carousel.
     */
    private int addCarousel(Tab tab) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Probes upward for an id no view in this hierarchy uses. From idGen 0, if a child already
        // has id 1, the loop tries 1 and then settles on 2.
        do {
            ++idGen;
        } while (findViewById(idGen) != null);

        // Inflated without attaching, so the container supplies the layout params while the view
        // is added explicitly once its id and tag are set.
        CarouselView carousel = (CarouselView) inflater.inflate(R.layout.carousel_view, this.container, false);
        carousel.setId(idGen);
        carousel.setTag(tab.getDisplayTitle());
        this.container.addView(carousel);

        // Set the dynamic carousels title.
        setCarouselTitle(idGen);

        return idGen;
    }
}
