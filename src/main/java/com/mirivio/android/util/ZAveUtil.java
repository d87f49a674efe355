/*
 * Reads a magazine's document-info XML into the Magazine through ZAveDocumentInfoHandler, and
 * answers path questions about the magazine's stored folder. readZAveMetaData takes one of two
 * routes. With no archive path, it reads documentInfo.proj or documentInfo.xml from the content's
 * save folder; otherwise it reads the same names from inside the archive at fullPath, trying proj
 * first. In both routes the data is AES-decrypted when the content has a decrypt key and then
 * parsed through XmlHelper, and parse failures become a false return. The archive route also
 * stores a side-loaded unique ID taken from an MD5 over the entry checksum and the archive size.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.SpreadHelper;
import com.ralvavan.utils.crypto.AESUtils;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.providers.responsehandlers.ZAveDocumentInfoHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.List;

/**
 * Utility class for handling ZAve files.
 */
public class ZAveUtil {

    private static final String LOG_TAG = "ZAveUtil";

    ZAveUtil() {
    }

    /**
     * Returns true only after a parse has completed; on the folder route, a missing info file or
     * any exception gives false.
     */
    public boolean readZAveMetaData(final Magazine content, String fullPath) {
        ZAveDocumentInfoHandler zAveDocumentInfoHandler;

        if (TextUtils.isEmpty(fullPath)) {
            File documentInfoFile = getDocumentInfoFile(content.getId());
            if (documentInfoFile.exists()) {
                String documentInfoFolderPath = documentInfoFile.getParent();
                InputStream documentInfoInputStream = null;
                InputStream fis = null;
                try {
                    // This handler gets the folder path with a trailing separator, while the
                    // archive route's handler gets no path.
                    zAveDocumentInfoHandler = new ZAveDocumentInfoHandler(content, documentInfoFolderPath + File.separator);
                    fis = new FileInputStream(documentInfoFile);
                    documentInfoInputStream = getDecryptedInputStream(fis, content.getDecryptKey());
                    // XmlHelper throws EPubParsingException when no charset works, and the catch
                    // below turns that into false.
                    XmlHelper.INSTANCE.parseInputStream(documentInfoInputStream, zAveDocumentInfoHandler);
                    return true;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Unable to parse the documentInfo file", e);
                    return false;
                } finally {
                    FileUtil fileUtil = Application.getAppComponent().fileUtil();
                    // The decrypted stream is closed separately only when it is a different object
                    // from fis, and fis is closed in every case.
                    if (documentInfoInputStream != fis) {
                        fileUtil.closeStream(documentInfoInputStream);
                    }
                    fileUtil.closeStream(fis);
                }
            }
            return false;

        } else {
            zAveDocumentInfoHandler = new ZAveDocumentInfoHandler(content);
            // The .proj entry is tried first; a false result, from a missing entry or a parse
            // failure, falls back to documentInfo.xml with the same handler.
            boolean parseSucceeded = parseDocumentInfoFileFromArchive(content, fullPath, "documentInfo.proj", zAveDocumentInfoHandler);

            if (!parseSucceeded) {
                parseSucceeded = parseDocumentInfoFileFromArchive(content, fullPath, "documentInfo.xml", zAveDocumentInfoHandler);
            }
            return parseSucceeded;
        }
    }

    /**
     * An empty or null key passes the raw stream through unchanged. Either way the result is
     * wrapped in a BufferedInputStream, which supports the mark and reset that XmlHelper's charset
     * retries use.
     */
    public static InputStream getDecryptedInputStream(InputStream fis, String decryptKey) {
        InputStream documentInfoInputStream;
        if (!TextUtils.isEmpty(decryptKey)) {
            documentInfoInputStream = AESUtils.decryptFile(fis, Crypto2.extractKey(false, decryptKey));
        } else {
            documentInfoInputStream = fis;
        }
        return new BufferedInputStream(documentInfoInputStream);
    }

