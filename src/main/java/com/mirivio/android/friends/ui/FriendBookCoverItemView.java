/*
 * Shows a book cover tile for one FriendPublishedContent, with friend profile pictures and
 * optionally the book's price and rating. populateView looks up its child views once, keeps them
 * in a holder stored as the view's tag, and reuses that holder on later calls. This lets an
 * adapter rebind a recycled view to another book. The cover itself goes to the base CoverItemView
 * as a CoverViewInfo built from the book's published content.
 */
package com.mirivio.android.friends.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.mirivio.android.R;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.coverview.CoverViewInfo;

public class FriendBookCoverItemView extends CoverItemView {
    private FriendPublishedContent friendPublishedContent;
    /**
     * Read only when populateView first builds the holder, so it must be set before the first
     * populateView call. Only then are the price and rating views inflated and later filled.
     */
    private boolean showRatingAndPrice = false;

    /**
     * Sets up a cover from ids alone: the CoverViewInfo carries no content object and no friends
     * are shown.
     */
    public FriendBookCoverItemView(Context context, int layoutId, String id, String imageId, ImageType type) {
        super(context, layoutId);
        setCoverViewInfo(new CoverViewInfo(id, imageId, type, null, false));
    }

    /**
     * The cover view of this version keeps no delete-on-detach option; deleteOnDetach is unused.
     */
    public FriendBookCoverItemView(Context context, int layoutId, boolean deleteOnDetach) {
        super(context, layoutId);
    }

    public FriendBookCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null content leaves the view unfilled until populateView is called.
     */
    public FriendBookCoverItemView(Context context, FriendPublishedContent friendPublishedContent) {
        super(context, R.layout.cover_list_item);
        if (friendPublishedContent != null) {
            populateView(friendPublishedContent);
        }
    }

    public FriendPublishedContent getFriendPublishedContent() {
        return friendPublishedContent;
    }

    /**
     * Does nothing for null. The friend list must hold at least one entry, because the first
     * friend is read without a size check.
     */
    public void populateView(FriendPublishedContent friendPublishedContent) {
        if (friendPublishedContent != null) {
            FriendBookCoverItemViewHolder viewHolder;

            if (getTag() == null) {
                viewHolder = new FriendBookCoverItemViewHolder();
                // The SDK's picture view of this version draws no rounded avatar; the pictures
                // show square.
                viewHolder.friend1 = (ProfilePictureView) this.findViewById(R.id.friend1);
                viewHolder.friend2 = (ProfilePictureView) this.findViewById(R.id.friend2);
                viewHolder.friend3 = (ProfilePictureView) this.findViewById(R.id.friend3);
                viewHolder.plusFriends = (TextView) this.findViewById(R.id.plus_friends);
                if (showRatingAndPrice) {
                    // Inflates the price and rating layout into this view, then places the rating
                    // under the avatar row and the price under the rating.
                    View priceAndRating = View.inflate(getContext(), R.layout.friends_reading_price_and_rating, this);
                    viewHolder.rating = (ImageView) priceAndRating.findViewById(R.id.cover_item_rating);
                    viewHolder.price = (TextView) priceAndRating.findViewById(R.id.cover_item_price);
                    RelativeLayout.LayoutParams relativeParamsRating = (RelativeLayout.LayoutParams)viewHolder.rating.getLayoutParams();
                    relativeParamsRating.addRule(RelativeLayout.BELOW, R.id.friend_avatars);
                    viewHolder.rating.setLayoutParams(relativeParamsRating);
                    RelativeLayout.LayoutParams relativeParamsPrice = (RelativeLayout.LayoutParams)viewHolder.price.getLayoutParams();
                    relativeParamsPrice.addRule(RelativeLayout.BELOW, viewHolder.rating.getId());
                    viewHolder.price.setLayoutParams(relativeParamsPrice);
                }
                this.setTag(viewHolder);
            } else {
                viewHolder = (FriendBookCoverItemViewHolder) getTag();
            }

            // Avatar slots by friend count: 1 friend shows only the first picture and 2 add the
            // second. 3 fill all three pictures. 4 or more show two pictures and a "+N" label with
            // N = count − 2, so 5 friends give "+3". INVISIBLE keeps an empty slot's space; GONE
            // removes it.
            this.friendPublishedContent = friendPublishedContent;
            viewHolder.friend1.setProfileId(friendPublishedContent.getFriendList().get(0).id);
            if (friendPublishedContent.getFriendList().size() >= 2) {
                Helper.setViewVisibility(viewHolder.friend2, View.VISIBLE);
                viewHolder.friend2.setProfileId(friendPublishedContent.getFriendList().get(1).id);
            } else {
                Helper.setViewVisibility(viewHolder.friend2, View.INVISIBLE);
            }
            if ((friendPublishedContent.getFriendList().size() == 3)) {
                viewHolder.friend3.setProfileId(friendPublishedContent.getFriendList().get(2).id);
                Helper.setViewVisibility(viewHolder.plusFriends, View.GONE);
                Helper.setViewVisibility(viewHolder.friend3, View.VISIBLE);
            } else if (friendPublishedContent.getFriendList().size() > 3) {
                viewHolder.plusFriends.setText("+" + (friendPublishedContent.getFriendList().size() - 2));
                Helper.setViewVisibility(viewHolder.plusFriends, View.VISIBLE);
                Helper.setViewVisibility(viewHolder.friend3, View.GONE);

            } else {
                Helper.setViewVisibility(viewHolder.plusFriends, View.GONE);
                Helper.setViewVisibility(viewHolder.friend3, View.INVISIBLE);
            }

            if (showRatingAndPrice) {
                String price = friendPublishedContent.getPublishedContent().determineContentPrice("");
                if (TextUtils.isEmpty(price)) {
                    // a blank keeps the price line's space
                    price = " ";
                }
                viewHolder.price.setText(price);
                // The rating is used as the image's drawable level, so the drawable decides what
                // each rating value looks like.
                viewHolder.rating.setImageLevel(friendPublishedContent.getPublishedContent().getRating());
            }

            // Here the cover always uses the TabOrTOC image type and carries the published
            // content, unlike the id-only constructor.
            setCoverViewInfo(new CoverViewInfo(friendPublishedContent.getPublishedContent().getId(),
                    friendPublishedContent.getPublishedContent().getImageId(),
                    ImageType.TabOrTOC, friendPublishedContent.getPublishedContent(), false));
        }
    }

    public void setShowRatingAndPrice(boolean showRatingAndPrice) {
        this.showRatingAndPrice = showRatingAndPrice;
    }


    /**
     * Child views found once and cached as the tag. rating and price stay null unless
     * showRatingAndPrice was true when the holder was made.
     */
    private static class FriendBookCoverItemViewHolder {
        ProfilePictureView friend1;
        ProfilePictureView friend2;
        ProfilePictureView friend3;
        TextView plusFriends;
        ImageView rating;
        TextView price;
    }

}
