/*
 * An immutable text token whose identity is its index alone. Ordering, hashing and equality all
 * compare only the index, so two tokens with the same index are equal even if their image, offset
 * or kind differ.
 */
package com.mirivio.android.ir.search.analysis.html;

/**
 * A class for representing a "syntax" token of text in a document.
 */
public final class TextToken implements Comparable{
   public final String image;

   public final int index;
   
   public final int offset;

   public final int kind;

   public TextToken(int index, String image,int offset, int kind) {
      this.index = index;
      this.image = image;
      this.offset = offset;
      this.kind = kind;
   }

   /**
    * This raw Comparable overload casts its argument, so comparing with anything that is not a
    * TextToken throws ClassCastException.
    */
   @Override
   public int compareTo(Object other) {
      return compareTo((TextToken)other);
   }
   
   public int compareTo(TextToken other) {
      if (index<other.index) return -1;
      if (index>other.index) return +1;
      return  0;
   }

   @Override
   public int hashCode() {
      return  index;
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof TextToken))
         return false;
      return index==((TextToken)other).index;
   }

   @Override
   public String toString() {
      return image;
   }
   
}
