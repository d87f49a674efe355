/*
 * Dismissible warning dialog owned by an activity, using the larger popup style on screens at
 * least 600dp wide. Tapping outside it, or either of its two buttons, closes it.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;

public class FBDefaultSettingsWarningDialog extends Dialog
{
    public FBDefaultSettingsWarningDialog(Activity activity)
    {
        super(activity, getStyle(activity));

        setOwnerActivity(activity);
        setCanceledOnTouchOutside(true);

        setContentView(2130968714);

        View actionButton = findViewById(2131427861);

        // Each button is optional in the layout; a missing one is skipped.
        if (actionButton != null)
        {
            actionButton.setOnClickListener(new CloseListener());
        }

        actionButton = findViewById(2131427467);

        if (actionButton != null)
        {
            actionButton.setOnClickListener(new CloseListener());
        }
    }

    private static int getStyle(Context context)
    {
        return DeviceFactory.INSTANCE.isSmallestWidth600dp(context) ? R.style.PopupDialog_Large : R.style.PopupDialog;
    }

    /**
     * Shared by both buttons; any click simply dismisses the dialog.
     */
    private class CloseListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    }
}
