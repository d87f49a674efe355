/*
 * Persists audiobook navigation entries in the AudiobookNavigation table and reads them back as
 * AudiobookNavigation objects. Saving clears the rows for the given id and inserts one row per
 * entry. Reading returns a revision's rows sorted by NavigationIndex, which keeps the order
 * assigned when the manifest was parsed. All database work runs inside Querier callbacks on the
 * database from DbProviderImpl.
 */
package com.mirivio.android.audio.manifest;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AudiobookNavigationDbProvider extends DbProviderImpl {
    @Inject
    AudiobookNavigationDbProvider(Context context) {
        super(context);
    }

    void removeNavigation(String revisionId) {
        new Querier().tryQueryInTransaction(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();
            getDb().delete("AudiobookNavigation", where.getWhereClause(), where.getWhereArgs());

            return null;
        });
    }

    void saveAudiobookNavigation(Iterable<AudiobookNavigation> audiobookNavigations, String revisionId) {
        new Querier().tryQueryInTransaction(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();
            // Existing rows are removed first, in the same callback as the inserts. Saving the
            // same entries twice therefore leaves no duplicates, as long as each entry's revision
            // id matches this id.
            getDb().delete("AudiobookNavigation", where.getWhereClause(), where.getWhereArgs());

            // An empty iterable only clears the rows.
            for(AudiobookNavigation audiobookNavigation : audiobookNavigations) {
                ContentValues values = new ContentValues();

                values.put("RevisionId", audiobookNavigation.mRevisionId);
                values.put("Title", audiobookNavigation.mTitle);
                values.put("PartId", audiobookNavigation.mPartId);
                values.put("Offset", audiobookNavigation.mOffset);
                // The entry's list position goes to NavigationIndex, the column the getter sorts
                // by.
                values.put("NavigationIndex", audiobookNavigation.mIndex);

                getDb().insert("AudiobookNavigation", null, values);
            }

            return null;
        });
    }

    List<AudiobookNavigation> getAudiobookNavigationList(String revisionId) {
        List<AudiobookNavigation> navigationList = new Querier<List<AudiobookNavigation>>().tryQuery(container -> {
            Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .build();

            // Passing null for the columns selects all of them, and the ascending sort means
            // entries stored with indices 2, 0, 1 come back as 0, 1, 2.
            container.cursor = getDb().query("AudiobookNavigation", null, where.getWhereClause(), where.getWhereArgs(), null, null, "NavigationIndex ASC");
            List<AudiobookNavigation> navList = new ArrayList<>(container.cursor.getCount());

            while(container.cursor.moveToNext()) {
                navList.add(populateAudiobookNavigation(container));
            }

            return navList;
        });
        // A null result from the Querier becomes an immutable empty list, so callers never get
        // null but must not add to the result.
        return navigationList == null ? Collections.emptyList() : navigationList;
    }

    private AudiobookNavigation populateAudiobookNavigation(CursorContainer container) {
        AudiobookNavigation navigation = new AudiobookNavigation();

        navigation.mPartId = container.getString("PartId");
        navigation.mRevisionId = container.getString("RevisionId");
        navigation.mOffset = container.getDouble("Offset");
        navigation.mTitle = container.getString("Title");
        navigation.mIndex = container.getInt("NavigationIndex");

        return navigation;
    }
}
