/*
 * Base for loaders that turn EPUB items into data a content provider can serve. A subclass's
 * readItem returns the item as a File, InputStream, byte array, StringBuilder or null. handleFile
 * then opens a File read-only, or copies the other forms through a pipe on the executor.
 * getEncryptedResource decrypts item bytes when a key is present, and getMimeType sniffs markup to
 * choose between XHTML and HTML.
 */
package com.mirivio.android.reading.common;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public abstract class BaseLoadHelper {
    /**
     * Pool that fills the pipes handleFile returns; null for helpers that only read items.
     */
    private ExecutorService executor;

    /**
     * Leaves executor null, so helpers built this way can only serve null or File results from
     * handleFile.
     */
    protected BaseLoadHelper() {
    }

    protected BaseLoadHelper(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Reads an item: a StringBuilder, a File, an InputStream or a byte array, or null.
     */
    public abstract Object readItem(LibraryItem item, EPubItem epubItem) throws FileNotFoundException;

    /**
     * Opens an item of the volume for a content provider: a plain file is opened read-only, other
     * results are written by the executor into a pipe whose read end is returned.
     */
    public ParcelFileDescriptor handleFile(Volume volume, EPubItem epubItem) throws FileNotFoundException {
        final Object resource = readItem(Application.getAppComponent().contentProvider().getLibraryItem(volume), epubItem);
        if (resource == null) {
            return null;
        }
        if (resource instanceof File) {
            return ParcelFileDescriptor.open((File) resource, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        try {
            // The read end is returned at once while the executor fills the write end; the reader
            // gets data as it arrives and end of stream when the write end closes.
            final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            executor.execute(() -> {
                try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                    if (resource instanceof InputStream) {
                        try (InputStream in = (InputStream) resource) {
                            byte[] buffer = new byte[8192];
                            // Copies in 8192-byte chunks and stops when a read returns no bytes or
                            // end of stream; the input stream is closed afterwards.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    } else {
                        // Byte arrays are written unchanged; anything else, such as a
                        // StringBuilder, is written as the UTF-8 bytes of its toString.
                        out.write(resource instanceof byte[] ? (byte[]) resource : resource.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    // A write failure is only logged; closing the write end makes the reader see a
                    // shortened stream.
                    Log.e(BaseLoadHelper.class.getSimpleName(), "cannot write " + epubItem.getDecodedFullPath(), e);
                }
            });
            return pipe[0];
        } catch (IOException e) {
            // A pipe creation failure is rethrown as FileNotFoundException to match the method's
            // declared exception.
            throw new FileNotFoundException(e.getMessage());
        }
    }
    /**
     * Returns null when the item has no decrypt key; the side-loaded decryption is used when
     * sourcePath is recognised as a side-loaded encrypted fixed-layout EPub.
     */
    protected byte[] getEncryptedResource(EPubItem epubItem, String sourcePath) {
        byte[] data = null;

        if (epubItem.getDecryptKey() != null) {
            final String resource = epubItem.getDecodedFullPath();
            if ( Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(sourcePath)) {
                data = Application.getAppComponent().epubUtil().getSideLoadedDecryptedFileBytes(resource, epubItem.getDecryptKey());
            }
            else {
                data = Application.getAppComponent().epubUtil().getDecryptedFileBytes(resource, epubItem.getDecryptKey());
            }
        }

        return data;
    }

    public String getMimeType(StringBuilder markup, String fallbackMimeType) {
        String foundMimeType = null;
        // Sniffing only runs for an XHTML or empty fallback and markup longer than five
        // characters. Any other fallback, for example "text/css", ends up as "text/html".
        if (("application/xhtml+xml".equals(fallbackMimeType) || TextUtils.isEmpty(fallbackMimeType)) && markup.length() > 5){
            String check = markup.substring(0, 5);
            if (check.equalsIgnoreCase("<?xml")) {
                foundMimeType = "application/xhtml+xml";
            } else {
                // Searched anywhere in the markup, so an XHTML namespace declaration after a
                // doctype still counts as XHTML.
                Pattern p = Pattern.compile("xmlns=['\"]http://www.w3.org/1999/xhtml");
                boolean matchFound = p.matcher(markup).find();
                if (matchFound) {
                    foundMimeType = "application/xhtml+xml";
                }
            }
        }
        return (foundMimeType != null) ? foundMimeType : "text/html";
    }
}
