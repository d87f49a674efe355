package com.mirivio.android.widget;

/**
 * Updates the large currently-reading (library stack) widget; LibraryWidgetStackViewBuilder names
 * it as its provider.
 */
public class CurrentlyReading4x1WidgetProvider extends BaseWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.LIBRARY;
    }
}
