package com.mirivio.android.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.garridex.contentserver.SimpleNamespaceContext;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.responsehandlers.AppleDisplayOptionsHandler;
import com.mirivio.android.providers.responsehandlers.CoverHandler;
import com.mirivio.android.providers.responsehandlers.EPubContainerHandler;
import com.mirivio.android.providers.responsehandlers.FixedLayoutCoverHandler;
import com.mirivio.android.providers.responsehandlers.NCXHandler;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

import javax.inject.Provider;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All fields are final collaborators, so one instance can serve any number of books; per-book
 * results live only in the Volume, EPubInfo and EPubItem objects handed to its methods.
 */
public class EPubUtil {

    /**
     * Matches a whole body element that contains only tags, whitespace, "&nbsp;" or "&#x00A0;", so
     * any text between them prevents a match.
     */
    private static final Pattern IMAGE_ONLY_REGEX = Pattern.compile("<body[^>]*>(?:<[^>]*>|[\\s]|&nbsp;|&#x00A0;)*</body>", Pattern.CASE_INSENSITIVE);
    /**
     * Finds an <object> tag whose type attribute is image/svg+xml; a chapter body containing one
     * is not treated as a plain image page.
     */
    private static final Pattern SVG_OBJECT_REGEX = Pattern.compile("<object[^>]*?type=[\"']image/svg\\+xml[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 captures the src value of an <img> tag, lazily up to the first closing quote of
     * either kind.
     */
    private static final Pattern GET_IMAGE_REGEX = Pattern.compile("<img[^>]*?src=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 captures the xlink:href of an SVG <image> element; used when the body has no <img>.
     */
    private static final Pattern GET_SVG_IMAGE_REGEX = Pattern.compile("<image[^>]*?xlink:href=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches any <a> tag with an href; a linked image stops the images-only check.
     */
    private static final Pattern A_REGEX = Pattern.compile("<a[^>]*?href=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * These three patterns let injectHTML find </head>, the opening <body ...> tag and </body>,
     * each allowing whitespace before the closing bracket.
     */
    private static final Pattern HEAD_CLOSE = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY = Pattern.compile("<body\\s*[^>]*?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY_CLOSE = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE);

    /**
     * Relative to an EPUB root folder or used as a zip entry name; holds the rootfile paths that
     * lead to the OPF package files.
     */
    private static final String PATH_TO_CONTAINER = "META-INF" + File.separator + "container.xml";
    private static final String PATH_TO_OBFUSCATION_FILE = "META-INF" + File.separator + "encryption.xml";
    /**
     * When both display option files exist, setEPubType reads only the one at
     * PATH_TO_KOBO_DISPLAY_OPTIONS.
     */
    private static final String PATH_TO_APPLE_DISPLAY_OPTIONS = "META-INF" + File.separator + "com.apple.ibooks.display-options.xml";
    private static final String PATH_TO_KOBO_DISPLAY_OPTIONS = "META-INF" + File.separator + "com.mirivio.display-options.xml";
    /**
     * Group 1 captures the digits after height=, tolerating spaces and quotes around the equals
     * sign; for content="width=768, height=1024" it yields 1024, and the width pattern below
     * yields 768.
     */
    final public static Pattern VIEWPORT_HEIGHT_PATTERN = Pattern.compile("height[\\s\\\"\\']*=[\\s\\\"\\']*([0-9]+)", Pattern.CASE_INSENSITIVE);
    final public static Pattern VIEWPORT_WIDTH_PATTERN = Pattern.compile("width[\\s\\\"\\']*=[\\s\\\"\\']*([0-9]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The (?i) makes only the extension case-insensitive and $ anchors it to the end, so
     * "ch1.XHTML" matches but "ch1.xhtml.bak" does not.
     */
    private static final Pattern VALID_FILE_PATH_PATTERN = Pattern.compile("((\\.(?i)(htm|html|xhtml|xml|jpg|jpeg|png|gif|svg))$)");

    /**
     * Holds a dagger Lazy whose value is the SaxLiveContentProvider; every use calls get() twice
     * and casts, and the value is not fetched until needed.
     */
    private final Provider mContentProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final ImageDirectory mImageDirectory;
    private final ImageConfigFactory mImageConfigFactory;
    private final FileUtil mFileUtil;
    private final DeviceFactory mDeviceFactory;
    private final CryptoUtil mCryptoUtil;
    private final AudiobookDirs mAudiobookDirs;
    private final StorageDirectories mStorageDirectories;

    /**
     * Package-private, so instances are built by the injection setup rather than by callers
     * elsewhere.
     */
    EPubUtil(Provider contentProvider, EntitlementsProvider entitlementsProvider, FileUtil fileUtil, DeviceFactory deviceFactory, CryptoUtil cryptoUtil,
             ImageConfigFactory imageConfigFactory, ImageDirectory imageDirectory, AudiobookDirs audiobookDirs, StorageDirectories storageDir) {
        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsProvider;
        mFileUtil = fileUtil;
        mDeviceFactory = deviceFactory;
        mCryptoUtil = cryptoUtil;
        mImageConfigFactory = imageConfigFactory;
        mImageDirectory = imageDirectory;
        mAudiobookDirs = audiobookDirs;
        mStorageDirectories = storageDir;
    }

    /**
     * Drops the last "-" and everything after it, so "abc-123-3" gives "abc-123"; a name without
     * "-" makes lastIndexOf return -1 and substring throw.
     */
    public String getContentIdFromContentDir(String contentDir) {
        int startPostfixIndex = contentDir.lastIndexOf("-");
        return contentDir.substring(0, startPostfixIndex);
    }

    /**
     * Removes every "-temp" first, then cuts at the last "-": "abc-3-temp" becomes "abc-3" and
     * then "abc", matching names built by getZippedEPubSavePath.
     */
    public String getContentIDFromZippedEPubFileName(String zippedFileName) {
        zippedFileName = zippedFileName.replace("-temp", "");
        int startPostfixIndex = zippedFileName.lastIndexOf("-");
        return zippedFileName.substring(0, startPostfixIndex);
    }

    /**
     * Every other path helper builds on this "<id>-<level>" folder under the epubs directory,
     * always ending with a separator so relative paths can be appended directly.
     */
    public String getEPubSavePath(String contentId, int epubLevel) {
        return mStorageDirectories.getEpubsDir() + contentId + "-" + epubLevel + File.separator;
    }

    /**
     * Only checks existence on disk; a locked placeholder chapter still counts as existing.
     */
    public boolean chapterFileExists(String crossRevId, int epubLevel, String chapterRelativeFilePath){
        final String chapterAbsolutePath = getEPubSavePath(crossRevId, epubLevel)  + chapterRelativeFilePath;
        return new File(chapterAbsolutePath).exists();
    }

    /**
     * Takes the text after the save folder and prefixes a separator, so
     * "<epubs>abc-3/OEBPS/ch1.html" yields "/OEBPS/ch1.html".
     */
    public String getEpubRelativePath(String fullEpubPath, String crossRevisionID, int epubLevel) {
        // split treats the save path as a regular expression, and a full path starting with it
        // yields an empty first element followed by the remainder.
        String[] strings = fullEpubPath.split(getEPubSavePath(crossRevisionID, epubLevel));
        // With no match the array has one element, so the whole input is returned with a separator
        // prepended.
        int index = strings.length > 1 ? strings.length - 1 : 0;
        return File.separator + strings[index];
    }


    /**
     * Strips the folder's trailing separator so the zip sits beside the folder: "<epubs>abc-3/"
     * becomes "<epubs>abc-3-temp".
     */
    public String getZippedEPubSavePath(String contentId, int epubLevel) {
        String epubPath = getEPubSavePath(contentId, epubLevel);
        if (epubPath.endsWith(File.separator))
            epubPath = epubPath.substring(0, epubPath.length() - 1);
        return epubPath + "-temp";
    }

    /**
     * Sibling of the level folder, like the zip path, but with a "-downloaded" suffix.
     */
    public String getDownloadedEPubSavePath(String contentId, int epubLevel) {
        String epubPath = getEPubSavePath(contentId, epubLevel);
        if (epubPath.endsWith(File.separator))
            epubPath = epubPath.substring(0, epubPath.length() - 1);
        return epubPath + "-downloaded";
    }

    /**
     * Unlike getDownloadedEPubSavePath, this file lives inside the level folder:
     * "<epubs>abc-3/abc-3-downloaded".
     */
    public String getDownloadedEPubSavePathInEpubFileDir(String contentId, int epubLevel) {
        String epubPath = getEPubSavePath(contentId, epubLevel);
        return epubPath + contentId + "-" + epubLevel + "-downloaded";
    }

    /**
     * Same location as getDownloadedEPubSavePathInEpubFileDir with ".json" appended.
     */
    public String getDrmJsonSavePath(String contentId, int epubLevel) {
        return getEPubSavePath(contentId, epubLevel) + contentId + "-" + epubLevel + "-downloaded.json";
    }

    /**
     * Removes the text after the last '#' only when what remains ends in a known page or image
     * extension, so "ch1.xhtml#p3" gives "ch1.xhtml" while "notes#top" is returned unchanged.
     */
    public String stripAnchor(String string) {
        int offset = string.lastIndexOf('#');
        if (offset >= 0) {
            String withoutAnchor = string.substring(0, offset);
            // find is used, but the pattern's $ still requires the extension at the very end.
            Matcher matcher = VALID_FILE_PATH_PATTERN.matcher(withoutAnchor);
            if (matcher.find()) {
                return withoutAnchor;
            }
        }
        return string;
    }

    /**
     * Reads the whole file in one read call into a buffer sized from the file length; returns null
     * if the read is short, the file is missing or any IOException occurs.
     */
    public byte[] getFileBytes(String fileName) {
        // Paths may arrive percent-encoded, so they are decoded before opening; "My%20Book.html"
        // opens "My Book.html".
        File file = new File(Uri.decode(fileName));
        // File sizes above Integer.MAX_VALUE do not fit this cast; a missing file has length 0 and
        // then fails when opened.
        byte[] buffer = new byte[(int) file.length()];
        InputStream ios = null;
        try {
            ios = new FileInputStream(file);
            // When log saving is on, the stream is wrapped so an MD5 of the bytes read can be
            // logged for decryption diagnostics.
            if (Log.shouldSaveLogs()) {
                MessageDigest fileDigest;
                try {
                    fileDigest = MessageDigest.getInstance("MD5");
                    ios = new DigestInputStream(ios, fileDigest);
                } catch (NoSuchAlgorithmException e) {
                    Log.e(getClass().toString(), "", e);
                }
            }
            // A single read call is trusted to fill the buffer; any shorter count is treated as
            // failure below rather than retried.
            int readResult = ios.read(buffer);
            if (Log.shouldSaveLogs()) {
                byte[] digest = ((DigestInputStream) ios).getMessageDigest()
                        .digest();
                BigInteger bi = new BigInteger(1, digest);
                // Formats the digest as 32 zero-padded lowercase hex digits, the width of an MD5
                // hash.
                String hashString = String.format("%1$032x", bi);
                Log.e("decrypt", "" + fileName + ":" + hashString);
            }
            // An empty file reads -1 or 0 against a length of 0, so it returns null or an empty
            // array respectively.
            if ((readResult != -1) && (readResult == file.length())) {
                return buffer;
            } else {
                Log.e("EPubUtil", "Reading file incomplete");
                return null;
            }
        } catch (IOException e) {
            Log.e(getClass().toString(), "", e);
        } finally {
            if (ios != null)
                try {
                    ios.close();
                } catch (IOException e) {
                    // ignored
                }
        }
        return null;
    }

    /**
     * Reads the raw bytes, then decodes them with the item's key; returns null when the file
     * cannot be read or decoding yields null, logging the path in the second case.
     */
    public byte[] getDecryptedFileBytes(String fileName , String decryptKey) {
        byte[] encodedData = getFileBytes(fileName);
        if (encodedData == null) {
            return null;
        }
        // This decoder is used for store content; sideloaded fixed-layout books with a rights file
        // go through getSideLoadedDecryptedFileBytes instead, as chosen in readDataFromEPubItem.
        byte[] decryptedBytes = Crypto2.decode(encodedData, decryptKey);
        if (decryptedBytes == null) {
            Log.e("EPubUtil", "Failed to decrypt data. Path: " + fileName);
        }
        return decryptedBytes;
    }

    /**
     * Same flow as getDecryptedFileBytes but decodes with Crypto2.sideLoadedDecode, for items
     * whose keys came from rights.xml.
     */
    public byte[] getSideLoadedDecryptedFileBytes(String fileName,
            String decryptKey) {
        byte[] encodedData = getFileBytes(fileName);
        if (encodedData == null) {
            return null;
        }
        // A null result is only logged; callers receive null and must handle it.
        byte[] decryptedBytes = Crypto2.sideLoadedDecode(encodedData, decryptKey);
        if (decryptedBytes == null) {
            Log.e("EPubUtil", "Failed to decrypt data. Path: " + fileName);
        }
        return decryptedBytes;
    }

    /**
     * Levels are checked from the top, so the first folder found wins: full (3), preview (2), then
     * 1, else 0. An audiobook directory counts as level 3 and an audiobook preview directory as
     * level 2.
     */
    public int getHighestExistingEPubLevel(String contentId) {
        // Audiobooks are stored elsewhere, so their directories stand in for the EPUB folder when
        // deciding the level.
        if(new File(getEPubSavePath(contentId, 3)).exists()
                || mAudiobookDirs.get(contentId).exists()) {
            return 3;
        }
        if(new File(getEPubSavePath(contentId, 2)).exists()
                || mAudiobookDirs.getPreview(contentId).exists()) {
            return 2;
        }
        if(new File(getEPubSavePath(contentId, 1)).exists()) {
            return 1;
        }
        return 0;
    }

    /**
     * Searches the level folder, including nested folders, for a file ending in postFix; returns
     * null if none is found or the folder is missing.
     */
    private File findUniqueFilePathInEPub(String contentID, int highestEPubLevel, String postFix) {
        String defaultFileDir = getEPubSavePath(contentID, highestEPubLevel);
        return findUniqueFilePathInEPubHelper(new File(defaultFileDir), postFix);
    }

    /**
     * Removes folders for every level 0 to 3, then deletes the book's EPub items and spine rows
     * from the provider. Temp zip and "-downloaded" files are deleted only when keepTempFiles is
     * true.
     */
    public void deleteVolumeEPubs(String contentId, boolean keepTempFiles){
        for(int epubLevel = 0; epubLevel <= 3; epubLevel++){
            deleteEpubForLevel(contentId, epubLevel, keepTempFiles);
        }
        ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).deleteEPubItems(contentId);
        ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).deleteSpineItemsForVolume(contentId);
    }

    /**
     * Levels below highestLevel are removed with keepTempFiles set, so their "-temp" and
     * "-downloaded" files go too; highestLevel 3 clears levels 0, 1 and 2.
     */
    public void deleteAllLowerLevelEPubs(String contentId, int highestLevel){
        for (int i = 0; i < highestLevel; i++) {
            deleteEpubForLevel(contentId, i, true);
        }
    }

    /**
     * Relies on the "S-" prefix that generateSideloadedContent puts on every sideloaded id.
     */
    public boolean isEpubSideloaded(String contentId) {
        return contentId.startsWith("S-");
    }

    /**
     * Level folders are renamed and removed asynchronously by FileUtil, while the temp and
     * downloaded files are deleted synchronously here.
     */
    private void deleteEpubForLevel(String contentId, int epubLevel, boolean keepTempFiles) {
        File epubDirToBeDeleted = (new File(getEPubSavePath(contentId, epubLevel)));
        if(epubDirToBeDeleted.exists() && epubDirToBeDeleted.isDirectory()) {
            // Only real directories are removed; a plain file at that path is left alone.
            mFileUtil.renameAndDeleteAsync(epubDirToBeDeleted);
        }
        // true here means the temp and downloaded files are deleted as well; false leaves them on
        // disk.
        if (keepTempFiles) {
            File zippedEPubToBeDeleted = new File(getZippedEPubSavePath(contentId, epubLevel));
            if (zippedEPubToBeDeleted.exists())
                zippedEPubToBeDeleted.delete();
            File downloadedEPubToBeDeleted = new File(getDownloadedEPubSavePath(contentId, epubLevel));
            if (downloadedEPubToBeDeleted.exists())
                downloadedEPubToBeDeleted.delete();
        }
    }

    /**
     * Returns, without deleting anything, the level-3 folder, temp zip and downloaded file for
     * each library volume whose entitlement is a preview but which still has full level-3 content
     * on disk.
     */
    public List getEpubFilePathsOfExpiredSubscriptionBooks() {
        List epubPathsAndImagePaths = new ArrayList();
        Set contentIds = ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).getLibraryContentIdsForContentType(Collections.singleton(ContentType.Volume));
        Collection entitlements = this.mEntitlementsProvider.getEntitlementsByContentIds(contentIds);
        Iterator iterator = entitlements.iterator();
        while (iterator.hasNext()) {
            ReadableEntitlement entitlement = (ReadableEntitlement)iterator.next();
            // A level above 2 means full content (or a full audiobook directory) exists although
            // only preview access remains.
            if (entitlement.isPreview() && getHighestExistingEPubLevel(entitlement.mRevisionId) > 2) {
                epubPathsAndImagePaths.add(new File(this.getEPubSavePath(entitlement.mRevisionId, 3))); // add full epub folder
                epubPathsAndImagePaths.add(new File(this.getZippedEPubSavePath(entitlement.mRevisionId, 3)));
                epubPathsAndImagePaths.add(new File(this.getDownloadedEPubSavePath(entitlement.mRevisionId, 3)));
            }
        }
        return epubPathsAndImagePaths;
    }

    /**
     * Each entry in books is a Pair whose first value is the cross-revision id used for EPUB paths
     * and whose second value is the revision id used for cover images. Collects every existing
     * level folder, temp zip and image file of each ImageType.
     */
    public List getAllEpubFiles(List books) {
        List epubPathsAndImagePaths = new ArrayList();
        String crossRevisionID;
        String revisionID;
        ImageType[] imageTypes = ImageType.values();
        for (int i = 0; i != books.size(); i++) {
            // Levels 0 to 3 are all scanned, so a book with folders at levels 2 and 3 contributes
            // both.
            crossRevisionID = (String) ((Pair) books.get(i)).first;
            for (int epubLevel = 0; epubLevel <= 3; epubLevel++) {
                File currentEpubFile = new File(getEPubSavePath(crossRevisionID, epubLevel));
                if (currentEpubFile.exists()) {
                    epubPathsAndImagePaths.add(currentEpubFile);
                }
                File zippedEpubFile = new File(getZippedEPubSavePath(crossRevisionID, epubLevel));
                if (zippedEpubFile.exists()) {
                    epubPathsAndImagePaths.add(zippedEpubFile);
                }
            }

            // Images are keyed by revision id, not by the cross-revision id used for the EPUB
            // folders.
            revisionID = (String) ((Pair) books.get(i)).second;
            for (int j = 0; j < imageTypes.length; j++) {
                File imageFile = new File(mImageDirectory.getImageSavePath(mImageConfigFactory.create(revisionID, imageTypes[j])));
                if (imageFile.exists()) {
                    epubPathsAndImagePaths.add(imageFile);
                }
            }
        }
        return epubPathsAndImagePaths;
    }

    /**
     * Returns the zip entry name ending in ".ncx" that ZipHelper finds, or null if the search
     * throws for any reason.
     */
    private String getNCXZipEntry(String zippedEPubPath) {
        try {
            return ZipHelper.INSTANCE.findUniqueEntryByExtension(zippedEPubPath, ".ncx");
        }
        catch(Exception exception) {
            Log.e("Searching for ncx file", "Could not find zip entry", exception);
            return null;
        }
    }

    /**
     * Picks the first ".ncx" file found under the level folder, preferring files directly in a
     * folder over nested ones.
     */
    public File getNCXFile(String contentID, int highestEPubLevel) {
        return findUniqueFilePathInEPub(contentID, highestEPubLevel, ".ncx");
    }

    /**
     * Parses container.xml inside the zip and returns the OPF path it names; parse errors are
     * logged and the handler's result, possibly null, is still returned.
     */
    private String getOPFZipEntry(String zippedEPubPath) {
        EPubContainerHandler epubContainerHandler = new EPubContainerHandler();
        try {
            XmlHelper.INSTANCE.parseZipEntry(zippedEPubPath, PATH_TO_CONTAINER, epubContainerHandler);
        }
        catch(EPubParsingException exception) {
            Log.e(getClass().toString(), "", exception);
        }

        // This is the OPF path relative to the zip root, such as "OEBPS/content.opf".
        return epubContainerHandler.getResult();
    }

    /**
     * Resolves the OPF path named in the level folder's container.xml; returns null when the
     * container yields no path or the named file does not exist.
     */
    public File getOPFFile(String contentID, int epubLevel) {
        String pathToContainer = getEPubSavePath(contentID, epubLevel) + PATH_TO_CONTAINER;
        File file = new File(pathToContainer);

        EPubContainerHandler epubContainerHandler = new EPubContainerHandler();
        try {
            XmlHelper.INSTANCE.parseFile(file, epubContainerHandler);
        }
        catch(EPubParsingException exception) {
            Log.e(getClass().toString(), "", exception);
        }

        // Parse failures are only logged, so this may be null and the method then returns null.
        String opfPathForEPub = epubContainerHandler.getResult();
        File opfFile = null;
        if (opfPathForEPub != null) {
            opfFile = new File(getEPubSavePath(contentID, epubLevel) + opfPathForEPub);
            if (!opfFile.exists()) {
                opfFile = null;
            }
        }

        return opfFile;
    }

    /**
     * The navigation document path is already stored in EPubInfo by OPF parsing, so this only
     * wraps it in a File.
     */
    private File getNAVFile(EPubInfo epubInfo) {
        if (epubInfo.getNavigationDocumentPath() != null) {
            return new File(epubInfo.getNavigationDocumentPath());
        } else {
            return null;
        }
    }

    private File getObfuscationFile(String contentId, int epubLevel) {
        File file = new File(getEPubSavePath(contentId, epubLevel) + PATH_TO_OBFUSCATION_FILE);

        return file.exists() ? file : null;
    }

    /**
     * Creates a sideloaded Content of the given class through its constructor that takes
     * ContentOrigin. Any failure is logged and returns null, so callers must check the result.
     */
    public Content generateSideloadedContent(Class clazz){
        Content content = null;
        try {
            // The class must have a public constructor taking only a ContentOrigin, or
            // getConstructor throws and null is returned.
            content = (Content)clazz.getConstructor(ContentOrigin.class).newInstance(ContentOrigin.SIDE_LOADED);

            String prefix = "S-";
            // The "S-" prefix is what isEpubSideloaded and isSideLoadedEncryptedFLEPub test; the
            // same id doubles as the cross-revision id so path helpers work with either.
            String contentId = prefix + UUID.randomUUID();
            content.setId(contentId);
            content.setCrossRevisionId(contentId);
        }
        catch(Exception exception) {
            Log.e("EPubUtil", "generateSideloadedContent", exception);
        }

        return content;
    }

    /**
     * Sideloaded books live only at level 3, so only that folder is removed, along with the local
     * cover image when the content has an image id.
     */
    public void cleanupTempVolume(Content content) {
        mFileUtil.deleteDir(getEPubSavePath(content.getId(), 3));
        if(content.getImageId() != null) {
            ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).deleteLocalImage(content);
        }
    }

    /**
     * Removes from the library any sideloaded book whose level-3 content is gone from disk, and
     * returns true if at least one was removed. A null list from the provider returns false.
     */
    public boolean checkForAndRemoveMissingSideloadedContents() {
        boolean removedAtLeastOneBook = false;
        List contents = ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).getSideLoadedLibraryContents();
        if(contents == null) {
            return removedAtLeastOneBook;
        }
        Iterator iterator = contents.iterator();

        while(iterator.hasNext()) {
            Content content = (Content)iterator.next();
            int highestLevel = this.getHighestExistingEPubLevel(content.getId());
            // Sideloaded content is only ever stored at level 3, so any lower result means the
            // files are missing.
            if (highestLevel < 3) {
                ((SaxLiveContentProvider) ((Lazy) this.mContentProvider.get()).get()).removeFromLibrary(content.getId());
                removedAtLeastOneBook = true;
            }
        }

        return removedAtLeastOneBook;
    }

    /**
     * Returns the level of a non-empty temp zip left by an interrupted download, checking full
     * before preview; 0 when neither has data.
     */
    private int getPartialZippedEPubLevel(String contentId) {
        File zippedFullEpub = new File(getZippedEPubSavePath(contentId, 3));
        // length() returns 0 for a missing file, so this also covers the file not existing.
        if (zippedFullEpub.length() > 0)
            return 3;

        File zippedPreviewEpub = new File(getZippedEPubSavePath(contentId, 2));
        if (zippedPreviewEpub.length() > 0)
            return 2;

        return 0;
    }

    /**
     * Scales the download fraction to 85, leaving the rest of the bar for later steps: 50 of 100
     * bytes gives 0.5 × 85 = 42 after truncation. With epubSize 0 the float division gives
     * Infinity (cast to Integer.MAX_VALUE) or NaN when both are 0 (cast to 0).
     */
    public int calculateDownloadPercentage(long downloadedByteSize, long epubSize) {
        //the download is assumed to be 85% of the whole progress
        return (int)(downloadedByteSize / (float)epubSize * 85);
    }

    /**
     * Removes the full and preview temp zips only; level folders and "-downloaded" files stay.
     */
    public void deleteDownloadTempFiles(String contentId) {
        File fullEpubTempZippedFile = new File(getZippedEPubSavePath(contentId, 3));
        if (fullEpubTempZippedFile.exists()) {
            fullEpubTempZippedFile.delete();
        }
        File sampleEpubTempZippedFile = new File(getZippedEPubSavePath(contentId, 2));
        if (sampleEpubTempZippedFile.exists()) {
            sampleEpubTempZippedFile.delete();
        }
    }

    /**
     * A chapter counts as locked when its path names the "kobo-locked.html" placeholder or its
     * file is absent from disk.
     */
    public boolean isChapterLocked(String path) {
        return path.contains("kobo-locked.html") || !new File(path).exists();
    }

    /**
     * Returns the part of a full chapter path after the "<id>-<level>/" folder:
     * "/x/abc-2/OEBPS/ch.html" with id "abc" gives "OEBPS/ch.html".
     */
    public String getChapterContentPathFromFullPath(String fullPath, String crossRevisionId) {
        // The fixed 3 covers "-", one level digit and one separator character after the id, and
        // the first occurrence of the id in the path is used.
        String fullPathToContentRoot = fullPath.substring(0, fullPath.indexOf(crossRevisionId) + crossRevisionId.length() + 3);
        return fullPath.substring(fullPathToContentRoot.length());
    }

    /**
     * Depth-first search that lists entries which are directories or end with postFix, and returns
     * null when the directory cannot be listed.
     */
    private File findUniqueFilePathInEPubHelper(File directory, final String postFix){
        File[] potentialFiles = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Directories pass the filter so the search can descend; the isFile check below
                // keeps them from being returned.
                return pathname != null && (pathname.isDirectory() || pathname.getName().endsWith(postFix));
            }
        });
        if(potentialFiles == null){
            return null;
        }
        File theUniqueFile = null;
        // Listing order is whatever listFiles returns, so with several candidates the chosen one
        // depends on it.
        for(File file:potentialFiles){
            if(file.isFile()){
                // A matching file in the current directory is returned even if an earlier
                // subdirectory already produced a result.
                return file;
            } else{
                // Once one subdirectory yields a result, later subdirectories are not searched.
                if(theUniqueFile == null){
                    theUniqueFile = findUniqueFilePathInEPubHelper(file, postFix);
                }
            }
        }
        return theUniqueFile;
    }

    /**
     * Decides the type from the display options file and the content origin. A parse error is
     * logged and the handler's defaults are used, which makes the book non fixed-layout unless the
     * handler had already seen the flag.
     */
    public void setEPubType(Volume book) {
        AppleDisplayOptionsHandler displayHandler = new AppleDisplayOptionsHandler();

        try {
            // making sure kobo display-options take priority
            final String epubSavePath = this.getEPubSavePath(book.getId(), book.getEPubInfo().getCurrentEPubLevel());

            // The level folder comes from EPubInfo's current level, so the level must be set
            // before this is called.
            File kobo_display_file = new File(epubSavePath + PATH_TO_KOBO_DISPLAY_OPTIONS);
            if (kobo_display_file.exists()) {
                XmlHelper.INSTANCE.parseFile(kobo_display_file, displayHandler);
            } else {
                File apple_display_file = new File(epubSavePath + PATH_TO_APPLE_DISPLAY_OPTIONS);
                if(apple_display_file.exists()) {
                    XmlHelper.INSTANCE.parseFile(apple_display_file, displayHandler);
                }
            }
        }
        catch(EPubParsingException exception) {
            Log.e(getClass().getName(), "", exception);
        }

        // Fixed layout overrides origin: a fixed-layout book becomes FLEPUB, but one already
        // marked as a comic keeps that type.
        if(displayHandler.isFixedLayout()) {
            // comics keep their type
            if (!book.getEPubInfo().getType().isComic()) {
                book.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
        } else if(book.getContentOrigin() == ContentOrigin.KOBO) {
            // Reflowable books from the KOBO origin get KEPUB; all other reflowable books get
            // plain EPUB.
            book.getEPubInfo().setType(EPubInfo.Type.KEPUB);
        } else {
            book.getEPubInfo().setType(EPubInfo.Type.EPUB);
        }
    }

    /**
     * Only runs the costly content scan while the status is UNKNOWN; once decided, the stored
     * status is kept.
     */
    public void updateImagesOnlyStatus(Volume book) {
        if (book.isImagesOnly() == Volume.ImagesOnlyStatus.UNKNOWN) {
            Volume.ImagesOnlyStatus currentStatus = determineFLEPubType(book);
            book.setIsImagesOnly(currentStatus);

            // Only a FLEPUB found to be images-only is promoted to COMICS; other types keep their
            // type while the status is stored.
            if(book.getEPubInfo().getType() == EPubInfo.Type.FLEPUB && currentStatus == Volume.ImagesOnlyStatus.TRUE) {
                book.getEPubInfo().setType(EPubInfo.Type.COMICS);
            }
        }
    }

    /**
     * Full metadata pass for a library item, ending with saves of the book and its highlights. The
     * steps must stay in order: the type decides whether OPF parsing computes a viewport, font
     * flags need the EPub items from the OPF, and chapter numbers need the reading order.
     */
    public void readEPubMetaDataAndGetToc(LibraryItem libraryItem){
        Volume book = (Volume)libraryItem.getContent();
        // Books already known to be fixed-layout or comics skip this, so a comic type is not
        // reset.
        if(!book.getEPubInfo().isFLEPubOrComic()){
            setEPubType(book);
        }
        // Fills EPubInfo from the OPF, then the NCX and navigation document when the OPF named
        // them.
        EPubInfo epubInfo = this.readAllMetadataFile(book);
        // Must follow the OPF read, since it looks up EPub items by full path to flag them.
        this.populateObfuscatedFonts(book);
        epubInfo.getEPubItems().init();
        this.updateImagesOnlyStatus(book);
        // Both progress helpers read the freshly parsed chapter list, so they must run after
        // init().
        ProgressEstimator.initBookmarkedChapterNumber(libraryItem);
        ProgressEstimator.setEstimatedBookProgress(libraryItem);
        ((SaxLiveContentProvider) ((Lazy) this.mContentProvider.get()).get()).saveContent(book);
        List highlights = ((SaxLiveContentProvider) ((Lazy) this.mContentProvider.get()).get()).getHighlightList(book.getId(), ContentDbProvider.HighlightFilter.ALL);
        TOCItemList list = book.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        boolean isKobo = book.getContentOrigin().hasKoboSpans();

        Highlight highlight;
        // The loop's update clause runs after each body, so every highlight first gets its chapter
        // number from its path and then the isKobo flag.
        for(Iterator iterator = highlights.iterator(); iterator.hasNext(); highlight.setIsKoboBook(isKobo)) {
            highlight = (Highlight)iterator.next();
            highlight.setChapterNumber(Helper.getChapterNumberFromPath(highlight.getChapterPath(), list));
        }

        ((SaxLiveContentProvider) ((Lazy) this.mContentProvider.get()).get()).saveHighlights(highlights);
    }

    /**
     * OPF is read first because it sets the NCX path and navigation document path tested below; a
     * missing file is reported to Crashlytics and skipped, not thrown.
     */
    private EPubInfo readAllMetadataFile(Volume book){
        // The two-argument overload reads from the unpacked folder with fullyParse false.
        readEPubMetaData(book, ".opf");
        EPubInfo epubInfo = book.getEPubInfo();

        if (epubInfo.getNCXPath() != null) {
            readEPubMetaData(book, ".ncx");
        }

        // A navigation document marks the book as EPUB3, unless it is fixed-layout or a comic,
        // which keep their type.
        if (epubInfo.getNavigationDocumentPath() != null) {
            readEPubMetaData(book, ".xhtml");
            if (!epubInfo.isFLEPubOrComic()) {
                epubInfo.setType(EPubInfo.Type.EPUB3);
            }
        }

        return epubInfo;
    }

    public void populateObfuscatedFonts(final Volume volume) {
        final File encryptionFile = getObfuscationFile(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());
        if (encryptionFile != null && encryptionFile.exists()) {
            FileInputStream encryptionStream = null;
            try {
                encryptionStream = new FileInputStream(encryptionFile);
                InputSource src = new InputSource(encryptionStream);
                XPathFactory factory = XPathFactory.newInstance();
                javax.xml.xpath.XPath xPath = factory.newXPath();

                HashMap<String, String> prefMap = new HashMap<String, String>();
                prefMap.put("ocf", "urn:oasis:names:tc:opendocument:xmlns:container");
                prefMap.put("enc", "http://www.w3.org/2001/04/xmlenc#");

                SimpleNamespaceContext namespaces = new SimpleNamespaceContext(prefMap);
                xPath.setNamespaceContext(namespaces);
                // Selects the CipherReference URI of each EncryptedData whose EncryptionMethod
                // algorithm is the font embedding identifier, so other encryption methods are
                // ignored.
                String xPathString = "/ocf:encryption/enc:EncryptedData/enc:EncryptionMethod[@Algorithm='http://www.idpf.org/2008/embedding']/../enc:CipherData/enc:CipherReference/@URI";
                NodeList fontNodes = (NodeList)xPath.evaluate(xPathString, src, XPathConstants.NODESET);

                for (int i = 0; i < fontNodes.getLength(); ++i) {
                    Node item = fontNodes.item(i);
                    // URIs are relative to the EPUB root, so they are prefixed with the level
                    // folder to match the full-path keys of the item map.
                    String fontItemFullPath = getEPubSavePath(volume.getId(),
                            volume.getEPubInfo().getCurrentEPubLevel()) + item.getNodeValue();
                    final EPubItem ePubItem = volume.getEPubInfo().getEPubItemsWithoutGoingToDatabase().get(fontItemFullPath);
                    if (ePubItem != null) {
                        ePubItem.setIsObfuscated(true);
                    }
                }
                // The key is set once per book whenever at least one entry matched in the XML,
                // even if no item in the map was found for it.
                if (fontNodes.getLength() > 0) {
                    volume.setObfuscationKey(getObfuscationKey(volume));
                }
            } catch (FileNotFoundException e) {
            } catch (XPathExpressionException e) {
            } finally {
                IOUtils.closeQuietly(encryptionStream);
            }
        }
    }



    private byte[] getObfuscationKey(Volume volume) {
        List<String> opfFiles = getPackageFiles(volume);
        StringBuilder identifierString = new StringBuilder();
        final String epubSavePath = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());


        HashMap<String, String> prefMap = new HashMap<String, String>();
        prefMap.put("opf", "http://www.idpf.org/2007/opf");
        prefMap.put("dc", "http://purl.org/dc/elements/1.1/");

        SimpleNamespaceContext namespaces = new SimpleNamespaceContext(prefMap);

        XPathFactory xPathFactory = XPathFactory.newInstance();
        javax.xml.xpath.XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(namespaces);

        // A package file that cannot be opened or evaluated is skipped, so the key then covers
        // only the remaining files.
        for (String s: opfFiles) {
            FileInputStream packageStream = null;
            try {
                File file = new File(epubSavePath + s);
                // Finds the element whose id equals the package's unique-identifier attribute,
                // such as the dc:identifier named by it, and takes its text.
                String xPathString = "//*[@id=/opf:package/@unique-identifier]/text()";
                packageStream = new FileInputStream(file);
                InputSource src = new InputSource(packageStream);
                Node node = (Node)xPath.evaluate(xPathString, src, XPathConstants.NODE);
                // All whitespace is removed, so " urn:uuid:1234 \n" becomes "urn:uuid:1234" before
                // hashing.
                String text = node.getNodeValue().replaceAll("\\s+","");
                // The separator is only added between values, so a single package yields just its
                // identifier.
                if (identifierString.length() > 0) {
                    identifierString.append(' ');
                }
                identifierString.append(text);
            } catch (XPathExpressionException e) {
            } catch (FileNotFoundException e) {
            } finally {
                IOUtils.closeQuietly(packageStream);
            }

        }
        try {
            // The hash is taken over the joined string; an empty string results when no identifier
            // was read.
            return mCryptoUtil.createSha1(identifierString.toString());
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Returns each rootfile full-path from the level folder's container.xml in document order; an
     * empty list when the file is missing or the XPath fails.
     */
    private List<String> getPackageFiles(Volume volume) {
        List<String> opfs = new ArrayList<String>();
        String pathToContainer = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel()) + PATH_TO_CONTAINER;
        File file = new File(pathToContainer);

        FileInputStream containerStream = null;
        try {
            containerStream = new FileInputStream(file);
            InputSource src = new InputSource(containerStream);
            XPathFactory factory = XPathFactory.newInstance();
            javax.xml.xpath.XPath xPath = factory.newXPath();

            HashMap<String, String> prefMap = new HashMap<String, String>();
            prefMap.put("ocf", "urn:oasis:names:tc:opendocument:xmlns:container");

            SimpleNamespaceContext namespaces = new SimpleNamespaceContext(prefMap);
            xPath.setNamespaceContext(namespaces);
            // Only the full-path attribute is read; the media type of each rootfile is not
            // checked.
            String xPathString = "/ocf:container/ocf:rootfiles/ocf:rootfile/@full-path";
            NodeList nodes = (NodeList)xPath.evaluate(xPathString, src, XPathConstants.NODESET);

            for (int i = 0; i < nodes.getLength(); i++) {
                Node item = nodes.item(i);
                opfs.add(item.getNodeValue());
            }
        } catch (FileNotFoundException e) {
        } catch (XPathExpressionException e) {
        } finally {
            IOUtils.closeQuietly(containerStream);
        }
        return opfs;
    }

    /**
     * Folder-based read with fullyParse false, used by readAllMetadataFile.
     */
    private void readEPubMetaData(Volume book, String filePostFix){
        readEPubMetaData(book, filePostFix, null, false);
    }

    /**
     * Folder-based read with an explicit fullyParse value for the OPF handler.
     */
    public void readEPubMetaData(Volume book, String filePostFix, boolean fullyParse){
        readEPubMetaData(book, filePostFix, null, fullyParse);
    }

    /**
     * Zip-based read; fullyParse is always true on this path.
     */
    public void readEPubMetaData(Volume book, String filePostFix, String zippedEPubPath) {
        readEPubMetaData(book, filePostFix, zippedEPubPath, true);
    }

    /**
     * Chooses the level to fetch. An interrupted full or preview zip is resumed at its level;
     * otherwise full content is only allowed for signed-in users with full access. Example:
     * highest 3 with a null accessibility gives 2.
     */
    public int getEpubLevelToDownload(Volume volume, ReadableEntitlementAccessibility accessibility) {
        // A non-empty temp zip takes precedence over entitlement checks, so a partial download
        // continues at the same level.
        int partialZippedEPubLevel = getPartialZippedEPubLevel(volume.getId());
        if (partialZippedEPubLevel >= 2)
            return partialZippedEPubLevel;
        // Levels below 3 are returned as they are, whatever the access.
        int highestLevel = volume.getEPubInfo().getHighestEpubLevel();
        boolean fullAccess = accessibility != null && accessibility.isFullOrEquivalent();
        //level 3 is only downloaded for signed in users with full access, otherwise the sample level
        if (highestLevel == 3 && (Application.getAppComponent().userProvider().isAnonymousUser() || !fullAccess))
            return 2;
        else
            return highestLevel;
    }

    /**
     * Read the epub metadata file and retrieve info like: table of contents items and epub items
     *
     * @param book              the book we are parsing the metadata files for
     * @param filePostFix       the type of file we are analysing: opf, ncx or xhtml (navigation document)
     * @param zippedEPubPath    path to the zipped epub file, null to read from the epub folder
     * @param fullyParse        passed on to the OPF handler
     */
    private void readEPubMetaData(Volume book, String filePostFix, String zippedEPubPath, boolean fullyParse) {
        // Works in three steps: locate the metadata file in the folder or zip, compute the folder
        // that holds it so relative hrefs can be resolved, then run the matching handler. Folder
        // mode reports a missing file to Crashlytics and returns; zip mode throws
        // EPubParsingException.
        DefaultHandler epubMetaDataHandler = null;
        File metadataFile = null;
        String contentRelativePathToFile = null;
        String pathToMetaFile = null;

        // check if parsing the metadata in zip or folder
        if (zippedEPubPath == null) {
            if (filePostFix.equals(".opf")) {
                metadataFile = getOPFFile(book.getId(), book.getEPubInfo().getCurrentEPubLevel());
            }
            else if (filePostFix.equals(".ncx")) {
                metadataFile = getNCXFile(book.getId(), book.getEPubInfo().getCurrentEPubLevel());
            } else if (filePostFix.equals(".xhtml")) {
                metadataFile = getNAVFile(book.getEPubInfo());
            }

            // Missing metadata is recorded but not thrown, so readAllMetadataFile can go on with
            // whatever was parsed.
            if(metadataFile == null) {
                String epubSavePath = getEPubSavePath(book.getId(), book.getEPubInfo().getCurrentEPubLevel());
                FirebaseCrashlytics.getInstance().recordException(new EPubParsingException("EPub " + epubSavePath + " does not contain a " + filePostFix + " file."));
                return;
            }

            contentRelativePathToFile = metadataFile.getParent();
        } else { // resolve the path to metadata file
            if (filePostFix.equals(".opf")) {
                pathToMetaFile = getOPFZipEntry(zippedEPubPath);
            }
            else if (filePostFix.equals(".ncx")) {
                pathToMetaFile = getNCXZipEntry(zippedEPubPath);
            }

            // Only ".opf" and ".ncx" are located in zips, so any other postfix also reaches this
            // throw.
            if(pathToMetaFile == null){
                throw new EPubParsingException("Could not find zip entry");
            }
            contentRelativePathToFile = new File(pathToMetaFile).getParent();
        }

        // Handlers prepend this to hrefs: "OEBPS/content.opf" gives "OEBPS/", and a file at the
        // zip root gives "".
        if(contentRelativePathToFile != null){
            contentRelativePathToFile += File.separator;
        } else {
            contentRelativePathToFile = "";
        }

        if (filePostFix.equals(".opf")) {
            // The flag handed to OPFHandler is true exactly when the highest EPUB level recorded
            // for the book is 2.
            boolean isEPub3 = book.getEPubInfo().getHighestEpubLevel() == 2;
            epubMetaDataHandler = new OPFHandler(book, contentRelativePathToFile, isEPub3, fullyParse);

        } else if (filePostFix.equals(".ncx")) {
            epubMetaDataHandler = new NCXHandler(book, contentRelativePathToFile);

        } else if (filePostFix.equals(".xhtml")) {
            epubMetaDataHandler = new NavigationDocumentHandler(book, contentRelativePathToFile);
        }

        if(epubMetaDataHandler != null) {
            if(zippedEPubPath == null) {
                XmlHelper.INSTANCE.parseFile(metadataFile, epubMetaDataHandler);


                // The viewport is computed only once per fixed-layout book, right after its OPF
                // has filled the item list; folder mode only.
                if (filePostFix.equals(".opf") && book.getEPubInfo().isFLEPubOrComic() && !book.getEPubInfo().isViewportSet()) {
                    // Keys from rights.xml must be attached before the viewport scan, since that
                    // scan reads, and may decrypt, chapter files.
                    readRightsFileForKeys(book);
                    setViewportBasedOnChapterContent(book);

                } else if(filePostFix.equals(".xhtml")) {
                    NavigationDocumentHandler navHandler = (NavigationDocumentHandler)epubMetaDataHandler;

                    // if the found toc are invalid try using the first nonempty one
                    if(!navHandler.hasValidToc()) {

                        // The second pass re-parses the same file with a looser rule, accepting
                        // the first table of contents that is not empty.
                        navHandler.setUseFirstNonEmptyTable(true);

                        XmlHelper.INSTANCE.parseFile(metadataFile, navHandler);
                    }
                }
            }
            else {
                XmlHelper.INSTANCE.parseZipEntry(zippedEPubPath, pathToMetaFile, epubMetaDataHandler);
            }
        }
    }

    /**
     * Parses the level folder's rights.xml, when present, into decryption keys for the book's EPub
     * items; returns whether the file existed.
     */
    private boolean readRightsFileForKeys(Volume book) {
        boolean rightsFileExists = false;
        String epubSavePath = getEPubSavePath(book.getId(), book.getEPubInfo()
                .getCurrentEPubLevel());
        // The save path already ends with a separator, so this path contains a doubled separator.
        File rightsFile = new File(epubSavePath + "/rights.xml");

        if (rightsFile.exists()) {
            rightsFileExists = true;
            SideLoadedEncryptedEPubKeysHandler metaHandler = new SideLoadedEncryptedEPubKeysHandler(book.getEPubInfo().getEPubItems(), epubSavePath);
            XmlHelper.INSTANCE.parseFile(rightsFile, metaHandler);
        }
        return rightsFileExists;
    }

    /**
     * Returns the item's bytes, decrypting when it has a decrypt key; null for a null item, a
     * failed read or a failed decode.
     */
    public byte[] readDataFromEPubItem(String contentId, EPubItem ePubItem) {
        byte[] itemData = null;

        if (ePubItem != null) {
            // A non-null decrypt key is the only signal of encryption used here.
            boolean isBookItemEncrypted = ePubItem.getDecryptKey() != null;
            if (isBookItemEncrypted) {
                // Sideloaded books with a rights.xml at level 3 use the sideloaded decoder, all
                // others the standard one.
                boolean shouldUseRights = isSideLoadedEncryptedFLEPub(contentId);
                if (shouldUseRights) {
                    itemData = getSideLoadedDecryptedFileBytes(ePubItem.getFullPath(), ePubItem.getDecryptKey());
                } else {
                    itemData = getDecryptedFileBytes(ePubItem.getFullPath(), ePubItem.getDecryptKey());
                }
            } else {
                try {
                    // Plain items read from the decoded path, while the encrypted branch passes
                    // the full path, which getFileBytes decodes itself.
                    itemData = mFileUtil.readFileToByteArray(new File(ePubItem.getDecodedFullPath()));
                }
                catch(Exception ioException) {
                    Log.e(getClass().getName(), ioException.getMessage(), ioException);
                }
            }
        }
        return itemData;
    }

    /**
     * -1 marks an unknown dimension, matching BitmapFactory's outWidth and outHeight on failure; 0
     * or other negatives still count as valid.
     */
    private boolean isValidViewportValue(int viewportWidth, int viewportHeight) {
        return viewportWidth != -1 && viewportHeight != -1;
    }

    /**
     * Scans chapters from index 1 onward until one yields both dimensions, then stores them in
     * EPubInfo. If none does, the device window in portrait is used.
     */
    private void setViewportBasedOnChapterContent(Volume book) {
        int viewportWidth = -1;
        int viewportHeight = -1;

        // parse chapters from the position 1 forwards to find viewport info
        int i = 1;
        // With one chapter or fewer the loop does not run and the window-size fallback applies.
        int volumeChaptersSize = book.getEPubInfo().getEPubItems().getChaptersInReadingOrder().size();

        // Stops at the first chapter that produces a valid pair; later chapters are not read.
        while (i < volumeChaptersSize
                && !isValidViewportValue(viewportWidth, viewportHeight)) {

            TOCItemList volumeChaptersInReadingOrder = book.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            EPubItem item = volumeChaptersInReadingOrder.getEPubItem(i++);
            byte[] itemData = readDataFromEPubItem(book.getId(), item);
            if (itemData != null) {
                try {
                    // First attempt: a viewport declared inside the chapter, as parsed by
                    // FixedLayoutCoverHandler.
                    FixedLayoutCoverHandler fixedLayoutCoverHandler = new FixedLayoutCoverHandler();
                    if (fixedLayoutCoverHandler.parse(itemData)) {
                        viewportWidth = fixedLayoutCoverHandler.getViewportWidth();
                        viewportHeight = fixedLayoutCoverHandler.getViewportHeight();
                    }

                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Unable to determine the viewport based on content viewport tag. Trying to get determine it based on chapter content", e);
                }

                if (!isValidViewportValue(viewportWidth, viewportHeight)) {

                    try {
                        // Second attempt: measure the content itself from its markup or image
                        // data.
                        CoverHandler coverHandler = new CoverHandler();
                        // CoverHandler's measured values are taken first, so if they are valid the
                        // loop ends even when the later parse finds nothing.
                        viewportWidth = coverHandler.getMeasuredwidth();
                        viewportHeight = coverHandler.getMeasuredheight();
                        // HTML and SVG chapters are parsed for explicit size attributes or a
                        // referenced image; anything else is decoded as an image.
                        if (item.isHTML(false) || item.isSVG(false)) {

                            try {
                                XmlHelper.INSTANCE.parse(coverHandler, itemData);

                                if (isValidViewportValue(coverHandler.getWidth(), coverHandler.getHeight())) {
                                    viewportWidth = coverHandler.getWidth();
                                    viewportHeight = coverHandler.getHeight();
                                } else {

                                    if (TextUtils.isEmpty(coverHandler.getSrc())) {
                                        Log.w(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                    } else {
                                        // Only the last path segment is kept, so
                                        // "../images/p1.jpg" is matched by any item key ending in
                                        // "p1.jpg"; the first such key in iteration order wins.
                                        String fileName = Uri.parse(coverHandler.getSrc()).getLastPathSegment();

                                        Iterator it = book.getEPubInfo().getEPubItems().keySet().iterator();
                                        String photoPath = null;
                                        while (it.hasNext()) {
                                            String key = (String) it.next();
                                            if (key.endsWith(fileName)) {
                                                photoPath = key;
                                                break;
                                            }
                                        }
                                        if (TextUtils.isEmpty(photoPath)) {
                                            Log.w(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                        } else {
                                            item = book.getEPubInfo().getEPubItems().get(photoPath);
                                            itemData = readDataFromEPubItem(book.getId(), item);
                                            // inJustDecodeBounds reads only the header, so the
                                            // image dimensions are obtained without allocating
                                            // pixels.
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inJustDecodeBounds = true;
                                            BitmapFactory.decodeByteArray(itemData, 0, itemData.length, options);
                                            if (isValidViewportValue(options.outWidth, options.outHeight)) {
                                                viewportWidth = options.outWidth;
                                                viewportHeight = options.outHeight;
                                            } else {
                                                Log.w(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height", e);
                            }

                        } else {
                            // The chapter itself is an image, so its own bytes give the size.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(itemData, 0, itemData.length, options);
                            if (isValidViewportValue(options.outWidth, options.outHeight)) {
                                viewportWidth = options.outWidth;
                                viewportHeight = options.outHeight;
                            } else {
                                Log.w(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available display Width/Height", e);
                    }
                }

                Log.i(getClass().getSimpleName(), "viewportWidth= " + viewportWidth + " viewportHeight= " + viewportHeight);
            }
        }

        // Falls back to the real window size, oriented portrait: a 1920×1080 window gives width
        // 1080 and height 1920.
        if (!isValidViewportValue(viewportWidth, viewportHeight)) {

            Point size = mDeviceFactory.getRealWindowSize();
            viewportWidth = Math.min(size.x, size.y);
            viewportHeight = Math.max(size.x, size.y);

        }

        book.getEPubInfo().setViewportWidth(viewportWidth);
        book.getEPubInfo().setViewportHeight(viewportHeight);
    }

    /**
     * Parses the item's SMIL file into the handler's result list; null when the item or path is
     * missing, the file does not exist, or parsing fails.
     */
    public List readSMILData(EPubItem item) {
        if (item != null && !TextUtils.isEmpty(item.getSMILPath())) {
            File metadataFile = new File(item.getSMILPath());
            if (metadataFile.exists()) {
                // The handler receives the SMIL file's folder so relative audio and text
                // references can be resolved against it.
                SMILHandler smileHandler = new SMILHandler(metadataFile
                        .getParentFile().getAbsolutePath());
                try {
                    XmlHelper.INSTANCE.parseFile(metadataFile, smileHandler, false, false);
                }
                catch(Exception exception) {
                    Log.e(getClass().getName(), "Problem parsing SMIL File",
                            exception);
                    return null;
                }
                return smileHandler.getResult();
            }
        }
        return null;
    }

    /**
     * True only for "S-" ids whose level-3 folder holds rights.xml; store books always return
     * false.
     */
    public boolean isSideLoadedEncryptedFLEPub(String contentId) {
        boolean result = false;
        if (isEpubSideloaded(contentId)) {
            File rightsFile = new File(getEPubSavePath(contentId, 3)
                    + "rights.xml");
            result = rightsFile.exists();
        }
        return result;
    }

    /**
     * Returns "" for an out-of-range index or null list, and also for a Japanese-language book
     * whose chapter has no valid title, instead of a fallback title.
     */
    public String getChapterTitle(int chapterIndex, TOCItemList chapters, String language) {
        if (chapterIndex >= 0 && chapters != null && chapterIndex < chapters.size()) {
            EPubItem ePubItem = chapters.getEPubItem(chapterIndex);
            // Non-Japanese books get whatever title the item holds even when it is not valid.
            if (!ePubItem.hasValidTitle() && LangUtil.isJapanese(language)) {
                return "";
            }
            return ePubItem.getTitle();
        }
        return "";
    }

    /**
     * Instant preview requires a sample EPUB that exists; INTERNET_ARCHIVE content and non-volume
     * content always return false.
     */
    public boolean supportsInstantPreview(Content content) {
        boolean hasInstantPreview = false;
        // epubs from the internet archive do not support instant preview
        if(content.getContentOrigin() == ContentOrigin.INTERNET_ARCHIVE) {
            hasInstantPreview = false;
        }
        else if ( content.getType() == ContentType.Volume ) {
            Volume volume = (Volume)content;
            EPubInfo.EPubData sampleEpubFile = volume.getEPubInfo().getSampleEPub();
            hasInstantPreview = sampleEpubFile.exists();
        }

        return hasInstantPreview;
    }

    /**
     * An expired borrow wins over every other check. Out-of-range indexes give doesNotExist, a
     * locked chapter in a level-2 book gives needsPurhcase for previews and freeButNeedsDownload
     * otherwise, and all remaining chapters are unlocked.
     */
    public ChapterState getChapterState(EPubInfo epubInfo, LibraryItem libraryItem, int chapterIndex) {
        ChapterState chapterState = ChapterState.doesNotExist;
        // This is checked before the index, so even an out-of-range index reports expired.
        if(libraryItem.isBorrowedBookExpired()) {
            chapterState = ChapterState.expired;
        }
        else if(chapterIndex >= 0 &&
                chapterIndex < epubInfo.getEPubItems().getChaptersInReadingOrder().size()) {
            // Locking only applies at level 2; at level 3 a chapter is unlocked even if its file
            // is missing.
            if(epubInfo.getCurrentEPubLevel() == 2 &&
                    isChapterLocked(epubInfo.getEPubItems()
                                    .getChaptersInReadingOrder()
                                    .getEPubItem(chapterIndex).getFullPath())) {
                if(libraryItem.isPreview()) {
                    chapterState = ChapterState.needsPurhcase;
                }
                else {
                    chapterState = ChapterState.freeButNeedsDownload;
                }
            }
            else {
                chapterState = ChapterState.unlocked;
            }
        }
        return chapterState;
    }

    /**
     * Resolves "." and ".." via getCanonicalPath and returns the input unchanged on IOException.
     */
    public String normalizeAbsolutePath(String absolutePath){
        try {
            String canonicalPath = new File(absolutePath).getCanonicalPath();
            // A relative input resolves against the working directory, so the leading '/' is
            // removed to keep it relative: with the root as working directory,
            // "OEBPS/../img/a.png" becomes "/img/a.png" and then "img/a.png".
            if(absolutePath.charAt(0) != '/' && canonicalPath.charAt(0) == '/'){
                canonicalPath = canonicalPath.substring(1);
            }
            return canonicalPath;
        } catch (IOException e) {
            Log.e("EPubUtil", "Couldn't find file path.", e);
        }
        return absolutePath;
    }

    /**
     * Re-reads all metadata and recomputes the images-only status every time, unlike
     * updateImagesOnlyStatus, then saves on a background task. The method returns before the save
     * completes.
     */
    public void updateEPubData(final Volume volume) {
        readAllMetadataFile(volume);
        // determineFLEPubType returns FALSE for non fixed-layout books, so only fixed-layout books
        // can be promoted below.
        Volume.ImagesOnlyStatus currentStatus = determineFLEPubType(volume);
        volume.setIsImagesOnly(currentStatus);

        // Here any TRUE result becomes COMICS, without the FLEPUB check used in
        // updateImagesOnlyStatus.
        if (currentStatus == Volume.ImagesOnlyStatus.TRUE) {
            volume.getEPubInfo().setType(EPubInfo.Type.COMICS);
        }
        // The save runs off the calling thread; the volume object is shared with that task while
        // it runs.
        StatelessAsyncTask task = new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).saveContent(volume);
            }
        };
        task.submit(new Void[0]);

    }

    // -------------------------------------------------------------------------------
    // decide if this FL EPUB should be treated as Comic based on its content
    // -------------------------------------------------------------------------------
    private Volume.ImagesOnlyStatus determineFLEPubType(Volume volume) {
        // Walks the spine and accepts each chapter that is locked, an image, or an HTML page whose
        // body holds only one image or no text. Stops at the first anything else. Returns TRUE
        // only when every chapter was accepted and at least one had an image.
        final EPubInfo epubInfo = volume.getEPubInfo();

        // we only care about fixed layout books
        if (!epubInfo.isFLEPubOrComic()) {
            // Reflowable books are never images-only.
            return Volume.ImagesOnlyStatus.FALSE;
        }

        // fixed layout books with SMIL data are not images only
        if (epubInfo.hasSMILData()) {
            return Volume.ImagesOnlyStatus.FALSE;
        }

        // chapters that were checked and accepted
        int readableContentFilesCount = 0;
        // accepted chapters that have no image of their own
        int wrappedContentFilesCount = 0;
        // Holds the src of the single image found in the current chapter's body, or null.
        String image = null;
        // image keys of the last two chapters; the check stops once they are equal
        String previousImageKey = null;
        // lastImageKey is the key of the previous chapter and previousImageKey the one before it;
        // imageKey is this chapter's key, "" for chapters without an image.
        String lastImageKey = null;
        String imageKey = "";
        // Each accepted chapter gets its image key stored via setImageItemKey, which persists
        // beyond this check.
        TOCItemList spineItemList = epubInfo.getEPubItems().getChaptersInReadingOrder();

        // image data is only read for the first chapters
        final int READABLE_COUNT_EARLY_EXIT_THRESHOLD = 2;
        // The update clause shifts the keys after each chapter; two consecutive equal keys end the
        // loop before all chapters are counted, so the result is FALSE. Example: keys A, A, B stop
        // after the second chapter with 2 of 3 counted.
        for (int i = 0; i < spineItemList.size()
                && (previousImageKey == null || !TextUtils.equals(previousImageKey, lastImageKey));
                i++, previousImageKey = lastImageKey, lastImageKey = imageKey) {
            EPubItem item = spineItemList.getEPubItem(i);
            imageKey = "";
            // A locked placeholder counts as an accepted chapter without an image.
            if(isChapterLocked(item.getDecodedFullPath())){
                readableContentFilesCount++;
                wrappedContentFilesCount++;
                item.setImageItemKey("");
                continue;
            }
            // an SVG chapter is checked through its fallback
            EPubItem contentItem = item;
            // An SVG spine item is judged by its fallback; with no fallback the scan stops and the
            // result is FALSE.
            if (item.isSVG(true)) {
                if (item.getFallbackItem() != null)
                    contentItem = item.getFallbackItem();
                else
                    break;
            }
            // A fallback that is itself SVG also stops the scan.
            if (contentItem.isSVG(true)) {
                break;
            }
            // do we have an image but not a usual wrapper content?
            if (!contentItem.isImage(true)) {
                // html content is expected here
                StringBuilder data = null;
                // Chapter HTML is loaded, and decrypted if needed, through ChapterLoadHelper.
                try {
                    ChapterLoadHelper chapterLoadHelper = new ChapterLoadHelper();
                    data = chapterLoadHelper.getChapterHTML(contentItem, volume.getId());
                } catch (DecryptionErrorException e) {
                    Log.e(getClass().getName(), "Can not read FL chapter file!", e);
                    // On a decryption failure the logger and emitter are notified only when the
                    // provider and the book's library item are available; the scan then stops with
                    // FALSE.
                    if(mContentProvider.get() != null && ((Lazy) mContentProvider.get()).get() != null && ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).getLibraryItem(volume) != null) {
                        LibraryItem libraryItem = ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).getLibraryItem(volume);
                        Application.getAppComponent().decryptionIssueLogger().onFailure(libraryItem, contentItem);
                        Application.getAppComponent().decryptionFailedEmitter().onDecryptionFailed(libraryItem);
                    }
                    break;
                }

                // An empty chapter is not accepted.
                if (data.length() == 0) {
                    break;
                }

                // find locates a <body> holding only tags, whitespace and non-breaking spaces; a
                // body with any text fails here and stops the scan.
                Matcher imageRegexMatcher = IMAGE_ONLY_REGEX.matcher(data);
                if (imageRegexMatcher.find()) {
                    final String imageMatch = imageRegexMatcher.group();
                    // images with links
                    if (A_REGEX.matcher(imageMatch).find()) {
                        // A linked image makes the chapter interactive, so it is not accepted.
                        break;
                    }
                    // embedded SVG object
                    if (SVG_OBJECT_REGEX.matcher(imageMatch).find()) {
                        break;
                    }

                    // At most two src values are collected; a second one is enough to reject the
                    // chapter.
                    Matcher imgMatcher = GET_IMAGE_REGEX.matcher(imageMatch);
                    // more than one image in the chapter
                    List<String> images = new ArrayList<String>();
                    // Collection stops as soon as a second image is seen, so larger pages are not
                    // scanned further.
                    while (imgMatcher.find()) {
                        images.add(imgMatcher.group(1));
                        if (images.size() > 1) {
                            break;
                        }
                    }
                    if (images.size() > 1) {
                        break;
                    }

                    // With no <img>, the SVG <image> href is tried next.
                    image = images.isEmpty() ? null : images.get(0);

                    if(TextUtils.isEmpty(image)) {
                        imgMatcher = GET_SVG_IMAGE_REGEX.matcher(imageMatch);
                        if (imgMatcher.find()) {
                            image = imgMatcher.group(1);
                        }
                    }

                    // add the image found
                    if (!TextUtils.isEmpty(image)) {
                        // normalize for search...
                        if(image.startsWith("../")) {
                            // Only the leading ".." is removed, so "../images/a.jpg" becomes
                            // "/images/a.jpg" and is matched as a path suffix below.
                            image = image.substring(2);
                        }

                        // find the epub item of the image
                        EPubItem backgroundImage = null;
                        // Matching is a case-insensitive suffix match on full paths, so the first
                        // item in iteration order whose path ends with the image path wins.
                        for (final EPubItem imageItem : epubInfo.getEPubItems().values()) {
                            if (imageItem.getFullPath().toLowerCase(Locale.US).endsWith(image.toLowerCase(Locale.US))) {
                                backgroundImage =  imageItem;
                                break;
                            }
                        }
                        // An image that cannot be found among the book's items stops the scan.
                        if (backgroundImage == null) {
                            break;
                        }
                        // Image bytes are actually read only for the first two accepted chapters;
                        // later ones only need the item to be found.
                        if (readableContentFilesCount < READABLE_COUNT_EARLY_EXIT_THRESHOLD) {
                            byte[] imageData;
                            try {
                                imageData = readDataFromEPubItem(volume.getId(), backgroundImage);
                            } catch (Exception e) {
                                Log.e(getClass().getName(), "Unable to read data from epub item", e);
                                imageData = null;
                            }

                            // Unreadable image data in those first chapters stops the scan.
                            if (imageData == null) {
                                break;
                            }
                        }

                        // count this image towards heuristic decisions
                        readableContentFilesCount++;
                        // The key of the matched image item is both recorded on the chapter and
                        // used for the consecutive-repeat check.
                        imageKey = backgroundImage.getKey();
                        item.setImageItemKey(imageKey);
                    } else {
                        // readable chapter without an image
                        readableContentFilesCount++;
                        item.setImageItemKey("");
                        wrappedContentFilesCount++;
                    }
                } else {
                    // abort, something unexpected here...
                    break;
                }

            } else {
                // the chapter is an image itself
                readableContentFilesCount++;
                // A chapter that is itself an image is keyed by its own content item, which for
                // SVG spine items is the fallback.
                imageKey = contentItem.getKey();
                item.setImageItemKey(imageKey);
            }
        }

        // Example: four chapters that are locked, image A, image B and image C give readable 4 and
        // wrapped 1, so TRUE; four wrapped chapters, or an empty spine, give FALSE.
        if (readableContentFilesCount > 0 && readableContentFilesCount == spineItemList.size()
                && wrappedContentFilesCount != readableContentFilesCount) {
            // all chapters were readable and not all of them were without images
            return Volume.ImagesOnlyStatus.TRUE;
        } else {
            return Volume.ImagesOnlyStatus.FALSE;
        }
    }

    /**
     * Only fixed-layout or comic books with an UNKNOWN spread type have their metadata re-read and
     * are then saved in the background; all others return at once.
     */
    public void updateRenditionSpreadType(Volume volume) {
        if (!volume.getEPubInfo().isFLEPubOrComic()) {
            return;
        }

        // Re-reading is skipped once a spread type is known, so the OPF is not parsed again on
        // later calls.
        if(volume.getEPubInfo().getRenditionSpreadType() == RenditionSpreadType.UNKNOWN) {
            readAllMetadataFile(volume);
            StatelessAsyncTask task = new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    ((SaxLiveContentProvider) ((Lazy) mContentProvider.get()).get()).saveContent(volume);
                }
            };
            task.submit(new Void[0]);
        }
    }

    /**
     * Uses the level getEpubLevelToDownload would pick, so a resumed preview zip reports the
     * sample size even for full-access users.
     */
    long getEpubSize(Volume volume, ReadableEntitlementAccessibility accessibility) {
        int targetLevel = getEpubLevelToDownload(volume, accessibility);
        return targetLevel == 3 ? volume.getEPubInfo().getFullEPub().getSize() : volume.getEPubInfo().getSampleEPub().getSize();
    }

    /**
     * Level 0, used as "none" by getHighestExistingEPubLevel, is not a valid level here.
     */
    boolean isValidEPubLevel(int level) {
        return level >= 1 && level <= 3;
    }

    /**
     * Returns the approximate chapter text size for the given chapter file size.
     */
    private int approximateChapterTextSize(int bytesOfHtmlChapter) {
        // Adds a fixed 1080 to the file length; the result also serves as the initial buffer size
        // when the chapter is read.
        return bytesOfHtmlChapter + 1080;
    }

    /**
     * Injects book-inner and book-columns divs.
     */
    public void injectHTML(final Volume volume) throws IOException {
        // Rewrites every unencrypted HTML chapter in spine order in place, wrapping the body
        // content in the book-columns and book-inner divs. Running it twice on a book adds a
        // second pair of wrappers.
        TOCItemList spineItemList = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        for (final EPubItem epubItem : (List<EPubItem>) spineItemList.getEPubItems()) {
            // Encrypted chapters are skipped because their bytes cannot be edited as text here.
            if (epubItem.isHtmlChapter() && !epubItem.isEncrypted()) {
                File file = new File(epubItem.getDecodedFullPath());
                long approximateContentOnlySize = approximateChapterTextSize( (int) file.length() );
                // maxMemory minus (totalMemory minus freeMemory) is the heap the runtime can still
                // give out.
                long availableSpace = Runtime.getRuntime().maxMemory()
                        - Runtime.getRuntime().totalMemory()
                        + Runtime.getRuntime().freeMemory();

                // rough check that the chapter fits into the available memory
                if (4 * approximateContentOnlySize > availableSpace / 2) {
                    // Example: a 1 MiB file gives about 1,049,656; four times that is about 4.2
                    // MB, which exceeds half of a 6 MiB budget (3.1 MB), so this throws.
                    throw new KoboException("Probably not enough memory to inject html."
                            + "  Chapter size: " + approximateContentOnlySize
                            + ", Free space: " + availableSpace);
                }
                // The approximate size is used as the builder capacity so the read and the inserts
                // below do not need to grow it.
                StringBuilder fileContent = mFileUtil.readFileIntoStringBuilder(file, (int) approximateContentOnlySize);
                int offset = 0;
                Matcher m = HEAD_CLOSE.matcher(fileContent);
                // Finding </head> first moves the matcher past the head, so the body search below
                // starts after it.
                m.find();
                // usePattern keeps the matcher's position, so the next find continues from where
                // the last match ended.
                m.usePattern(BODY);
                // Without a <body> tag no opening divs are added and offset stays 0.
                if (m.find()) {
                    String bodyReplace = "<div id=\"book-columns\"><div id=\"book-inner\">";
                    fileContent.insert(m.end(), bodyReplace);
                    offset = bodyReplace.length();
                }
                // The closing tag is searched after the opening one, in text that already contains
                // the inserted divs.
                m.usePattern(BODY_CLOSE);
                if (m.find()) {
                    int end = m.start();
                    String bodyCloseReplace = "</div></div>";
                    // The insert position is shifted by the length of the opening markup added
                    // before it.
                    fileContent.insert(end+offset, bodyCloseReplace);
                }
                // The file is overwritten in place with the modified content.
                mFileUtil.writeStringToFile(new File(epubItem.getDecodedFullPath()), fileContent);
            }
        }
    }

    /**
     * Every call throws KoboException; none of the parameters are read.
     */
    public void saveDisplayData(String contentId, String name, String fullPath, StringBuilder logBuffer) {
        throw new KoboException("You probably shouldn't be doing this");
    }
}
