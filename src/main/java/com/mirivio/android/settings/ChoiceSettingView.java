/*
 * Horizontal row of clickable images with at most one selected, reporting changes to an optional
 * listener. populate rebuilds the row from drawable ids, placing equal-weight spacers around the
 * images. Each image's tag holds its position, so a click selects that position. Selection updates
 * the images' selected state and notifies the listener, with a flag telling clicks apart from
 * calls made in code.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ChoiceSettingView extends LinearLayout {
    private ImageView[] imageViews;
    private int index;
    private OnSelectionChangedListener listener;

    public ChoiceSettingView(Context context) {
        this(context, null);
    }

    public ChoiceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.setting_list_item_padding);
        setPadding(padding, padding, padding, padding);
        
        setBackgroundResource(R.drawable.settings_list_background);

        // -1 means no image is selected; populate must run before any other index is set, because
        // imageViews is null until then.
        index = -1;
    }

    public ImageView[] populate(int[] imageResourceIDs) {
        removeAllViews();

        // Clears any selection while the old images are still in imageViews, so the old selected
        // image is deselected.
        setSelectedIndex(-1);
        imageViews = new ImageView[imageResourceIDs.length];

        OnClickListener imageClickListener = new ImageClickedListener();

        // One spacer goes before the first image and one after each image. For 3 images that gives
        // spacer, image, spacer, image, spacer, image, spacer: 4 spacers sharing the free width
        // equally.
        for (int i = 0; i < imageResourceIDs.length; i++) {
            if (i == 0) {
                addSpacer();
            }

            ImageView view = new ImageView(getContext());
            view.setImageResource(imageResourceIDs[i]);
            view.setTag(i);
            view.setOnClickListener(imageClickListener);
            
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            imageViews[i] = view;
            addSpacer();
        }
        // No option selected by default
        setSelectedIndex(-1);
        return imageViews;
    }

    private void addSpacer() {
        View spacer = new View(getContext());
        spacer.setVisibility(View.INVISIBLE);
        LayoutParams param = new LayoutParams(0, 1);
        param.weight = 1.0f;
        addView(spacer, param);
 
    }

    public void setSelectedIndex(int index) {
        setSelectedIndexInternal(index, false);
    }

    private void setSelectedIndexInternal(int index, boolean fromImageClick) {
        // Re-selecting the current index returns early, so the listener is not notified of a
        // repeat.
        if (this.index == index) {
            return;
        }
        // The index must be -1 or within imageViews; anything else throws
        // ArrayIndexOutOfBoundsException.
        if (this.index != -1) {
            imageViews[this.index].setSelected(false);
        }
        if (index != -1) {
            imageViews[index].setSelected(true);
        }

        this.index = index;

        dispatchOnSelectionChanged(index, fromImageClick);
    }

    private void dispatchOnSelectionChanged(int index, boolean fromImageClick) {
        if (listener != null) {
            listener.onSelectionChanged(this, index, fromImageClick);
        }
    }

    private class ImageClickedListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag was set to the image's position in populate.
            Integer index = (Integer) v.getTag();
            setSelectedIndexInternal(index, true);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(ChoiceSettingView choiceSettingView, int index, boolean fromImageClick);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.listener = onSelectionChangedListener;
    }
}
