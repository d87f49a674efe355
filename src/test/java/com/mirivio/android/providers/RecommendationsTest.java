package com.mirivio.android.providers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirivio.android.AppProcess;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** A signed-in reader's recommendations: synced from the store, and one marked "not interested" stays away. */
@RunWith(HostRunner.class)
public class RecommendationsTest {
    private static final String BOOK = "b0000004-0000-4000-8000-000000000004";
    private static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";

    private static Set<String> ids(List<Recommendation> recommendations) {
        return recommendations.stream().map(Recommendation::getId).collect(Collectors.toSet());
    }

    @Before
    public void freshProcess() {
        // Restarts the app process before each test, so no earlier sign-in or cached
        // recommendation is carried over.
        AppProcess.restart();
    }

    @Test
    public void recommendationsSyncAndNotInterestedOnesGoAway() throws Exception {
        SignIn.newUser();
        RecommendationProvider recommendations = RecommendationProvider.getInstance();
        recommendations.syncRecommendations(true);

        Set<String> mine = ids(recommendations.getLocalUserRecommendations());
        assertTrue(mine.toString(), mine.contains(BOOK));
        assertTrue(ids(recommendations.getLocalAudiobookRecommendations()).contains(AUDIOBOOK));
        // Books are kept out of the audiobook list.
        assertFalse(ids(recommendations.getLocalAudiobookRecommendations()).contains(BOOK));

        Recommendation book = recommendations.getRecommendation(BOOK);
        // The removal finishes in the background, so the loop below waits until the local copy is
        // gone.
        recommendations.removeRecommendation(book, FeedbackType.NOT_INTERESTED);
        // Tries at most 40 times. Each pass runs 500 ms of main-looper time and sleeps 250 ms, so
        // the wait lasts about 10 s of real time at most. A timeout does not fail the test here;
        // the assertion after the second sync decides.
        for (int i = 0; i < 40 && recommendations.getRecommendation(BOOK) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        // A second full sync proves that the store also dropped the book, not just the local
        // cache.
        recommendations.syncRecommendations(true);
        assertFalse(ids(recommendations.getLocalUserRecommendations()).contains(BOOK));
    }
}
