package com.mirivio.android.reading.common;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;

import java.util.regex.Pattern;

public abstract class BaseLoadHelper {
    /**
     * Returns null when the item has no decrypt key. sourcePath picks the sideloaded decryption
     * route, but the bytes are read from the item's decoded full path.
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
        // Sniffing runs only for an XHTML or empty fallback and markup longer than 5 characters.
        // Any other fallback, for example "image/svg+xml", yields "text/html".
        if (("application/xhtml+xml".equals(fallbackMimeType) || TextUtils.isEmpty(fallbackMimeType)) && markup.length() > 5){
            String check = markup.substring(0, 5);
            if (check.equalsIgnoreCase("<?xml")) {
                foundMimeType = "application/xhtml+xml";
            } else {
                // Accepts either quote style and matches only the start of the XHTML namespace
                // declaration, anywhere in the markup.
                Pattern p = Pattern.compile("xmlns=['\"]http://www.w3.org/1999/xhtml");
                boolean matchFound = p.matcher(markup).find();
                if (matchFound) {
                    foundMimeType = "application/xhtml+xml";
                }
            }
        }
        // The fallback is never returned as given; an unmatched XHTML fallback also becomes
        // "text/html".
        return (foundMimeType != null) ? foundMimeType : "text/html";
    }
}
