/*
 * Binds the eleven views of a single review onto an ItemDetailReviewView: the rating bar, title,
 * body, author, time, like and dislike counts, flag, divider and share button. It nulls them all
 * in unbind. Every lookup is required, so a layout missing any of these ids fails in the
 * constructor.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.EllipsisTextView;

public class ItemDetailReviewView_ViewBinding implements Unbinder {
    private ItemDetailReviewView target;

    @UiThread
    public ItemDetailReviewView_ViewBinding(ItemDetailReviewView target, View source) {
        this.target = target;
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.review_rating, "field 'ratingBar'", SimpleRatingBar.class);
        // title and author must be EllipsisTextView instances or subclasses of it, so a plain
        // TextView at either id fails the type check even though body and time accept one.
        target.title = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'title'", EllipsisTextView.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.review_body, "field 'body'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.review_author, "field 'author'", EllipsisTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.review_time, "field 'time'", TextView.class);
        // likesDislikesBar, flag, divider and fbShareButton use the untyped lookup, so only their
        // presence is checked.
        target.likesDislikesBar = Utils.findRequiredView(source, R.id.btn_likesDislikesBar, "field 'likesDislikesBar'");
        target.likes = Utils.findRequiredViewAsType(source, R.id.btn_review_likes, "field 'likes'", TextView.class);
        target.dislikes = Utils.findRequiredViewAsType(source, R.id.btn_review_dislikes, "field 'dislikes'", TextView.class);
        target.flag = Utils.findRequiredView(source, R.id.btn_flag_review, "field 'flag'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.fbShareButton = Utils.findRequiredView(source, R.id.btn_fb_share, "field 'fbShareButton'");
    }

    @Override
    public void unbind() {
        ItemDetailReviewView target = this.target;
        // The first unbind set target to null, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBar = null;
        target.title = null;
        target.body = null;
        target.author = null;
        target.time = null;
        target.likesDislikesBar = null;
        target.likes = null;
        target.dislikes = null;
        target.flag = null;
        target.divider = null;
        target.fbShareButton = null;
    }
}
