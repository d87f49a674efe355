/*
 * Names five native list kinds as plain constants with no data or behaviour attached.
 */
package com.mirivio.android.nativelists.di;

public enum NativeListTypes {
    FREE_BOOKS,
    WISHLIST,
    KOBO_PLUS,
    KOBO_PLUS_EBOOKS,
    KOBO_PLUS_AUDIO_BOOKS
}
