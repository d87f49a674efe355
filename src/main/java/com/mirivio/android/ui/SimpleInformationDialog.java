/*
 * Shows a layout-based dialog with one optional button. Closing it through dismiss() runs
 * buttonAction, while back-press closes it through the parent's dismiss and runs cancelAction
 * instead. init() inflates the layout and wires the button at creation and again on every
 * configuration change.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.R;

public class SimpleInformationDialog extends ConfigurationListenerDialog {

    protected final int layoutID;
    protected final int buttonID;
    protected final Runnable buttonAction;
    protected final Runnable cancelAction;

    public SimpleInformationDialog(Context context, int layoutID, int buttonID, Runnable buttonAction, Runnable cancelAction) {
        //initialize to use custom dialog theme
        super(context, R.style.EmptyDialog);
        this.layoutID = layoutID;
        this.buttonID = buttonID;
        this.buttonAction = buttonAction;
        this.cancelAction = cancelAction;
    }

    @Override
    public void onBackPressed() {
        // With no cancelAction, back-press is ignored and the dialog stays open.
        if (cancelAction != null) {
            // super.dismiss() skips this class's override, so buttonAction does not run on cancel.
            super.dismiss();
            cancelAction.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        setContentView(layoutID);
        View button = findViewById(buttonID);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleInformationDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Any dismiss() call, not only the button click, runs buttonAction.
        super.dismiss();
        if (buttonAction != null) {
            buttonAction.run();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-inflates the layout for the new configuration, so the new button needs its listener
        // again.
        init();
    }
}
