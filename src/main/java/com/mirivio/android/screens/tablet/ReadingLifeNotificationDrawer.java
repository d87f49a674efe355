/*
 * Shows a drawer of Reading Life figures, each in its own value view, and shrinks each value's
 * text until it fits its view. Total read time is held in minutes and shown as days, hours and
 * minutes joined by bullets; the other values use the locale's number format. Where the layout has
 * debug buttons, one raises the value picked by a radio group by one unit, reading the current
 * value back from the text shown, and another toggles the drawer's background.
 */
package com.mirivio.android.screens.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.KoboActivity;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Drawer summarizing Reading Life values: total read time, completed books and pages, and averages.
 */
public class ReadingLifeNotificationDrawer extends KoboActivity {
    
    private final boolean enabled = true;
    
    private final int minutesPerHour = 60;
    private final int minutesPerDay = 60 * 24;
    /**
     * The largest total read time in minutes: 9999 days, 23 hours and 59 minutes, that is
     * 14399999.
     */
    private final int maxMinutes = 9999 * minutesPerDay + 23 * minutesPerHour + 59;
    
    View totalReadTimeView;
    View completedBooksView;
    View completedPagesView;
    View averageHoursView;
    View averagePagesView;
    
    // returns the value view picked by the debug radio group
    View getSelectedDebugView() {
        final View selectedView;
        // Any other id, including the -1 returned when nothing is checked, falls back to the
        // average pages view.
        switch (((RadioGroup) findViewById(R.id.debug_radio_group)).getCheckedRadioButtonId()) {
            case R.id.debug_total_read_time_button:
                selectedView = totalReadTimeView;
                break;
            case R.id.debug_completed_books_button:
                selectedView = completedBooksView;
                break;
            case R.id.debug_completed_pages_turned_button:
                selectedView = completedPagesView;
                break;
            case R.id.debug_average_hours_button:
                selectedView = averageHoursView;
                break;
            default:
                selectedView = averagePagesView;
                break;
        }
        return selectedView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.reading_life_notification_drawer);
        
        // Each section title is found inside its section's view, since every section uses the same
        // title id.
        final TextView totalReadTimeTitle = (TextView) findViewById(R.id.total_read_time_title).findViewById(R.id.title);
        totalReadTimeTitle.setText("Total Read Time".toUpperCase());
        
        final TextView completedTitle = (TextView) findViewById(R.id.completed_title).findViewById(R.id.title);
        completedTitle.setText("Completed".toUpperCase());
        
        final View onAverageView = findViewById(R.id.average_title);
        // The average section is not in every layout.
        if (onAverageView != null) {
            final TextView onAverageTitle = (TextView) onAverageView.findViewById(R.id.title);
            onAverageTitle.setText("On Average".toUpperCase());
        }
        
        totalReadTimeView = findViewById(R.id.trt_value);
        completedBooksView = findViewById(R.id.cb_value);
        completedPagesView = findViewById(R.id.cp_value);
        averageHoursView = findViewById(R.id.ah_value);
        averagePagesView = findViewById(R.id.ap_value);
        
        final View drawerView = findViewById(R.id.reading_life_notification_drawer);
        ViewGroup.LayoutParams lp = drawerView.getLayoutParams();
        // The drawer gets a fixed height of 500 pixels.
        lp.height = 500;
        drawerView.setLayoutParams(lp);
        
        final View debugIncrementButton = findViewById(R.id.debug_increment_button);
        // Debug buttons are only in some layouts; where they are missing, no listener is set.
        if (debugIncrementButton != null) {
            ((Button) debugIncrementButton).setOnClickListener(new IncrementClickListener(this));
        }
        
