package com.mirivio.android.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.databinding.SortHeaderLayoutBinding;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;

public class SortHeaderViewHolder extends GenericViewHolder {

    TextView mSortTextView;
    View mAnchor;

    /**
     * The text is set at construction, so the header shows defaultSortType before any change.
     */
    public SortHeaderViewHolder(SortHeaderLayoutBinding binding, SortType defaultSortType) {
        super(binding.getRoot());
        mAnchor = binding.anchorView;
        mSortTextView = binding.sortHeaderTextview;
        changeSortType(defaultSortType);
    }

    public void changeSortType(SortType toSortType) {
        Resources resources = mSortTextView.getContext().getResources();
        mSortTextView.setText(resources.getString(R.string.sort_by_x_dialog_text, resources.getString(toSortType.getDisplayTitle())));
        // Built from the text just set, so it must come after setText; it adds the accessibility
        // tag to the visible sort label.
        mSortTextView.setContentDescription(mSortTextView.getText() + " " + resources.getString(R.string.accessibility_menu_tag));
    }

    public View getAnchorView() {
        return mAnchor;
    }

}
