/*
 * A compound view that inflates the header/footer layout into itself, exposing the book title,
 * chapter title, page info, chapter info row and expiration label. The constructor caches these
 * views, sets the chapter row's alignment from device width, and starts in day colors.
 * EPub3PageInformationViewController then sets the texts and calls applyVisibility with a mode and
 * location. Appearance can be switched at any time; only text colors change.
 */
package com.mirivio.android.reading.epub3.header;

import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.BOOK_TITLE;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.CHAPTER_INFO;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.CHAPTER_TITLE;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.EXPIRATION_INFO;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.databinding.EpubPageInformationViewBinding;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterLocation;

public class PageInformationView extends FrameLayout {

    /**
     * Field initializers run after the FrameLayout constructor returns and before the rest of this
     * class's constructor body, so the layout is inflated and attached as a child before setViews
     * reads the binding.
     */
    @NonNull
    private final EpubPageInformationViewBinding layoutBinding =
            EpubPageInformationViewBinding.inflate(
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                    this);

    /**
     * These views are filled from the binding in setViews and stay null until then.
     */
    TextView mVolumeTitle;
    TextView mVolumeChapterTitle;
    TextView mVolumeChapterPageInfo;
    LinearLayout mVolumeChapterInfo;
    TextView mBookExpirationLabel;

    public PageInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setViews();

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        // Tablets at least 600dp wide center the chapter info row; narrower devices right-align
        // it.
        mVolumeChapterInfo.setGravity(deviceFactory.isSmallestWidth600dp(context) ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);

        // Day colors apply until the controller calls setAppearance.
        setAppearance(EpubAppearance.DAY_MODE);
    }

    private void setViews() {
        mVolumeTitle = layoutBinding.bookTitle;
        mVolumeChapterTitle = layoutBinding.chapterTitleHeader;
        mVolumeChapterPageInfo = layoutBinding.chapterPageInfoHeader;
        mVolumeChapterInfo = layoutBinding.chapterInfoHeader;
        mBookExpirationLabel = layoutBinding.bookExpirationLabel;
    }

    /**
     * The chapter info row itself gets no color, only its text labels; the expiration label uses
     * its own pair of colors.
     */
    public void setAppearance(@NonNull EpubAppearance appearance) {
        applyAppearance(mVolumeTitle, appearance);
        applyAppearance(mVolumeChapterTitle, appearance);
        applyAppearance(mVolumeChapterPageInfo, appearance);
        applyExpirationInfoAppearance(appearance);
    }

    void setVolumeTitleText(String volumeTitle) {
        mVolumeTitle.setText(volumeTitle);
    }

    void setChapterInfoText(String chapterTitle, String chapterPageInfo) {
        mVolumeChapterTitle.setText(chapterTitle);
        mVolumeChapterPageInfo.setText(chapterPageInfo);
    }

    void setBookExpirationText(String bookExpirationInfo) {
        mBookExpirationLabel.setText(bookExpirationInfo);
    }

    /**
     * Hidden labels use GONE, so they take no layout space. The page info label is not toggled
     * here; only the chapter info row is.
     */
    void applyVisibility(HeaderFooterMode mode, HeaderFooterLocation location) {
        mVolumeTitle.setVisibility(mode.isElementVisible(BOOK_TITLE, location) ? View.VISIBLE : View.GONE);
        mVolumeChapterTitle.setVisibility(mode.isElementVisible(CHAPTER_TITLE, location) ? View.VISIBLE : View.GONE);
        mBookExpirationLabel.setVisibility(mode.isElementVisible(EXPIRATION_INFO, location) ? VISIBLE : GONE);
        mVolumeChapterInfo.setVisibility(mode.isElementVisible(CHAPTER_INFO, location) ? View.VISIBLE : View.GONE);
    }

    private void applyAppearance(TextView view, @NonNull EpubAppearance appearance) {
        // Night mode colors the text with the reading background color resource; every other
        // appearance uses the chapter info color.
        boolean nightMode = appearance == EpubAppearance.NIGHT_MODE;
        int color = getResources().getColor(
                nightMode ? R.color.reading_background : R.color.book_chapter_info_color);

        view.setTextColor(color);
    }

    private void applyExpirationInfoAppearance(@NonNull EpubAppearance appearance) {
        boolean nightMode = appearance == EpubAppearance.NIGHT_MODE;
        int color = getResources().getColor(
                nightMode ? R.color.lightest_grey : R.color.grey_59);

        mBookExpirationLabel.setTextColor(color);
    }
}
