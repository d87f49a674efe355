/*
 * A settings row that inflates the account layout into itself and shows a title, an email, an
 * action label and an icon. The values come from styled XML attributes or from the setters. Both
 * constructors call initViews before doing anything else, so the four child fields are set before
 * any value is written to them.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.StyleableIds;

public class AccountSettingView extends RelativeLayout {

    private TextView accountType;
    private TextView email;
    private TextView action;
    private ImageView icon;

    public AccountSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        // The indexes are positions in the SettingsParameters array: 0 is the title, 1 the email,
        // 6 the action and 5 the icon. Reordering that array changes which value lands in which
        // child.
        TypedArray attrsArr = context.obtainStyledAttributes(attrs, StyleableIds.SettingsParameters);
        
        String title = attrsArr.getString(0);
        accountType.setText(title);
        
        String emailValue = attrsArr.getString(1);
        email.setText(emailValue);
        
        String actionValue = attrsArr.getString(6);
        action.setText(actionValue);
        
        Drawable iconValue = attrsArr.getDrawable(5);
        icon.setImageDrawable(iconValue);
        // Recycling comes after the last read, because a TypedArray must not be used once it has
        // been recycled.
        attrsArr.recycle();
    }

    /**
     * With this constructor the texts and the icon stay as the layout defines them until a setter
     * is called.
     */
    public AccountSettingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The setters depend on these lookups, so every constructor must call this method first.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.setting_account_layout, this);
        
        accountType = (TextView) findViewById(R.id.setting_account_type);
        email = (TextView) findViewById(R.id.setting_account_email);
        action = (TextView) findViewById(R.id.setting_account_action);
        icon = (ImageView) findViewById(R.id.setting_account_icon);
    }

    public void setTitle(int titleId) {
        accountType.setText(titleId);
    }

    public void setEmail(int emailId) {
        email.setText(emailId);
    }

    /**
     * This overload takes an email string that does not come from resources.
     */
    public void setEmail(String emailString) {
        email.setText(emailString);
    }

    public void setAction(int actionId) {
        action.setText(actionId);
    }

    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }
}
