/*
 * RecyclerView adapter that turns content items into cards. It inflates a CardViewHolder for each
 * view type, fills it through the CardPopulator, and attaches a click that reports to both
 * analytics trackers and opens the item's store information page. It keeps its own mContent list
 * next to the base adapter's items, and clear, remove and addAllContent each touch both lists.
 * Screen and origin are fixed at construction and label every click.
 */
package com.mirivio.android.nativelists;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

import java.util.ArrayList;
import java.util.List;

public class NativeListAdapter extends BaseContentListAdapter {
    private final CardPopulator mCardPopulator;

    /**
     * Runs parallel to the base adapter's items: addAllContent stores the Content wrappers here
     * while add receives each wrapper's inner item, so index i refers to the same entry in both.
     */
    private List mContent;

    private final Analytics mAnalytics;
    private final RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    private final Origin origin;
    private final String screen;
    private final GA4Analytics mGA4Analytics;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        // Routes the base class's untyped bind to the typed overload below; items must be
        // ContentHolderInterface and holders GenericViewHolder, or the casts throw.
        onBindItem(((GenericViewHolder)holder), (ContentHolderInterface) item);
    }

    public NativeListAdapter(Activity context, CardPopulator mCardPopulator, Analytics mAnalytics, RatingStarsLevelListProvider mRatingStarsLevelListProvider, String screen, Origin origin, GA4Analytics mGA4Analytics) {
        super(context);
        this.mCardPopulator = mCardPopulator;
        mContent = new ArrayList();
        this.mAnalytics = mAnalytics;
        this.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
        this.origin = origin;
        this.screen = screen;
        this.mGA4Analytics = mGA4Analytics;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed to inflate as the layout resource id, so the item view type must be a
        // layout id.
        CardViewHolder holder = new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        // Done once per holder at creation rather than on every bind.
        setRatingStarsDrawable(holder);
        return holder;
    }

    public View.OnClickListener getOnClickListener(ContentHolderInterface chi, int position) {
        // Captures chi and the position read at bind time; both trackers receive an identical
        // click event.
        return v -> {
            mAnalytics.trackItemClicked(createItemClickedEvent(chi.getContent()));
            mGA4Analytics.trackItemClicked(createItemClickedEvent(chi.getContent()));
            // Only wishlist-origin lists send the extra wishlist event, which also carries the
            // position.
            if(origin.equals(Origin.WISHLIST)) {
                mAnalytics.trackWishListItem(chi, position);
                mGA4Analytics.trackWishListItem(chi, position);
            }
            // origin is passed both as its string form and as the enum itself.
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(mActivity, chi, chi.getId(),
                    chi.getContent().getType(), chi.getContent().getCrossRevisionId(), -1, origin.toString(), origin);
        };
    }

    public void onBindItem(GenericViewHolder holder, ContentHolderInterface chi) {
        // The card is populated before the listener is set; the listener is replaced on every
        // bind, so a recycled holder never keeps the previous item's click.
        mCardPopulator.populate(chi, (CardViewHolder)holder);
        ((CardViewHolder)(holder)).itemView.setOnClickListener(getOnClickListener(chi, holder.getAdapterPosition()));
    }

    @Override
    protected ContentHolderInterface remove(int position) {
        // The local list is touched only when 0 <= position < size; with 3 items, remove(3) logs
        // instead, and super.remove still receives 3 and settles the return value.
        if (position < mContent.size() && position >= 0) {
            mContent.remove(position);
        } else {
            Log.e("NativeListAdapter", "attempted remove of invalid index: " + position);
        }

        return (ContentHolderInterface) super.remove(position);
    }

    @Override
    public void clear() {
        // Both lists are emptied together so their positions stay aligned.
        super.clear();
        mContent.clear();
    }

    public void addAllContent(List<Content> data) {
        // The given list becomes mContent itself, not a copy;
        // AbstractNativeListFragment.addContent passes a fresh ArrayList. No clear happens here,
        // and addContent clears first.
        mContent = data;
        for (Content content : data) {
            add(content.getContent());
        }
        // A single full refresh once all items are added.
        notifyDataSetChanged();
    }

    private void setRatingStarsDrawable(CardViewHolder holder) {
        // Only card layouts that have a rating view get the drawable; others are left as they are.
        if (holder.mContentRating != null) {
            holder.mContentRating.setImageDrawable(mRatingStarsLevelListProvider.getRatingLevelListDrawable());
        }
    }
}
