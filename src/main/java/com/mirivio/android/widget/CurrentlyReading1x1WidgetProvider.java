package com.mirivio.android.widget;

/**
 * Updates the small currently-reading widget; CurrentReadingWidgetBuilder names it as its provider.
 */
public class CurrentlyReading1x1WidgetProvider extends BaseWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }
}
