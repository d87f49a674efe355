/*
 * Reads an OPF package document and fills in the volume and its shared item map. Metadata elements
 * set the title, author, language, identifier, description, cover image and fixed-layout type.
 * Manifest items are registered by their decoded absolute path and by their manifest id, and spine
 * itemrefs mark items as chapters and record their order. startElement sets state flags and clears
 * the text buffer, and endElement uses the text gathered since then under the active flag. Links
 * that need the whole manifest are resolved in endDocument: SMIL overlays, fallback items and a
 * first-page cover. endDocument then stores the NCX path, the navigation document path and the
 * spine items.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import javax.inject.Inject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX XML Handler that parses the opf file and updates the meta data for the volume
 *
 */
public class OPFHandler extends DefaultHandler
{
	@Inject EPubUtil mEPubUtil;
	@Inject FileUtil mFileUtil;

	private boolean inDescription;
	private boolean inUniqueIdentifier;
	private boolean inMetadata;
	private String coverImageItemId;
	private boolean authorFound;
	private boolean langFound;
	private boolean fallbackLangFound;
	private String fallbackLang;
	private boolean inViewport;
	private StringBuilder bodyText;
	private boolean inSpine;
	private boolean inManifest;
	private boolean inOMFVersion;
	private boolean inRenditionLayout;
	private boolean inRenditionPaginated;
	private boolean inRenditionSpread;
	/**
	 * The id named by the package element's unique-identifier attribute. It is needed to pick the
	 * matching identifier element in the metadata.
	 */
	private String uniqueIdentifierID;
	private String navigationDocumentPath;
	private String ncxPath;
	private boolean hasMediaContent = false;
	private RenditionSpreadType renditionSpreadType = RenditionSpreadType.getDefaultSpreadType();
	private boolean ncxFileExists = false;
	/**
	 * Keyed by media-overlay id. It joins content items with the SMIL file paths of their
	 * overlays, whichever of the two appears first in the manifest.
	 */
	private HashMap smilContentMap = new HashMap();
	/**
	 * Maps a content EPubItem to its manifest fallback id. These ids are resolved in endDocument,
	 * once every item id is known.
	 */
	private HashMap fallbackContentMap = new HashMap();

	private EPubDecryptKeysStringStorableHashmap ePubItems;
	/**
	 * Maps manifest id to EPubItem for this document only. Spine itemrefs and fallbacks use it for
	 * lookups.
	 */
	private HashMap ePubItemsById;
	private Volume volume;
	private String opfParentPath;

	/**
	 * The position given to the next spine item. It only advances for itemrefs whose id is in the
	 * manifest.
	 */
	private int currentChapterOrderIncrement;
    private boolean lookForImportData;
    private boolean isPreview;
	private List spineItems;


	/**
	 * Constructor.
	 * @param volume The volume for which the opf file is being parsed
     * @param opfParentPath Fully qualified path to parent
	 * @param isPreview True if the volume is a preview
     * @param lookForImportData True if we should lookForISBN/accession code in opf - only for sideloaded epubs
	 */
	public OPFHandler(final Volume volume, final String opfParentPath, boolean isPreview, boolean lookForImportData) {
		Application.getAppComponent().inject(this);
		// Same precondition as the navigation handler: a null volume or an invalid EPub level
		// throws before any state is set.
		if(volume != null && mEPubUtil.isValidEPubLevel(volume.getEPubInfo().getCurrentEPubLevel())) {
			this.ePubItems = volume.getEPubInfo().getEPubItems();
			if(ePubItems == null) {
				ePubItems = new EPubDecryptKeysStringStorableHashmap(volume.getId());
				volume.getEPubInfo().setEPubItems(ePubItems);
			}
		} else {
			throw new EPubParsingException("EPubLevel invalid or not set");
		}
		ePubItemsById = new HashMap();
		this.volume = volume;
		this.opfParentPath = opfParentPath;

        this.lookForImportData = lookForImportData;
		this.isPreview = isPreview;
		this.currentChapterOrderIncrement = 0;
		this.bodyText = new StringBuilder();
		this.spineItems = new ArrayList();
	}

