/*
 * Holds a token's offset, kind and image text, plus a mutable next link for chaining; toString
 * returns the image.
 */
package com.mirivio.android.ir.search.stream;

public class Token {
  public final int offset;
  public final int kind;
  public final String image;
  public Token next;

  public Token() {
    this(0, 0, "");
  }
  
  public Token(int offset, int kind, String image) {
    super();
    this.offset = offset;
    this.kind = kind;
    this.image = image;
  }

  @Override
  public String toString() {
    return image;
  }
}
