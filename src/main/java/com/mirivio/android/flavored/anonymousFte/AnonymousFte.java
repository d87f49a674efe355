/*
 * Supplies FTEActivity as the class handed out through the FlavoredAnonymousFte interface, with no
 * other logic.
 */
package com.mirivio.android.flavored.anonymousFte;

import com.mirivio.android.ftux.FTEActivity;

public final class AnonymousFte
        implements FlavoredAnonymousFte {

    @Override
    public Class<?> get() {
        return FTEActivity.class;
    }
}
