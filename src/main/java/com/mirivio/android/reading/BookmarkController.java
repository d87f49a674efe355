package com.mirivio.android.reading;

import android.widget.Button;
import android.widget.LinearLayout;

import com.mirivio.android.R;

/**
 * The older EPub reader's bookmark popup (shown by EPubViewerBase.toggleBookmarkControls while
 * input is locked): it dog-ears the shown page and, where navigation is allowed, goes on to the
 * next chapter; each button, and close, unlocks input and hides the popup.
 */
public class BookmarkController extends LinearLayout {
    private final EPubViewerBase viewer;
    private final Button nextButton;

    public BookmarkController(EPubViewerBase viewer) {
        super(viewer);
        this.viewer = viewer;
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
        addButton(R.string.menu_title_add_dogear_menu_item).setOnClickListener(v -> {
            dismiss();
            viewer.requestDogearAnchor();
        });
        nextButton = addButton(R.string.next);
        nextButton.setOnClickListener(v -> {
            dismiss();
            viewer.navigateByPage(viewer.readingPosition.getPageCount());
        });
        addButton(R.string.close).setOnClickListener(v -> dismiss());
    }

    private Button addButton(int textId) {
        final Button button = new Button(getContext());
        button.setText(textId);
        addView(button);
        return button;
    }

    public void show(boolean allowNavigation) {
        nextButton.setVisibility(allowNavigation ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    private void dismiss() {
        setVisibility(GONE);
        viewer.getInputHandler().setLocked(false);
    }
}
