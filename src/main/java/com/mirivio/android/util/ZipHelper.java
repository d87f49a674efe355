/*
 * Opens zip archives to read single entries or to extract all of them. findEntry scans an archive
 * for the first file entry whose lowercased name equals, or ends with, the requested lowercased
 * name, and returns it paired with the still-open ZipFile. Each caller must close that archive:
 * findUniqueEntryByExtension and readZipEntry do so directly, and getInputStream does so when its
 * returned stream is closed. unzip extracts every entry under a destination folder, logging and
 * skipping entries that fail or resolve outside it, and writeZipEntryToStream copies in 16384-byte
 * chunks and closes both streams.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipHelper {

    /**
     * Pairs an entry with the open archive it came from; whoever receives it is responsible for
     * closing file.
     */
    private class ZipEntryInfo {
        public ZipFile file;
        public ZipEntry entry;

        public ZipEntryInfo(ZipFile file, ZipEntry entry) {
            this.file = file;
            this.entry = entry;
        }
    };

    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final ZipHelper INSTANCE = new ZipHelper();

    private ZipHelper() {}

    /**
     * Returns the first matching file entry, without checking that only one exists, and the match
     * ignores case, so asking for ".xml" also matches "A.XML"; FileNotFoundException is thrown
     * when nothing matches.
     */
    public String findUniqueEntryByExtension(String zipFile, String fileExtension) throws IOException {
        ZipEntryInfo info = findEntry(zipFile, fileExtension, true);
        if (info == null) {
            throw new FileNotFoundException("No entry ending with " + fileExtension + " in archive " + zipFile);
        }
        String name = info.entry.getName();
        info.file.close();
        return name;
    }

    public byte[] readZipEntry(File zipFile, String zipEntryName) throws IOException {
        ZipEntryInfo info = findEntry(zipFile, zipEntryName, false);
        if (info == null) {
            throw new FileNotFoundException(zipEntryName + " cannot be found in archive " + zipFile.getAbsolutePath());
        }

        byte[] zipBuffer = new byte[16384];
        // The entry size only presizes the buffer, and the output grows if more bytes arrive.
        ByteArrayOutputStream os = new ByteArrayOutputStream((int) info.entry.getSize());

        try {
            writeZipEntryToStream(info.file.getInputStream(info.entry), os, zipBuffer);
        } finally {
            // Closing here releases the archive that findEntry left open.
            info.file.close();
        }

        return os.toByteArray();
    }

    public void unzip(String zipFile, String destination) throws IOException {
        Log.d("unzip", "Unzipping:" + zipFile + " to:" + destination);

        File file = new File(zipFile);
        ZipFile zip = null;

        try {
            zip = new ZipFile(file);

            // A failing mkdir is ignored, because the mkdirs call for each entry's parent also
            // creates missing folders.
            new File(destination).mkdir();

            Enumeration< ? extends ZipEntry> zipEntries = zip.entries();

            byte[] zipBuffer = new byte[16384];

            // Each entry has its own try, so a failing or rejected entry is logged and extraction
            // continues with the next one.
            while (zipEntries.hasMoreElements()) {
                try {
                    ZipEntry entry = zipEntries.nextElement();
                    String currentEntry = entry.getName();

                    File destFile = new File(destination, currentEntry);
                    File destinationParent = destFile.getParentFile();

                    String canonicalDestinationPath = new File(destination).getCanonicalPath();
                    String canonicalDestinationFile = destFile.getCanonicalPath();

                    // Reject entries that resolve outside the destination folder.
                    if (!canonicalDestinationFile.startsWith(canonicalDestinationPath + File.separator)) {
                        throw new SecurityException();
                    }

                    // A directory entry only gets its parent created here, and its own folder
                    // appears once a file inside it is written.
                    destinationParent.mkdirs();
                    if (!entry.isDirectory()) {
                        destFile.createNewFile();
                        InputStream entryStream = zip.getInputStream(entry);
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destFile), 16384);
                        // writeZipEntryToStream closes both the entry stream and the output file.
                        writeZipEntryToStream(entryStream, out, zipBuffer);
                    }
                } catch (Exception e) {
                    Log.e(getClass().getName(), "error when unzipping dictionary file ", e);
                }
            }

        } finally {
            if (zip != null) {
                zip.close();
            }
        }
    }

    public InputStream getInputStream(String zipFile, String zipEntryName, boolean matchSuffix) throws IOException {
        final ZipEntryInfo info = findEntry(zipFile, zipEntryName, matchSuffix);
        if (info == null) {
            return null;
        }
        // Closing the returned wrapper also closes the archive, so callers must close it; a null
        // return means no entry matched.
        return new FilterInputStream(info.file.getInputStream(info.entry)) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    info.file.close();
                }
            }
        };
    }

    private ZipEntryInfo findEntry(String zipFile, String zipEntryName, boolean matchSuffix) throws IOException {
        return findEntry(new File(zipFile), zipEntryName, matchSuffix);
    }

    private ZipEntryInfo findEntry(File zipFile, String zipEntryName, boolean matchSuffix) throws IOException {
        // The archive stays open when a match is returned and is closed here only when the scan
        // finds nothing.
        ZipFile archive = new ZipFile(zipFile);
        Enumeration< ? extends ZipEntry> zipEntries = archive.entries();

        zipEntryName = zipEntryName.toLowerCase();

        // Returns the first file entry whose lowercased name ends with the given
        // name (matchSuffix) or equals it.
        while (zipEntries.hasMoreElements()) {
            ZipEntry entry = zipEntries.nextElement();
            String currentEntry = entry.getName().toLowerCase();

            if (!entry.isDirectory()) {
                if (entryMatches(zipEntryName, currentEntry, matchSuffix)) {
                    return new ZipEntryInfo(archive, entry);
                }
            }
        }

        archive.close();
        return null;
    }

    private boolean entryMatches(String zipEntryName, String entryName, boolean matchSuffix) {
        return matchSuffix? entryName.endsWith(zipEntryName): entryName.equals(zipEntryName);
    }

    /**
     * bytesBuffer must hold at least 16384 bytes because each read asks for that many, and both
     * callers pass exactly 16384; os is flushed and both streams are closed in finally, even on
     * error.
     */
    private void writeZipEntryToStream(InputStream is, OutputStream os, byte[] bytesBuffer) throws IOException {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(is, 16384);

            int currentByte = -1;
            while ((currentByte = in.read(bytesBuffer, 0, 16384)) != -1) {
                os.write(bytesBuffer, 0, currentByte);
            }
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
            if (in != null) {
                in.close();
            }
        }

    }

}
