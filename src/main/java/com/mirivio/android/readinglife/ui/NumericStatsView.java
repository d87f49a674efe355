package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.ui.AutofitTextView;

import java.util.Locale;

/**
 * A stats block: a number (child R.id.stats_block_numeric_value, a TextView or AutofitTextView) above its label (child
 * R.id.inner_block_label, set in the layout). The number is a count, a count out of a total, a
 * time in hours and minutes, or a long time in days, hours and minutes.
 */
public class NumericStatsView extends LinearLayout {
    private View valueView;

    public NumericStatsView(Context context) {
        super(context);
    }

    public NumericStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getValueView() {
        if (valueView == null) {
            valueView = findViewById(R.id.stats_block_numeric_value);
        }
        return valueView;
    }

    /** Colours the number (the value view is a TextView or AutofitTextView). */
    public void setTextColour(int colour) {
        View view = getValueView();
        if (view instanceof AutofitTextView) {
            ((AutofitTextView) view).setTextColor(colour);
        } else {
            ((android.widget.TextView) view).setTextColor(colour);
        }
    }

    public void setValue(int value) {
        AutofitTextView.setText(getValueView(), String.format(Locale.getDefault(), "%d", value));
    }

    /** Shows "value / total", e.g. awards earned out of those possible. */
    public void setValue(int value, int total) {
        AutofitTextView.setText(getValueView(), String.format(Locale.getDefault(), "%d / %d", value, total));
    }

    /** Shows minutes as hours and minutes, e.g. 125 as 2:05. */
    public void setTimeValue(int minutes) {
        AutofitTextView.setText(getValueView(), String.format(Locale.getDefault(), "%d:%02d", minutes / 60, minutes % 60));
    }

    /** Shows minutes as days, hours and minutes, e.g. 1565 as 1:02:05; under a day as hours and minutes. */
    public void setDateValue(long minutes) {
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        long rest = minutes % 60;
        String text = days > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", days, hours, rest)
                : String.format(Locale.getDefault(), "%d:%02d", hours, rest);
        AutofitTextView.setText(getValueView(), text);
    }
}
