package com.mirivio.android.settings;

import android.view.View;

/**
 * A setting component opened from an anchor view in the settings bar.
 */
public interface AnchoredSettingComponent extends SettingComponent {

    View getAnchoredView();

    void setAnchoredView(View view);

    void setAnchorSelected(boolean selected);

    boolean doesAnchorToggle();

    AnchoredSettingComponent setAnchorToggle(boolean toggle);

    int getAnchorID();

    void showSelf();

    int getBarIcon();

    int getMenuIcon();
}
