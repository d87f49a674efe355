/*
 * Row view for a shelves list, holding a title, an optional expand arrow and a spinner inflated
 * from a layout resource. The DisplayState sets the title's size and colour and the background;
 * these are applied once during inflation and again whenever convertDisplayState changes the
 * state. SelectedMode only recolours the title. Subclasses change the layout by overriding
 * getLayoutID, which is read during construction.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class ShelvesListItem extends RelativeLayout {
    /**
     * TOP_LEVEL gets medium white text on the inverse background; ALT_TOP and CHILD_LEVEL get
     * small black text on the normal background.
     */
    public enum DisplayState {
        TOP_LEVEL, ALT_TOP, CHILD_LEVEL;
    }

    public enum SelectedMode {
        NONE, SELECTED;
    }

    private TextView shelfTitle;
    private ImageView indicator;
    private DisplayState currentState;
    private View spinner;

    public ShelvesListItem(Context context) {
        this(context, DisplayState.TOP_LEVEL);
    }

    public ShelvesListItem(Context context, DisplayState state) {
        super(context);
        this.currentState = state;
        // Called from the constructor, so an overriding getLayoutID runs before any subclass field
        // is set.
        inflateView(context);
    }

    public void convertDisplayState(DisplayState newState) {
        if (newState != currentState) {
            currentState = newState;

            // Resets the title to the state's plain colour, so a SELECTED colour is lost and has
            // to be set again.
            shelfTitle.setTextColor(getTextColor());
            shelfTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            setBackgroundColor();
            invalidate();
        }
    }

    protected int getLayoutID() {
       return R.layout.shelves_list_item;
    }
    
    protected void inflateView(Context context) {
        inflate(context, getLayoutID(), this);
        shelfTitle = (TextView) findViewById(R.id.shelf_title);
        // The layout may lack the arrow, so the indicator methods check for null. The spinner has
        // no such check, so setSpinnerEnabled needs a layout that contains it.
        indicator = (ImageView) findViewById(R.id.shelf_indicator);
        spinner = findViewById(R.id.shelf_spinner);
        shelfTitle.setTextColor(getTextColor());
        shelfTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        setBackgroundColor();
    }

    public void setShelfTitle(CharSequence title) {
        shelfTitle.setText(title);
    }
    
    public void setSelectedMode(SelectedMode selectedMode) {
        switch (selectedMode) {
            case NONE: shelfTitle.setTextColor(getTextColor());
                break;
            case SELECTED: shelfTitle.setTextColor(getSelectedTextColor());
                break;
        }
    }

    public float getTextSize() {
        switch (currentState) {
            case TOP_LEVEL:
                // getDimensionPixelSize already returns pixels, which is why the size is applied
                // with COMPLEX_UNIT_PX rather than being scaled again.
                return getResources().getDimensionPixelSize(R.dimen.shelves_title_text_size_medium);
            default:
                return getResources().getDimensionPixelSize(R.dimen.shelves_title_text_size_small);
        }
    }

    public int getTextColor() {
        switch (currentState) {
            case TOP_LEVEL:
                return getResources().getColor(R.color.apps_white);
            default:
                return getResources().getColor(R.color.apps_black);
        }
    }

    public void setBackgroundColor() {
        switch (currentState) {
            case CHILD_LEVEL:
            case ALT_TOP:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.shelves_list__item_background));
                break;
            default:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.shelves_list__item_background_inverse));
                break;
        }
    }

    public int getSelectedTextColor() {
        return getResources().getColor(R.color.apps_koboRed);
    }
    
    public void setIndicatorState(boolean open) {
        if (indicator!= null) {
            if (open) {
                indicator.setImageResource(R.drawable.treeview_collapse_arrow_upicon);
            } else {
                indicator.setImageResource(R.drawable.treeview_collapse_arrowicon);
            }
            invalidate();
        }
    }

    public void setIndicatorEnabled(boolean on) {
        if (indicator != null) {
            if (on) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the arrow's space from the layout, unlike INVISIBLE.
                indicator.setVisibility(View.GONE);
            }
         }
    }

    public void setSpinnerEnabled(boolean show) {
        spinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
