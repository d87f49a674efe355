package com.mirivio.android.providers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.providers.dbmigration.DbSchema145;
import com.mirivio.android.providers.dbmigration.DbSchema151;
import com.mirivio.android.rssfeeds.GetKoboNewsItemsTask;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;

/** An older install's database, upgraded when the app starts. */
@RunWith(HostRunner.class)
public class DbUpgradeTest {

    /**
     * A database of schema 145, then one of 151, each with two books and two highlights, is upgraded by the app's
     * start to the tables and columns of a fresh install and keeps its books and highlights; the news sync then
     * stores the stand-in's news in it.
     */
    @Test
    public void olderDatabaseIsUpgradedAtStartToTheFreshSchema() throws Exception {
        SQLiteDatabase freshDb = SQLiteDatabase.create(null);
        DbTableFactory.createTables(freshDb);
        Set<String> fresh = columns(freshDb);
        freshDb.close();
        File file = Application.getContext().getDatabasePath(Application.DATABASE_NAME);
        for (int version : new int[] {145, 151}) {
            Map<String, String> schema = new LinkedHashMap<>(version == 145 ? new DbSchema145().getTableCreationMap() : new DbSchema151().getTableCreationMap());
            schema.putAll(version == 145 ? new DbSchema145().getViewCreationMap() : new DbSchema151().getViewCreationMap());
            // The app's start records its first reading-life events on a worker: the older database is laid down
            // while none of the app's connections is open, and the app's next one opens it as an installed app would.
            Lock appLock = ReflectionHelpers.getStaticField(DbAdapter.class, "lock");
            appLock.lock();
            while ((int) ReflectionHelpers.getStaticField(DbAdapter.class, "connectionsOpen") > 0) {
                appLock.unlock();
                Thread.sleep(50);
                appLock.lock();
            }
            try {
                SQLiteDatabase.deleteDatabase(file);
                file.getParentFile().mkdirs();
                SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
                for (String sql : schema.values()) {
                    old.execSQL(sql);
                }
                for (String id : new String[] {"old-book-1", "old-book-2"}) {
                    old.execSQL("INSERT INTO Contents (ContentID, Title) VALUES (?, ?)", new Object[] {id, "Title of " + id});
                    old.execSQL("INSERT INTO Books (ContentID) VALUES (?)", new Object[] {id});
                    old.execSQL("INSERT INTO Readable_Entitlements (EntitlementId, ProductId) VALUES (?, ?)", new Object[] {"entitlement to " + id, id});
                    old.execSQL("INSERT INTO Highlights (HighlightID, ContentID) VALUES (?, ?)", new Object[] {"highlight in " + id, id});
                }
                old.setVersion(version);
                old.close();
            } finally {
                appLock.unlock();
            }

            new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/upgrade"))
                    .walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);

            SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            assertEquals(fresh, columns(upgraded));
            assertEquals(2, DatabaseUtils.longForQuery(upgraded, "SELECT count(*) FROM Books JOIN Highlights USING (ContentID) WHERE ContentID LIKE 'old-book-%'", null));
            upgraded.close();
        }

        Application.getContext().getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE).edit().putString(
                Application.getContext().getString(R.string.debug_rss_url_custom),
                Application.getAppComponent().debugPrefs().getManualOSServer() + "news/feed.atom").commit();
        new GetKoboNewsItemsTask().submit();
        for (int i = 0; i < 100 && RSSFeedsProvider.getInstance().getRSSFeedEntries().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, RSSFeedsProvider.getInstance().getRSSFeedEntries().size());
    }

    /** Each table's and view's columns, as "table.column". */
    private static Set<String> columns(SQLiteDatabase db) {
        Set<String> columns = new TreeSet<>();
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type IN ('table', 'view')", null)) {
            while (tables.moveToNext()) {
                try (Cursor info = db.rawQuery("PRAGMA table_info(" + tables.getString(0) + ")", null)) {
                    while (info.moveToNext()) {
                        // a view's repeated column names get a numbered (or random) suffix
                        columns.add(tables.getString(0) + "." + info.getString(1).replaceAll(":\\d+$", ""));
                    }
                }
            }
        }
        return columns;
    }
}
