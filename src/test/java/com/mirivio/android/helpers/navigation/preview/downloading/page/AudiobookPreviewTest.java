package com.mirivio.android.helpers.navigation.preview.downloading.page;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * An audiobook's instant preview, as a visitor asks for it from the store: the loading page downloads the
 * stand-in's preview part and hands the audiobook to the player.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class AudiobookPreviewTest {
    static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";

    @Test
    public void previewDownloadsAndOpensThePlayer() throws Exception {
        BookDownloadAndOpenTest.onWifi();
        Activity welcome = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/preview"))
                .walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        Application.getAppComponent().bookHelper().openInstantPreviewWithLoadingScreen(welcome, AUDIOBOOK,
                ContentType.Audiobook, null, null);
        Intent loading = shadowOf(welcome).getNextStartedActivity();
        PreviewDownloadingPage page = Robolectric.buildActivity(PreviewDownloadingPage.class, loading).setup().get();

        assertTrue("the preview part is downloaded", waitFor(() ->
                Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(AUDIOBOOK) == 2));
        assertTrue("the player is started", waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(AudiobookPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(AUDIOBOOK, player.getStringExtra("ContentID"));
        assertTrue(player.getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false));
    }
}