	@Override
	/**
	 * Save the body of the current tag
	 * @param ch
	 * @param start
	 * @param length
	 */
	public void characters(char[] ch, int start, int length) {
		bodyText.append(ch, start, length);
	}

	@Override
	/**
	 * Saves the metadata info for the volume if it has not been set
	 * @param uri
	 * @param localName
	 * @param name
	 */
	public void endElement(String uri, String localName, String name) {
		// The branches form an else-if chain, so only the first active flag consumes the buffered
		// text at each end tag. For example, the text of a rendition:layout meta is never used as
		// a title.
		if(inRenditionPaginated) {
			if(bodyText.toString().trim().equals("all")) {
				 // Text of all marks the book as fixed layout, unless the type is already EPUB3 or
				 // a comic.
				 if (volume.getEPubInfo().getType() != EPubInfo.Type.EPUB3 && !volume.getEPubInfo().getType().isComic()){
				 	volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
				 }
			}
			inRenditionPaginated = false;
		} else if(inRenditionLayout) {
			if((bodyText.toString().trim().equals("pre-paginated")) && (!volume.getEPubInfo().getType().isComic())) {
				volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
			}
			inRenditionLayout = false;
		} else if(inRenditionSpread) {
			renditionSpreadType = RenditionSpreadType.fromText(bodyText.toString().trim());
			inRenditionSpread = false;
		} else if(inOMFVersion) {
			if((!TextUtils.isEmpty(bodyText.toString().trim()) && (!volume.getEPubInfo().getType().isComic()))) {
				volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
			}
			inOMFVersion = false;
		} else if(inViewport) {
			setViewport(bodyText.toString().trim());
			inViewport = false;
		} else if(localName.equals("title")) {
			// Only fills an empty title, so the first non-blank title element wins.
			if(TextUtils.isEmpty(this.volume.getTitle()) && !TextUtils.isEmpty(bodyText.toString().trim())) {
				this.volume.setTitle(bodyText.toString().trim());
			}
		} else if(authorFound) {
			// Each creator that set authorFound overwrites the author. The last aut creator
			// therefore wins, and the inverted form is stored alongside it.
			String author = bodyText.toString().trim();
			this.volume.setAuthor(author);
			this.volume.setInvertedAuthor(StringUtil.INSTANCE.invertName(author).trim());
			authorFound = false;
		} else if(inManifest && localName.equals("manifest")) {
			inManifest = false;
		} else if(inSpine && localName.equals("spine")) {
			inSpine = false;
		} else if(inMetadata && localName.equals("metadata")) {
			inMetadata = false;
		} else if(lookForImportData && inUniqueIdentifier) {
			String uniqueId = bodyText.toString().trim();
			volume.setSideLoadedUniqueID(uniqueId);
			volume.setISBN(uniqueId);
			inUniqueIdentifier = false;
		} else if (lookForImportData && inDescription) {
			volume.setDescription(bodyText.toString().trim());
			inDescription = false;
		} else if(langFound) {
			String language = bodyText.toString().trim();
			// A later language element replaces an existing one only if it is Traditional Chinese.
			if(TextUtils.isEmpty(this.volume.getLanguage()) || LangUtil.isTraditionalChinese(language)) {
				this.volume.setLanguage(language);
			}
			langFound = false;
		} else if(fallbackLangFound){
			fallbackLang = bodyText.toString().trim();
			fallbackLangFound = false;
		}
	}

