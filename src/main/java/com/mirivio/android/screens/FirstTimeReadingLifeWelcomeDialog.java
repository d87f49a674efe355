/*
 * Full-screen or fixed-size welcome dialog that the user closes with its done button, a touch
 * outside it, or back. The layout is inflated again on each start and on each configuration
 * change, and the window size is chosen from the device's smallest width each time.
 */
package com.mirivio.android.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ui.ConfigurationListenerDialog;

public class FirstTimeReadingLifeWelcomeDialog extends ConfigurationListenerDialog {

    public FirstTimeReadingLifeWelcomeDialog(final Context context) {
        super(context, R.style.Theme_Dialog_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is dimmed once at creation; setupUI later only replaces the content and the
        // size.
        UIFactory.dimWindow(getWindow());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Content is built on start rather than in onCreate, so each time the dialog is shown it
        // gets a fresh layout and listener.
        setupUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflating picks the layout and dimensions for the new configuration; the done-button
        // listener is attached again because the old views are replaced.
        setupUI();
    }

    private void setupUI() {
        setContentView(R.layout.first_time_reading_life_welcome_dialog);

        // Screens with a smallest width of 600dp or more get fixed tablet dimensions; smaller
        // screens fill the whole window.
        if (DeviceFactory.INSTANCE.isSmallestWidth600dp(getContext())) {
            Resources res = getContext().getResources();
            getWindow().setLayout(res.getDimensionPixelSize(R.dimen.dlg_welcome_tl_width_tablet),
                    res.getDimensionPixelSize(R.dimen.dlg_welcome_tl_height_tablet));
        } else {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        Button acceptButton = (Button) findViewById(R.id.done_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
