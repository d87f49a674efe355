package com.mirivio.android.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Makes check boxes act as one choice: checking one unchecks the others, and the listener hears
 * which box was checked.
 */
public class CheckBoxGroup implements CompoundButton.OnCheckedChangeListener {

    public interface OnCheckedListener {
        void onChecked(CheckBox checked);
    }

    private final CheckBox[] boxes;
    private final OnCheckedListener listener;

    public CheckBoxGroup(CheckBox[] boxes, OnCheckedListener listener) {
        this.boxes = boxes;
        this.listener = listener;
        for (CheckBox box : boxes) {
            box.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // The chosen box can't be unchecked by tapping it again: one box stays chosen.
            boolean anyChecked = false;
            for (CheckBox box : boxes) {
                anyChecked |= box.isChecked();
            }
            if (!anyChecked) {
                buttonView.setChecked(true);
            }
            return;
        }
        for (CheckBox box : boxes) {
            if (box != buttonView) {
                box.setChecked(false);
            }
        }
        listener.onChecked((CheckBox) buttonView);
    }
}
