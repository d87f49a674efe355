/*
 * Formats book details for display: plain numbers, minute counts, fractions, and the title,
 * author, series and narrator lines of a book screen. The fill methods take the text from the
 * content and make a name clickable only for a user who is neither anonymous nor a child. They
 * style the name in sans-serif, upright when the device language is Japanese and italic otherwise,
 * and underline it when it is clickable. A clickable name opens a web search and shows a pressed
 * variant while touched. The helper keeps no fields, so every caller can share INSTANCE.
 */
package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.StringUtil.HighlightTextParams;
import com.mirivio.android.web.URIFactory;

import java.util.Locale;

public class BookInfoFormatHelper {

    /**
     * The one shared instance; with no fields, calls from different screens cannot affect each
     * other.
     */
    public static final BookInfoFormatHelper INSTANCE = new BookInfoFormatHelper();

    private BookInfoFormatHelper(){}

    public String formatNum(final int value) {
        // Groups digits with the default locale's separator, e.g. 1234567 becomes "1,234,567" in
        // an English locale.
        return String.format(Locale.getDefault(), "%,d", value);
    }

    // Minutes as "hh:mm", or only hours once they reach four digits
    public String formatTime(final int value) {
        // Input is in minutes; e.g. 125 gives hours 2 and mins 5, so the result is "02:05".
        final int hours = value / 60;
        final int mins = value % 60;
        // From 1000 hours upward the minutes are dropped, e.g. 60000 minutes gives hours 1000 and
        // the result "1000".
        if (hours < 1000) {
            return String.format("%02d:%02d", hours, mins);
        }
        else {
            return String.format("%02d", hours);
        }
    }

    // Minutes split into days, hours and minutes
    public String formatDate(final Context ctx, final long value) {
        // Value is in minutes; dividing by 24 and then by 60 gives whole days, e.g. 1505 gives def
        // 1, time 65, hours 1, mins 5.
        final int def = (int) (value / 24 / 60);
        final int time = (int) (value - def * 24 * 60);
        final int hours = time / 60;
        final int mins = time % 60;
        // The lastReadTime resource receives days, hours and minutes in that order.
        return ctx.getString(R.string.lastReadTime, def, hours, mins);
    }

    // Formats two numbers as "numerator / denominator"
    public String formatDiv(final int num, final int denom) {
        // No division happens, so a zero denominator is simply printed, e.g. (3, 0) gives "3 / 0".
        return String.format("%d / %d", num, denom);
    }

    /** The author line of the older information page, its name underlined as a link; null for no author. */
    public CharSequence formatAuthor(final Context ctx, final String author) {
        if (TextUtils.isEmpty(author)) {
            return null;
        }
        // Only the author substring inside the wrapped resource text gets the underlined style,
        // whatever the user; no click listener is attached here.
        final SpannableString text = new SpannableString(ctx.getString(R.string.book_author, author));
        StringUtil.INSTANCE.highlightText(text, new String[]{author}, getClickableHighlightParams());
        return text;
    }

    /**
     * An empty author leaves the view's current text as it is; otherwise the book_author line is
     * shown with the name highlighted.
     */
    private void formatAuthor(final TextView authorTextView, final String author, boolean clickable) {
        final Context ctx = authorTextView.getContext();
        if (!TextUtils.isEmpty(author)) {
            final String authorLinkText = ctx.getString(R.string.book_author, author);
            HighlightTextParams nonPressedParams = getNonPressedHighlightParams(clickable);
            HighlightTextParams pressedParams = getPressedHighlightParams(clickable, ctx);
            applyTextFormats(authorTextView, authorLinkText, author, nonPressedParams, pressedParams);
        }
    }

    /**
     * Unlike the author line, the whole series name is both the shown text and the highlighted
     * part; an empty name leaves the view unchanged.
     */
    private void formatSeries(final TextView seriesTextView, final String series, final boolean isClickable) {
        final Context ctx = seriesTextView.getContext();
        if (!TextUtils.isEmpty(series)) {
            HighlightTextParams nonPressedParams = getNonPressedHighlightParams(isClickable);
            HighlightTextParams pressedParams = getPressedHighlightParams(isClickable, ctx);
            applyTextFormats(seriesTextView, series, series, nonPressedParams, pressedParams);
        }
    }

