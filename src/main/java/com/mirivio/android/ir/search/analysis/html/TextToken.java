package com.mirivio.android.ir.search.analysis.html;

/**
 * A class for representing a "syntax" token of text in a document.
 */
public final class TextToken implements Comparable{
   public final String image;

   public final int index;
   
   public final int offset;

   public final int kind;

   /**
    * Ordering, equality and hash use only index, so tokens with equal index are equal whatever
    * their image, offset or kind.
    */
   public TextToken(int index, String image,int offset, int kind) {
      this.index = index;
      this.image = image;
      this.offset = offset;
      this.kind = kind;
   }

   @Override
   public int compareTo(Object arg0) {
      return compareTo((TextToken)arg0);
   }
   
   public int compareTo(TextToken arg0) {
      if (index<arg0.index) return -1;
      if (index>arg0.index) return +1;
      return  0;
   }

   @Override
   public int hashCode() {
      return  index;
   }

   @Override
   public boolean equals(Object arg0) {
      if (!(arg0 instanceof TextToken))
         return false;
      return index==((TextToken)arg0).index;
   }

   @Override
   public String toString() {
      return image;
   }
   
}
