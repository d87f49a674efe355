/*
 * Gson model of one contributor, read from JSON name and role, with role checks used to sort
 * authors from narrators.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public final class Contributor
{
    private static final String AUTHOR_ROLE ="Author";
    private static final String NARRATOR_ROLE ="Narrator";
    @SerializedName("Name") private String mName;
    @SerializedName("Role") private String mRole;

    public boolean isAuthor() {
        // A missing role counts as author. Matching is case-sensitive, so a role of "author" is
        // neither author nor narrator.
        return mRole == null || AUTHOR_ROLE.equals(mRole);
    }

    public boolean isNarrator()
    {
        return NARRATOR_ROLE.equals(mRole);
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "Contributor{" +
                "mName='" + mName + '\'' +
                ", mRole='" + mRole + '\'' +
                '}';
    }
}
