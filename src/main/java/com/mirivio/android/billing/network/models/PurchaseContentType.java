/*
 * Kinds of content a purchase can be for, books or audiobooks, with a cached Kotlin entry list.
 */
package com.mirivio.android.billing.network.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseContentType {
   Book,
   Audiobook;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
