/*
 * Makes a tap on the control view call onBackButtonClicked, adding tap-to-go-back to the page
 * history controller.
 */
package com.mirivio.android.reading.common;

import android.view.View;

public abstract class ClickablePageHistoryViewController extends PageHistoryViewController {

    public ClickablePageHistoryViewController(AbstractContentViewer viewer, View controlView) {
        super(viewer, controlView);

        controlView.setOnClickListener(view -> onBackButtonClicked());
    }
}
