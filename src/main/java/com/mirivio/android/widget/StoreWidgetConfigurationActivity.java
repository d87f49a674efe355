package com.mirivio.android.widget;

/**
 * Configuration flow shared by the store widgets: the widget it configures is the store widget.
 */
public abstract class StoreWidgetConfigurationActivity extends WidgetConfigurationActivity {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.STORE;
    }
}
