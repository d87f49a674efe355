package com.mirivio.android.help;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;

public class HelpNotificationPreference extends Preference {
    private TextView mMessageCountTextView;
    private Context mContext;
    private int mMessageCount;

    public HelpNotificationPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HelpNotificationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HelpNotificationPreference(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mMessageCount = 0;
    }

    public void setMessageCount(int messageCount) {
        mMessageCount = messageCount;
        notifyChanged();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        ViewGroup root = (ViewGroup) super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMessageCountTextView = (TextView) inflater.inflate(R.layout.help_notification_preference, root, false);

        root.addView(mMessageCountTextView);
        return root;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        if (mMessageCount < 1) {
            mMessageCountTextView.setVisibility(View.GONE);
        } else {
            mMessageCountTextView.setVisibility(View.VISIBLE);
            mMessageCountTextView.setText(mMessageCount + "");
        }
    }
}
