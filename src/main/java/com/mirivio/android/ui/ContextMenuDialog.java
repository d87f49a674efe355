package com.mirivio.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirivio.android.R;

public abstract class ContextMenuDialog extends Dialog {
    private TextView titleView;
    private ScrollView scrollView;

    public ContextMenuDialog(Context context) {
        // Only an Activity context becomes the owner. Any other context leaves the dialog with no
        // owner activity.
        this(context, context instanceof Activity ? ((Activity) context) : null);
    }

    public ContextMenuDialog(Context context, Activity owner) {
        super(context, R.style.PopupDialog_Large);
        if (owner != null) {
            setOwnerActivity(owner);
        }
        setCanceledOnTouchOutside(true);

        // The layout's and its views' numbers of another version (0x7f040065, 0x7f0b0180 and
        // 0x7f0b0181) can't hold in this build, whose layouts and ids are at type bytes 0d and 0a;
        // they are named here.
        setContentView(R.layout.context_menu_dialog);

        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // Dims the window behind the dialog to a quarter.
        winParams.dimAmount = 0.25f;
        getWindow().setAttributes(winParams);

        // These lookups depend on setContentView having run first; otherwise findViewById returns
        // null.
        titleView = (TextView) findViewById(R.id.context_menu_dialog_title);
        scrollView = (ScrollView) findViewById(R.id.context_menu_dialog_scroll);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public abstract void prepare();

    public void setSubview(int paneSectionActionsID) {
        // A ScrollView accepts only one direct child, so this succeeds only while scrollView is
        // still empty.
        getLayoutInflater().inflate(paneSectionActionsID, scrollView);
    }
}
