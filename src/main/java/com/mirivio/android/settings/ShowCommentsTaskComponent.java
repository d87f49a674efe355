/*
 * Opens the comments slider of the content viewer given at construction each time this settings
 * task component is shown; closing it does nothing.
 */
package com.mirivio.android.settings;

import android.content.Context;

import com.mirivio.android.reading.common.AbstractContentViewer;

public class ShowCommentsTaskComponent extends TaskComponent {
    private AbstractContentViewer viewer;

    public ShowCommentsTaskComponent(Context context, SettingController controller, int actionComponentID, AbstractContentViewer viewer) {
        super(context,controller, actionComponentID, 2130838301, 2130838393);
        this.viewer = viewer;
    }

    @Override
    public void onShow(SettingComponent previousComponent) {
        // Called on every show, so returning to this component opens the slider again.
        viewer.showCommentsSlider();
    }

    @Override
    public void onClose(SettingComponent nextComponent) {
    }

}
