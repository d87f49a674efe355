/*
 * A horizontal bar with a fixed background colour and vertically centred content. It inflates its
 * own child layout and exposes a setter for its title text.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class SlideOutHeader extends  LinearLayout{

    private TextView mHeaderTitle;

    public SlideOutHeader(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.setBackgroundColor(context.getResources().getColor(R.color.arl__header_bar_black));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(HORIZONTAL);

        // Inflating with this as the root attaches the layout's views as children of the bar.
        View.inflate(context, R.layout.arl__slideout_header_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setTitle relies on this lookup having already run.
        mHeaderTitle = findViewById(R.id.header_title);
    }

    public void setTitle(String title) {
        mHeaderTitle.setText(title);
    }
}
