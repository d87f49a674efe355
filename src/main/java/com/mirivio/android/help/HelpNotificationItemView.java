/*
 * Renders one help message as a list row: the title is bold when unread, followed by the body and
 * the creation date, with a deletion checkbox shown in edit mode.
 */
package com.mirivio.android.help;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;

import java.text.DateFormat;
import java.util.Date;

public class HelpNotificationItemView extends RelativeLayout {

    private TextView mTitle;
    private TextView mBody;
    private TextView mDate;
    private CheckBox mCheckbox;
    private HelpNotification mNotification;

    public HelpNotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpNotification getNotification() {
        return mNotification;
    }

    /**
     * Child views are looked up on the first bind and cached. Every field is reset on each call
     * because the row may be reused for another message.
     */
    public void populateNotification(HelpNotification notification, boolean isInEditMode, boolean isSelectedForDeletion) {
        mNotification = notification;
        if (mTitle == null) {
            mTitle = (TextView) findViewById(R.id.title);
        }
        if (mBody == null) {
            mBody = (TextView) findViewById(R.id.body);
        }
        if (mDate == null) {
            mDate = (TextView) findViewById(R.id.date);
        }
        if (mCheckbox == null) {
            mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        }
        mTitle.setTypeface(Typeface.SERIF, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        mTitle.setText(notification.getTitle());
        mBody.setText(notification.getMessage());

        // Visibility is set both ways, since a reused row may have hidden the body for an earlier
        // message with an empty body.
        if (TextUtils.isEmpty(mBody.getText())) {
            mBody.setVisibility(View.GONE);
        }
        else {
            mBody.setVisibility(View.VISIBLE);
        }

        // Formats the millisecond timestamp in the default locale's date style, without the time.
        mDate.setText(DateFormat.getDateInstance().format(new Date(mNotification.getCreationDate())));
        mCheckbox.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        mCheckbox.setChecked(isSelectedForDeletion);
    }

}
