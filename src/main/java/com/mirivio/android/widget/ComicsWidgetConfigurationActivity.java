package com.mirivio.android.widget;

/**
 * Ties the shared widget configuration screen to the comics widget type.
 */
public class ComicsWidgetConfigurationActivity extends WidgetConfigurationActivity {
    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.COMICS;
    }
}
