/*
 * Describes one item of an EPUB package: its path, OPF id, decrypt key, TOC order and level,
 * chapter flag, media type and anchors. It can also link to an image item and a fallback item.
 * setFullPath derives a URI-decoded path and three mutually exclusive kind flags (HTML, SVG,
 * image) from the file extension. isHTML, isSVG and isImage can instead use the declared media
 * type when asked and when one is set. Anchors live in a list, and a value-keyed lookup map is
 * built from it on demand and dropped whenever an anchor is added.
 */
package com.mirivio.android.content;

import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class EPubItem implements Serializable {

    /**
     * Case-insensitive htm, html, xhtml or xml extension, optionally followed by any run of
     * non-whitespace up to the end. For example, "text/ch1.xhtml#s2" matches.
     */
    public static final Pattern htmlPattern = Pattern.compile("((\\.(?i)(htm|html|xhtml|xml))[#\\S+]*$)");
    /**
     * Not anchored to the end, so find accepts the extension anywhere in the path.
     * Case-insensitive, so "cover.JPG" matches.
     */
    public static final Pattern imagePattern = Pattern.compile("(\\.(?i)(jpg|jpeg|png|gif))");
    private String opfID;
    private String decryptKey;
    private boolean isObfuscated;
    private String title;
    /**
     * -1 means the item has no position in the NCX or navigation order.
     */
    private int ncxOrder = -1;
    private int navOrder = -1;
    private String fullPath;
    private String decodedFullPath;
    private String smilPath;
    private boolean isChapter;
    private boolean isHtml;
    private boolean isSvg;
    private boolean isImage;
    private String imageItemKey;
    private int level = 1;
    private boolean showInTOC = true;
    private List anchors = new ArrayList();
    private String mediaType;
    private EPubItem imageItem;
    private EPubItem fallbackItem;
    private boolean isImageInXHTML;
    private long size;

    // Lazily built lookup of anchors by value; reset whenever an anchor is added
    private Map anchorsByValue;

    /**
     * Lowercases with a fixed English locale so the key does not depend on the device locale. A
     * null path gives a null key.
     */
    public String getKey() {
        return fullPath == null ? null : fullPath.toLowerCase(Locale.ENGLISH);
    }

    public String getFullPath() {

        return fullPath;
    }

    public String getDecodedFullPath() {
        return decodedFullPath;
    }

    /**
     * fullPath must be non-null, because Pattern.matcher throws on null. The decoded path is set
     * first because the SVG test reads it. The flags follow the precedence HTML, then SVG, then
     * image. For example, "img/a%20b.svg" decodes to a name ending in svg, so isSvg is true and
     * isImage is false.
     */
    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
        this.decodedFullPath = Uri.decode(fullPath);
        isHtml = htmlPattern.matcher(fullPath).find();
        isSvg = !isHtml && decodedFullPath.toLowerCase(Locale.ENGLISH).endsWith("svg");
        isImage = !isHtml && !isSvg && imagePattern.matcher(fullPath).find();
    }

    public String getOpfID(){
        return opfID;
    }

    public void setOpfID(String opfID) {
        this.opfID = opfID;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    public boolean isObfuscated() {
        return isObfuscated;
    }

    public void setIsObfuscated(boolean isObfuscated) {
        this.isObfuscated = isObfuscated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNcxOrder() {
        return ncxOrder;
    }

    public void setNcxOrder(int ncxOrder) {
        this.ncxOrder = ncxOrder;
    }

    public int getNavOrder() {
        return navOrder;
    }

    public void setNavOrder(int navOrder) {
        this.navOrder = navOrder;
    }

    public String getSMILPath() {
        return smilPath;
    }

    public void setSMILPath(String smilPath) {
        this.smilPath = smilPath;
    }

    public boolean isChapter() {
        return isChapter;
    }

    public void setIsChapter(boolean isChapter) {
        this.isChapter = isChapter;
    }

    /**
     * With useMediaType and a non-empty media type, the trimmed type is compared
     * case-insensitively. Otherwise the extension flag from setFullPath is used. isSVG and isImage
     * follow the same rule.
     */
    public boolean isHTML(boolean useMediaType) {
        if (useMediaType && !TextUtils.isEmpty(mediaType)) {
            return "text/html".equalsIgnoreCase(mediaType.trim()) ||
                    "application/xhtml+xml".equalsIgnoreCase(mediaType.trim());
        } else {
            return this.isHtml;
        }
    }
    public boolean isSVG(boolean useMediaType) {
        if (useMediaType && !TextUtils.isEmpty(mediaType)) {
            return "image/svg+xml".equalsIgnoreCase(mediaType.trim());
        } else {
            return this.isSvg;
        }
    }
    public boolean isImage(boolean useMediaType) {
        if (useMediaType && !TextUtils.isEmpty(mediaType)) {
            return "image/gif".equalsIgnoreCase(mediaType.trim()) ||
                    "image/jpeg".equalsIgnoreCase(mediaType.trim()) ||
                    "image/png".equalsIgnoreCase(mediaType.trim());
        } else {
            return this.isImage;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShowInTOC() {
        return showInTOC;
    }

    public void setShowInTOC(boolean showInTOC) {
        this.showInTOC = showInTOC;
    }

    public List<Anchor> getAnchorsList() {
        return anchors;
    }

    /**
     * Builds the map on first use. Anchors sharing a value leave the last one in the map. If
     * building throws, the map is reset to empty, so lookups return null until addAnchor clears it
     * again.
     */
    public Anchor getAnchorByValue(String value) {
        if (anchorsByValue == null) {
            try {
                anchorsByValue = new HashMap();
                Iterator<Anchor> iterator = anchors.iterator();
                while (iterator.hasNext()) {
                    Anchor anchor = iterator.next();
                    anchorsByValue.put(anchor.getValue(), anchor);
                }
            } catch (Exception e) {
                Log.e("EPubItem", "Chapter has multiple anchors with the same id");
                anchorsByValue = new HashMap();
            }
        }
        return (Anchor) anchorsByValue.get(value);
    }

    /**
     * Dropping the map makes the next getAnchorByValue rebuild it with the new anchor included.
     */
    public void addAnchor(Anchor anchor) {
        if (anchorsByValue != null) {
            anchorsByValue.clear();
            anchorsByValue = null;
        }

        anchors.add(anchor);
    }

    /**
     * True if the item is a chapter and either the extension or the media type says HTML.
     */
    public boolean isHtmlChapter() {
        return isChapter() && (isHTML(false) || isHTML(true));
    }

    public boolean isEncrypted() {
        return decryptKey == null || decryptKey.isEmpty() ? false : true;
    }

    /**
     * Unlike isHtmlChapter, this uses only the extension flags, never the media type.
     */
    public boolean isImageChapter() {
        return isChapter() && (isSVG(false) || isImage(false));
    }

    public boolean isImageWrappedInXhtmlChapter() {
        return isChapter() && isImageInXHTML;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * A title equal to the OPF id does not count as a real title.
     */
    public boolean hasValidTitle() {
        return !TextUtils.isEmpty(this.title) && !this.title.equals(this.opfID);
    }

    public boolean hasAnchors() {
        return !this.anchors.isEmpty();
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public EPubItem getImageItem() {
        return imageItem;
    }
    public void setImageItem(EPubItem imageItem) {
        this.imageItem = imageItem;
    }
    public void setImageItemKey(String imageItemKey) {
        this.imageItemKey = imageItemKey;
    }

    public String getImageItemKey() {
        return imageItemKey;
    }
    public void setFallbackItem(EPubItem fallbackItem) {
        this.fallbackItem = fallbackItem;
    }

    public EPubItem getFallbackItem() {
        return fallbackItem;
    }

    @Override
    public String toString() {
        // fullPath must be set before calling this, because new File(null) throws.
        return "EPubItem ["
                + "filename=" + new File(this.getFullPath()).getName() + ", "
                + "title=" + title + ", "
                + "opfID=" + opfID + ", "
                + "mediaType=" + mediaType + ", "
                + "decryptKey=" + decryptKey + ", "
                + "obfuscationKey=" + isObfuscated + ", "
                + "smilPath=" + smilPath + ", "
                + "isChapter=" + isChapter + ", "
                + "ncxOrder=" + ncxOrder + ", "
                + "navOrder=" + navOrder + ", "
                + "fullPath=" + fullPath + ", "
                + "decodedFullPath=" + decodedFullPath + ", "
                + "isHtml=" + isHtml + ", "
                + "isSvg=" + isSvg + ", "
                + "isImage=" + isImage + ", "
                + "imageItemKey=" + imageItemKey + ", "
                + "level=" + level + ", "
                + "showInTOC=" + showInTOC + ", "
                + "anchors=" + anchors + ", "
                + "Size=" + size + "]";
    }

}
