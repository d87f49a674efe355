package com.mirivio.android.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Reviews and ratings of a signed-in reader: written, read back, rewritten, liked, deleted; a rating alone. */
@RunWith(HostRunner.class)
public class ReviewsTest {
    private static final String BOOK = "b0000004-0000-4000-8000-000000000004";
    private static final String OTHER_BOOK = "b0000003-0000-4000-8000-000000000003";

    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    @Test
    public void reviewIsPostedReadBackRewrittenLikedAndDeleted() throws Exception {
        SignIn.newUser();
        OneStore store = Application.getAppComponent().oneStore();
        ReviewsProvider reviews = ReviewsProvider.getInstance();

        // the write-review screen's post, then the book's reviews as the details screen reads them
        assertEquals(PostReviewResponse.Status.CREATED,
                store.postReview(new Review("Small moons", "Clear and patient.", BOOK, "Reader", 4)));
        ReviewsList list = reviews.syncReviewsForVolume(BOOK, 10, null);
        assertEquals(1, list.getReviews().size());
        Review mine = list.getReviews().get(0);
        assertEquals("Small moons", mine.getHeader());
        assertEquals("Clear and patient.", mine.getContent());
        assertEquals(4, mine.getRating());
        assertTrue("the review keeps its date", mine.getCreationDate() > 0);
        assertEquals(4f, list.getAvgRating(), 0.01f);

        // a second post of an approved review is sent again as a replacement
        assertEquals(PostReviewResponse.Status.CREATED,
                store.postReview(new Review("Small moons", "Better on a second reading.", BOOK, "Reader", 5)));
        list = reviews.syncReviewsForVolume(BOOK, 10, null);
        assertEquals(1, list.getReviews().size());
        assertEquals("Better on a second reading.", list.getReviews().get(0).getContent());
        assertEquals(5, list.getReviews().get(0).getRating());

        // liking it
        mine = list.getReviews().get(0);
        mine.setSentiment(ReviewSentiment.LIKE);
        assertTrue(reviews.applySentiment(mine));
        assertEquals(1, reviews.syncReviewsForVolume(BOOK, 10, null).getReviews().get(0).getLikes());

        // deleting it
        assertTrue(reviews.deleteReview(mine));
        assertTrue(reviews.syncReviewsForVolume(BOOK, 10, null).getReviews().isEmpty());

        // a rating without a review is sent and is among the reader's ratings
        RatingProvider.getInstance().saveAndSendRating(OTHER_BOOK, 3, true);
        List<Rating> ratings = store.getUserRatings(10, null, null).getRatings();
        Rating rating = ratings.stream().filter(r -> OTHER_BOOK.equals(r.getContentID())).findFirst().orElse(null);
        assertEquals(3, rating.getRating());
    }
}
