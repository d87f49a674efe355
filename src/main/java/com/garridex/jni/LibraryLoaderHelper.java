/*
 * Loads a native library by name, first through the normal system search. If that throws
 * UnsatisfiedLinkError, it copies the library's entry for the device's primary ABI out of the
 * installed package into a private app directory, then loads it from there by absolute path. The
 * private directory is emptied before each extraction, so it only ever holds the library most
 * recently unpacked. Failures in the fallback path are logged and reported as false, never thrown.
 */
package com.garridex.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads native libraries. If the standard loading fails, the library is unpacked from the .apk
 * file into a separate directory and loaded from that directory.
 */
public class LibraryLoaderHelper {
    private static final String TAG = "LibraryLoaderHelper";
    private static final String LIB_DIR = "lib";

    /**
     * The boolean from the fallback is not passed on, so this method returns normally whether or
     * not the library was finally loaded.
     */
    public static void loadLibrary(Context context, String libraryName) {
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError e) {
            Log.e(LibraryLoaderHelper.class.getSimpleName(), String.format("Failed to load %s, loading from apk.", libraryName));
            tryLoadLibraryUsingWorkaround(context, libraryName);
        }
    }

    /**
     * An already extracted file is reused without checking it again; only when it is absent does
     * extraction run. A load error from that file is swallowed and reported as false.
     */
    private static boolean tryLoadLibraryUsingWorkaround(Context context, String libName) {
        File libFile = getWorkaroundLibFile(context, libName);
        if (libFile.exists() || unpackLibrariesOnce(context, libName)) {
            try {
                System.load(libFile.getAbsolutePath());
                return true;
            } catch (UnsatisfiedLinkError e) {
                // ignore
            }
        }
        return false;
    }

    private static File getWorkaroundLibDir(Context context) {
        // Android's getDir creates the directory if needed, so every call returns an existing
        // directory, even right after deleteDirectorySync removed it.
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }

    private static File getWorkaroundLibFile(Context context, String libName) {
        // mapLibraryName adds the platform prefix and suffix, for example "foo" becomes
        // "libfoo.so" on Android.
        String libraryFileName = System.mapLibraryName(libName);
        return new File(getWorkaroundLibDir(context), libraryFileName);
    }

    private static boolean unpackLibrariesOnce(Context context, String libName) {
        File workaroundLibDir = getWorkaroundLibDir(context);

        // Clears the directory first, so createNewFile below starts with no leftover file and any
        // other library unpacked earlier is removed as well.
        deleteDirectorySync(workaroundLibDir);
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            ZipFile zipFile = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);
            try {
                // Entry path inside the package, for example "lib/arm64-v8a/libfoo.so" when the
                // primary ABI is arm64-v8a and the name is "foo".
                String libName2 = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);
                ZipEntry zipEntry = zipFile.getEntry(libName2);
                if (zipEntry == null) {
                    Log.e(TAG, appInfo.sourceDir + " doesn't have file " + libName2);
                    zipFile.close();
                    deleteDirectorySync(workaroundLibDir);
                    return false;
                }

                // Calling getWorkaroundLibFile goes through getDir again, which recreates the
                // directory deleted above, so the new file has a parent.
                File libFile = getWorkaroundLibFile(context, libName);
                Log.i(TAG, "Extracting native libraries into " + libFile.getAbsolutePath());
                try {
                    // The directory was just emptied, so false here means the file could not be
                    // created; turning it into an IOException sends it through the cleanup below.
                    if (!libFile.createNewFile()) {
                        throw new IOException();
                    }
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = zipFile.getInputStream(zipEntry);
                        outputStream = new FileOutputStream(libFile);
                        byte[] buffer = new byte[16 * 1024];
                        int read;
                        // Copies in 16 KB chunks until read returns -1 at the end of the entry.
                        while ((read = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0 , read);
                        }
                    } finally {
                        // The nested finally closes the output stream even when closing the input
                        // stream throws.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }
                    }
                    // Readable and executable by everyone (ownerOnly is false), writable by the
                    // owner only.
                    libFile.setReadable(true, false);
                    libFile.setExecutable(true, false);
                    libFile.setWritable(true);
                } catch (IOException e) {
                    // Removes a partial file before rethrowing; the outer catch then logs and
                    // clears the whole directory.
                    if (libFile.exists() && !libFile.delete()) {
                        Log.e(TAG, "Failed to delete " + libFile.getAbsolutePath());
                    }
                    throw e;
                }

                return true;
            } finally {
                zipFile.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to unpack native libraries", e);
            deleteDirectorySync(workaroundLibDir);
            return false;
        }
    }

    /**
     * Deletes only direct children and then the directory; File.delete fails on a non-empty
     * subdirectory, which is logged and left in place. No exception escapes.
     */
    private static void deleteDirectorySync(File dir) {
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        Log.e(TAG, "Failed to remove " + file.getAbsolutePath());
                    }
                }
            }
            if (!dir.delete()) {
                Log.w(TAG, "Failed to remove " + dir.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to remove old libs, ", e);
        }
    }
}
