/*
 * Search settings for a book: fuzzy and case handling, phonetic merging, and a chapter filter
 * relative to a reference chapter. There is also an optional highlight colour, stored as six hex
 * digits.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.core.SearchConfig;

public class BookSearchConfig implements SearchConfig {

  /**
   * The filter relative to refChapter: UPTO keeps chapters up to and including it, CURRENT keeps
   * only it, FROM keeps it and every later chapter.
   */
  public static enum ChapterRange {
    ALL, UPTO, CURRENT, FROM
  };

  public final boolean fuzzyMode;
  public final boolean ignoreCase;
  public final boolean mergePhonetics;
  public final ChapterRange chapterRange;
  public final int refChapter;
  /**
   * Stays null when the constructor without a colour is used.
   */
  public String selectionColor = null;

  public BookSearchConfig(boolean fuzzyMode, boolean ignoreCase,
      boolean mergePhonetics, ChapterRange chapterRange, int refChapter) {
    super();
    this.fuzzyMode = fuzzyMode;
    this.ignoreCase = ignoreCase;
    this.mergePhonetics = mergePhonetics;
    this.chapterRange = chapterRange;
    this.refChapter = refChapter;
  }

  public BookSearchConfig(boolean fuzzyMode, boolean ignoreCase,
      boolean mergePhonetics, ChapterRange chapterRange, int refChapter,
      int selectionHighlightColor) {
    super();
    this.fuzzyMode = fuzzyMode;
    this.ignoreCase = ignoreCase;
    this.mergePhonetics = mergePhonetics;
    this.chapterRange = chapterRange;
    this.refChapter = refChapter;
    this.selectionColor = toColorString(selectionHighlightColor);
  }

  @Override
  public boolean isFuzzyMode() {
    return fuzzyMode;
  }

  @Override
  public boolean ignoreCase() {
    return ignoreCase;
  }

  @Override
  public boolean mergePhonetic() {
    return mergePhonetics;
  }

  /**
   * Returns true when the chapter is excluded. With UPTO and refChapter 3, chapter 4 is ignored
   * and chapter 3 is kept.
   */
  public boolean ignoreChapter(int chapter) {
    switch (chapterRange) {
      case UPTO:
        return chapter > refChapter;
      case CURRENT:
        return chapter != refChapter;
      case FROM:
        return chapter < refChapter;
      case ALL:
      default:
        return false;
    }
  }

  @Override
  public String selectionColor() {
    return selectionColor;
  }

  // lowest six hex digits of the color, left-padded with zeros
  private static String toColorString(int color) {
    // A negative int gives eight digits, so 0xFF00FF00 becomes ff00ff00 and is cut to 00ff00. A
    // short value such as 0xFF becomes ff and is padded to 0000ff.
    String colorHex = Integer.toHexString(color);
    int l = colorHex.length();
    if (l > 6) {
      return colorHex.substring(l - 6);
    }
    while (colorHex.length() < 6) {
      colorHex = "0" + colorHex;
    }
    return colorHex;
  }

}
