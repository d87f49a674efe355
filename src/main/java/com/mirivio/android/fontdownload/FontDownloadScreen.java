/*
 * Holds back a follow-on screen until a font is available. It reads a font id and a target class
 * name from the launching intent and shows a prompt with a download button while the font is
 * missing. Once the manager reports progress it switches to a progress bar. When the font is
 * already present, unknown, or finishes without error, it starts the target class with the same
 * extras and flags and closes itself; on failure it shows the error prompt and the button again.
 * It registers itself as the font's progress listener in onCreate and unregisters in onDestroy.
 */
package com.mirivio.android.fontdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.screens.KoboActivity;

public class FontDownloadScreen extends KoboActivity implements PackageDownloadManager.ProgressListener {
    private FontDownloadInfo info;
    private TextView prompt;
    private View button;
    private ProgressBar progressBar;
    private FontDownloadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id leaves info null, which the next check turns into an immediate hand-off.
        String languageId = intent.getStringExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID");
        if (languageId != null) {
            info = FontDownloadInfo.getById(languageId);
        }
        if (info == null) {
            complete();
            return;
        }

        setContentView(R.layout.font_download_screen);
        findViews();

        // Holding the manager's lock makes the needs-download check and the listener registration
        // one step relative to any other code synchronized on the same manager.
        synchronized (manager = FontDownloadManager.getInstance()) {
            if (info.needsDownload()) {
                setupViews(false, false);
                manager.addProgressListener(info.getId(), this);
            } else {
                complete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager is only set once a valid font was found in onCreate
        if (manager != null) {
            manager.removeProgressListener(info.getId(), this);
        }
    }

    private void findViews() {
        prompt = (TextView) findViewById(R.id.font_download_prompt);
        button = findViewById(R.id.font_download_button);
        // The lambda reads manager only when tapped, so it works even though manager is assigned
        // after findViews runs.
        button.setOnClickListener(v -> manager.downloadPackage(info.getId(), FontDownloadScreen.this));
        progressBar = (ProgressBar) findViewById(R.id.font_download_progress);
    }

    private void setupViews(boolean manuallynitiated, boolean retry) {
        // manuallynitiated wins over retry: (true, any) shows the downloading text with the bar,
        // (false, true) the error text with the button, and (false, false) the first prompt with
        // the button.
        int promptStringId = R.string.font_download_screen_prompt;
        if (manuallynitiated) {
            promptStringId = R.string.font_download_screen_downloading;
        } else if (retry) {
            promptStringId = R.string.font_download_screen_error;
        }
        String promptText = FontDownloadInfo.fillInName(this, info.getId(), promptStringId);
        prompt.setText(promptText);
        button.setVisibility(manuallynitiated ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(manuallynitiated ? View.VISIBLE : View.GONE);
    }

    private void complete() {
        Intent intent = getIntent();
        // This intent's extras and flags are copied so the target gets the same inputs; finish
        // runs whether or not a class was named or found.
        String classNameToLaunch = intent.getStringExtra("FONT_DOWNLOAD_SCREEN_CLASS");
        if(classNameToLaunch != null) {
            try {
                Class<?> clazzToLaunch = Class.forName(classNameToLaunch);
                Intent nextIntent = new Intent(this, clazzToLaunch);
                nextIntent.putExtras(intent);
                nextIntent.addFlags(intent.getFlags());
                startActivity(nextIntent);
            } catch (ClassNotFoundException e) {
                Log.e(getClass().getName(), "Cannot launch reading experience - " + classNameToLaunch + " is not a class.", e);
            } 
        }


        finish();
    }

    @Override
    public void onTaskDone(String entryId, boolean errorOccurred) {
        if (!errorOccurred) {
            complete();
        } else {
            setupViews(false, true);
        }
    }

    @Override
    public void setupProgress(String entryId, int total, int downloaded) {
        // Registering the notification listener is posted to the button's message queue, so it
        // runs after this callback returns rather than inside it.
        button.post(() -> manager.addProgressListener(info.getId(), FontDownloadProgressListener.getInstance()));
        setupViews(true, false);
        progressBar.setMax(total);
        progressBar.setProgress(downloaded);
        // A total of zero means the size is unknown, so the bar animates instead of filling.
        progressBar.setIndeterminate(total == 0);
    }

    @Override
    public void updateProgress(String entryId, int total, int downloaded) {
        // Only the count changes here; the maximum set in setupProgress is kept.
        progressBar.setProgress(downloaded);
    }
}
