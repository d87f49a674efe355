/*
 * Base for widget configuration screens. It sets a cancel result first and reads the widget id.
 * Unless a subclass requires user input, it configures the widget at once. Configuration records
 * the widget in history, resets that widget type's updates, starts an update for this id and
 * tracks the addition in both analytics services. It then returns an OK result carrying the id.
 */
package com.mirivio.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.Application;

public abstract class WidgetConfigurationActivity extends Activity {

    private int widgetId = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is RESULT_CANCELED, so leaving before configuration finishes does not place the
        // widget.
        this.setResult(0);
        this.widgetId = this.getIntent().getIntExtra("appWidgetId", 0);
        if(!this.requireUserConfiguration()) {
            this.configureWidgets(this.widgetId);
        }
    }

    private void doConfiguration(int widgetId) {
        WidgetHistory.getInstance().markAdded(widgetId, this.getWidgetType());
        WidgetHelper helper = Application.getAppComponent().widgetHelper();
        helper.resetUpdates(this, this.getWidgetType());
        helper.startWidgetUpdateService(this, new int[]{widgetId}, this.getWidgetType());
        Application.getAppComponent().analytics().trackWidgetAdded(this.getWidgetType());
        Application.getAppComponent().ga4analytics().trackWidgetAdded(this.getWidgetType());
    }

    void configureWidgets(int widgetId) {
        // 0 is AppWidgetManager.INVALID_APPWIDGET_ID. Without a real id the activity finishes with
        // the cancel result.
        if(widgetId != 0) {
            this.doConfiguration(widgetId);
            Intent resultValue = new Intent();
            resultValue.putExtra("appWidgetId", widgetId);
            // -1 is RESULT_OK, and the host expects the widget id in the result.
            this.setResult(-1, resultValue);
        }
        this.finish();
    }

    /**
     * Subclasses returning true must call configureWidgets themselves once the user is done.
     */
    boolean requireUserConfiguration() {
        return false;
    }

    protected abstract WidgetType getWidgetType();

    int getWidgetId() {
        return this.widgetId;
    }
}
