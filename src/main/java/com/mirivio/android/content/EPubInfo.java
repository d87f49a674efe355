/*
 * Collects rendering and download metadata for one EPUB volume: format type, page progression,
 * spread type, viewport size, navigation and NCX paths, and SMIL and media flags. Three EPubData
 * descriptors are fixed at levels 1 (toc), 2 (sample) and 3 (full). The highest existing level
 * decides whether the volume counts as usable. The per-item decryption map is loaded lazily from
 * the app's content provider for the stored volume id, so setVolumeID must be called before
 * getEPubItems. The nested enums decode stored ordinals and fall back to a default for unknown
 * values.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import java.io.Serializable;
import java.util.EnumSet;

public class EPubInfo {
    /**
     * Every Type except UNSUPPORTED counts as a book in isBook.
     */
    private static final EnumSet BOOK_TYPES = EnumSet.of(Type.COMICS, Type.EPUB, Type.EPUB3, Type.FLEPUB, Type.KEPUB);
    /**
     * These level numbers must match the ones getEpubByLevel and getHighestEpubLevel test for.
     */
    private final EPubData tocEPub = new EPubData(1);
    private final EPubData sampleEPub = new EPubData(2);
    private final EPubData fullEPub = new EPubData(3);
    private EPubDecryptKeysStringStorableHashmap currentEPubItems;
    private int currentEPubLevel;
    private String volumeID;
    private String navigationDocumentPath;
    private String ncxPath;
    private RenditionSpreadType renditionSpreadType;
    private Type type;
    private PageProgression pageProgression;
    private int viewportWidth;
    private int viewportHeight;
    private boolean hasSMILData;
    private boolean hasMediaContent;

    public EPubInfo() {
        super();
        renditionSpreadType = RenditionSpreadType.getDefaultSpreadType();
        type = Type.EPUB;
        pageProgression =  PageProgression.LEFT_TO_RIGHT;
        // -1 marks an unset viewport. isViewportSet needs both dimensions to be positive.
        viewportWidth = -1;
        viewportHeight = -1;
    }

    public void setVolumeID(String volumeID) {
        this.volumeID = volumeID;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public PageProgression getPageProgression() {
        return pageProgression;
    }

    public void setPageProgression(final PageProgression pageProgression) {
        this.pageProgression = pageProgression;
    }

    public boolean isViewportSet() {
        return viewportWidth > 0 && viewportHeight > 0;
    }

    public void setViewportWidth(int viewportWidth) {
        this.viewportWidth = viewportWidth;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public void setViewportHeight(int viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public boolean hasSMILData() {
        return hasSMILData;
    }

    public void setHasSMILData(boolean hasSMILData) {
        this.hasSMILData = hasSMILData;
    }

    /**
     * The flag is only reported for FLEPUB. For any other type this returns false even after
     * setHasMediaContent(true).
     */
    public boolean hasMediaContent() {
        return type == Type.FLEPUB && hasMediaContent;
    }

    public void setHasMediaContent(boolean hasMediaContent) {
        this.hasMediaContent = hasMediaContent;
    }

    /**
     * Any level other than 1, 2 or 3 yields null, so callers must check for it.
     */
    public EPubData getEpubByLevel(int level) {
        if (level == 3) {
            return fullEPub;
        } else if (level == 2) {
            return sampleEPub;
        } else if (level == 1) {
            return tocEPub;
        } else {
            return null;
        }
    }

    /**
     * Checks full first, then sample. The toc level is never reported, so a volume with only a toc
     * returns 0 and hasValidEpubLevel is false.
     */
    public int getHighestEpubLevel() {
        return fullEPub.exists()?3:(sampleEPub.exists()?2:0);
    }

    public boolean hasValidEpubLevel() {
        return getHighestEpubLevel() >= 2;
    }

    public EPubData getTocEPub() {
        return tocEPub;
    }

    public EPubData getSampleEPub() {
        return sampleEPub;
    }

    public EPubData getFullEPub() {
        return fullEPub;
    }

    public void setEPubItems(EPubDecryptKeysStringStorableHashmap currentEPubItems) {
        this.currentEPubItems = currentEPubItems;
    }

    public EPubDecryptKeysStringStorableHashmap getEPubItems() {
        return getEPubItems(false);
    }

    /**
     * Throws before taking the lock if no volume id is set. The cache is reloaded when forced, or
     * when it is null or empty, so an empty result from the provider leads to a new query on every
     * call. The check and the load share one synchronized block. The final read happens outside
     * it.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItems(boolean forceRefresh) {
        if (volumeID == null) {
            throw new KoboException("Volume ID not set!");
        }
        synchronized (this) {
            if(forceRefresh || currentEPubItems == null || currentEPubItems.isEmpty()) {
                currentEPubItems = Application.getAppComponent().contentProvider()
                        .getEPubItemsForVolume(volumeID);
            }
        }
        return currentEPubItems;
    }

    /**
     * Returns whatever is cached, possibly null, and never queries the provider.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItemsWithoutGoingToDatabase() {
        return currentEPubItems;
    }

    public void setCurrentEPubLevel(int currentEPubLevel) {
        this.currentEPubLevel = currentEPubLevel;
    }

    public int getCurrentEPubLevel() {
        return currentEPubLevel;
    }

    public String getNavigationDocumentPath() {
        return navigationDocumentPath;
    }

    public void setNavigationDocumentPath(String navigationDocumentPath) {
        this.navigationDocumentPath = navigationDocumentPath;
    }

    public String getNCXPath() {
        return ncxPath;
    }

    public void setNCXPath(String path) {
        ncxPath = path;
    }

    public RenditionSpreadType getRenditionSpreadType() {
        return renditionSpreadType;
    }

    public void setRenditionSpreadType(RenditionSpreadType renditionSpreadType) {
        this.renditionSpreadType = renditionSpreadType;
    }

    public boolean isFLEPubOrComic() {
        return type.isFLEPUB() || type.isComic();
    }

    public enum Type {

        EPUB, KEPUB, FLEPUB, EPUB3, COMICS, UNSUPPORTED;

        /**
         * Decoding relies on declaration order, so reordering or inserting constants changes how
         * stored ordinals map back. An out-of-range ordinal such as 9 yields EPUB.
         */
        public static Type fromOrdinal(final int ordinal) {
            for (Type type : Type.values()) {
                if (type.ordinal() == ordinal) {
                    return type;
                }
            }
            return EPUB;
        }

        public boolean isFLEPUB() {
            return this == FLEPUB;
        }

        public boolean isEPUB3() {
            return this == EPUB3;
        }

        public boolean isComic() {
            return this == COMICS;
        }

        public boolean isBook() {
            return BOOK_TYPES.contains(this);
        }
    }

    public enum PageProgression {

        LEFT_TO_RIGHT, RIGHT_TO_LEFT;

        /**
         * An out-of-range ordinal yields LEFT_TO_RIGHT.
         */
        public static PageProgression fromOrdinal(final int ordinal) {
            for (PageProgression pageProgression : PageProgression.values()) {
                if (pageProgression.ordinal() == ordinal) {
                    return pageProgression;
                }
            }
            return LEFT_TO_RIGHT;
        }
    }

    public static class EPubData implements Serializable {
        private final int level;
        private boolean ePubUrlExists;
        private long size;
        private String url;
        private UrlFormat urlFormat;
        private DRMType drmType;

        public EPubData(final int level) {
            this.level = level;
        }

        public String getURL() {
            return url;
        }

        public void setURL(final String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(final long size) {
            this.size = size;
        }

        public int getLevel() {
            return level;
        }

        /**
         * A descriptor exists if it has a non-empty URL or was marked through setExists. Either
         * one is enough.
         */
        public boolean exists() {
            return !TextUtils.isEmpty(url) || ePubUrlExists;
        }

        public void setExists(boolean exists) {
            ePubUrlExists = exists;
        }

        public void setUrlFormat(final UrlFormat urlFormat) {
            this.urlFormat = urlFormat;
        }

        public void setDrmType(final DRMType drmType) {
            this.drmType = drmType;
        }

        /**
         * Equal only when both descriptors exist and share level and size. URL, format and DRM
         * type are ignored. For example, two existing level-3 descriptors of size 1000 with
         * different URLs are equal. A descriptor that does not exist is not even equal to itself.
         */
        @Override
        public boolean equals(final Object object) {
            return object instanceof EPubData
                    && exists()
                    && ((EPubData)object).exists()
                    && level == ((EPubData)object).level
                    && size == ((EPubData)object).size;
        }
    }

}
