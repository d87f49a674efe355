/*
 * Shows store content items as cards in a RecyclerView and opens a store information page when a
 * card is tapped. Each view holder is inflated from the layout whose resource id arrives as the
 * view type, and it gets the rating-stars drawable once, when it is created. Binding then fills
 * the card through the CardPopulator and attaches a click listener. The click reports the item to
 * both analytics trackers and then navigates, passing a request code and screen name that depend
 * on whether the host activity is a NativeStoreTabActivity.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

public class NativeStoreListAdapter extends BaseContentListAdapter {
    
    /**
     * A CardPopulator that takes a ContentHolderInterface object and populates a View's
     * components using the data from the wrapped object.
     */
    private final CardPopulator mCardPopulator;
    /**
     * Passed to the store information page on click and returned by getOrigin.
     */
    private final Origin mOrigin;
    /**
     * Used as the screen name only when the host activity is not a NativeStoreTabActivity.
     */
    private final String mScreenUrl;
    private final Analytics mAnalytics;
    private final RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    private final GA4Analytics mGA4Analytics;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        // Narrows the base-class arguments and forwards them to the typed overload; a holder that
        // is not a GenericViewHolder or an item that is not a ContentHolderInterface throws
        // ClassCastException here.
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) item);
    }
    
    public NativeStoreListAdapter(Activity activity, CardPopulator cardPopulator, Origin origin, String screenUrl, Analytics analytics, RatingStarsLevelListProvider ratingStarsLevelListProvider, GA4Analytics ga4analytics) {
        super(activity);
        mCardPopulator = cardPopulator;
        mOrigin = origin;
        mScreenUrl = screenUrl;
        mAnalytics = analytics;
        mRatingStarsLevelListProvider = ratingStarsLevelListProvider;
        mGA4Analytics = ga4analytics;
    }

    // ===========================================================
    // Overriding methods
    // ===========================================================

    @Override
    public CardViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // viewType is used directly as a layout resource id, so the view type reported for each
        // item must be an inflatable layout; attachToRoot is false because the RecyclerView
        // attaches the view itself.
        CardViewHolder cardViewHolder = new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        // Set once per holder rather than on each bind, since the drawable does not depend on the
        // item.
        setRatingStarsDrawable(cardViewHolder);
        return cardViewHolder;
    }
    
    public void onBindItem(final GenericViewHolder holder, final ContentHolderInterface chi) {
        // The cast holds for holders made by onCreateItemViewHolder, which always returns a
        // CardViewHolder.
        mCardPopulator.populate(chi, (CardViewHolder) holder);
        // The listener is replaced on every bind, so a recycled view opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(getOnClickListener(chi, holder.getAdapterPosition()));
    }

    public View.OnClickListener getOnClickListener(final ContentHolderInterface chi, int position) {
        return v -> {
            int requestCode = provideRequestCodeIfNeeded();

            // Each tracker gets its own event object, built from the same content.
            mAnalytics.trackItemClicked(createItemClickedEvent(chi.getContent()));
            mGA4Analytics.trackItemClicked(createItemClickedEvent(chi.getContent()));

            // getScreen is evaluated at click time, so inside the tab activity it reflects
            // whichever fragment is current when the user taps.
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(mActivity, chi, chi.getId(), chi.getContent().getType(), chi.getContent().getCrossRevisionId(), requestCode, getScreen(), mOrigin);
        };
    }

    @Override
    protected Origin getOrigin() {
        return mOrigin;
    }

    @Override
    protected String getScreen() {
        // Inside NativeStoreTabActivity the screen name is the current fragment's title; anywhere
        // else it is the screen URL given to the constructor.
        return (mActivity instanceof NativeStoreTabActivity) ? ((NativeStoreTabActivity) mActivity).mCurrentFragment.getTitle() : mScreenUrl;
    }

    /**
     * Returns 100 when hosted by NativeStoreTabActivity and -1 otherwise.
     */
    private int provideRequestCodeIfNeeded() {
        return mActivity instanceof NativeStoreTabActivity ? 100 : -1;
    }

    private void setRatingStarsDrawable(CardViewHolder cardViewHolder) {
        final ImageView contentRating = cardViewHolder.mContentRating;
        // Card layouts without a rating view leave mContentRating null, so the drawable is set
        // only when the view exists.
        if (contentRating != null) {
            contentRating.setImageDrawable(mRatingStarsLevelListProvider.getRatingLevelListDrawable());
        }
    }
}
