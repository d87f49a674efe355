/*
 * Shows three carousels of books priced at 90, 50 and 25 percent off. Each carousel is filled page
 * by page by a loader started from onCreate. populateCarousel adds cover views to the carousel's
 * adapter and prices each one by its group's discount. It then adds a tagged progress bar at the
 * end, which the next call for that carousel hides. A receiver for the purchase-complete broadcast
 * lives between onCreate and onDestroy, and the page view is tracked under an FTE or widget path.
 */
package com.mirivio.android.tasteprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.model.PriceInfo;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.coverview.CoverViewPresenter;

import java.util.List;

public class TasteProfileActivationOfferActivity extends Activity {

    /**
     * Each counter starts at 1, and onCreate passes it to that carousel's first load.
     */
    int page90 = 1;
    int page50 = 1;
    int page25 = 1;

    CarouselPageLoader offer90Loader;
    CarouselPageLoader offer50Loader;
    CarouselPageLoader offer25Loader;

    /**
     * This stays false unless the launching intent carries the extra. It selects which page-view
     * path is tracked.
     */
    boolean fromFte = false;

    /**
     * Registered in onCreate for the PurchaseComplete broadcast, unregistered in onDestroy.
     */
    private BroadcastReceiver purchaseReceiver = new PurchaseCompleteReceiver(this);
    
    // Returns the part after the colon with all spaces removed
    static String extractValue(String s) {
        // For example, "code: AB 12" splits into "code" and " AB 12" and returns "AB12". Anything
        // after a second colon is dropped. Input with nothing after its first colon throws
        // ArrayIndexOutOfBoundsException.
        return s.split(":")[1].replace(" ", "");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taste_profile_scroll_layout);
        
        Bundle extras = getIntent().getExtras();

        // When the activity is started without extras, fromFte keeps its default of false.
        if(extras != null) {
            fromFte = extras.getBoolean("isActivationOfferFromFTE");
        }

        registerReceiver(purchaseReceiver, new IntentFilter("com.mirivio.android.PurchaseComplete"));

        // Enable fading edges on the carousel scroll containers
        HorizontalScrollView carousel90;
        HorizontalScrollView carousel50;
        HorizontalScrollView carousel25;

        // Each discount group includes the same inner ids, so each lookup starts from its group. A
        // lookup from the activity would return only the first match.
        carousel90 = (HorizontalScrollView) findViewById(R.id.discount_90_percent_group).findViewById(R.id.content_scroll_container);
        carousel50 = (HorizontalScrollView) findViewById(R.id.discount_50_percent_group).findViewById(R.id.content_scroll_container);
        carousel25 = (HorizontalScrollView) findViewById(R.id.discount_25_percent_group).findViewById(R.id.content_scroll_container);

        carousel90.setHorizontalFadingEdgeEnabled(true);     
        carousel50.setHorizontalFadingEdgeEnabled(true);   
        carousel25.setHorizontalFadingEdgeEnabled(true);   

        findViewById(R.id.button_close).setOnClickListener(new CloseClickListener(this));

        TextView discount90Title;
        TextView discount50Title;
        TextView discount25Title;

        // The title lookups are scoped per group for the same reason as the scroll containers.
        discount90Title = (TextView) findViewById(R.id.discount_90_percent_group).findViewById(R.id.offer_discount_title);
        discount50Title = (TextView) findViewById(R.id.discount_50_percent_group).findViewById(R.id.offer_discount_title);
        discount25Title = (TextView) findViewById(R.id.discount_25_percent_group).findViewById(R.id.offer_discount_title);

        discount90Title.setText(R.string.taste_profile_offer_90_discount);
        discount50Title.setText(R.string.taste_profile_offer_50_discount);
        discount25Title.setText(R.string.taste_profile_offer_25_discount);
        
        // All three loads start with page 1.
        loadOffer90Carousel(page90);
        loadOffer50Carousel(page50);
        loadOffer25Carousel(page25);

        if(fromFte) {
            Application.getAppComponent().userTracking().trackPageView("/FTE/TasteProfile/ActivationOfferList");
        }
        else {
            Application.getAppComponent().userTracking().trackPageView("/Widget/TasteProfile/ActivationOfferList");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is paired with the registerReceiver call in onCreate.
        unregisterReceiver(purchaseReceiver);
    }

