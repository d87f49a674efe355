/*
 * Persists audiobook parts in the AudiobookPart table. Saving replaces the rows for an id, a later
 * call records the downloaded byte size of one part, and reading returns a revision's parts sorted
 * by PartIndex. insertPart and populateAudiobookParts map the same eight columns in opposite
 * directions, so a new column must be added to both. All work runs inside Querier callbacks on the
 * database from DbProviderImpl.
 */
package com.mirivio.android.audio.manifest;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AudiobookPartDbProvider extends DbProviderImpl {
    @Inject
    AudiobookPartDbProvider(Context context) {
        super(context);
    }

    void removeParts(String revisionId) {
        new Querier().tryQueryInTransaction(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();
            // Removes every part row of the revision, and finding no matching rows is not an
            // error.
            getDb().delete("AudiobookPart", where.getWhereClause(),where.getWhereArgs());

            return null;
        });
    }

    void saveAudiobookParts(Iterable<AudiobookPart> audiobookParts, String revisionId) {
        new Querier().tryQueryInTransaction(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();
            // The delete and the inserts share one callback, so the rows for this id are replaced
            // rather than appended to, as long as each part carries the same revision id.
            getDb().delete("AudiobookPart", where.getWhereClause(), where.getWhereArgs());

            for(AudiobookPart audiobookPart : audiobookParts) {
                insertPart(audiobookPart);
            }

            return null;
        });
    }

    void setAudiobookPartSize(String revisionId, String partId, long sizeInBytes) {
        // Unlike the save and remove calls, this runs through tryQuery, not tryQueryInTransaction.
        new Querier().tryQuery(container -> {
            // Both revision id and part id are matched, so only one part of one revision changes.
            // For example, setting part "01" of revision R to 5000 bytes leaves part "01" of every
            // other revision as it was.
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .and()
                    .equalsArg("Id", partId)
                    .build();

            ContentValues values = new ContentValues();
            values.put("SizeBytes", sizeInBytes);
            // If no row matches, update changes nothing and no row is created.
            getDb().update("AudiobookPart", values, where.getWhereClause(), where.getWhereArgs());

            return null;
        });
    }

    List<AudiobookPart> getAudiobookParts(String revisionId) {
        List<AudiobookPart> parts = new Querier<List<AudiobookPart>>().tryQuery(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();

            // Ascending PartIndex restores the part order assigned when the manifest was parsed.
            container.cursor = getDb().query("AudiobookPart", null, where.getWhereClause(), where.getWhereArgs(), null, null, "PartIndex ASC");
            List<AudiobookPart> partList = new ArrayList<>(container.cursor.getCount());
            while(container.cursor.moveToNext()) {
                partList.add(populateAudiobookParts(container));
            }

            return partList;
        });

        // A null Querier result becomes an immutable empty list.
        return parts == null ? Collections.emptyList() : parts;
    }

    private void insertPart(AudiobookPart audiobookPart) {
        ContentValues values = new ContentValues();

        values.put("RevisionId", audiobookPart.mRevisionId);
        values.put("Id", audiobookPart.mId);
        values.put("Url", audiobookPart.mUrl);
        values.put("MediaType", audiobookPart.mMediaType);
        values.put("Duration", audiobookPart.mDuration);
        values.put("Bitrate", audiobookPart.mBitrate);
        // SizeBytes starts as the manifest value and is overwritten later by setAudiobookPartSize.
        values.put("SizeBytes", audiobookPart.mSizeBytes);
        values.put("PartIndex", audiobookPart.mIndex);

        getDb().insert("AudiobookPart", null, values);
    }

    private AudiobookPart populateAudiobookParts(CursorContainer container) {
        AudiobookPart audiobookPart = new AudiobookPart();

        audiobookPart.mId = container.getString("Id");
        audiobookPart.mRevisionId = container.getString("RevisionId");
        audiobookPart.mUrl = container.getString("Url");
        audiobookPart.mMediaType = container.getString("MediaType");
        audiobookPart.mBitrate = container.getInt("Bitrate");
        audiobookPart.mDuration = container.getReal("Duration");
        audiobookPart.mSizeBytes = container.getLong("SizeBytes");
        audiobookPart.mIndex = container.getInt("PartIndex");

        return audiobookPart;
    }

}
