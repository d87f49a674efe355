/*
 * Declares the Room database over four entity tables at schema version 8 and exposes one abstract
 * accessor per DAO, which Room implements. With exportSchema set, Room writes each version's
 * schema as JSON when the app is built.
 */
package com.mirivio.android.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.mirivio.android.audio.ui.speed.PlaybackSpeed;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.network.models.PendingPurchase;
import com.mirivio.android.billing.network.models.ReadingSessionData;
import com.mirivio.android.content.IsDownloadedModel;

@SuppressWarnings("DefaultAnnotationParam")
@Database(entities = {
        PlaybackSpeed.class,
        PendingPurchase.class,
        ReadingSessionData.class,
        IsDownloadedModel.class
}, exportSchema = true, version = 8)
public abstract class RoomDb extends RoomDatabase {

    public abstract PlaybackSpeedDao playbackSpeed();

    public abstract PendingPurchasesDao pendingPurchases();

    public abstract ReadingSessionDataDao readingSessionData();

    public abstract IsDownloadedDao isDownloaded();
}
