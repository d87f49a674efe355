/*
 * Configuration screen for a store widget that asks the user to pick one store category before the
 * widget is set up. The chosen list index is saved in WidgetPrefs under this widget's id, and then
 * configureWidgets runs. Closing the dialog without choosing finishes the activity.
 */
package com.mirivio.android.widget;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;

/**
 * Widget configuration activity for a store widget
 */
public class PhoneStoreWidgetConfigurationActivity extends StoreWidgetConfigurationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] tabNames = getResources().getStringArray(R.array.store_widget_category_labels);
        String title = getString(R.string.store_widget_choose);

        // -1 means no item starts selected. The last callback finishes the activity when the
        // dialog is closed.
        DialogFactory.getSingleChoiceListDialog(title, tabNames, -1, new ConfigButtonListener(), (DialogInterface dialog) -> finish())
                .show(this);
    }

    @Override
    protected boolean requireUserConfiguration() {
        return true;
    }

    private class ConfigButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The tab index is saved before configureWidgets runs, so the selection is already
            // stored when configuration begins.
            WidgetPrefs.getInstance().setStoreWidgetSelectedTab(which,
                    getWidgetId());

            dialog.dismiss();
            configureWidgets(getWidgetId());
        }
    }
}