	/**
	 * parses the attributes in the metadata, manifest, spine.
	 * Adds the path to the content file to ePubItems
	 * @param uri
	 * @param localName
	 * @param name
	 * @param attributes
	 */
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		// Clearing the buffer at every start means endElement sees only the text after the last
		// opening tag.
		bodyText.setLength(0);
		if(localName.equals("manifest")) {
			inManifest = true;
		} else if(localName.equals("spine")) {
			inSpine = true;
			String direction = attributes.getValue("page-progression-direction");
			if ("rtl".equals(direction)) {
				volume.getEPubInfo().setPageProgression(EPubInfo.PageProgression.RIGHT_TO_LEFT);
			}
		} else if(localName.equals("metadata")) {
			inMetadata = true;
		} else if(localName.equals("creator")) {
			String role = attributes.getValue("role");
			if(role == null) {
				// getValue("role") finds only an unprefixed qualified name. findAttribute matches
				// the local name, so a prefixed role attribute is found too.
				role = findAttribute("role", attributes);
			}
			// make sure that the author saved for the volume is an actual author
			if(role != null && role.equals("aut")) {
				authorFound = true;
			} else if(TextUtils.isEmpty(this.volume.getAuthor())) {
				authorFound = true;
			}
		} else if(localName.equals("language")) {
			langFound = true;
		} else if(localName.equals("lang") && TextUtils.isEmpty(this.volume.getLanguage()) && TextUtils.isEmpty(fallbackLang)) {
			fallbackLangFound = true;
		} else if (inMetadata) {
			if(localName.equals("meta")) {
				String cover = attributes.getValue("name");
				if(cover != null) {
					cover = cover.toLowerCase();
					if(cover.equals("cover")) {
						// Stores the manifest id of the cover image. A later manifest item with
						// this id becomes the cover for imported books.
						coverImageItemId = attributes.getValue("content");
					} else if(cover.equals("rendition:paginated")) { //flepub detection.
						inRenditionPaginated = true;
					}
				}
				String property = attributes.getValue("property");
				if(property != null) {
					property = property.toLowerCase();
					if(property.equals("rendition:layout")) { //flepub detection
						inRenditionLayout = true;
					} else if (property.equals("rendition:spread")) {
						inRenditionSpread = true;
					} else if (property.equals("omf:version")) {
						inOMFVersion = true;
					} else if (property.endsWith("viewport")) {
						inViewport = true;
					}
				}
			} else if (localName.equals("identifier")) {
				String id = attributes.getValue("id");
				// This relies on the package element, which carries the unique-identifier
				// attribute, having been seen before the metadata.
				if(id!= null && id.equals(uniqueIdentifierID)) {
					inUniqueIdentifier = true;
				}
			} else if (localName.equals("description")) {
                inDescription = true;
            }
		} else if(inManifest && localName.equals("item")) {
			String anchor = attributes.getValue("href");
			if(anchor == null) {
				return;
			}
			// The fragment is stripped, and an item whose href is only a fragment is skipped. A
			// path such as Text/ch%201.xhtml becomes the decoded absolute path …/Text/ch 1.xhtml,
			// which is the item map key.
			anchor = mEPubUtil.stripAnchor(anchor);
			if(anchor.length() > 0) {
				anchor = opfParentPath + anchor;
				anchor = mEPubUtil.normalizeAbsolutePath(anchor);
				try {
					anchor = URLDecoder.decode(anchor, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new KoboException("Unable to decode the absolute path: " + anchor, e);
				}
				EPubItem currentEpubItem = ePubItems.get(anchor);
				if(currentEpubItem == null) {
					currentEpubItem = new EPubItem();
					currentEpubItem.setFullPath(anchor);
					// An existing item with the same path is reused, keeping its stored state, and
					// only its full path is refreshed.
					ePubItems.put(currentEpubItem.getKey(), currentEpubItem);
				} else {
					currentEpubItem.setFullPath(anchor);
				}
				String id = attributes.getValue("id");
				if(id != null) {
					ePubItemsById.put(id, currentEpubItem);
					// An imported book's cover is the item whose id matches the cover meta or is
					// cover-image, provided its path matches the image pattern.
					if (lookForImportData && (id.equals(coverImageItemId) || id.equals("cover-image")) && EPubItem.imagePattern.matcher(anchor).find()) {
						volume.setImageId(anchor);
					}
					currentEpubItem.setOpfID(id);
					currentEpubItem.setTitle(id); //Title defaults to the opf id
					String fallbackId = attributes.getValue("fallback");
					if(fallbackId != null) {
						fallbackContentMap.put(currentEpubItem, fallbackId);
					}

				}
				if(anchor.endsWith(".ncx")) {
					// The NCX is recorded only if the file exists on disk. ncxFileExists also
					// changes how the spine assigns ncxOrder.
					if(!TextUtils.isEmpty(anchor)) {
						File ncxFile = new File(anchor);
						if(ncxFile.exists()) {
							ncxPath = anchor;
							ncxFileExists = true;
						}
					}
				}
				String mProp = attributes.getValue("properties");
				if(mProp != null){
					// Only an exact properties value of nav or cover-image is recognised. A value
					// that lists several properties matches neither.
					if (mProp.equals("nav")){
						navigationDocumentPath = anchor;
					} else if (mProp.equals("cover-image")) {
						if (lookForImportData && EPubItem.imagePattern.matcher(anchor).find()) {
							volume.setImageId(anchor);
						}
					}
				}
				// Every registered item gets its on-disk size from its decoded path.
				currentEpubItem.setSize(mFileUtil.getFileSize(currentEpubItem.getDecodedFullPath()));
				String smil = attributes.getValue("media-overlay");
				String mediaType = attributes.getValue("media-type");
				// A content item stores itself under its overlay id, and a SMIL item stores its
				// path under its own id. This lets the two halves meet in one map entry.
				if(!TextUtils.isEmpty(smil)) {
					// Save the epubitem to the lookup
					getSMILContentMapItem(smil).epubItem = currentEpubItem;
				} else if(!TextUtils.isEmpty(mediaType) && mediaType.equalsIgnoreCase("application/smil+xml") && !TextUtils.isEmpty(id)) {
					// Save the smil file path
					getSMILContentMapItem(id).smilPath = anchor;
				}

				if(!TextUtils.isEmpty(mediaType)) {
					if(mediaType.startsWith("audio/") || mediaType.startsWith("video/")) {
						hasMediaContent = true;
					}
					currentEpubItem.setMediaType(mediaType);
				}
			}
		} else if (inSpine && localName.equals("itemref")) {
			String idref = attributes.getValue("idref");
			if(idref != null) {
				PageSpreadType spreadType = PageSpreadType.NONE;
				String props = attributes.getValue("properties");
				if (!TextUtils.isEmpty(props)) {
					if (props.equals("rendition:page-spread-center")) {
						spreadType = PageSpreadType.CENTER;
					} else if (props.equals("page-spread-left")) {
						spreadType = PageSpreadType.LEFT;
					} else if (props.equals("page-spread-right")) {
						spreadType = PageSpreadType.RIGHT;
					}
				}
				// A spine item is recorded even for an idref missing from the manifest, though it
				// reuses the current counter value.
				spineItems.add(new SpineItem(currentChapterOrderIncrement, idref, spreadType));
				EPubItem currentEpubItem = (EPubItem) ePubItemsById.get(idref);
				if(currentEpubItem != null) {
					currentEpubItem.setIsChapter(true);
					// For previews without an existing NCX file, chapters present on disk take
					// their spine position as NCX order. In a package document the manifest is
					// read before the spine.
					if(isPreview && !ncxFileExists) {
						File currentEpubItemFile = new File(currentEpubItem.getDecodedFullPath());
						if(currentEpubItemFile.exists()) {
							currentEpubItem.setNcxOrder(currentChapterOrderIncrement);
						}
					}
					currentChapterOrderIncrement++;
				}
			}
		} else if (localName.equals("package")) {
			uniqueIdentifierID = attributes.getValue("unique-identifier");
			String version = attributes.getValue("version");
			// The package start comes before the metadata, so later rendition metadata can still
			// change the type. Without a version attribute the default type is kept.
			if(version != null && version.trim().equals("3.0") && !volume.getEPubInfo().isFLEPubOrComic()) {
				volume.getEPubInfo().setType(EPubInfo.Type.EPUB3);
			}
		}
	}

