package com.mirivio.android.ir.search.stream;

/**
 * Where extracted text is written.
 */
public interface CharStorage {
    void write(char[] cbuf, int off, int len);

    /**
     * While set, written text is kept but readers are not told about it yet.
     */
    void setStoreOnlyMode(boolean mode);

    /**
     * No more text will come.
     */
    void close();
}
