// Stand-in for org.apache.commons.langenc (not served; not commons-codec): only the members this app calls.
package org.apache.commons.langenc;

public interface PhoneticEncoder {
    /** The phonetic code of the first length characters of word. */
    CharSequence encode(char[] word, int length);
}
