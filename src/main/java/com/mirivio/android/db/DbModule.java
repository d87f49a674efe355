/*
 * Supplies the Room database and the four DAOs taken from it, for the factory classes beside it to
 * call. database builds a RoomDb stored under the name RoomDb from the given context. Each DAO
 * method just asks the database passed in for its DAO, so all DAOs share whichever RoomDb instance
 * they are handed.
 */
package com.mirivio.android.db;

import android.content.Context;

import androidx.room.Room;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.db.migration.Migration1To2;
import com.mirivio.android.db.migration.Migration2To3;
import com.mirivio.android.db.migration.Migration3To4;
import com.mirivio.android.db.migration.Migration4To5;

public final class DbModule {

    RoomDb database(Context appContext) {
        // Registered migrations run for the version steps they cover;
        // fallbackToDestructiveMigration lets Room drop and recreate the tables, discarding their
        // rows, when no registered path reaches the declared version.
        return Room.databaseBuilder(appContext, RoomDb.class, "RoomDb")
                .fallbackToDestructiveMigration()
                .addMigrations(
                        new Migration1To2(),
                        new Migration2To3(),
                        new Migration3To4(),
                        new Migration4To5()
                )
                .build();
    }

    PlaybackSpeedDao playbackSpeed(RoomDb roomDb) {
        return roomDb.playbackSpeed();
    }

    PendingPurchasesDao pendingPurchases(RoomDb roomDb) {
        return roomDb.pendingPurchases();
    }

    ReadingSessionDataDao readingSessionData(RoomDb roomDb) {
        return roomDb.readingSessionData();
    }

    IsDownloadedDao isDownloaded(RoomDb roomDb) {
        return roomDb.isDownloaded();
    }
}
