package com.mirivio.android.settings;

import android.view.View;

/**
 * An anchored setting component that shows its own view, under a title, in the settings bubble.
 */
public interface ContentSettingComponent extends AnchoredSettingComponent {

    int getTitleID();

    View refreshView();
}
