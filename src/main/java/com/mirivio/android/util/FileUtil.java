/*
 * Gathers the file-system helpers used around the app: free-space checks through StatFs, reading
 * streams, files and zip entries into memory, writing strings and streams to disk, recursive copy,
 * move and delete, and text listings of the storage roots. Deletion can be deferred:
 * markForDeletion renames an item with a "-kepub-temp" suffix plus a random number, and
 * DeleteTempItemsTask later sweeps each parent directory for such names in the background. Moves
 * try a recursive per-entry move, then a rename, then a byte copy followed by deletion. The
 * injected storage preferences decide both the minimum free space and the root path reported, and
 * downloaded bodies are encrypted as they are saved while an emitter receives the running byte
 * count.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.factories.CipherFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;

import dagger.Lazy;

import io.reactivex.FlowableEmitter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.CipherOutputStream;

import okhttp3.ResponseBody;

public class FileUtil {

    private final ReportProblemHelper mReportProblemHelper;
    /**
     * Held as Lazy so StorageDirectories is only resolved when getDirStructure first asks for it.
     */
    private final Lazy<StorageDirectories> mStorageDirectories;
    private final StoragePrefs mStoragePrefs;
    private final UniqueIdProvider mUniqueIdProvider;

    FileUtil(ReportProblemHelper reportProblemHelper, Lazy<StorageDirectories> storageDirectories, StoragePrefs storagePrefs, UniqueIdProvider uniqueIdProvider) {
        mReportProblemHelper = reportProblemHelper;
        mStorageDirectories = storageDirectories;
        mStoragePrefs = storagePrefs;
        mUniqueIdProvider = uniqueIdProvider;
    }

    /**
     * Returns true when the data partition has less than 256 KB (262,144 bytes) free; if StatFs
     * fails, getAvailableMemoryBytes returns Long.MAX_VALUE, so the check then reports false.
     */
    public boolean isAvailableInternalMemoryBytesTooLow() {
        final long availableMemoryBytes = getAvailableInternalMemoryBytes();
        final long freeSpaceAvailable;
        freeSpaceAvailable = ((long) (256 * 1024));

        return availableMemoryBytes < freeSpaceAvailable;
    }

    private long getAvailableInternalMemoryBytes() {
        File dataDirectory = Environment.getDataDirectory();

        return getAvailableMemoryBytes(dataDirectory.getPath());
    }

    /**
     * Multiplies block size by available blocks; e.g. 4096-byte blocks with 1000 free gives
     * 4,096,000 bytes. Any failure, such as a path StatFs cannot stat, is logged and answered with
     * Long.MAX_VALUE, so callers treat unknown space as plenty.
     */
    public long getAvailableMemoryBytes(String filePath) {
        try {
            StatFs stat = new StatFs(filePath);
            // Both int results are widened to long before the multiply, so the product is computed
            // in long arithmetic.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            return blockSize * availableBlocks;
        } catch (Exception ex) {
            Log.e(getClass().getName(), "error getting available memory for: " + filePath, ex);

            return Long.MAX_VALUE;
        }
    }

    /**
     * Only internal storage keeps a 50 MB reserve after a download; external storage may be filled
     * completely.
     */
    private long getMinFreeSpaceAllowed() {
        if (mStoragePrefs.getUseInternalStoragePref()) {
            return (50 * 1024 * 1024); // 50 MB
        } else {
            return 0;
        }
    }

    /**
     * Subtracts the file size from the free space at path and requires the remainder to stay at or
     * above the reserve; e.g. 60 MB free minus a 15 MB file leaves 45 MB, which fails the 50 MB
     * internal reserve but passes on external storage.
     */
    public boolean hasFreeSpaceToDownload(long fileSize, String path) {
        long diff = getAvailableMemoryBytes(path) - fileSize;

        return diff >= getMinFreeSpaceAllowed();
    }

    /**
     * Internal storage counts as available whenever the preference selects it; otherwise external
     * media must be mounted.
     */
    public boolean isStorageAvailable() {
        return mStoragePrefs.getUseInternalStoragePref() || isExternalStorageAvailable();
    }

    /**
     * Returns 0 for a missing path or a directory, so callers cannot tell an absent file from an
     * empty one.
     */
    long getFileSize(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file.length();
        } else {
            return 0L;
        }
    }

    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Wraps the bytes in a stream and defers to readStreamIntoStringBuilder, which closes it;
     * initialCapacity only presizes the builder.
     */
    public StringBuilder readBytesIntoStringBuilder(byte[] data, int initialCapacity) throws IOException {
        InputStream is = new ByteArrayInputStream(data);
        return readStreamIntoStringBuilder(is, initialCapacity);
    }

    /**
     * Opening the file can throw FileNotFoundException before anything is read; otherwise the
     * stream is closed by readStreamIntoStringBuilder.
     */
    public StringBuilder readFileIntoStringBuilder(File file, int initialCapacity) throws IOException {
        InputStream is = new FileInputStream(file);
        return readStreamIntoStringBuilder(is, initialCapacity);
    }

    /**
     * Reads the whole file into an array sized from file.length(); a missing file is logged and
     * then reported as EPubParsingException, as is any read error.
     */
    public byte[] readFileToByteArray(File file) {
        InputStream rdr = null;
        byte[] byteArray = null;
        try {
            rdr = new FileInputStream(file);
            byteArray = new byte[(int) file.length()];
        } catch (FileNotFoundException e) {
            Log.e(getClass().getName(), "Could not find file", e);
        }
        if (rdr == null) {
            throw new EPubParsingException("Could not get input stream.");
        }

        try {
            int offset = 0;
            int count;
            // read may return fewer bytes than asked, so the loop advances offset until the array
            // is full or the stream ends; if the file shrinks meanwhile, the tail of the array
            // stays zero.
            while (offset < byteArray.length && (count = rdr.read(byteArray, offset, byteArray.length - offset)) != -1) {
                offset += count;
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error reading data", e);
            throw new EPubParsingException("Could not read file");
        } finally {
            // The stream is closed on success and failure alike; a failure to close is ignored.
            try {
                rdr.close();
            } catch (IOException e) {
            }
        }

        return byteArray;
    }

    /**
     * Delegates to ZipHelper and turns its IOException into the unchecked EPubParsingException,
     * matching readFileToByteArray.
     */
    byte[] readZipEntryToByteArray(File zipFile, String entry) {
        try {
            return ZipHelper.INSTANCE.readZipEntry(zipFile, entry);
        } catch (IOException ex) {
            Log.e(getClass().getName(), "Error reading data", ex);
            throw new EPubParsingException("Could not read zipentry");
        }
    }

    /**
     * Writes the character sequence to the file.
     */
    void writeStringToFile(File file, CharSequence string) throws IOException {
        BufferedWriter bw = null;
        try {
            // FileWriter replaces any existing content and encodes with the platform default
            // charset.
            bw = new BufferedWriter(new FileWriter(file), 8192);
            int length = string.length();
            int start = 0;
            int end;
            // appends in chunks of 256 KB
            do {
                // Each pass appends at most 262,144 characters; e.g. a 600,000-character sequence
                // is written as 262,144, 262,144 and 75,712. An empty sequence makes one
                // zero-length append, leaving an empty file.
                end = Math.min(262144 + start, length);
                bw.append(string, start, end);

                start = end;
            } while (end < length);
        } finally {
            // Close failures, including the final flush, are logged rather than rethrown.
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                Log.e(getClass().getName(), "Failed to close the writer for file: " + file.getName(), e);
            }
        }
    }

    /**
     * Delete contents of the directory at the specified path. Then delete the directory path itself.
     *
     * @return True if all the contents of the directory are deleted successfully, False otherwise
     */
    public boolean deleteDir(final String path) {
        // All four delete variants share deleteFromDisk, which recurses into directories, so
        // deleteFile and deleteDir behave the same for any path; a null path returns false.
        return deleteFromDisk(path);
    }

    /**
     * Delete contents of the specified directory. Then delete the directory itself.
     *
     * @return True if all the contents of the directory are deleted successfully, False otherwise
     */
    public boolean deleteDir(final File file) {
        return deleteFromDisk(file);
    }

    /**
     * Delete the file from the specified path.
     *
     * @return True if the file is deleted successfully. False otherwise.
     */
    public boolean deleteFile(final String path) {
        return deleteFromDisk(path);
    }

    /**
     * Delete the specified file.
     *
     * @return True if the file is deleted successfully. False otherwise.
     */
    public boolean deleteFile(final File file) {
        return deleteFromDisk(file);
    }

    /**
     * Rename the passed file for deletion. Then start a background task to delete all
     * the items in the parent directory whose names contain "-kepub-temp".
     *
     * @return True if the specified file is marked for deletion.
     */
    public boolean renameAndDeleteAsync(final File fileToDelete) {
        // Wraps the single file in a list so it goes through the same rename-then-sweep path.
        final List<File> files = new ArrayList<>();
        files.add(fileToDelete);
        return renameAndDeleteAsync(files);
    }

    /**
     * Rename the passed directories for deletion. Then start a background task to delete all
     * the items in all the parent directories whose names contain "-kepub-temp".
     *
     * @return True if the specified dirs are marked for deletion.
     */
    public boolean renameAndDeleteAsync(final List<File> dirsToDelete) {
        // Only items that were renamed contribute their parent to the sweep; a failed rename makes
        // the result false, but the remaining items are still processed.
        final List<File> parentDirectories = new ArrayList<>();
        boolean success = true;
        for (final File dirToDelete : dirsToDelete) {
            if (markForDeletion(dirToDelete)) {
                parentDirectories.add(dirToDelete.getParentFile());
            } else {
                success = false;
            }
        }
        // Parents shared by several items are added repeatedly and de-duplicated inside the task;
        // with no successful rename the task receives an empty array.
        final DeleteTempItemsTask deleteTempItemsTask = new DeleteTempItemsTask();
        deleteTempItemsTask.submit(parentDirectories.toArray(new File[parentDirectories.size()]));
        return success;
    }

    /**
     * Move all the contents from src to dst.
     *
     * @param rename Flag to check whether the contents needs to be renamed or copied.
     * @return boolean True if the move operation is successful.
     */
    public boolean moveContents(final File src, final File dst, final boolean rename) {
        // A missing source fails before any rename or copy is tried.
        if (!src.exists()) {
            return false;
        }

        if (rename) {
            //renameTo will succeed only if the source and destination are relative to the same mount point.
            return src.renameTo(dst);
        } else {
            // The source is removed only after the whole copy reports success; the result of that
            // delete does not affect the return value.
            final boolean success = copyContents(src, dst);
            if (success) {
                deleteFromDisk(src);
            }
            return success;
        }
    }

    /**
     * Moves src to dst in up to three stages: recursive per-entry moves for directories, then a
     * plain rename, then copy-and-delete; each later stage runs only while moveSuccess is still
     * false.
     */
    public boolean moveContentsSafely(File src, File dst) {
        boolean moveSuccess = false;
        // mkdirs returns false when dst already exists, so isDirectory lets an existing
        // destination directory through.
        if (src.isDirectory() && (dst.mkdirs() || dst.isDirectory())) {
            File[] contents = src.listFiles();
            // listFiles returns null on an I/O error, which skips this stage and leaves
            // moveSuccess false.
            if (contents != null) {
                moveSuccess = true;
                for (File file: contents) {
                    File newFile = new File(dst, file.getName());
                    // A failing child clears moveSuccess for good, but the remaining children are
                    // still attempted; e.g. three children where only the second fails end with
                    // false, with the first and third already moved.
                    if (moveContentsSafely(file, newFile) && moveSuccess) {
                        moveSuccess = true;
                    } else {
                        moveSuccess = false;
                    }
                }

                // src is deleted only when every child moved, so a partial move leaves the unmoved
                // entries in src for the later stages.
                if (moveSuccess) {
                    deleteFromDisk(src);
                }
            }
        }

        // For a plain file src the directory stage never ran, so this rename is its first real
        // attempt.
        if (!moveSuccess) { // the first attempt may be incomplete, try renaming
            moveSuccess = moveContents(src, dst, true);
        }

        if (!moveSuccess) { // last attempt is to write the bytes
            // Entries already moved by the first stage are gone from src, so this copy only
            // handles what remains before deleting src.
            moveSuccess = moveContents(src, dst, false);
        }

        return moveSuccess;
    }

    /**
     * Copy all the contents from src to dst.
     *
     * @return boolean True if the copy operation is successful
     */
    public boolean copyContents(final File src, final File dst) {
        // Recurses depth-first and stops at the first failing entry, leaving anything already
        // copied in place; missing destination directories are created, and the result of mkdirs
        // is not checked.
        if (!src.exists()) {
            Log.e(getClass().getName(), "File does not exist: " + src.getPath());
            return false;
        }

        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdirs();
            }
            // A null listing is treated like an empty directory and counts as success.
            final File[] files = src.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    final File srcFile = files[i];
                    final File dstFile = new File(dst, srcFile.getName());
                    final boolean success = copyContents(srcFile, dstFile);

                    if (!success) {
                        return false;
                    }
                }
            }
        } else {
            final boolean success = copyFile(src, dst);
            if (!success) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copy all the contents of the given file to the specified path.
     *
     * @return boolean True if the copy operation is successful
     */
    public boolean copyFile(final File src, final File dst) {
        // Opens src and streams it through saveStream with deleteOriginals false, so an existing
        // dst is replaced; the input stream is closed in each case.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(src);
        } catch (final IOException e) {
            Log.e(getClass().getName(), String.format("Unable to open file %s", src.getPath()), e);
            return false;
        } finally {
            // This finally also runs after the catch; when opening failed it returns false again,
            // and closeStream ignores the null.
            if (inputStream == null) {
                closeStream(inputStream);
                return false;
            }
        }

        try {
            return saveStream(inputStream, dst, false);
        } finally {
            closeStream(inputStream);
        }
    }

    /**
     * Copies the stream into dst in 8 KB chunks without closing inputStream, which stays owned by
     * the caller. deleteOriginals is passed as FileOutputStream's append flag: false deletes and
     * truncates dst, true appends to whatever dst already holds.
     */
    public boolean saveStream(InputStream inputStream, File dst, boolean deleteOriginals) {

        if (inputStream == null) {
            return false;
        } else {
            int charRead;

            if (!deleteOriginals && dst.exists()) {
                dst.delete();
            }
            File parent = dst.getParentFile();
            // Parent directories are created first so FileOutputStream can open dst.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            BufferedOutputStream outputStream = null;

            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(dst, deleteOriginals), 8192);

                byte[] buffer = new byte[8192];
                while ((charRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, charRead);
                }

            } catch (IOException ex) {
                Log.e(getClass().getName(), String.format("Unable to save stream to %s", dst.getPath()), ex);

                // A read or write failure returns false and leaves the partly written dst on disk.
                return false;
            } finally {
                closeStream(outputStream);
            }
            return true;
        }
    }

    /**
     * Streams the response body through a cipher into destinationFile and emits the cumulative
     * byte count after each chunk; e.g. chunks of 8192 and 3000 bytes emit 8192 and then 11192.
     * Errors go to the emitter through tryOnError instead of being thrown, the body is closed in
     * every case, and no completion event is sent here.
     */
    public void saveAndEncryptBodyWithProgress(final File destinationFile, final ResponseBody body, final FlowableEmitter emitter) {
        try {
            final CipherFactory cipherFactory = new CipherFactory();

            // The cipher comes from CipherFactory with the Android ID in both argument positions;
            // try-with-resources closes the CipherOutputStream first, which finishes the cipher
            // and then closes the file stream.
            try (FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
                 final CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream,
                         cipherFactory.getContentEncryptionCipher(mUniqueIdProvider.getAndroidId(),
                                 mUniqueIdProvider.getAndroidId()))) {
                final InputStream inputStream = body.byteStream();
                final byte[] buffer = new byte[8192];
                int bytesRead;
                long bytesDownloaded = 0L;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    bytesDownloaded += bytesRead;
                    cipherOutputStream.write(buffer, 0, bytesRead);
                    // The counts are plaintext bytes read from the body, not encrypted bytes
                    // written.
                    emitter.onNext(bytesDownloaded);
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        } finally {
            body.close();
        }
    }

    /**
     * Close an {@link InputStream}.
     */
    public void closeStream(InputStream inputStream) {
        // Each closeStream overload accepts null and only logs close failures, so they can be
        // called from finally blocks without checks.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(getClass().getName(), "Unable to close InputStream", e);
            }
        }
    }

    /**
     * Close a {@link Reader}.
     */
    public void closeStream(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (final IOException e) {
                Log.e(getClass().getName(), "Unable to close Reader", e);
            }
        }
    }

    /**
     * Close an {@link OutputStream}.
     */
    public void closeStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(getClass().getName(), "Unable to close OutputStream", e);
            }
        }
    }

    /**
     * Copies an asset into directoryPath, keeping the asset's relative path; e.g. the asset
     * "fonts/a.ttf" lands at directoryPath/fonts/a.ttf. Returns the file, or null when opening,
     * creating or writing fails.
     */
    public File copyAssetToFile(File directoryPath, String assetFileUri) {
        AssetManager am = Application.getContext().getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(assetFileUri);
            File targetFile = new File(directoryPath, assetFileUri);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            File targetFileParent = targetFile.getParentFile();
            if (targetFileParent != null) {
                targetFileParent.mkdirs();
            }
            targetFile.createNewFile();
            if (!saveStream(inputStream, targetFile, false)) {
                return null;
            }
            return targetFile;
        } catch (Exception e) {
            Log.e(getClass().getName(), "cannot copy asset resource: " + assetFileUri, e);

            return null;
        } finally {
            closeStream(inputStream);
        }
    }

    /**
     * Reads an asset as text; any failure, including a missing asset, is rethrown as an unchecked
     * exception that names the asset.
     */
    public String loadAssetFileAsString(String assetFileUri, int capacity) {
        AssetManager am = Application.getContext().getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(assetFileUri);
            return readStreamIntoStringBuilder(inputStream, capacity).toString();
        } catch (Exception ex) {
            throw new KoboException("Problem while loading " + assetFileUri, ex);
        } finally {
            closeStream(inputStream);
        }
    }

    /**
     * Decodes through an InputStreamReader with the platform default charset, 8192 chars per read;
     * capacity only presizes the builder. Closing the reader also closes the caller's inputStream.
     */
    public StringBuilder readStreamIntoStringBuilder(InputStream inputStream, int capacity) throws IOException {
        final StringBuilder builder = new StringBuilder(capacity);
        int charRead;
        char[] inputBuffer = new char[8192];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            while ((charRead = reader.read(inputBuffer)) != -1) {
                builder.append(inputBuffer, 0, charRead);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e(getClass().getName(), "Failed to close the reader", e);
            }
        }

        return builder;
    }

    private boolean deleteFromDisk(final String path) {
        if (path != null) {
            final File file = new File(path);
            return deleteFromDisk(file);
        }
        return false;
    }

    /**
     * Directories are emptied first because File.delete removes only empty directories; if
     * emptying fails, && skips deleting the directory itself.
     */
    private boolean deleteFromDisk(final File fileToDelete) {
        final boolean success;
        if (fileToDelete.isDirectory()) {
            success = deleteContents(fileToDelete) && fileToDelete.delete();
        } else {
            success = fileToDelete.delete();
        }
        return success;
    }

    /**
     * Deletes children one by one and returns false at the first that cannot be removed, leaving
     * the siblings after it; a non-directory returns false.
     */
    public boolean deleteContents(final File directory) {
        if (directory.isDirectory()) {
            final String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                final boolean success = deleteFromDisk(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Renames the item to its path plus "-kepub-temp" and a random number below 100000, trying up
     * to 10 numbers in case a name is taken; e.g. /books/a becomes /books/a-kepub-temp4213. A
     * missing item or ten failed renames return false.
     */
    public boolean markForDeletion(final File dirToDelete) {
        if (dirToDelete.exists()) {
            final Random rand = new Random();
            boolean isRenamed = false;
            for (int i = 0; i < 10; i++) {
                int random = rand.nextInt(100000);
                String path = dirToDelete.getAbsolutePath() + "-kepub-temp" + random;
                isRenamed = dirToDelete.renameTo(new File(path));
                if (isRenamed) {
                    break;
                }
            }
            if (!isRenamed) {
                Log.e("FileUtil", "Cannot rename folder/file for deletion");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a text tree of the previous root path and then of the current storage root, separated
     * by blank lines.
     */
    String getDirStructure() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n\nFile directories:\n");
        String dirStructure = getPreviousRootPath(Application.getContext());
        listFiles(new File(dirStructure), builder, 0);
        builder.append("\n\n");

        StorageDirectories storageDirectories = this.mStorageDirectories.get();
        listFiles(new File(storageDirectories.getRootDir()), builder, 0);

        return builder.toString();
    }

    /**
     * Each level indents with tabs and marks the last step with "+"; e.g. level 2 gives tab, "+",
     * tab. The top line shows the absolute path, deeper lines show the name, prefixed with "/" for
     * directories.
     */
    private void listFiles(File root, StringBuilder builder, int level) {
        StringBuilder indentBuilder = new StringBuilder(level);
        for (int i = 0; i < level; i++) {
            if (i == level - 1)
                indentBuilder.append("+");
            indentBuilder.append("\t");
        }

        String indent = indentBuilder.toString();

        if (root.exists()) {
            builder.append(indent);
            builder.append(level == 0 ? root.getAbsolutePath() : (root.isDirectory() ? "/" : "") + root.getName());
            builder.append("\n");
            if (root.isDirectory()) {
                File[] subFiles = root.listFiles();
                if (subFiles != null) {
                    for (File file : subFiles) {
                        listFiles(file, builder, level + 1);
                    }
                }
            }
        } else {
            // A missing path is still listed, marked as not existing, rather than skipped.
            builder.append(indent);
            builder.append(level == 0 ? root.getAbsolutePath() : root.getName());
            builder.append(" does not exist.");
            builder.append("\n");

        }
    }

    /**
     * Delete all the files/folders in the directory whose names contain "-kepub-temp".
     */
    public void deleteTempItems(File parentDir) {
        // Filters only the direct children of parentDir by name, so items renamed by
        // markForDeletion in this directory are found; each is deleted on its own so one failure
        // does not stop the rest, and all errors are logged at debug level only.
        try {
            final FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains("-kepub-temp");
                }
            };
            final File[] filteredTempFiles = parentDir.listFiles(filter);
            if (filteredTempFiles != null) {
                for (final File fileToDelete : filteredTempFiles) {
                    try {
                        deleteFromDisk(fileToDelete);
                        Log.d("FileUtil", "deleted temp item: " + fileToDelete);
                    } catch (Exception e) {
                        Log.d("FileUtil", "Failed to delete temp item: " + fileToDelete, e);
                    }
                }
            }
        } catch (final Exception e) {
            Log.d("FileUtil", "Failed to delete temp items in the dir: " + parentDir, e);
        }
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed contributes 0.
     */
    public long getSize(File dir) {
        if (dir.isFile()) {
            return dir.length();
        } else {
            File[] files = dir.listFiles();
            if (files == null) {
                return 0;
            }
            long size = 0L;
            File[] children = dir.listFiles();
            for (File file : children) {
                size += getSize(file);
            }

            return size;
        }
    }

    /**
     * Returns the lowercase text after the last dot when that dot lies in the final path segment
     * and is not the first character; e.g. "dir/Book.EPUB" gives "epub", while "a.b/file" and
     * ".hidden" give "".
     */
    public String getExtensionType(String filePath) {
        String type = "";
        int lastDotIndex = filePath.lastIndexOf('.');
        int lastSlashIndex = filePath.lastIndexOf('/');
        if (lastDotIndex > 0 && lastDotIndex > lastSlashIndex) {
            type = filePath.substring(lastDotIndex + 1).toLowerCase();
        }
        return type;
    }

    /**
     * Runs deleteTempItems on each existing directory given, skipping nulls and paths already
     * handled in this run; as a static class it has no outer instance, so it takes FileUtil from
     * the app component.
     */
    public static class DeleteTempItemsTask extends BaseAsyncTask<File, Void, Void> {
        @Override
        protected Void doInBackground(final File... directoryPaths) {
            final List<String> deletedDirs = new ArrayList<>();
            for (final File directoryPath : directoryPaths) {
                if (directoryPath != null && directoryPath.exists() && directoryPath.isDirectory() && !deletedDirs.contains(directoryPath.getPath())) {
                    deletedDirs.add(directoryPath.getPath());
                    Application.getAppComponent().fileUtil().deleteTempItems(directoryPath);
                }
            }
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to a new temp file in location, creating the directory if needed;
     * File.createTempFile puts random characters between name and ".png" and needs name to be at
     * least three characters. Returns null if the file cannot be created or opened.
     */
    File saveTempBitmap(String location, String name, Bitmap bitmap) {
        OutputStream outputStream = null;
        File destination = null;
        try {
            File directory = new File(location);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            destination = File.createTempFile(name, ".png", directory);
            outputStream = new FileOutputStream(destination);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return destination;
    }

    /**
     * Saves the bitmap as PNG in the activity's cache directory under the last segment of
     * filename, e.g. "covers/x.png" becomes "x.png", overwriting any file of that name; returns
     * null when the file cannot be opened.
     */
    File saveTempBitmap(final String filename, final Bitmap bm, final Activity activity) {
        OutputStream outputStream = null;
        File file = null;
        try {
            file = new File(activity.getCacheDir(), new File(filename).getName());

            outputStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }

        return file;
    }

    /**
     * Clean temp files through {@link ReportProblemHelper}.
     */
    public void cleanTempFiles() {
        ReportProblemHelper.cleanTempFiles();
    }

    /**
     * Picks the first free name by appending -1, -2 and so on; e.g. with report.txt and
     * report-1.txt present it returns report-2.txt. The file itself is not created.
     */
    File uniqueFile(File root, String filename, String extension) {
        int dupnum = 0;
        File file = new File(root, filename + "." + extension);
        while (file.exists()) {
            dupnum++;
            file = new File(root, filename + "-" + dupnum + "." + extension);
        }
        return file;
    }

    /**
     * The internal-storage preference picks the base: the app's files directory when set,
     * otherwise the external storage root, each followed by the app's directory name.
     */
    public String getPreviousRootPath(Context context) {
        return mStoragePrefs.getUseInternalStoragePref() ? context.getFilesDir() + File.separator + Application.KOBO_DIR : Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Application.KOBO_DIR;
    }

}