	private void setViewport(String text) {
		if(TextUtils.isEmpty(text)) {
			return;
		}
		// Width and height are looked up independently, so a text with only one of them updates
		// just that dimension.
		Matcher matcher = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(text);
		if(matcher.find()) {
			volume.getEPubInfo().setViewportWidth(Integer.parseInt(matcher.group(1)));
		}
		matcher = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(text);
		if(matcher.find()) {
			volume.getEPubInfo().setViewportHeight(Integer.parseInt(matcher.group(1)));
		}
	}

	/**
	 * Sets the media overlay status and relevant values
	 */
	@Override
	public void endDocument() throws SAXException {
		EPubInfo einfo = volume.getEPubInfo();

		boolean hasSmilData = false;

		for(SMILContentMapItem smilItem : (Collection<SMILContentMapItem>)smilContentMap.values()) {
			// Only entries that have both a content item and a SMIL path link the overlay.
			// Incomplete entries are ignored.
			if(smilItem.isValidSMILItem()) {
				smilItem.epubItem.setSMILPath(smilItem.smilPath);
				hasSmilData = true;
			}
		}

		for(Object contentItemObject : fallbackContentMap.keySet()) {
			EPubItem contentItem = (EPubItem)contentItemObject;
			String fallbackId = (String) fallbackContentMap.get(contentItem);
			// Fallback ids with no matching manifest item are skipped, leaving that item without a
			// fallback.
			if(ePubItemsById.containsKey(fallbackId)) {
				EPubItem fallbackItem = (EPubItem) ePubItemsById.get(fallbackId);
				contentItem.setFallbackItem(fallbackItem);
			}
		}

		einfo.setHasMediaContent(hasMediaContent);
		einfo.setHasSMILData(hasSmilData);
		einfo.setNavigationDocumentPath(navigationDocumentPath);
		einfo.setNCXPath(ncxPath);
		einfo.setRenditionSpreadType(renditionSpreadType);
		if (TextUtils.isEmpty(this.volume.getLanguage()) && !TextUtils.isEmpty(fallbackLang)){
			this.volume.setLanguage(fallbackLang);
		}
		// Imported books with no cover found yet fall back to the first spine item when it is an
		// image.
		if (lookForImportData && volume.getImageId() == null) {
			String firstPageImage = getFirstPageImageFromSideloadedOMF();
			if (!TextUtils.isEmpty(firstPageImage)) {
				volume.setImageId(firstPageImage);
			}
		}

		super.endDocument();

		// Spine items are saved only after the whole document has been parsed, so the list is
		// complete.
		Application.getAppComponent().contentProvider().saveSpineItemsForVolume(volume.getId(), spineItems);
	}

