package com.mirivio.android.dictionary.util;

import com.garridex.readerlibrary.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches a stream for a pattern through a fixed window of horizon chars, with no unbounded
 * buffering. Text between startOfInput and endOfInput has been read but not yet consumed by a
 * match.
 */
public class LowMemoryScanner {
 /**
  * Buffer used as window to dictionary input stream
  */
 private char buf[];
 /**
  * Char buffer that is bound to buf array
  */
 private CharBuffer charBuffer;
 /**
  * Input reader of dictionary
  */
 private InputStreamReader reader;
 /**
  * Scanner horizon - area to search for pattern in
  */
 private int horizon;
 /**
  * Position in buf array where new data are loaded. Where the buffer ends
  */
 int endOfInput;
 /**
  * Position in buf where data start which are available to search in.
  */
 int startOfInput;

 public LowMemoryScanner(InputStream inputStream, int horizon) {
  this.reader = new InputStreamReader(inputStream);
  this.horizon = horizon;
  buf = new char[horizon];
  charBuffer = CharBuffer.wrap(buf);
 }

 public String findWithinHorizon(Pattern p) {
  String definition = null;
  try {
   int loadedCharCount = reader.read(buf, endOfInput, horizon - endOfInput);
   endOfInput += Math.max(loadedCharCount, 0);
   CharSequence inputToRegex = charBuffer.subSequence(startOfInput, endOfInput);
   Matcher m = p.matcher(inputToRegex);
   if (m.find()) {
    definition = m.group();
    // Consumes up to the end of the match, so the next call searches only after it.
    startOfInput += m.end();
   } else if (startOfInput > 0) {
    // move the unsearched data to the front and load more
    int i = 0;
    while (startOfInput + i < endOfInput) {
     buf[i] = buf[startOfInput + i];
     i++;
    }
    startOfInput = 0;
    endOfInput = i;
    // Retries after compacting. If the window already starts at 0 and nothing matches, the result
    // is null, which ends the caller's loop. A block longer than horizon therefore never matches.
    definition = findWithinHorizon(p);
   }
  } catch (IOException e) {
   // A read error also returns null.
   Log.e(getClass().getName(), "Could not read from the input stream.", e);
  }
  return definition;
 }
 
 public void close() {
  try {
   reader.close();
  } catch (IOException e) {
   Log.e(getClass().getName(), "Could not close input reader.", e);
  }
 }
}
