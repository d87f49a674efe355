/*
 * Login request codes, each carrying a fixed int that getCode returns; the four values 229 to 232
 * are distinct, so a returned code matches exactly one entry.
 */
package com.mirivio.android.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginNavigator$LoginRequestCode {
    DEFAULT(229),
    EXTERNAL(230),
    MORE_SIGN_IN(231),
    CREATE_ACCOUNT(232);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    private LoginNavigator$LoginRequestCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
