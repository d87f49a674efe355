/*
 * Builds analytics events for content ratings and reviews: review length errors, successful
 * submissions, thank-you carousels and star ratings from two pages. Each action has a big-data
 * method whose pairs all carry null values, and a GA4 method that fills a Bundle from its
 * arguments and turns a null Integer into 0. Several actions share one event name and are told
 * apart by a parameter such as ORIGIN or SCRIPT_ERROR.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ContentTypeText;
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;

public final class ContentRatingAnalyticsEventFactory {

    /**
     * Too few and too many characters build the same big-data event with the same null count pair,
     * so only the GA4 versions separate the two cases.
     */
    public final AnalyticsEvent createReviewContentValidationTooFewCharsEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("ReviewContentValidationErrorCharLimit",
                new Pair("count", null)
        );
    }

    public final AnalyticsEvent createReviewContentValidationTooManyCharsEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("ReviewContentValidationErrorCharLimit",
                new Pair("count", null)
        );
    }

    public final AnalyticsEvent createReviewContentSuccessfulSubmissionEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("RateContentSuccessfulSubmission",
                new Pair("volumeid", null),
                new Pair("title", null)
        );
    }

    public final AnalyticsEvent createReviewContentFbSuccessfulSubmissionEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("ReviewContentSuccessfulFBSubmission",
                new Pair("volumeid", null),
                new Pair("title", null)
        );
    }

    /**
     * The three thank-you carousel methods build identical big-data events; only their GA4
     * counterparts differ, by the ORIGIN value.
     */
    public final AnalyticsEvent createReviewThankYouRelatedBooks() {
        return AnalyticsEvent.Companion.createBigDataEvent("ShowRateOtherBooksCarousel",
                new Pair("count", null)
        );
    }

    public final AnalyticsEvent createReviewThankYouLibraryBooksToReviewEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("ShowRateOtherBooksCarousel",
                new Pair("count", null)
        );
    }

    public final AnalyticsEvent createReviewThankYouNextReadsEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("ShowRateOtherBooksCarousel",
                new Pair("count", null)
        );
    }

    /**
     * Both RateBook variants carry the same five null-valued keys, so the source page is recorded
     * only by the ORIGIN value in the GA4 methods.
     */
    public final AnalyticsEvent createRateBookFromWriteReviewPageEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("RateBook",
                new Pair("volumeid", null),
                new Pair("title", null),
                new Pair("stars", null),
                new Pair("contenttype", null),
                new Pair("Screen",  null)
        );
    }

    public final AnalyticsEvent createRateBookFromItemDetailsEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("RateBook",
                new Pair("volumeid", null),
                new Pair("title", null),
                new Pair("stars", null),
                new Pair("contenttype", null),
                new Pair("Screen",  null)
        );
    }

    /**
     * The count is stored as an int under the CONTENT_TYPE key, with SCRIPT_ERROR set to
     * TooFewChars. For example, count 12 stores 12.
     */
    public final AnalyticsGA4Event createReviewContentValidationTooFewCharsEventGA4(Integer count) {
        // The null check comes before unboxing because assigning a null Integer to an int throws
        // NullPointerException. Null therefore becomes 0, the same as a real zero.
        int contentTypeInt = count != null ? count : 0;
        Bundle params = new Bundle();
        params.putString(FirebaseParams.SCRIPT_ERROR.getValue(), "TooFewChars");
        params.putInt(FirebaseParams.CONTENT_TYPE.getValue(), contentTypeInt);
        return new AnalyticsGA4Event(FirebaseEvents.MIN_CHAR_ERROR.getValue(), params);
    }

    /**
     * Same steps as the previous method, but SCRIPT_ERROR is TooManyChars. Both use the
     * MIN_CHAR_ERROR event name.
     */
    public final AnalyticsGA4Event createReviewContentValidationTooManyCharsEventGA4(Integer count) {
        int contentTypeInt = count != null ? count : 0;
        Bundle params = new Bundle();
        params.putString(FirebaseParams.SCRIPT_ERROR.getValue(), "TooManyChars");
        params.putInt(FirebaseParams.CONTENT_TYPE.getValue(), contentTypeInt);
        return new AnalyticsGA4Event(FirebaseEvents.MIN_CHAR_ERROR.getValue(), params);
    }

    /**
     * Every read of content is guarded against null. A null content stores null for book id,
     * content type and title, but RATE is still written.
     */
    public final AnalyticsGA4Event createReviewContentSuccessfulSubmissionEventGA4(Content content, Integer rate) {
        int rateInt = rate != null ? rate : 0;
        Bundle params = new Bundle();
        params.putString(FirebaseParams.BOOK_ID.getValue(), content != null ? content.getId() : null);
        // The content type is stored as the enum constant's name() here. The rate-book methods
        // below take their text from ContentTypeText instead.
        params.putString(FirebaseParams.CONTENT_TYPE.getValue(), content != null && content.getType() != null ? content.getType().name() : null);
        params.putString(FirebaseParams.BOOK_NAME.getValue(), content != null ? content.getTitle() : null);
        // A null rate is stored as 0; a rate of 4 is stored as int 4.
        params.putInt(FirebaseParams.RATE.getValue(), rateInt);
        return new AnalyticsGA4Event(FirebaseEvents.REVIEW_SUBMIT.getValue(), params);
    }

    /**
     * Both arguments go into the Bundle unchanged, nulls included, under the
     * FACEBOOK_REVIEW_SUBMIT event.
     */
    public final AnalyticsGA4Event createReviewContentFbSuccessfulSubmissionEventGA4(String bookId, String bookTitle) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        params.putString(FirebaseParams.BOOK_NAME.getValue(), bookTitle);
        return new AnalyticsGA4Event(FirebaseEvents.FACEBOOK_REVIEW_SUBMIT.getValue(), params);
    }

    public final AnalyticsGA4Event createReviewThankYouRelatedBooksGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "RelatedBooks");
        return new AnalyticsGA4Event(FirebaseEvents.THANK_YOU_CAROUSEL.getValue(), params);
    }

    public final AnalyticsGA4Event createReviewThankYouLibraryBooksToReviewEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "LibraryBooksToReview");
        return new AnalyticsGA4Event(FirebaseEvents.THANK_YOU_CAROUSEL.getValue(), params);
    }

    public final AnalyticsGA4Event createReviewThankYouNextReadsEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "NextReads");
        return new AnalyticsGA4Event(FirebaseEvents.THANK_YOU_CAROUSEL.getValue(), params);
    }

    /**
     * The content type text comes from ContentTypeText, built with type and false, rather than
     * from the enum name.
     */
    public final AnalyticsGA4Event createRateBookFromWriteReviewPageEventGA4(String bookId, String bookTitle, ContentType type, Integer rate) {
        ContentTypeText contentTypeText = new ContentTypeText(type, false);
        // Same null-to-zero rule: a null rate stores RATE 0.
        int rateInt = rate != null ? rate : 0;
        Bundle params =  new Bundle();
        // WriteReviewPage is the only difference from the item-details method below, which writes
        // ItemDetailsPage under the same RATE_BOOK event.
        params.putString(FirebaseParams.ORIGIN.getValue(), "WriteReviewPage");
        params.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        params.putString(FirebaseParams.BOOK_NAME.getValue(), bookTitle);
        params.putString(FirebaseParams.CONTENT_TYPE.getValue(), contentTypeText.getContentType());
        params.putInt(FirebaseParams.RATE.getValue(), rateInt);
        return new AnalyticsGA4Event(FirebaseEvents.RATE_BOOK.getValue(), params);
    }

    public final AnalyticsGA4Event createRateBookFromItemDetailsEventGA4(String bookId, String bookTitle, ContentType type, Integer rate) {
        ContentTypeText contentTypeText = new ContentTypeText(type, false);
        // A null rate becomes 0, so it cannot be told apart from an explicit zero rating.
        int rateInt = rate != null ? rate : 0;
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "ItemDetailsPage");
        params.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        params.putString(FirebaseParams.BOOK_NAME.getValue(), bookTitle);
        params.putString(FirebaseParams.CONTENT_TYPE.getValue(), contentTypeText.getContentType());
        params.putInt(FirebaseParams.RATE.getValue(), rateInt);
        return new AnalyticsGA4Event(FirebaseEvents.RATE_BOOK.getValue(), params);
    }
}
