/*
 * Holds a pattern for lines starting with "bsh=", capturing the rest, and two e-book directories
 * under external storage.
 */
package com.lantemex.lib.profiler;

import android.os.Environment;

import java.util.regex.Pattern;

public class Keys {

    public static final Pattern REGEX = Pattern.compile("^bsh=(.*)");
    static final String[] EBOOKS_PATH = {Environment.getExternalStorageDirectory().getPath() + "/Kobo/epubs", Environment.getExternalStorageDirectory().getPath() + "/KoboPegasus/epubs"};

}
