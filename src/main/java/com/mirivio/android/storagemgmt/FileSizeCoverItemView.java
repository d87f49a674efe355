/*
 * Row view for the storage list that shows one item's cover, a one-line title, the size in
 * megabytes and a checkbox that mirrors the item's selection.
 */
package com.mirivio.android.storagemgmt;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;

class FileSizeCoverItemView extends CoverItemView {

    private final CheckBox mCheckbox;

    FileSizeCoverItemView(final Context context) {
        super(context, R.layout.file_size_cover_item_view);

        mCheckbox = findViewById(R.id.checkbox);
    }

    /**
     * Rebinds every shown field from the item, so a recycled view keeps no stale title, size or
     * check state.
     */
    void setupViews(final StorageManagementItem item) {
        Content volume = item.getVolume();
        mCheckbox.setChecked(item.isSelected());

        Application.getAppComponent().coverViewPresenter().updateImage(this, volume.getId(), volume.getImageId(), ImageType.TabOrTOC);

        EllipsisTextView titleTextView = findViewById(R.id.book_title);
        titleTextView.setMaxLines(1);

        titleTextView.setTextAndEllipsize(volume.getTitle());

        TextView sizeTextView = findViewById(R.id.book_size);
        if (item.getSize() > 0) {

            // Converts bytes to megabytes by dividing by 1048576 as a double, so 5242880 bytes
            // gives 5.0 before formatting.
            String totalSizeInMb = getContext().getString(R.string.file_size_mb, (double) item.getSize() / 1048576);
            sizeTextView.setText(totalSizeInMb);
        } else {
            // A zero or negative size clears the text, so a recycled row does not keep its old
            // size.
            sizeTextView.setText("");
        }
    }

    public CheckBox getCheckbox() {
        return mCheckbox;
    }
}
