package com.mirivio.android.helpers.db;

/**
 * A WHERE clause with "?" placeholders and the arguments bound to them, in order; made by
 * WhereBuilder and passed as selection / selectionArgs.
 */
public final class Where {

    private final String mWhereClause;
    private final String[] mWhereArgs;

    public Where(String whereClause, String[] whereArgs) {
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    @Override
    public String toString() {
        return mWhereClause;
    }
}
