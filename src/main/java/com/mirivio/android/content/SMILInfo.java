package com.mirivio.android.content;

/**
 * One par element of a SMIL media overlay: the text span it highlights and the audio clip (file
 * and begin/end in ms) read along with it.
 */
public class SMILInfo {
    public String spanId;
    public long clipBeginMillis;
    public long clipEndMillis;
    public String audioFilePath;
}
