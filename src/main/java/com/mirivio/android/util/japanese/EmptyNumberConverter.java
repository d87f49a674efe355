/*
 * A NumberConverter with no members, used for both converter constants in JapaneseCharacterUtils.
 */
package com.mirivio.android.util.japanese;

public final class EmptyNumberConverter implements JapaneseCharacterUtils.NumberConverter {
}
