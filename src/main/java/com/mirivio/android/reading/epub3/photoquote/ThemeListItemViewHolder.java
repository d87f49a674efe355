/*
 * Caches the preview image and caption views of one theme list row so a RecyclerView adapter can
 * bind them without searching the row again. The casts assume the layout's ids refer to a
 * RatioedImageView and a TextView.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatioedImageView;

public class ThemeListItemViewHolder extends RecyclerView.ViewHolder {

    private RatioedImageView mImageView;
    private TextView mTextView;

    public ThemeListItemViewHolder(View itemView) {
        super(itemView);

        mImageView = (RatioedImageView) itemView.findViewById(R.id.theme_preview_image);
        mTextView = (TextView) itemView.findViewById(R.id.theme_preview_text);
    }

    public RatioedImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