    final void loadOffer90Carousel(final int pageNumber) {
	    // Each call creates a new loader for the given page, and none is kept.
	    new FirstCarouselLoader(this, pageNumber).start(new Void[0]);
	}

    final void loadOffer50Carousel(final int pageNumber) {
        new SecondCarouselLoader(this, pageNumber).start(new Void[0]);
    }

    final void loadOffer25Carousel(final int pageNumber) {
        new ThirdCarouselLoader(this, pageNumber).start(new Void[0]);
    }

    /**
     * The carouselID must be one of the three group ids for a discount to apply. If no
     * CarouselView has that id, nothing is hidden or added.
     */
    protected final void populateCarousel(int carouselID, List<BookSummary> books, boolean allowPaging) {
            CarouselView carousel = (CarouselView) findViewById(carouselID);
            // The carousel draws its items through an adapter; this one holds the item views.
            ArrayAdapter<View> items = carousel == null ? null : carouselItems(carousel);
            
            // Hide the paging progress bar left at the end of the carousel
            if(carousel != null && items.getCount() > 0 
            	&& String.valueOf(items.getItem(items.getCount()-1).getTag()).equals("ProgressBar" + carouselID)) {
                // The bar left by the previous call is hidden rather than removed, so it stays in
                // the adapter ahead of the new items.
                items.getItem(items.getCount()-1).setVisibility(View.GONE);
            }

            if(carousel != null) {
                carousel.setCarouselContentVisibility(true);
                
                // A null list adds no books, but a progress bar is still appended when allowPaging
                // is true.
                if(books != null) {
                    for (int i=0; i < books.size(); i++) {
                        final BookSummary b = books.get(i);
                        String bookId = b.getId();
                        String title = b.getTitle();
                        String imageUrl = b.getImageUrl();
                    
                        
                        CoverItemView v = new CoverItemView(this, R.layout.taste_profile_carousel_item);
                        new CoverViewPresenter().updateImage(v, bookId, imageUrl, ImageType.Cover);
                        v.setContentDescription(title);
                        v.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        v.setOnClickListener(new BookClickListener(this, b, carouselID));

                        TextView price = (TextView) v.findViewById(R.id.home_page_carousel_item_price_text);
                        price.setVisibility(View.VISIBLE);

                        // info is a separate object, so setAmount below changes only the displayed
                        // price and not the book's own PriceInfo.
                        PriceInfo info = new PriceInfo();
                        info.copyFrom(b.getPrice());

                        double discountRate = 0;

                        // Any id other than the three groups leaves the rate at 0, so the full
                        // price is shown.
                        switch (carouselID) {
                            case R.id.discount_90_percent_group:
                                discountRate = 0.9;
                                break;
                            case R.id.discount_50_percent_group:
                                discountRate = 0.5;
                                break;
                            case R.id.discount_25_percent_group:
                                discountRate = 0.25;
                                break;
                        }

                        // For example, a price of 8.00 in the 25 percent group becomes 0.75 × 8.00
                        // = 6.00.
                        info.setAmount( (1 - discountRate) * b.getPrice().getAmount() );

                        price.setText(info.getFormattedPrice());

                        // ArrayAdapter.add notifies the carousel by default, so each cover appears
                        // without a separate refresh.
                        items.add(v);       

                    }
                }

            }

            // The bar goes after the new items and is tagged with this carousel's id, so the next
            // call finds it as the last item.
            if(carousel != null && allowPaging) {
                ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyle);
                progress.setTag("ProgressBar" + carouselID);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                params.gravity=Gravity.CENTER_VERTICAL;
                progress.setLayoutParams(params);
                items.add(progress);
            }

    }

    /** The adapter of item views that this carousel draws, set on it the first time. */
    @SuppressWarnings("unchecked")
    private ArrayAdapter<View> carouselItems(CarouselView carousel) {
        if (carousel.getAdapter() == null) {
            // The resource id 0 is never used, because getView returns the stored view itself and
            // ignores convertView. Each item view can therefore appear at only one position.
            carousel.setAdapter(new ArrayAdapter<View>(this, 0) {
                @Override
                public View getView(int position, View convertView, android.view.ViewGroup parent) {
                    return getItem(position);
                }
            });
        }
        // The unchecked cast holds for adapters installed above.
        return (ArrayAdapter<View>) carousel.getAdapter();
    }
}
