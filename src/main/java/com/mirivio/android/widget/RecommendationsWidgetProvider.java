/*
 * Widget provider for the recommendations widget. It sends two broadcast actions to the widget
 * helper's recommendations update and passes every other intent to BaseWidgetProvider.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;

public class RecommendationsWidgetProvider extends BaseWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.RECOMMENDATIONS;
    }

    /**
     * Handles recommendation update actions; everything else goes to the base provider.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Either action string triggers the same update; matching is exact and case-sensitive.
        if ("com.mirivio.android.RECOMMENDATIONS_WIDGET_UPDATE".equals(action)
                || "com.mirivio.android.RecommendationsChangedAction".equals(action)) {
            handleRecommendationsWidgetUpdateAction();
        } else {
            super.onReceive(context, intent);
        }    
    }

    /**
     * Asks the widget helper to update the recommendations widget.
     */
    private void handleRecommendationsWidgetUpdateAction() {
        WidgetHelper widgetHelper = Application.getAppComponent().widgetHelper();

        widgetHelper.updateRecommendationsWidget();
    }
}
