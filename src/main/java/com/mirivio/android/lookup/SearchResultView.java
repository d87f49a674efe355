/*
 * A vertical card that shows a search result's title and content and an optional retry button,
 * themed for day or night mode. The day and night title images come from the first two attributes
 * of its styleable, and the theme is chosen once, when the view is built. Callers fill it through
 * the setters; the retry button runs whatever action was last set.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class SearchResultView extends LinearLayout {

    private final int imageDay;
    private final int imageNight;
    private ImageView titleImage;
    private TextView titleText;
    private TextView contentText;
    private View contentContainer;
    private View retryButton;
    private Runnable retryButtonAction;

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view, so the lookups below find its children.
        View.inflate(context, R.layout.search_result_view, this);

        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.SearchResultView);
        // Indexes 0 and 1 of the styleable hold the day and night images; a missing attribute
        // gives 0.
        imageDay = a.getResourceId(0, 0);
        imageNight = a.getResourceId(1, 0);
        // The typed array must be recycled once the ids are read.
        a.recycle();

        titleImage = (ImageView) findViewById(R.id.search_result_title_image);
        titleText = (TextView) findViewById(R.id.search_result_title);
        contentText = (TextView) findViewById(R.id.search_result_content);
        contentContainer = findViewById(R.id.search_result_content_container);
        retryButton = findViewById(R.id.search_result_retry_button);

        init();
    }

    private void init() {
        // Night mode is read only here, so changing it later does not restyle an existing card.
        if (!Application.getAppComponent().settingsHelper().isNightModeOn()) {
            setBackgroundResource(R.drawable.search_result_view_bg_color_day);
            titleImage.setImageResource(imageDay);
            titleText.setTextColor(Color.BLACK);
            contentText.setTextColor(Color.BLACK);
        } else {
            setBackgroundResource(R.drawable.search_result_view_bg_color_night);
            titleImage.setImageResource(imageNight);
            titleText.setTextColor(Color.WHITE);
            contentText.setTextColor(Color.WHITE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleText.getLayoutParams();
        // Reserves room on the title's right equal to the arrow drawable's width plus its padding.
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.search_result_arrow_left_padding) + getResources().getDrawable(
                R.drawable.search_result_arrow).getIntrinsicWidth();

        // The click goes through the field, so the action can be set or replaced after
        // construction; with no action set, the click does nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryButtonAction != null) {
                    retryButtonAction.run();
                }
            }
        });
    }

    /**
     * Passing null content empties the content text.
     */
    public void setSearchResult(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setContentContainerVisibility(int visibility) {
        contentContainer.setVisibility(visibility);
    }

    public void setRetryButtonVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setRetryButtonAction(Runnable action) {
        retryButtonAction = action;
    }
}
