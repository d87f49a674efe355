/*
 * Builds plain-text share intents for a book or magazine, a text selection, a highlight or note,
 * or a review, and opens them through the system chooser. Each public share method builds its
 * intent in an AsyncResultTask's createResult and starts the chooser in onPostExecute, so the
 * Bitly shortening inside getUrlToShare happens within the task. The private builders fill
 * localized string resources with content fields and a share URL, then all end in
 * createShareIntent(text, subject). The class holds no state and is used through its single
 * INSTANCE.
 */
package com.mirivio.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Review;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.util.StringUtil;

import java.net.URI;
import java.net.URISyntaxException;

public class ShareHelper {
    /**
     * Sole instance; the private constructor forces callers to go through it.
     */
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
        // Singleton
    }

    /**
     * Picks the text format by type: a Book gets the title and author format, and any other
     * Content is cast to Magazine and uses its publication name.
     */
    private Intent createShareIntent(Content content) {
        if (content instanceof Book) {
            return getVolumeShareIntent(content);
        } else {
            return getMagazineShareIntent((Magazine) content);
        }
    }

    private Intent getVolumeShareIntent(Content content) {
        // The sharing_action_text resource receives title, author, app name and share URL in that
        // order, so its placeholders must follow this argument order.
        final String text = Application.getContext().getString(R.string.sharing_action_text, content.getTitle(), content.getAuthor(), Application.getContext().getString(R.string.app_name), getUrlToShare(content));
        final String subject = content.getTitle();
        return createShareIntent(text, subject);
    }

    private Intent getMagazineShareIntent(Magazine magazine) {
        final String text = Application.getContext().getString(R.string.sharing_action_text_magazines, magazine.getTitle(), magazine.getPublicationName(), Application.getContext().getString(R.string.app_name), getUrlToShare(magazine));
        // Magazines use the publication name as the subject rather than the issue title.
        final String subject = magazine.getPublicationName();
        return createShareIntent(text, subject);
    }

    private Intent createSelectionShareIntent(Content content, String selectionText) {
        return createShareIntent(getSelectionShareContent(content, selectionText), getShareSubject(content));
    }

    private Intent createHighlightShareIntent(Content content, Highlight highlight) {
        String shareContent;
        if (highlight.isAnnotation()) {
            shareContent = getNoteShareContent(content, highlight);
        } else {
            // A plain highlight with empty text gives an empty share body, while the subject is
            // still set.
            shareContent = !TextUtils.isEmpty(highlight.getHighlightText()) ? getHighlightShareContent(content, highlight) : "";
        }
        final String subject = getShareSubject(content);
        return createShareIntent(shareContent, subject);
    }

    private String getSelectionShareContent(Content content, String selectionText) {
        // The selection goes through StringUtil.truncate with a limit of 200 before it is placed
        // in the template, so long selections are shortened in the shared text.
        final String selectionTruncated = StringUtil.INSTANCE.truncate(selectionText, 200, true);
        return Application.getContext().getString(R.string.sharing_selection_text, selectionTruncated, content.getTitle(), content.getAuthor(), getUrlToShare(content));
    }

    private String getHighlightShareContent(Content content, Highlight highlight) {
        // Highlights reuse the selection format, so they get the same 200-character truncation and
        // template.
        return getSelectionShareContent(content, highlight.getHighlightText());
    }

    private String getNoteShareContent(Content content, Highlight highlight) {
        final String selectionTruncated = StringUtil.INSTANCE.truncate(highlight.getHighlightText(), 200, true);
        final String annotationText = highlight.getNoteText();

        // The note format takes the truncated highlight text, title, author, the note text (not
        // truncated) and the URL, in that order.
        return Application.getContext().getString(R.string.sharing_note_text, selectionTruncated, content.getTitle(), content.getAuthor(), annotationText, getUrlToShare(content));
    }

    private String getShareSubject(Content content) {
        return Application.getContext().getString(R.string.sharing_selection_subject, content.getTitle());
    }

    /**
     * Every builder ends here: ACTION_SEND with type text/plain, so the chooser offers apps that
     * accept plain text, with the body in EXTRA_TEXT and the subject in EXTRA_SUBJECT.
     */
    private Intent createShareIntent(String text, String subject) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        return emailIntent;
    }

    /**
     * Wraps the intent in a chooser whose title comes from the given string resource.
     */
    private void share(Activity activity, Intent intent, int selectDialogTitle) {
        activity.startActivity(Intent.createChooser(intent, activity.getString(selectDialogTitle)));
    }

    public void shareVolume(final Activity activity, final Content content) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createShareIntent(content);
            }

            @Override
            protected void onPostExecute(Intent intent) {
                // Unlike share(), this chooser has no title; the book-share analytics event is
                // recorded after the chooser is started.
                activity.startActivity(Intent.createChooser(intent, null));
                Analytics analytics = Application.getAppComponent().analytics();
                analytics.trackShareBook(false, content.getId(), content.getTitle());
            }
        }.submit();
    }

    public void shareHighlight(final Activity activity, final Content content, final Highlight highlight) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createHighlightShareIntent(content, highlight);
            }

            @Override
            protected void onPostExecute(Intent result) {
                share(activity, result, R.string.share_highlight_to);
            }
        }.submit();
        // Runs right after submit, so the event is tracked before the intent is built or the
        // chooser shown.
        Application.getAppComponent().ga4analytics().trackShareAnnotation(false);
    }

    public void shareSelection(final Activity activity, final Content content, final String selectionText, String chapterTitle) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createSelectionShareIntent(content, selectionText);
            }

            @Override
            protected void onPostExecute(Intent result) {
                share(activity, result, R.string.share_selection_to);
            }
        }.submit();
        // Same ordering as in shareHighlight: tracked before the task's result arrives.
        Application.getAppComponent().ga4analytics().trackShareAnnotation(false);
    }

    private String getUrlToShare(Content content) {
        // Side-loaded content skips the store lookup and shortening; passing an empty string makes
        // the String overload return the fallback link from FacebookHelper.
        if (content.getContentOrigin() == ContentOrigin.SIDE_LOADED) {
            return getUrlToShare("");
        } else {
            // Otherwise the store item URL from webStoreHelper is shortened by Bitly; a null or
            // empty result also takes the fallback, since TextUtils.isEmpty is true for both.
            return getUrlToShare(Bitly.getInstance().shortenUrl(Application.getAppComponent().webStoreHelper().getOneStoreItemURL(content)));
        }
    }

    private String getUrlToShare(String shortenUrl) {
        if (TextUtils.isEmpty(shortenUrl)) {
            return FacebookHelper.getKoboLink();
        } else {
            try {
                return new URI(shortenUrl.replace(" ", "%20")).toASCIIString();
            } catch (URISyntaxException e) {
                Log.e("URI conversion failed for " + shortenUrl, e.getMessage());
                return FacebookHelper.getKoboLink();
            }
        }
    }

    private Intent createReviewShareIntent(Content content, Review review) {
        String subject = Application.getContext().getString(R.string.share_review_subject);
        // Arguments are title, author, rating, the fixed scale 5, header, body and URL; a rating
        // of 4 is thus shown against 5 as the resource format lays out.
        String text = Application.getContext().getString(R.string.share_review_text, content.getTitle(), content.getAuthor(),
                review.getRating(), 5, review.getHeader(), review.getContent(), getUrlToShare(content));
        return createShareIntent(text, subject);
    }

    public void shareReview(final Activity activity, final Content content, final Review review) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createReviewShareIntent(content, review);
            }

            @Override
            protected void onPostExecute(Intent result) {
                share(activity, result, R.string.share_review_to);
            }
        }.submit();
    }
}
