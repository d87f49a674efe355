/*
 * Reward point programs, each with a display label. Two of the three constants share the same
 * label, so the label alone cannot tell them apart.
 */
package com.mirivio.android.billing.network.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuperPointsEarned {
   RakutenSuperPoints("Rakuten Super"),
   koboLovePoints("Kobo Super"),
   GlobalSuperPoints("Rakuten Super");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final String label;

   private SuperPointsEarned(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
