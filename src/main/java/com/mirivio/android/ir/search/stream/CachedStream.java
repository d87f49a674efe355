package com.mirivio.android.ir.search.stream;

/**
 * A CharStream over a fixed string; backup never moves before the last readAndMark position, so
 * the image always starts at the mark.
 */
public class CachedStream implements CharStream {

  private final String content;
  private int mark;
  private int pos;
  
  public CachedStream(String content) {
    super();
    this.content = content;
  }

  @Override
  public void backup(int count) {
    // allow backup up to the recent marked position
    pos = Math.max(mark, pos - count);
  }

  @Override
  public int getOffset() {
    return pos;
  }

  @Override
  public int read() {
    if (pos < content.length()) {
      return content.charAt(pos++);
    } 
    return -1;
  }

  @Override
  public int readAndMark() {
    // set marked position to current position and translated to next read
    mark = pos;
    return read();
  }

  @Override
  public String getImage() {
    // The image is the text from the mark up to the current position, empty when nothing has been
    // read since marking.
    return mark < pos
        ? content.substring(mark, pos)
        : "";
  }
}
