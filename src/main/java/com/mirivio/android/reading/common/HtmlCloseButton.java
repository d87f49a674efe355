package com.mirivio.android.reading.common;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * The end-of-book button ChapterLoadHelper puts before the last chapter's closing body tag. Its
 * look comes from the #koboEndOfBookButton styles injected into the head; a tap opens the link
 * "kobo://closeButton", which the viewer's goToLink answers with the mark-as-finished dialog.
 */
public class HtmlCloseButton {

    public static String build() {
        String label = TextUtils.htmlEncode(Application.getContext().getString(R.string.mark_as_finished_caps));
        return "<div id=\"koboEndOfBookButton\"><a href=\"kobo://closeButton\">" + label + "</a></div>";
    }
}
