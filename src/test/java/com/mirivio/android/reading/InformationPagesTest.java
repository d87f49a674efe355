package com.mirivio.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The information page of another version, brought back from src/unbuilt, started for a signed-in user. */
@RunWith(HostRunner.class)
public class InformationPagesTest {

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";

    /** The page loads a store book it does not hold and shows its title on the overview. */
    @Test
    public void informationPageShowsTheStoreBooksTitle() throws Exception {
        SignIn.newUser();
        Intent intent = new Intent().putExtra("ContentID", BOOK).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        TextView title = page.overviewContainer.findViewById(R.id.text_title);
        assertEquals(page.content.getDisplayTitle(), title.getText().toString());
        assertTrue(title.getText().length() > 0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
