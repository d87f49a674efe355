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
    
    /**
     * Base for holder types; it carries only the cover image they all share.
     */
    public static abstract class ViewHolder {
        public ImageView contentCover;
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