	private String getFirstPageImageFromSideloadedOMF() {
		// With an empty spine the reference is null, no item matches, and null is returned.
		SpineItem firstItem = spineItems.isEmpty() ? null : (SpineItem)spineItems.get(0);
		String firstItemIdRef = firstItem != null ? firstItem.getEPubItemIdRef() : null;
		// A linear scan over all items, since the item map is keyed by path, not by manifest id.
		for (EPubItem item : (Collection<EPubItem>) ePubItems.values()) {
			if (item.getOpfID().equals(firstItemIdRef)) {
				String path = item.getFullPath();
				if(EPubItem.imagePattern.matcher(path).find()) {
					return path;
				}
			}
		}
		return null;
	}

	/**
	 * Searches for a particular attribute in the set of attribute.
	 * @param attributeName
	 * @param attributes
	 * @return Value of attributeName if found.
	 */
    private String findAttribute(String attributeName, Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            if(attributeName.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
	}

	/**
	 * Get-or-create on smilContentMap, so each key has one shared entry that both manifest items
	 * fill in.
	 */
	private SMILContentMapItem getSMILContentMapItem(String key) {
		SMILContentMapItem smilItem = (SMILContentMapItem)smilContentMap.get(key);
		if(smilItem == null) {
			smilItem = new SMILContentMapItem();
			smilContentMap.put(key, smilItem);
		}
		return smilItem;
	}

	private class SMILContentMapItem
	{
		public EPubItem epubItem;
		public String smilPath;

		public boolean isValidSMILItem() {
			return epubItem != null && !TextUtils.isEmpty(smilPath);
		}
	}
}
