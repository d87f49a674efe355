/*
 * Implements the app's Room database. It builds a SQLite open helper whose RoomOpenHelper delegate
 * creates, drops and checks four tables (playback speeds, pending purchases, reading sessions and
 * downloaded revisions), and it hands out one lazily created DAO per table. Room calls
 * createOpenHelper and createInvalidationTracker while it sets up the database. onOpen then stores
 * the opened connection and starts invalidation tracking before any user callback runs. The table
 * list is repeated in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker,
 * clearAllTables and getRequiredTypeConverters, so adding or renaming a table means changing every
 * one of these places together.
 */
package com.mirivio.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao_Impl;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.db.PendingPurchasesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class RoomDb_Impl
extends RoomDb {
    /**
     * Cached DAOs, each null until its getter first runs. They are volatile so that the unlocked
     * first check in a getter sees a fully built instance published by another thread.
     */
    private volatile ReadingSessionDataDao _readingSessionDataDao;
    private volatile IsDownloadedDao _isDownloadedDao;
    private volatile PlaybackSpeedDao _playbackSpeedDao;
    private volatile PendingPurchasesDao _pendingPurchasesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's constructor argument is the schema version. The two strings after the
        // delegate are the current and legacy identity hashes, which RoomOpenHelper compares with
        // the hash stored in room_master_table to detect a schema mismatch.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8){

            // Runs on a new database file. The column types and NOT NULL flags here must match the
            // TableInfo expectations in onValidateSchema exactly, or validation fails on the next
            // open.
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackSpeed` (`RevisionId` TEXT NOT NULL, `PlaybackSpeed` REAL NOT NULL, PRIMARY KEY(`RevisionId`))");
                // SkuID carries DEFAULT '', which is why its TableInfo.Column below gives "''" as
                // the default value. ExpireTime is INTEGER in this table but TEXT in
                // ReadingSessionData.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PendingPurchases` (`KoboOrderId` TEXT NOT NULL, `OfferId` TEXT NOT NULL, `SkuID` TEXT NOT NULL DEFAULT '', `ExpireTime` INTEGER NOT NULL, PRIMARY KEY(`KoboOrderId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadingSessionData` (`KoboOrderId` TEXT NOT NULL, `OfferId` TEXT NOT NULL, `ExpireTime` TEXT NOT NULL, `EntitlementId` TEXT NOT NULL, `StartPercentage` REAL NOT NULL, `EndPercentage` REAL NOT NULL, `StartedUtc` TEXT NOT NULL, `EndedUtc` TEXT NOT NULL, PRIMARY KEY(`KoboOrderId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IsDownloaded` (`RevisionId` TEXT NOT NULL, PRIMARY KEY(`RevisionId`))");
                // room_master_table records the identity hash. The hash written on the next line
                // is the same string passed after the delegate, and the two must agree for the
                // open check to pass.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffef17ac1995523f9826f23d4436b821')");
            }

            // Used for destructive migration. It removes the four app tables but not
            // room_master_table, then notifies each registered callback through
            // onDestructiveMigration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PlaybackSpeed`");
                _db.execSQL("DROP TABLE IF EXISTS `PendingPurchases`");
                _db.execSQL("DROP TABLE IF EXISTS `ReadingSessionData`");
                _db.execSQL("DROP TABLE IF EXISTS `IsDownloaded`");
                // mCallbacks is null when no callbacks were added, hence the same guard here, in
                // onCreate and in onOpen.
                if (RoomDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : RoomDb_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (RoomDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : RoomDb_Impl.this.mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before invalidation tracking starts and before user
                // callbacks run, so callbacks that query through this database find both ready.
                RoomDb_Impl.this.mDatabase = _db;
                RoomDb_Impl.this.internalInitInvalidationTracker(_db);
                if (RoomDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : RoomDb_Impl.this.mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears full-text-search sync triggers ahead of any migration. No FTS table
                // appears in createAllTables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table, reads the actual one with
            // TableInfo.read and compares the two, in the same table order as createAllTables. It
            // returns at the first mismatch with a message showing both, so later tables are not
            // checked once an earlier one differs.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPlaybackSpeed = new HashMap<String, TableInfo.Column>(2);
                // The third argument is the NOT NULL flag and the fourth is the primary-key
                // position: 1 marks the single key column and 0 a non-key column.
                _columnsPlaybackSpeed.put("RevisionId", new TableInfo.Column("RevisionId", "TEXT", true, 1, null, 1));
                _columnsPlaybackSpeed.put("PlaybackSpeed", new TableInfo.Column("PlaybackSpeed", "REAL", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlaybackSpeed = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesPlaybackSpeed = new HashSet<TableInfo.Index>(0);
                TableInfo _infoPlaybackSpeed = new TableInfo("PlaybackSpeed", _columnsPlaybackSpeed, _foreignKeysPlaybackSpeed, _indicesPlaybackSpeed);
                TableInfo _existingPlaybackSpeed = TableInfo.read(_db, "PlaybackSpeed");
                if (!_infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
                    // The message names the table and its entity class, then prints the expected
                    // and the found structure for comparison.
                    return new RoomOpenHelper.ValidationResult(false, "PlaybackSpeed(com.mirivio.android.audio.ui.speed.PlaybackSpeed).\n Expected:\n" + _infoPlaybackSpeed + "\n Found:\n" + _existingPlaybackSpeed);
                }
                HashMap<String, TableInfo.Column> _columnsPendingPurchases = new HashMap<String, TableInfo.Column>(4);
                _columnsPendingPurchases.put("KoboOrderId", new TableInfo.Column("KoboOrderId", "TEXT", true, 1, null, 1));
                _columnsPendingPurchases.put("OfferId", new TableInfo.Column("OfferId", "TEXT", true, 0, null, 1));
                // The default "''" mirrors DEFAULT '' in createAllTables.
                _columnsPendingPurchases.put("SkuID", new TableInfo.Column("SkuID", "TEXT", true, 0, "''", 1));
                _columnsPendingPurchases.put("ExpireTime", new TableInfo.Column("ExpireTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPendingPurchases = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesPendingPurchases = new HashSet<TableInfo.Index>(0);
                TableInfo _infoPendingPurchases = new TableInfo("PendingPurchases", _columnsPendingPurchases, _foreignKeysPendingPurchases, _indicesPendingPurchases);
                TableInfo _existingPendingPurchases = TableInfo.read(_db, "PendingPurchases");
                if (!_infoPendingPurchases.equals(_existingPendingPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "PendingPurchases(com.mirivio.android.billing.network.models.PendingPurchase).\n Expected:\n" + _infoPendingPurchases + "\n Found:\n" + _existingPendingPurchases);
                }
                // Eight columns, matching the map's initial capacity. All are TEXT except the two
                // REAL percentages.
                HashMap<String, TableInfo.Column> _columnsReadingSessionData = new HashMap<String, TableInfo.Column>(8);
                _columnsReadingSessionData.put("KoboOrderId", new TableInfo.Column("KoboOrderId", "TEXT", true, 1, null, 1));
                _columnsReadingSessionData.put("OfferId", new TableInfo.Column("OfferId", "TEXT", true, 0, null, 1));
                _columnsReadingSessionData.put("ExpireTime", new TableInfo.Column("ExpireTime", "TEXT", true, 0, null, 1));
                _columnsReadingSessionData.put("EntitlementId", new TableInfo.Column("EntitlementId", "TEXT", true, 0, null, 1));
                _columnsReadingSessionData.put("StartPercentage", new TableInfo.Column("StartPercentage", "REAL", true, 0, null, 1));
                _columnsReadingSessionData.put("EndPercentage", new TableInfo.Column("EndPercentage", "REAL", true, 0, null, 1));
                _columnsReadingSessionData.put("StartedUtc", new TableInfo.Column("StartedUtc", "TEXT", true, 0, null, 1));
                _columnsReadingSessionData.put("EndedUtc", new TableInfo.Column("EndedUtc", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysReadingSessionData = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesReadingSessionData = new HashSet<TableInfo.Index>(0);
                TableInfo _infoReadingSessionData = new TableInfo("ReadingSessionData", _columnsReadingSessionData, _foreignKeysReadingSessionData, _indicesReadingSessionData);
                TableInfo _existingReadingSessionData = TableInfo.read(_db, "ReadingSessionData");
                if (!_infoReadingSessionData.equals(_existingReadingSessionData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReadingSessionData(com.mirivio.android.billing.network.models.ReadingSessionData).\n Expected:\n" + _infoReadingSessionData + "\n Found:\n" + _existingReadingSessionData);
                }
                HashMap<String, TableInfo.Column> _columnsIsDownloaded = new HashMap<String, TableInfo.Column>(1);
                _columnsIsDownloaded.put("RevisionId", new TableInfo.Column("RevisionId", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysIsDownloaded = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesIsDownloaded = new HashSet<TableInfo.Index>(0);
                TableInfo _infoIsDownloaded = new TableInfo("IsDownloaded", _columnsIsDownloaded, _foreignKeysIsDownloaded, _indicesIsDownloaded);
                TableInfo _existingIsDownloaded = TableInfo.read(_db, "IsDownloaded");
                if (!_infoIsDownloaded.equals(_existingIsDownloaded)) {
                    return new RoomOpenHelper.ValidationResult(false, "IsDownloaded(com.mirivio.android.content.IsDownloadedModel).\n Expected:\n" + _infoIsDownloaded + "\n Found:\n" + _existingIsDownloaded);
                }
                // Reached only when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ffef17ac1995523f9826f23d4436b821", "33fc4f4c883da5543e3a4e6781c67111");
        // Wraps RoomOpenHelper in a helper from the configured factory, using the configured file
        // name. Registering it as the callback is what makes the create, open and migrate hooks
        // above run.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * There are no shadow tables or views, so both maps are empty. The listed names are the tables
     * whose writes notify observers, and they must match the created tables.
     */
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"PlaybackSpeed", "PendingPurchases", "ReadingSessionData", "IsDownloaded"});
    }

    /**
     * Empties every app table in one transaction without dropping any of them. assertNotMainThread
     * makes it fail when called on the main thread.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PlaybackSpeed`");
            _db.execSQL("DELETE FROM `PendingPurchases`");
            _db.execSQL("DELETE FROM `ReadingSessionData`");
            _db.execSQL("DELETE FROM `IsDownloaded`");
            super.setTransactionSuccessful();
        }
        finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, for example when clearAllTables is called from
            // within one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converters its implementation declares, so Room can check
     * that every required type converter was supplied.
     */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PlaybackSpeedDao.class, PlaybackSpeedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PendingPurchasesDao.class, PendingPurchasesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReadingSessionDataDao.class, ReadingSessionDataDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(IsDownloadedDao.class, IsDownloadedDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto-migrations are declared, so this set and the list from getAutoMigrations are both
     * empty. Any migration must come from the configuration.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrationList = new ArrayList<Migration>();
        return _autoMigrationList;
    }

    /**
     * Double-checked lazy creation. The volatile read skips the lock once the field is set, and
     * the second check under the lock keeps a single instance per database even when threads race
     * on first use.
     */
    public PlaybackSpeedDao playbackSpeed() {
        if (this._playbackSpeedDao != null) {
            return this._playbackSpeedDao;
        }
        synchronized (this) {
            if (this._playbackSpeedDao == null) {
                this._playbackSpeedDao = new PlaybackSpeedDao_Impl(this);
            }
            return this._playbackSpeedDao;
        }
    }

    /**
     * Same pattern as playbackSpeed, caching the instance in _pendingPurchasesDao under the same
     * lock on this.
     */
    public PendingPurchasesDao pendingPurchases() {
        if (this._pendingPurchasesDao != null) {
            return this._pendingPurchasesDao;
        }
        synchronized (this) {
            if (this._pendingPurchasesDao == null) {
                this._pendingPurchasesDao = new PendingPurchasesDao_Impl(this);
            }
            return this._pendingPurchasesDao;
        }
    }

    /**
     * Same pattern, caching in _readingSessionDataDao. All four getters share one monitor, so
     * their first creations serialize against each other.
     */
    public ReadingSessionDataDao readingSessionData() {
        if (this._readingSessionDataDao != null) {
            return this._readingSessionDataDao;
        }
        synchronized (this) {
            if (this._readingSessionDataDao == null) {
                this._readingSessionDataDao = new ReadingSessionDataDao_Impl(this);
            }
            return this._readingSessionDataDao;
        }
    }

    /**
     * Same pattern for the IsDownloaded table, whose only column is the RevisionId key.
     */
    public IsDownloadedDao isDownloaded() {
        if (this._isDownloadedDao != null) {
            return this._isDownloadedDao;
        }
        synchronized (this) {
            if (this._isDownloadedDao == null) {
                this._isDownloadedDao = new IsDownloadedDao_Impl(this);
            }
            return this._isDownloadedDao;
        }
    }
}