    /**
     * Returns false when the entry is absent or any step throws, so the caller can try the next
     * file name.
     */
    private boolean parseDocumentInfoFileFromArchive(Magazine content, String fullPath, String documentInfoFileName, ZAveDocumentInfoHandler zAveDocumentInfoHandler) {
        String decryptKey = content.getDecryptKey();
        byte[] realKey = null;
        if (!TextUtils.isEmpty(decryptKey)) {
            realKey = Crypto2.extractKey(false, decryptKey);
        }

        InputStream zipFileInputStream = null;
        InputStream documentInfoInputStream = null;
        InputStream docInfoStream = null;

        try {
            ZipHelper zipHelper = ZipHelper.INSTANCE;
            // Passing false asks for an exact entry-name match, which ZipHelper compares
            // case-insensitively.
            zipFileInputStream = zipHelper.getInputStream(fullPath, documentInfoFileName, false);
            if (zipFileInputStream == null) {
                return false;
            }

            if (realKey != null) {
                documentInfoInputStream = AESUtils.decryptFile(zipFileInputStream, realKey);
            } else {
                documentInfoInputStream = zipFileInputStream;
            }

            // If decryptFile returned null, the entry is parsed from its raw bytes through
            // parseZipEntry instead, and no unique ID is set.
            if (documentInfoInputStream != null) {
                XmlHelper.INSTANCE.parseInputStream(documentInfoInputStream, zAveDocumentInfoHandler);
                // The parse consumed the first stream, so the entry is opened again to checksum
                // it.
                docInfoStream = zipHelper.getInputStream(fullPath, documentInfoFileName, false);

                // Derive the side-loaded unique ID from the entry checksum and the archive size.
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] docInfoMd5 = MD5Checksum.getMD5Checksum(docInfoStream).getBytes();
                ByteBuffer bb = ByteBuffer.wrap(docInfoMd5);
                // putLong writes the archive length as 8 big-endian bytes over the first 8
                // checksum bytes, so the digest input is the length followed by the rest of the
                // checksum. A checksum shorter than 8 bytes makes putLong throw, and the method
                // then returns false.
                bb.putLong(new File(fullPath).length());
                md.update(bb.array());

                byte[] sidLoadedHash = md.digest();
                StringBuffer sidLoadedUniqueID = new StringBuffer();
                for (int i = 0; i < sidLoadedHash.length; i++) {
                    // Masking with 0xFF maps a negative byte into 0–255, and the loop pads each
                    // value to two digits, so -1 becomes "ff" and 10 becomes "0a"; the 16 MD5
                    // bytes give 32 hex characters.
                    String hex = Integer.toHexString(0xFF & sidLoadedHash[i]);
                    while (hex.length() < 2) {
                        hex = "0" + hex;
                    }
                    sidLoadedUniqueID.append(hex);
                }
                content.setSideLoadedUniqueID(sidLoadedUniqueID.toString());
            } else {
                XmlHelper.INSTANCE.parseZipEntry(fullPath, documentInfoFileName, zAveDocumentInfoHandler);
            }
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to parse the file: " + documentInfoFileName, e);
            return false;
        } finally {
            FileUtil fileUtil = Application.getAppComponent().fileUtil();
            if (documentInfoInputStream != zipFileInputStream) {
                fileUtil.closeStream(documentInfoInputStream);
            }
            fileUtil.closeStream(zipFileInputStream);
            // The checksum stream holds its own archive handle, so it is closed as well.
            fileUtil.closeStream(docInfoStream);
        }
    }

    private File getDocumentInfoFile(String contentId) {
        // documentInfo.proj is preferred; when it is absent, the .xml path is returned even if
        // that file is missing too, and the caller's exists check decides.
        String filePath = Application.getAppComponent().epubUtil().getEPubSavePath(contentId, 3) + "documentInfo.proj";
        File file = new File(filePath);
        if (!file.exists()) {
            filePath = Application.getAppComponent().epubUtil().getEPubSavePath(contentId, 3) + "documentInfo.xml";
            file = new File(filePath);
        }
        return file;
    }

    public String getZaveSavePath(String contentID) {
        String zAvePath = Application.getAppComponent().epubUtil().getEPubSavePath(contentID, 3);
        // For example, "a/b/" becomes "a/b"; this assumes the save path is not empty.
        return zAvePath.substring(0, (zAvePath.length() - 1)); // Remove the slash suffix
    }

    public boolean isOpenable(Content content) {
        // Only Magazine content can be openable, and only when its save folder already exists on
        // disk.
        if(content.getType() != ContentType.Magazine) {
            return false;
        }

        String zAvePath = getZaveSavePath(content.getId());
        return (new File(zAvePath)).exists();
    }


    /** The number of a page, or of a spread's first (or, with last, its last) page. */
    public String getPageLabel(Page page, boolean last) {
        // An empty split yields "", and with a single number both values of last return that
        // number.
        List<String> numbers = SpreadHelper.splitString(page.getPageIndex());
        return numbers.isEmpty() ? "" : numbers.get(last ? numbers.size() - 1 : 0);
    }

    public String getThumbnailPath(Page page) {
        return page.getThumbnailPath();
    }
}
