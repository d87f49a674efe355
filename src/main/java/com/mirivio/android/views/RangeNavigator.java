/*
 * Turns two views into decrement and increment buttons for an integer value kept against a
 * maximum, hiding each button when it can move no further. User clicks and programmatic setters
 * both go through setValueInternal. That method updates button visibility, stores the value and
 * notifies the listener with a flag that tells the two sources apart. setReversed swaps which view
 * plays which role.
 */
package com.mirivio.android.views;

import android.view.View;

import com.garridex.readerlibrary.util.Log;

public class RangeNavigator {

    public interface OnRangeNavigatorChangeListener {
        // While chapter content is loading, navigation clicks are ignored
        boolean isChapterLoadingInProgress();

        void onValueChanged(int value, boolean fromUser);
    }

    private View increment;
    private View decrement;
    private int value;
    private int max;
    protected OnRangeNavigatorChangeListener onProgressChangedListener;
    private boolean isReversed = false;

    public RangeNavigator(View dec, View inc){
        this.increment = inc;
        this.decrement = dec;

        // Clicks do nothing without a listener or while it reports chapter loading. The clicked
        // view is compared against the current decrement field, so a swap by setReversed takes
        // effect on the next click.
        View.OnClickListener onClickListener = v -> {
            OnRangeNavigatorChangeListener progressChangedListener = RangeNavigator.this.onProgressChangedListener;
            if (progressChangedListener != null && !progressChangedListener.isChapterLoadingInProgress()) {
                if (v == RangeNavigator.this.decrement){
                    setValueInternal(value-1,true);
                }else{
                    setValueInternal(value+1,true);
                }
            }
        };
        increment.setOnClickListener(onClickListener);
        decrement.setOnClickListener(onClickListener);
    }

    public void setMax(int max){
        this.max = max;
        // Lowering the maximum below the current value pulls the value down to it and notifies the
        // listener with fromUser false.
        if (value > max){
            setValueInternal(max, false);
        }
    }

    public void setValue(int value){
        setValueInternal(value, false);
    }

    protected void setValueInternal(int value, boolean fromUser){
        // Out-of-range values are only logged; they are still stored and dispatched below.
        if (value < 0 || value > max){
            Log.e(getClass().getName(),"RangeNavigator value out of bounds: "+value+" max is "+ max);
        }
        // Example with max 5: value 0 makes decrement INVISIBLE and increment VISIBLE, and value 5
        // does the reverse; with max 0 both are GONE, so no blank space is kept.
        decrement.setVisibility(value > 0 ? View.VISIBLE : (max > 0? View.INVISIBLE:View.GONE));
        increment.setVisibility(value < max ? View.VISIBLE : (max > 0? View.INVISIBLE:View.GONE));
        this.value = value;
        dispatchOnValueChanged(value, fromUser);
    }

    public int getValue() {
        return value;
    }

    public void setEnabled(boolean enabled) {
        increment.setEnabled(enabled);
        decrement.setEnabled(enabled);
    }

    public void setFocusable(boolean focusable) {
        increment.setFocusable(focusable);
        decrement.setFocusable(focusable);
    }

    public void setOnRangeNavigatorChangeListener(OnRangeNavigatorChangeListener listener){
        this.onProgressChangedListener = listener;
    }

    protected void dispatchOnValueChanged(int value, boolean fromUser) {
        if (onProgressChangedListener != null){
            onProgressChangedListener.onValueChanged(value, fromUser);
        }
    }

    public void setReversed(boolean isReversed) {
        // Swapping only when the flag changes stops repeated calls with the same value from
        // flipping the buttons back.
        if (isReversed != this.isReversed) {
            View tmpDec = decrement;
            decrement = increment;
            increment = tmpDec;
        }
        this.isReversed = isReversed;
    }


}
