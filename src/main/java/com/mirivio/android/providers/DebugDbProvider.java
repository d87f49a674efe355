/*
 * Debug provider that runs one arbitrary SQL statement through the inherited Querier, skipping
 * null or empty input and logging any failure instead of throwing.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.text.TextUtils;

public class DebugDbProvider extends DbProviderImpl {
    public DebugDbProvider(Context context) {
        super(context);
    }

    public void executeStatement(final String sqlStatement) {
        if (TextUtils.isEmpty(sqlStatement)) return;
        new Querier().tryQuery(container -> {
            getDb().execSQL(sqlStatement);
            return null;
        });
    }
}
