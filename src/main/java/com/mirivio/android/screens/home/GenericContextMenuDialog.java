/*
 * Shows a titled list of plain text options and reports the chosen one to an
 * OnItemSelectedListener. prepare must be called before the dialog is shown, because it fills the
 * list and wires the clicks. The constructor only sets the title and layout.
 */
package com.mirivio.android.screens.home;

import android.content.Context;
import android.view.View;

import com.garridex.readerlibrary.flow.ui.AbstractContextMenuFactory;
import com.mirivio.android.R;
import com.mirivio.android.settings.ListItemSettingView;
import com.mirivio.android.settings.ListSettingView;
import com.mirivio.android.ui.ContextMenuDialog;

public class GenericContextMenuDialog extends ContextMenuDialog {

    private String[] buttons;
    private AbstractContextMenuFactory.OnItemSelectedListener listener;
    
    public GenericContextMenuDialog(Context context, String title, AbstractContextMenuFactory.OnItemSelectedListener listener, String... buttons) {
        super(context);
        this.buttons = buttons;
        this.listener = listener;
        setTitle(title);
        setSubview(R.layout.single_def_settings_list);
    }

    @Override
    public void prepare() {
        ListSettingView list = (ListSettingView) findViewById(R.id.listMenu);
        // Every row gets icon 0 and status 0, the defaults of new int arrays.
        final int[] icons = new int[ buttons.length ];
        final int[] statuses = new int[ buttons.length ];
        boolean startAtOne = false;
        ListItemSettingView[] views = list.populate(icons, buttons, statuses, startAtOne);
        for (int i=0; i<views.length; i++) {
            final ListItemSettingView view = views[i];
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Reports the label and its zero-based position, then closes the dialog; for
                    // options Open and Delete, choosing Delete gives index 1.
                    listener.onItemSelected(buttons[index], index);
                    dismiss();
                }
            });
    
        }
    }

}
