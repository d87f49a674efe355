package com.mirivio.android.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.social.facebook.FacebookHelper;

/**
 * Preference with a button that connects to Facebook, or signs out of it once connected.
 */
public class FacebookAccountPreference extends Preference {
    private Activity activity;
    private boolean loggedIn;

    public FacebookAccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.signout_preference);
    }

    /** Shows the button for the given Facebook state, acting in the given activity. */
    public void update(Activity activity, boolean loggedIn) {
        this.activity = activity;
        this.loggedIn = loggedIn;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView button = view.findViewById(R.id.signout_button);
        button.setText(loggedIn ? R.string.fb_signout_menu_text : R.string.connect_to_facebook);
        button.setOnClickListener(v -> {
            if (loggedIn) {
                FacebookHelper.logout(activity, true, true);
            } else {
                FacebookHelper.login(activity, null, null);
            }
        });
    }
}
