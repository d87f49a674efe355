package com.mirivio.android.screens;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mirivio.android.R;
import com.mirivio.android.providers.dbmigration.HighlightMigrator;
import com.mirivio.android.providers.dbmigration.LongMigrator;

/**
 * Activity used to display progress when migration of data takes a long time.
 * We currently use this to show the migration of highlight data.
 */
public class LongMigration extends Activity implements LongMigrator.LongMigratorListener {
    private HighlightMigrator highlightMigrator;

    /**
     * Only highlight data is checked.
     */
    public static boolean needsMigration() {
        return HighlightMigrator.needsMigration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.long_migration);

        // With nothing to migrate, the activity finishes with OK at once and no migrator is
        // created.
        if (HighlightMigrator.needsMigration()) {
            migrateHighlights();
        } else
            finishedMigration();
    }

    private void migrateHighlights() {
        WebView highlightWebView = (WebView)findViewById(R.id.highlight_web_view);
        highlightMigrator = new HighlightMigrator(this, highlightWebView);

        highlightMigrator.startMigration(this);
    }

    /**
     * Ignoring back means the screen closes only through finishedMigration.
     */
    public void onBackPressed() {
        // do nothing, and dont allow the user to press back
    }

    public void finishedMigration() {
        setResult(Activity.RESULT_OK);
        finish();
    }

}
