package com.mirivio.android.views;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.content.ContentType;

/**
 * Tag data for a row: a content id plus the view holder for side-loaded items.
 */
public class ViewTagObject {

    public com.mirivio.android.ui.CoverItemType coverItemType;
    public GridViewHolder gridViewHolder;
    public BookViewHolder bookViewHolder;
    
    /**
     * Base for holder types; it carries only the cover image they all share.
     */
    public static abstract class ViewHolder {
        public ImageView contentCover;
        public com.garridex.readerlibrary.view.ProgressButton downloadProgress;
        public ImageView freePreviewBadgeIcon;
        public ImageView epubBadgeIcon;
        public android.view.View contentRatingContainer;
        public ImageView contentRating;
        public TextView numRatings;
        public android.view.View overlay;
        public android.view.View customShelfAction;
        public TextView price;
        public TextView strikethroughPrice;
        public com.garridex.readerlibrary.view.ProgressIndicatorBar readProgress;
        public TextView title;
        public TextView author;
        public android.view.View removeRecommendation;
    }

    /**
     * A cover in a grid: the title drawn on a default cover and a magazine's issue title.
     */
    public static class GridViewHolder extends ViewHolder {
        public TextView defaultCoverTitleText;
        public TextView issueTitle;
    }

    /**
     * A row in a list: the series line and a magazine's number of issues.
     */
    public static class BookViewHolder extends ViewHolder {
        public TextView series;
        public TextView numberOfIssues;
    }
    
    public static class SideLoadViewHolder extends ViewHolder {
        public TextView title;
        public TextView author;
        public ImageView divider;
        public RelativeLayout contentLayout;
        public CheckBox contentImportCheckbox;
    }
    
    public String contentId;
    public ContentType contentType;
    public SideLoadViewHolder sideLoadViewHolder;
}
