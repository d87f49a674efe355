/*
 * Builds the reading screen's top overlay bar from a layout and forwards clicks on its
 * table-of-contents and search buttons to an optional listener.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ReadingTopNavView extends LinearLayout {
    private ReadingTopNavViewActionListener listener;

    public ReadingTopNavView(Context context){
        super(context);
        setId(R.id.reading_top_navigation_overlay);
        setBackgroundResource(R.drawable.reading_top_nav_bg_dark_slice);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.reading_top_nav, this);
        // Returning true consumes every touch on the bar, so touches on it never reach the views
        // beneath.
        setOnTouchListener((v, event) -> true);
        setupButtons();
    }

    public void setReadingTopNavViewActionListener(ReadingTopNavViewActionListener listener){
        this.listener = listener;
    }

    private void setupButtons() {
        // Both handlers check the listener at click time, so it can be set or replaced after
        // construction, and clicks made while none is set are dropped.
        View.OnClickListener listener = v -> {
            if (this.listener!=null){
                ReadingTopNavView.this.listener.onTocButtonClicked(v);
            }
        };
        findViewById(R.id.reading_top_nav_button_toc_image).setOnClickListener(listener);
        findViewById(R.id.reading_top_nav_button_search_in_book).setOnClickListener(v -> {
            if (ReadingTopNavView.this.listener!=null){
                ReadingTopNavView.this.listener.onSearchButtonClicked();
            }
        });
    }
}
