/*
 * Shows recommendation cards in a flat list. Content items are kept in the adapter data, and the
 * matching Recommendation objects are kept at the same indices in a parallel list. Binding fills
 * each card through the CardPopulator and attaches a click listener. On click, the listener
 * reports the event to both analytics trackers and then opens the store information page for that
 * content. The remove and clear overrides keep the two lists index-aligned.
 */
package com.mirivio.android.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders recommendation cards
 */
public class RecommendedViewAdapter extends BaseContentListAdapter {

    private final RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    private CardPopulator mCardPopulator;
    private final Analytics mAnalytics;
    private final GA4Analytics mGA4Analytics;
    /**
     * Index i here corresponds to data item i. It is replaced wholesale by addAllRecs and trimmed
     * by remove and clear.
     */
    private List mRecommendations;

    public RecommendedViewAdapter(Activity activity,
                                  CardPopulator cardPopulator,
                                  Analytics analytics,
                                  RatingStarsLevelListProvider ratingStarsLevelListProvider,
                                  GA4Analytics ga4Analytics) {
        super(activity);
        mCardPopulator = cardPopulator;
        mRecommendations = new ArrayList();
        mAnalytics = analytics;
        mRatingStarsLevelListProvider = ratingStarsLevelListProvider;
        mGA4Analytics = ga4Analytics;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) item);
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource returned by getListLayoutId. The view is not attached to
        // the parent, because RecyclerView attaches it.
        CardViewHolder viewHolder = new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        // The rating drawable is set once, when the holder is created, and is not set again on
        // each bind.
        setRatingStarsDrawable(viewHolder);
        return viewHolder;
    }

    public View.OnClickListener getOnClickListener(final ContentHolderInterface contentHolder,
                                                   final int position) {
        return view -> {
            // Each tracker receives its own freshly built event object.
            mAnalytics.trackItemClicked(createItemClickedEvent(contentHolder.getContent()));
            mGA4Analytics.trackItemClicked(createItemClickedEvent(contentHolder.getContent()));
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(
                    mActivity,
                    contentHolder,
                    contentHolder.getId(),
                    contentHolder.getContent().getType(),
                    contentHolder.getContent().getCrossRevisionId(),
                    -1,
                    getScreen(),
                    getOrigin()
            );
        };
    }

    public void onBindItem(GenericViewHolder holder, ContentHolderInterface contentHolder) {
        // The cast holds because onCreateItemViewHolder only creates CardViewHolder instances.
        mCardPopulator.populate(contentHolder, (CardViewHolder) holder);
        holder.itemView.setOnClickListener(getOnClickListener(
                contentHolder,
                holder.getAdapterPosition()
        ));
    }

    //keep in sync with mRecommendations
    @Override
    protected ContentHolderInterface remove(int position) {
        // This is the int overload, so it removes by index. The same index is then removed from
        // the adapter data.
        mRecommendations.remove(position);
        return (ContentHolderInterface) super.remove(position);
    }

    //keep in sync with mRecommendations
    @Override
    public void clear() {
        super.clear();
        mRecommendations.clear();
    }

    public void addAllRecs(List recommendations) {
        // Stores the caller's list itself, so later remove and clear calls change that list. The
        // indices line up only when the adapter data was empty before this call.
        mRecommendations = recommendations;
        for (Recommendation rec : (List<Recommendation>) recommendations) {
            this.add(rec.getContent());
        }
        // A full refresh follows the per-item insert notifications sent by add.
        notifyDataSetChanged();
    }

    public List getRecs() {
        // Returns the live list, not a copy.
        return mRecommendations;
    }

    @Override
    protected String getScreen() {
        return AnalyticsPageView.LIBRARY_RECOMMENDED.getUrl();
    }

    @Override
    protected Origin getOrigin() {
        return Origin.RECOMMENDATIONS;
    }

    private void setRatingStarsDrawable(CardViewHolder viewHolder) {
        ImageView contentRating = viewHolder.mContentRating;
        // The rating view is optional in the card layout, so it may be null.
        if (contentRating != null) {
            contentRating.setImageDrawable(mRatingStarsLevelListProvider.getRatingLevelListDrawable());
        }
    }
}
