/*
 * Maps kana reading fields between PhoneticPronunciations objects and the Phonetic_Pronunciations
 * table, keyed by content id. fillPhoneticPronunciationFieldsFromCursorContainer reads the five
 * kana columns from the current row of a CursorContainer. save writes the same five columns back
 * through the DbProviderImpl helper updateOrInsert.
 */
package com.mirivio.android.providers.phonetics;

import android.content.ContentValues;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;
import com.mirivio.android.util.ContentValuesHelper;

public class PhoneticPronunciationsDbProvider extends DbProviderImpl {

    PhoneticPronunciationsDbProvider() {
        super(Application.getContext());
    }

    /**
     * Reads only the row the container's cursor is on, so the caller must position the cursor
     * first; each call returns a new object.
     */
    public PhoneticPronunciations fillPhoneticPronunciationFieldsFromCursorContainer(CursorContainer cc) {
        PhoneticPronunciations pp = new PhoneticPronunciations();
        String column;
        column = "TitleKana";
        pp.mTitleKana = cc.getString(column);
        column = "SubtitleKana";
        pp.mSubtitleKana = cc.getString(column);
        column = "AttributionKana";
        pp.mAttributionKana = cc.getString(column);
        column = "SeriesKana";
        pp.mSeriesKana = cc.getString(column);
        column = "PublisherKana";
        pp.mPublisherKana = cc.getString(column);
        return pp;
    }

    public void save(final String contentId, PhoneticPronunciations pp) {
        // Null or empty pronunciations return before anything is written, so no row is ever saved
        // that holds only a ContentID.
        if (pp == null || pp.isEmpty()) {
            return;
        }

        final ContentValues cv = new ContentValues();
        cv.put("ContentID", contentId);
        ContentValuesHelper.putNotEmpty(cv, "TitleKana", pp.mTitleKana);
        ContentValuesHelper.putNotEmpty(cv, "SubtitleKana", pp.mSubtitleKana);
        ContentValuesHelper.putNotEmpty(cv, "AttributionKana", pp.mAttributionKana);
        ContentValuesHelper.putNotEmpty(cv, "SeriesKana", pp.mSeriesKana);
        ContentValuesHelper.putNotEmpty(cv, "PublisherKana", pp.mPublisherKana);

        // The where clause matches on ContentID, the same key put into cv above, so repeated saves
        // for one content id use the same match.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();

        updateOrInsert("Phonetic_Pronunciations", where, cv);
    }
}
