/*
 * Growable character buffer that keeps its array across clear() calls so it can be refilled
 * without reallocating; append and appendLowercase copy strings in after the current length,
 * growing the array first when needed.
 */
package com.mirivio.android.ir.search.stream;

public class CharString implements CharSequence {
  private char[] value;
  private int count;
  
  public CharString(int size) {
    super();
    value = new char[size];
  }

  public void clear() {
    count = 0;
  }
  
  /**
   * Returns the backing array itself, which may be longer than length() and is replaced when the
   * buffer grows; only the first length() chars are valid.
   */
  public char[] getChars() {
    return value;
  }

  @Override
  public char charAt(int index) {
    // An index outside 0..length()-1 yields a space instead of throwing.
    return index >= 0 && index < count
      ? value[index]
      : ' ';
  }

  @Override
  public int length() {
    return count;
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return toString().substring(start, end);
  }

  private void enlargeBuffer(int min) {
    // Grows to about 1.5 times plus 2, or to min if that is larger: capacity 10 gives 5 + 10 + 2 =
    // 17, and appending 30 chars to a full 10-char buffer gives 40.
    int newCapacity = ( value.length >> 1 ) + value.length + 2;
    char[] newValue = new char[ min <= newCapacity ? newCapacity : min ];
    System.arraycopy( value, 0, newValue, 0, count );
    value = newValue;
  }

  public void append(String s) {
    int len = s.length();
    int newCount = count + len;
    if (newCount > value.length) {
      enlargeBuffer(newCount);
    }
    s.getChars(0, len, value, count);
    count = newCount;
  }

  public void appendLowercase(String s) {
    int len = s.length();
    int newCount = count + len;
    if (newCount > value.length) {
      enlargeBuffer(newCount);
    }
    for (int i = 0; i < len; i++) {
      value[count + i] = Character.toLowerCase(s.charAt(i));
    }
    count = newCount;
  }

  public String toString() {
    return new String(value, 0, count);
  }
}
