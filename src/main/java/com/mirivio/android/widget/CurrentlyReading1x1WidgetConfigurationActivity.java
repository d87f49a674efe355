/*
 * Widget configuration activity that reports the CURRENTLY_READING_SMALL widget type to its base
 * class.
 */
package com.mirivio.android.widget;

public class CurrentlyReading1x1WidgetConfigurationActivity extends WidgetConfigurationActivity 
{
    @Override
    protected final WidgetType getWidgetType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }
}
