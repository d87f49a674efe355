/*
 * A storage-management row showing a checkbox, cover image, single-line title and file size for a
 * StorageManagementItem. setupViews fills every view from the given item each time it is called.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.storagemgmt.StorageManagementItem;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.images.ImageType;

public class FileSizeCoverItemView extends CoverItemView {

    private CheckBox checkbox;

    public FileSizeCoverItemView(Context context) {
        super(context, R.layout.storage_management_item_view);
        checkbox = (CheckBox)findViewById(R.id.checkbox);
    }

    public void setupViews(StorageManagementItem item) {
        Content volume = item.getVolume();
        // The checkbox only shows the item's selection; nothing here writes checkbox changes back
        // to the item.
        getCheckbox().setChecked(item.isSelected());
        setImage(volume.getId(), volume.getImageId(), ImageType.TabOrTOC);

        EllipsisTextView storageTitle = (EllipsisTextView) findViewById(R.id.volume_title);
        storageTitle.setMaxLines(1);
        // With one line allowed, longer titles are ellipsized.
        storageTitle.setTextAndEllipsize(volume.getTitle());

        TextView storageFileSize = (TextView) findViewById(R.id.volume_file_size);

        // Zero or negative sizes show no text.
        if (item.getSize() > 0) {
            // Bytes are divided by 1024 * 1024 in double arithmetic, so 3,145,728 bytes gives 3.0
            // for the megabytes string.
            storageFileSize.setText(getContext().getString(R.string.file_size_megabytes, (double) item.getSize() / (1024 * 1024)));
        } else {
            // Cleared explicitly so that a row set up again does not keep an earlier size.
            storageFileSize.setText("");
        }
    }

    public CheckBox getCheckbox() {
        return checkbox;
    }
}
