package com.mirivio.android.friends.ui;

import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.screens.GridViewAdapter;
import com.mirivio.android.screens.KoboActivity;

/**
 * Grid of friend book tiles. A tap opens the store page for the volume and passes its friend list
 * along.
 */
public class FriendsReadGridViewAdapter extends GridViewAdapter {

    private String trackingUrl;

    private View.OnClickListener clickListener;

    public FriendsReadGridViewAdapter(final KoboActivity activity) {
        super(activity);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the content from the tapped view at click time, so one shared listener
                // serves every recycled tile.
                if (v instanceof FriendBookCoverItemView) {
                    FriendBookCoverItemView itemView = (FriendBookCoverItemView) v;
                    if (itemView.getFriendPublishedContent() != null) {
                        BookmarkableContent content = itemView.getFriendPublishedContent().getPublishedContent();
                        Application.getAppComponent().navigationHelper().goToStoreInformationPage(
                                activity, content, content.getId(), content.getType(),
                                content.getCrossRevisionId(), -1, trackingUrl, Origin.NOT_APPLICABLE);
                    }
                }
            }
        };
    }

    @Override
    protected int getGridLayoutId(Content content) {
        return R.layout.cover_list_item;
    }

    @Override
    protected int getListLayoutId(Content content) {
        return R.layout.cover_list_item;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingUrl = trackingURL;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FriendPublishedContent friendPublishedContent = (FriendPublishedContent) getItem(position);

        FriendBookCoverItemView view;
        // Only a convertView of this type is reused. Anything else gets a freshly inflated tile.
        if (convertView != null && convertView instanceof FriendBookCoverItemView) {
            view = (FriendBookCoverItemView) convertView;
        } else {
            view = (FriendBookCoverItemView) inflater.inflate(R.layout.cover_list_item, parent, false);
            // Must be set before populateView, because the tile reads this flag only when it first
            // builds its holder.
            view.setShowRatingAndPrice(true);
            // Fixed cover height, with the width filling the grid cell.
            view.getLayoutParams().height = view.getResources().getDimensionPixelSize(R.dimen.cover_list_item_cover_height);
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        view.populateView(friendPublishedContent);
        view.setOnClickListener(clickListener);
        // The adapter's activity is the KoboActivity it was created with.
        view.setOnLongClickListener((View.OnLongClickListener) activity);

        return view;
    }

}
