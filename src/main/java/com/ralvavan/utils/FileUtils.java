package com.ralvavan.utils;

import java.io.File;

public abstract class FileUtils {

    /**
     * Delete the content of a directory.
     *
     * @param path The path of the directory to empty.
     * @return True If the operation has succeeded.
     */
    public static boolean deleteDirectoryContent(String path) {
        File f = new File(path);

        boolean result = true;
        // A path that isn't a directory returns true without deleting anything.
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles() returns null on an I/O error, which also counts as success.
            if (files != null) {
                for (File file : files) {
                    // if the file is a directory, we recall this method
                    if (file.isDirectory()) {
                        // A subdirectory is emptied first because File.delete() fails on a
                        // non-empty directory. &= doesn't stop at a failure, so everything
                        // possible is removed and any failure gives false.
                        result &= deleteDirectoryContent(file.getAbsolutePath());
                    }
                    result &= file.delete();
                }
            }
        }
        return result;
    }

    /**
     * Empty and remove a directory.
     *
     * @param path The path of the directory to remove.
     * @return True If the operation has succeeded.
     */
    public static boolean deleteDirectory(String path) {
        File f = new File(path);
        // the path to the temporary deleted path
        String tempPath = path + "_deleted_" + System.currentTimeMillis();
        // Renaming to "<path>_deleted_<millis>" frees the original name at once, even if the
        // deletion below fails partway.
        File tempDir = new File(tempPath);
        // try to rename the actual path to a temporary path before deleting it
        if ((new File(path)).renameTo(tempDir)) {
            // rename success
            path = tempPath;
            f = tempDir;
        }
        boolean result = deleteDirectoryContent(path);
        if (result) {
            // If the rename failed, f is still the original path. A failed content deletion leaves
            // the directory in place and returns false.
            if (f.exists()) {
                return f.delete();
            }
        }

        return result;
    }

    public static String byteCountToDisplaySize(long size) {
        String displaySize;

        if (size < 1024) {
            displaySize = size + " B";
        } else {
            int unit = 1024;
            // exp is the whole number of 1024 steps: 1536 gives exp 1, formatted as "1.5 kB".
            // Sizes below 1024, negatives included, stay in bytes.
            int exp = (int) (Math.log(size) / Math.log(unit));
            // Index exp - 1 into "kMGTPE". A long never goes past exp 6.
            String pre = ("kMGTPE").charAt(exp - 1) + "";
            displaySize = String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
        }

        return displaySize;
    }
}
