/*
 * Inflates a header/footer layout into itself and exposes setters for the book title, chapter
 * title and page-number labels and their visibility. Text colour follows the current
 * EpubAppearance. Chapter alignment is fixed once in the constructor from the device's smallest
 * width.
 */
package com.mirivio.android.reading.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.EpubAppearance;

/**
 * Header or footer view that contains information about the current book and chapter.
 */
public class PageInformationView extends LinearLayout {

    /**
     * Looked up once in the constructor; every setter assumes the inflated layout contains these
     * ids.
     */
    TextView volumeTitle;
    TextView volumeChapterTitle;
    TextView volumeChapterPageInfo;
    /**
     * Container holding the chapter title and page labels; hidden together with them by
     * setChapterInfoVisibility.
     */
    LinearLayout volumeChapterInfo;

    /**
     * Last appearance applied; applyAppearance reads it to pick the text colour.
     */
    EpubAppearance appearance;

    public PageInformationView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.page_information_view, this);
        volumeTitle = (TextView) findViewById(R.id.vollume_page_info_title);
        volumeChapterTitle = (TextView) findViewById(R.id.volume_page_info_chapter_title_text_label);
        volumeChapterPageInfo = (TextView) findViewById(R.id.volume_page_info_chapter_page_number_text_label);
        volumeChapterInfo = (LinearLayout) findViewById(R.id.volume_page_info_chapter_elements);

        // Narrow devices right-align the chapter info; wide ones centre it.
        if (!DeviceFactory.INSTANCE.isSmallestWidth600dp(context)) {
            volumeChapterInfo.setGravity(Gravity.RIGHT);
        } else {
            volumeChapterInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Starts in day mode so the labels have a colour before any caller sets an appearance.
        setAppearance(EpubAppearance.DAY_MODE);
    }

    public void setAppearance(final EpubAppearance appearance) {
        // Stored before the labels are recoloured, because applyAppearance reads this field rather
        // than a parameter.
        this.appearance = appearance;
        applyAppearance(volumeTitle);
        applyAppearance(volumeChapterTitle);
        applyAppearance(volumeChapterPageInfo);
    }

    public void setVolumeTitleText(final String volumeTitleText) {
        volumeTitle.setText(volumeTitleText);
    }

    public void setChapterInfoText(final String volumeChapterTitleText, final String volumeChapterPageInfoText) {
        volumeChapterTitle.setText(volumeChapterTitleText);
        volumeChapterPageInfo.setText(volumeChapterPageInfoText);
    }

    public void setVolumeTitleVisibility(final int volumeTitleVisibility) {
        volumeTitle.setVisibility(volumeTitleVisibility);
    }

    /**
     * Sets the container and both labels together. This also undoes an earlier
     * setChapterTitleVisibility that changed only the title.
     */
    public void setChapterInfoVisibility(final int volumeChapterInfoVisibility) {
        volumeChapterInfo.setVisibility(volumeChapterInfoVisibility);
        volumeChapterTitle.setVisibility(volumeChapterInfoVisibility);
        volumeChapterPageInfo.setVisibility(volumeChapterInfoVisibility);
    }

    public void setChapterTitleVisibility(final int volumeChapterTitleVisibility) {
        volumeChapterTitle.setVisibility(volumeChapterTitleVisibility);
    }

    private void applyAppearance(TextView textView) {
        boolean isNightMode = appearance == EpubAppearance.NIGHT_MODE;
        // Night mode uses screen_divider_night; every other appearance falls back to base.
        int textColor = getResources().getColor(isNightMode ? R.color.screen_divider_night : R.color.base);
        textView.setTextColor(textColor);
    }

}