        final View debugToggleBackgroundButton = findViewById(R.id.debug_toggle_background_button);
        if (debugToggleBackgroundButton != null) {
            ((Button) debugToggleBackgroundButton).setOnClickListener(new ToggleBackgroundClickListener(this));
        }
    }
    
    public final void setValueText(final View valueView, final int amount) {
        // A null view is ignored.
        if (valueView != null) {
            final TextView textView = (TextView) valueView;
            String text;
            if (valueView == totalReadTimeView) {
                // Splits minutes into days, hours and minutes: 1500 gives 1 day, 1 hour and 0
                // minutes, shown as 01•01•00. The remainder by 60 gives the minutes because a day
                // is a whole number of hours.
                int days = (int) (amount / minutesPerDay);
                int hours = (int) ((amount - days * minutesPerDay) / minutesPerHour);
                int minutes = (int) (amount % minutesPerHour);
                text = String.format("%1$02d\u2022%2$02d\u2022%3$02d", days, hours, minutes);
            } else {
                text = NumberFormat.getInstance().format(amount);
            }
            textView.setText(text);
            
            // now do autosizing of text based on how much space we have
            
            final int totalWidth = textView.getWidth();
            final int padLeft = textView.getPaddingLeft();
            final int padRight = textView.getPaddingRight();
            final int padBottom = textView.getPaddingBottom();
            
            // The width is 0 before the view is laid out, so sizing is skipped then and only the
            // text changes.
            if (totalWidth > 0) {
                
                final int maxAvailableTextWidth = totalWidth - padLeft - padRight;
                
                final int initialSize = 60;
                // Sizing starts at 60 pixels. If the text is wider than the space between the side
                // paddings, the size steps down from 50 by one pixel until it fits or reaches 1.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize);
                textView.setPadding(padLeft, 0, padRight, padBottom);
                if (textView.getPaint().measureText(text) > maxAvailableTextWidth) {
                    textView.setPadding(padLeft, 0, padRight, padBottom);
                    int currentSize = initialSize - 10;
                    while (currentSize > 0 && textView.getPaint().measureText(text) > maxAvailableTextWidth) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                        currentSize--;
                    }
                }
            }
        }
    }
    
    private int parseValue(final View valueView) {
        int value;
        try {
            // Reads the leading number of the text, before any whitespace. Parsing stops at the
            // first character it cannot read, so for total read time only the days before the
            // first bullet count; they become minutes below, so 02•05•30 gives 2880.
            value = NumberFormat.getInstance().parse(((TextView) valueView).getText().toString().split("\\s")[0]).intValue();
            
            if (valueView == totalReadTimeView) {
                value *= minutesPerDay;
            }
        } catch (ParseException e) {
            // Text that does not start with a number yields 999999.
            value = 999999;
        }
        return value;
    }

    /**
     * Raises the value picked by the debug radio group by one unit: one day for total read time
     * (the unit parseValue reads there, capped at maxMinutes), one for the others.
     */
    static class IncrementClickListener implements View.OnClickListener {
        private final ReadingLifeNotificationDrawer drawer;

        IncrementClickListener(ReadingLifeNotificationDrawer drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            if (!drawer.enabled) {
                return;
            }
            final View valueView = drawer.getSelectedDebugView();
            if (valueView == drawer.totalReadTimeView) {
                // Adds one day and caps the result at maxMinutes: 02•05•30 reads as 2880, becomes
                // 4320 and shows as 03•00•00.
                drawer.setValueText(valueView, Math.min(drawer.parseValue(valueView) + drawer.minutesPerDay, drawer.maxMinutes));
            } else {
                // Other values go up by one and are shown in the locale's number format.
                drawer.setValueText(valueView, drawer.parseValue(valueView) + 1);
            }
        }
    }

    /**
     * Switches the drawer between a dark background and none, to check the text on both.
     */
    static class ToggleBackgroundClickListener implements View.OnClickListener {
        private final ReadingLifeNotificationDrawer drawer;
        /**
         * Starts false, so the first click sets the dark background.
         */
        private boolean dark;

        ToggleBackgroundClickListener(ReadingLifeNotificationDrawer drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            dark = !dark;
            drawer.findViewById(R.id.reading_life_notification_drawer).setBackgroundColor(dark ? Color.DKGRAY : Color.TRANSPARENT);
        }
    }
}