    /**
     * Both spanned texts are built up front, so the touch listener only swaps ready-made text. A
     * null pressedTextParams, which means not clickable, adds no touch listener.
     */
    private void applyTextFormats(final TextView textView, final String wholeString,
                                  final String stringToHighlight,
                                  final HighlightTextParams nonPressedParams,
                                  final HighlightTextParams pressedTextParams) {
        final SpannableString nonPressedSpannedText = new SpannableString(wholeString);
        StringUtil.INSTANCE.highlightText(nonPressedSpannedText, new String[]{stringToHighlight}, nonPressedParams);
        if(pressedTextParams != null) {
            final SpannableString pressedSpannedText = new SpannableString(wholeString);
            StringUtil.INSTANCE.highlightText(pressedSpannedText, new String[]{stringToHighlight}, pressedTextParams);
            textView.setOnTouchListener((v, event) -> {
                final SpannableString text;
                // DOWN and MOVE show the pressed look; UP, CANCEL and any other action restore the
                // normal text.
                if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    text = pressedSpannedText;
                } else {
                    text = nonPressedSpannedText;
                }
                textView.setText(text);
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still fires.
                return false;
            });
        }
        // Sets the normal look at once, before any touch happens.
        textView.setText(nonPressedSpannedText);
    }

    private HighlightTextParams getNonPressedHighlightParams(boolean isClickable) {
        return isClickable ? getClickableHighlightParams() : getDefaultHighlightParams();

    }

    /**
     * Null here tells applyTextFormats to skip the pressed-state listener; the pressed set is the
     * clickable set recoloured.
     */
    private HighlightTextParams getPressedHighlightParams(boolean isClickable, Context context) {
        return isClickable
                ? getClickableHighlightParams().color(context.getResources().getColor(R.color.series_title_text_color_pressed))
                : null;

    }

    /**
     * Builds new params on every call, so chaining color or underline onto one result never
     * changes another.
     */
    private HighlightTextParams getDefaultHighlightParams() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        int styleId = deviceUtil.isDeviceLanguageJapanese()
                ? Typeface.NORMAL : Typeface.ITALIC;
        return new HighlightTextParams(styleId).font("sans-serif");
    }

    private HighlightTextParams getClickableHighlightParams() {
        return getDefaultHighlightParams().shouldUnderline(true);
    }

    public void fillAuthorText(final Content content, final TextView authorTextView, final Activity activity) {
        final boolean isMagazine = content.getType() == ContentType.Magazine;
        // Magazines show the publisher in place of an author, and the click search then filters by
        // IMPRINT rather than AUTHOR.
        final String author = isMagazine ? content.getPublisher() : content.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            boolean isClickable = !Application.getAppComponent().userProvider().isAnonymousUser()
                    && !Application.getAppComponent().userProvider().isUserChild();
            formatAuthor(authorTextView, author, isClickable);

            if(isClickable) {
                authorTextView.setOnClickListener(v -> {
                    URIFactory.QueryFilter queryFilter = isMagazine ? URIFactory.QueryFilter.IMPRINT : URIFactory.QueryFilter.AUTHOR;
                    Application.getAppComponent().navigationHelper().goToWebSlideOutSearchPage(activity, author, queryFilter, null);
                });
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            authorTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void fillSeriesText(final Content content, final TextView seriesTextView, final Activity activity) {
        boolean isClickable = !Application.getAppComponent().userProvider().isAnonymousUser()
                && !Application.getAppComponent().userProvider().isUserChild();
        // Only a Book with a non-empty series name gets a series line; otherwise the view's
        // visibility and text are left untouched.
        if (content instanceof Book && !TextUtils.isEmpty(((Book) content).getSeriesName())) {
            seriesTextView.setVisibility(View.VISIBLE);
            String seriesName = ((Book) content).getDisplaySeries();

            formatSeries(seriesTextView, seriesName, isClickable);

            if(isClickable) {
                // The view shows getDisplaySeries, but the search uses the raw series name plus
                // the series id.
                seriesTextView.setOnClickListener(v -> Application.getAppComponent().navigationHelper().goToWebSlideOutSearchPage(activity,
                        ((Book) content).getSeriesName(),
                        URIFactory.QueryFilter.SERIES,
                        ((Book) content).getSeriesId()));
            }
        }
    }

    public void fillTitleText(Content content, TextView titleTextView) {
        String title = content.getTitle();

        // Magazines show their publication name instead of the item title.
        if (content.getType() == ContentType.Magazine) {
            title = ((Magazine)content).getPublicationName();
        }
        titleTextView.setText(title);
    }

    public void fillNarratorText(final Audiobook audiobook, final TextView narratorView, final Activity activity) {
        // An empty narrator leaves the view untouched; otherwise it is made visible, and a click
        // searches the narrator's name under the AUTHOR filter.
        if (!StringUtil.isEmpty(audiobook.getNarrator())) {
            String author = audiobook.getNarrator();
            narratorView.setVisibility(View.VISIBLE);
            final boolean isClickable = !Application.getAppComponent().userProvider().isAnonymousUser()
                    && !Application.getAppComponent().userProvider().isUserChild();
            String narratorText = activity.getString(R.string.narrator, author);
            HighlightTextParams nonPressedParams = getNonPressedHighlightParams(isClickable);
            HighlightTextParams pressedParams = getPressedHighlightParams(isClickable, activity);
            applyTextFormats(narratorView, narratorText, author, nonPressedParams, pressedParams);
            if (isClickable) {
                narratorView.setOnClickListener(view -> Application.getAppComponent().navigationHelper().goToWebSlideOutSearchPage(activity,
                        author,
                        URIFactory.QueryFilter.AUTHOR,
                        null));
            }
        }
    }
}
