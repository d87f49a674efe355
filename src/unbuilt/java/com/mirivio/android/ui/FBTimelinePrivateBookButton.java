/*
 * Image button that shows and toggles whether timeline sharing is on for one piece of content; its
 * selected state mirrors isFacebookSharingEnabled. setContent and four login, logout and timeline
 * broadcasts start a background lookup that refreshes the state without broadcasting. A click asks
 * FacebookHelper to change sharing for the content, passing this button, while the public setter
 * broadcasts the new state, which this and other buttons receive. A long press shows a tooltip
 * toast. Receivers are registered while attached to a window.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.social.facebook.FacebookHelper;

public class FBTimelinePrivateBookButton <T extends Content> extends ImageView
{

    /**
     * Starts false and changes only through setIsFacebookSharingEnabled.
     */
    private boolean isFacebookSharingEnabled;
    private T content;

    /**
     * Each of the four actions leads to a fresh lookup instead of reading the intent's extras.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (FacebookHelper.FACEBOOK_LOGIN_SUCCESSFUL.equals(action) ||
                    FacebookHelper.FACEBOOK_LOGOUT_SUCCESSFUL.equals(action) ||
                    FacebookHelper.FACEBOOK_TIMELINE_OPTION_CHANGED.equals(action) ||
                    FacebookHelper.FACEBOOK_TIMELINE_TURNED_ON.equals(action))
            {
                update();
            }
        }
    };

    public FBTimelinePrivateBookButton(Context context)
    {
        super(context);
        init();
    }

    public FBTimelinePrivateBookButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        isFacebookSharingEnabled = false;
        setImageResource(2130838319);
        setScaleType(ImageView.ScaleType.CENTER);
        setMinimumWidth(getResources().getDimensionPixelSize(2131492866));
        setMinimumHeight(getResources().getDimensionPixelSize(2131492864));
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the shown state; the shown state itself changes only
                // when setIsFacebookSharingEnabled is called.
                setFBTimelineState(!isFacebookSharingEnabled);
            }
        });

        setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                Rect rectangle = new Rect();
                FBTimelinePrivateBookButton.this.getLocationOnScreen(location);
                FBTimelinePrivateBookButton.this.getWindowVisibleDisplayFrame(rectangle);

                Context context = FBTimelinePrivateBookButton.this.getContext();
                int w = FBTimelinePrivateBookButton.this.getWidth();
                int h = FBTimelinePrivateBookButton.this.getHeight();
                int y = location[1] + h / 2;
                int xPixels = context.getResources().getDisplayMetrics().widthPixels;
                Toast cheatSheet = Toast.makeText(context, FBTimelinePrivateBookButton.this.getToolTip(context), Toast.LENGTH_SHORT);
                // If the button's vertical centre is above the visible frame's height, the toast
                // anchors top-right, offset to line up with the button's centre: a 1080 px screen
                // with the button at x 900 and 100 wide gives 1080 − 900 − 50 = 130. Otherwise it
                // is centred at the bottom.
                if (y < rectangle.height()) {
                    cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, xPixels - location[0] - w/2, h);
                } else {
                    cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, h);
                }
                cheatSheet.show();
                return true;
            }
        });
    }

    private String getToolTip(Context context)
    {
        return context.getResources().getString(2131690967);
    }

    public void setFBTimelineState(boolean isFacebookSharingEnabled)
    {
        // Does nothing if the requested state is already shown or no content is set; the context
        // is cast, so it must be an Activity.
        if (this.isFacebookSharingEnabled != isFacebookSharingEnabled && this.content != null)
        {
            FacebookHelper.setTimelineSharing((Activity) getContext(), isFacebookSharingEnabled, content.getId(), this);
        }
    }

    public void setContent(T content)
    {
        this.content = content;
        update();
    }

    private void update()
    {
        if (this.content != null) {            
            // The lookup runs in the background and its result is applied in onPostExecute; it is
            // unboxed, so it must not be null.
            new AsyncResultTask<Boolean>() {
                @Override
                protected Boolean createResult() {
                    return FacebookHelper.isTimelineActive(content);
                }
    
                @Override
                protected void onPostExecute(Boolean result) {
                    // No broadcast here, so a refresh caused by a broadcast does not send another
                    // one and loop.
                    setIsFacebookSharingEnabled(result.booleanValue(), false);
                }
            }.submit();
        }
    }

    public void setIsFacebookSharingEnabled(boolean isFacebookSharingEnabled)
    {
        // Always broadcasts, so every attached button, this one included, looks the state up
        // again.
        setIsFacebookSharingEnabled(isFacebookSharingEnabled, true);
    }

    private void setIsFacebookSharingEnabled(boolean isFacebookSharingEnabled, boolean sendBroadcast)
    {
        this.isFacebookSharingEnabled = isFacebookSharingEnabled;
        setSelected(isFacebookSharingEnabled);

        if (sendBroadcast)
        {
            Intent intent = new Intent(FacebookHelper.FACEBOOK_TIMELINE_OPTION_CHANGED);
            intent.putExtra(FacebookHelper.FACEBOOK_TIMELINE_OPTION_CHANGED, isFacebookSharingEnabled);
            this.getContext().sendBroadcast(intent);
        }
    }

    public boolean isFacebookSharingEnabled()
    {
        return this.isFacebookSharingEnabled;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // One receiver is registered under four filters; the single unregisterReceiver call on
        // detach removes all of them.
        getContext().registerReceiver(receiver, FacebookHelper.FACEBOOK_LOGIN_SUCCESSFUL_INTENT_FILTER);
        getContext().registerReceiver(receiver, FacebookHelper.FACEBOOK_LOGOUT_SUCCESSFUL_INTENT_FILTER);
        getContext().registerReceiver(receiver, FacebookHelper.FACEBOOK_TIMELINE_OPTION_CHANGED_INTENT_FILTER);
        getContext().registerReceiver(receiver, FacebookHelper.FACEBOOK_TIMELINE_TURNED_ON_INTENT_FILTER);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        try
        {
            // Throws IllegalArgumentException if the receiver is not registered; that is logged
            // and ignored.
            getContext().unregisterReceiver(receiver);
        }
        catch (IllegalArgumentException e)
        {        	
            Log.d(getClass().getName(), "Error unregistering receiver", e);
        }
    }
}
