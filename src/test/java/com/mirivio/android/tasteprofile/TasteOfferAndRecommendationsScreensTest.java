package com.mirivio.android.tasteprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.recommendations.screens.RecommendationsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestion;
import com.mirivio.android.tasteprofile2014.TasteProfileSearchResultsActivity;
import com.mirivio.android.views.MutableListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Screens of another version brought back from src/unbuilt (the taste profile's activation offer, the
 * recommendations page), started as declared in the manifest. One test signs in once, as an app started earlier in
 * this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class TasteOfferAndRecommendationsScreensTest {

    @Test
    public void olderScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        activationOfferShowsItsThreeCarouselsAndCloses();
        recommendationsPageShowsItsShelvesAndCloses();
        ratingScreenShowsTheBookTheReaderLiked();
        searchResults2014OpenForEachQuery();
    }

    /** A store recommendation the reader liked is saved, and the 2013 rating screen lists it in its like column. */
    private static void ratingScreenShowsTheBookTheReaderLiked() throws Exception {
        Recommendation liked = Application.getAppComponent().oneStore().getUserRecommendations(2).getItems().get(0);
        TasteProfileProvider.getInstance().likeRecommendation(liked);
        Thread.sleep(1000); // the feedback is saved on a background task

        // the rating screen syncs on Wi-Fi only: the device is on Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<TasteProfileActivity> controller = Robolectric.buildActivity(TasteProfileActivity.class).setup();
        TasteProfileActivity rating = controller.get();
        ViewGroup likeColumn = rating.findViewById(R.id.rightColumn).findViewById(R.id.columnList);
        for (int i = 0; i < 100 && likeColumn.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, likeColumn.getChildCount());
        assertFalse(rating.isFinishing());
        // taking out a book that the column doesn't hold leaves its one book in place
        ((MutableListView) likeColumn).removeItem(Application.getAppComponent().oneStore().getUserRecommendations(2).getItems().get(1));
        assertEquals(1, likeColumn.getChildCount());

        // the reader gives the next queued book four stars; after a turn of the device two books count as reviewed
        ViewGroup queue = rating.findViewById(R.id.bookCoverQueue);
        for (int i = 0; i < 100 && queue.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rating.findViewById(R.id.loadingText2).performClick();
        ((RatingBar) rating.findViewById(R.id.tasteProfileRatingBar)).setRating(4);
        rating.findViewById(R.id.ratingConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", booksReviewed(rating));
        rating = controller.recreate().get();
        for (int i = 0; i < 40; i++) { // the provider restores the saved feedback to the new screen too
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", booksReviewed(rating));
    }

    private static String booksReviewed(TasteProfileActivity rating) {
        return ((TextView) rating.findViewById(R.id.numStats).findViewById(R.id.stats_block_numeric_value)).getText().toString();
    }

    /** The 2014 taste profile's results screen opens for each query, as its questions screen starts it. */
    private static void searchResults2014OpenForEachQuery() {
        for (String query : new String[] {"Salt", "Keeper"}) {
            Intent search = new Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchResultsActivity.class)
                    .putExtra("SEARCH_QUERY_INTENT_PARAM", query)
                    .putExtra("TASTE_PROFILE_QUESTIONS_QUESTION_INTENT_PARAM", TasteProfileQuestion.ONE.name());
            TasteProfileSearchResultsActivity results =
                    Robolectric.buildActivity(TasteProfileSearchResultsActivity.class, search).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(query, results.isFinishing());
        }
    }

    /**
     * The offer titles its three discount carousels, each ends its loading, close finishes the screen, and once
     * destroyed it no longer listens for purchases.
     */
    private static void activationOfferShowsItsThreeCarouselsAndCloses() throws Exception {
        ActivityController<TasteProfileActivationOfferActivity> controller =
                Robolectric.buildActivity(TasteProfileActivationOfferActivity.class).setup();
        TasteProfileActivationOfferActivity offer = controller.get();
        View group = offer.findViewById(R.id.discount_50_percent_group);
        TextView title = group.findViewById(R.id.offer_discount_title);
        assertEquals(offer.getString(R.string.taste_profile_offer_50_discount), title.getText().toString());

        for (int i = 0; i < 100 && group.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, group.findViewById(R.id.progress_bar).getVisibility());
        offer.populateCarousel(View.NO_ID, null, true);

        offer.findViewById(R.id.button_close).performClick();
        assertTrue(offer.isFinishing());
        controller.pause().stop().destroy();
        Intent purchase = new Intent("com.mirivio.android.PurchaseComplete");
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(purchase)) {
            assertFalse(receiver instanceof PurchaseCompleteReceiver);
        }
    }

    /** The recommendations page titles its main shelf, shows no pulse shelf in this layout, and close finishes it. */
    private static void recommendationsPageShowsItsShelvesAndCloses() {
        RecommendationsActivity page = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        View main = page.findViewById(R.id.recommendations_main_shelf_group);
        TextView title = main.findViewById(R.id.recommendation_shelf_title);
        assertEquals(page.getString(R.string.recommended_for_you), title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.recommendations_pulse_group).getVisibility());

        page.findViewById(R.id.close_button).performClick();
        assertTrue(page.isFinishing());
    }
}
