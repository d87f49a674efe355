package com.mirivio.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.views.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The information page of another version, brought back from src/unbuilt, started for a signed-in user. */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class InformationPagesTest {

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String MAGAZINE = "d0000001-0000-4000-8000-000000000001";

    @Test
    public void informationPagesForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        informationPageShowsTheStoreBooksTitle();
        magazinePageShowsTheSubscriptionPrice();
        rowCaptionsAreTextSized();
        // the book's related titles (the row of their covers); the magazine's related titles and back issues (none: their titles)
        overviewShowsApart(BOOK, ContentType.Volume, R.id.cover, R.id.preview_button, R.id.carousel_items);
        overviewShowsApart(MAGAZINE, ContentType.Magazine, R.id.cover, R.id.buy_button, R.id.subscribe_button, R.id.moreStoryContainer,
                R.id.backIssueCarousel);
        downloadedBooksPageOffersBeyondTheBook(main);
    }

    /** The page loads a store book it does not hold, shows its title on the overview and its full cover on a tap. */
    private static void informationPageShowsTheStoreBooksTitle() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", BOOK).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        TextView title = page.overviewContainer.findViewById(R.id.text_title);
        assertEquals(page.content.getDisplayTitle(), title.getText().toString());
        assertTrue(title.getText().length() > 0);

        // a tap on the small cover opens the full cover over the whole page
        page.overviewContainer.findViewById(R.id.cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cover = page.findViewById(R.id.cover_container);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(page.findViewById(R.id.view_pager).getHeight(), cover.getHeight());
    }

    /** A magazine issue's page offers its publication's subscription at the price the store lists for it. */
    private static void magazinePageShowsTheSubscriptionPrice() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", MAGAZINE).putExtra("ContentType", ContentType.Magazine);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        View subscribe = page.overviewContainer.findViewById(R.id.subscribe_button);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        // the button is an AutofitTextView, which draws the text it holds
        String text = String.valueOf(ReflectionHelpers.<CharSequence>getField(subscribe, "text"));
        assertTrue(text, text.contains("2.99"));
    }

    /** A downloaded store book's page offers Beyond the Book and fetches the book's keywords from the store for it. */
    private static void downloadedBooksPageOffersBeyondTheBook(MainNavActivity main) throws Exception {
        String book = BookDownloadAndOpenTest.FREE_BOOK;
        BookDownloadAndOpenTest.addAndOpen(main, book, 3);
        Intent intent = new Intent().putExtra("ContentID", book).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading() && !BTBContentProvider.getInstance().getBookKeywords(book).isEmpty());
        assertEquals("bread", BTBContentProvider.getInstance().getBookKeywords(book).get(0).getTitle());

        View btb = page.overviewContainer.findViewById(R.id.btb_button);
        assertTrue(btb.isShown());
        assertEquals(page.getString(R.string.btb_heading), String.valueOf(ReflectionHelpers.<CharSequence>getField(btb, "text")));
        btb.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BeyondBookActivity.class.getName(), started.getComponent().getClassName());
        beyondTheBookHeadingIsTextSized(started);
    }

    /** Beyond the Book's heading reads as a heading: one line of text, not a block of oversized letters. */
    private static void beyondTheBookHeadingIsTextSized(Intent intent) {
        BeyondBookActivity btb = Robolectric.buildActivity(BeyondBookActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView heading = btb.findViewById(R.id.btb_heading_textview);
        float size = heading.getTextSize() / heading.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(size + " sp", heading.getLineCount() == 1 && size <= 36);
    }

    /** The magazine page's row captions ("Related titles", "Back issues") are drawn at caption size. */
    private static void rowCaptionsAreTextSized() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", MAGAZINE).putExtra("ContentType", ContentType.Magazine);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());
        for (int row : new int[] {R.id.moreStoryContainer, R.id.backIssueCarousel}) {
            TextView caption = ((CarouselView) page.overviewContainer.findViewById(row)).getTitleView();
            waitFor(() -> caption.isShown() && caption.getHeight() > 0);
            float size = caption.getTextSize() / caption.getResources().getDisplayMetrics().scaledDensity;
            assertTrue(caption.getText() + ": " + size + " sp", caption.getLineCount() == 1 && size <= 20);
        }
    }

    /** Once its related titles are loaded, the overview shows the given views (cover, buttons, related rows) apart, each with a height. */
    private static void overviewShowsApart(String id, ContentType type, int... views) throws Exception {
        Intent intent = new Intent().putExtra("ContentID", id).putExtra("ContentType", type);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());
        View loading = page.overviewContainer.findViewById(R.id.moreStoryContainer).findViewById(R.id.progress_bar);
        waitFor(() -> !loading.isShown());

        ScreenWalker.assertApart(Arrays.stream(views).mapToObj(page.overviewContainer::findViewById).toArray(View[]::new));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
