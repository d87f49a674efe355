/*
 * Formats ARGB color ints as "#RRGGBBAA" strings by moving the alpha byte from the top to the end.
 * For example, 0x80FF0000 shifts to 0xFF000000, then ORs in alpha 0x80 to give 0xFF000080, printed
 * as eight hex digits left-padded with zeros.
 */
package com.datadog.android.sessionreplay.utils;

import com.datadog.android.internal.utils.NumberExtKt;

import kotlin.text.StringsKt;

public final class DefaultColorStringFormatter implements ColorStringFormatter {

  public static final DefaultColorStringFormatter INSTANCE = new DefaultColorStringFormatter();

  // region Constructor

  private DefaultColorStringFormatter() {
    // no-op
  }

  // endregion

  // region ColorStringFormatter

  @Override
  public String formatColorAsHexString(final int color) {
    long colorAsLong = (long) color;
    long alpha = (colorAsLong & 0xff000000L) >> 24;
    long argb = (alpha | (colorAsLong << 8)) & 0xffFFffFFL;
    String hexChar = NumberExtKt.toHexString(argb);
    return "#" + StringsKt.padStart(hexChar, 8, '0');
  }

  @Override
  public String formatColorAndAlphaAsHexString(final int color, final int alpha) {
    long colorAsLong = (long) color;
    long argb = (alpha | (colorAsLong << 8)) & 0xffFFffFFL;
    String hexChar = NumberExtKt.toHexString(argb);
    return "#" + StringsKt.padStart(hexChar, 8, '0');
  }

  // endregion
}
