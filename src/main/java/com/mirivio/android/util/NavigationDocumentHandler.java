/*
 * Builds the table of contents from an EPUB 3 navigation document by marking entries in the
 * volume's shared item map as shown in the TOC. The constructor first hides every item, so only
 * entries reached during this parse end up visible. SAX callbacks track whether parsing is inside
 * the chosen nav element. An entry is completed when the next li starts or its own li ends, so a
 * parent entry is written before its nested children. The entry's href is joined to the parent
 * path and looked up in the item map. A plain path sets the item's title, level and order; a path
 * with a fragment adds an Anchor to the item instead. hasValidToc reports whether any entry
 * matched an item.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses epub 3 navigation document.
 */
public class NavigationDocumentHandler extends DefaultHandler
{
	/**
	 * Text collected since the current li started. Outside the TOC it is cleared at every element
	 * start.
	 */
	private StringBuffer bodyText;
	private boolean inTOC;
	/**
	 * Stays true until an entry matches an existing or placeholder item. It backs hasValidToc and
	 * decides whether a later nav may be taken.
	 */
	private boolean isEmpty = true;
	private String parentPath;
	/**
	 * Nesting depth of the open li elements: 1 for a top-level entry, 2 for a nested one.
	 */
	private int currentLevel;
	private String currentAnchorPath;
	/**
	 * Counts every li seen in the TOC, so it gives a document-wide order that also runs across
	 * nesting levels.
	 */
	private int navOrder;
	private boolean useFirstNonEmptyTable;

	private EPubDecryptKeysStringStorableHashmap ePubItems;

	public NavigationDocumentHandler(final Volume volume, final String parentPath) {
		// A null volume or an invalid EPub level throws EPubParsingException, so a constructed
		// handler always holds a non-null item map attached to the volume.
		if(volume != null && Application.getAppComponent().epubUtil().isValidEPubLevel(volume.getEPubInfo().getCurrentEPubLevel())) {
			this.ePubItems = volume.getEPubInfo().getEPubItems();
			if(ePubItems == null) {
				ePubItems = new EPubDecryptKeysStringStorableHashmap(volume.getId());
				volume.getEPubInfo().setEPubItems(ePubItems);
			}
		} else {
			throw new EPubParsingException("EPubLevel invalid or not set");
		}
		// Reset all items' visibility
		for(String key : (Set<String>) ePubItems.keySet()) {
			ePubItems.get(key).setShowInTOC(false);
		}

		this.parentPath = parentPath;
		inTOC = false;
		currentLevel = 0;
		navOrder = 0;
		bodyText = new StringBuffer();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		if (!inTOC) {
			bodyText.setLength(0);
		}
		if (localName.equals("nav")) {
			// Only an exact epub:type of toc matches. Another nav can also be taken when
			// useFirstNonEmptyTable is set and no entry has matched yet. Any other nav turns TOC
			// parsing off.
			String epubType = attributes.getValue("epub:type");
			if((!TextUtils.isEmpty(epubType) && epubType.equals("toc")) ||
					(isEmpty && useFirstNonEmptyTable)) {
				inTOC = true;
			} else {
				inTOC = false;
			}
		} else if (inTOC && localName.equals("a")) {
			// The text buffer is not cleared here, so the title also includes text that came
			// before the a inside the same li.
			currentAnchorPath = attributes.getValue("href");
		} else if (inTOC && localName.equals("li")) {
			// This completes the enclosing li's entry before the nested one begins. For example,
			// li(a c1 'One', ol(li(a c1#s1 'Sub'))) writes 'One' at level 1 and order 1 here.
			// 'Sub' is then written at level 2 and order 2 when the inner li ends.
			finishCurrentItem();
			currentLevel++;
			navOrder++;
			bodyText.setLength(0);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if(inTOC) {
			bodyText.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (inTOC && localName.equals("li")) {
			// The entry is finished before the level is lowered, so the entry keeps the depth of
			// its own li.
			finishCurrentItem();
			currentLevel--;
		}
	}

	/**
	 * Resolves the pending href to an item and writes its TOC data. It does nothing when no href
	 * is pending, and it always clears the pending href, so an li is not applied twice.
	 */
	private void finishCurrentItem() {
		if (currentAnchorPath != null) {
			boolean isAnchor = currentAnchorPath.contains("#");
			String anchorTag = null;
			if (isAnchor) {
				String[] split = currentAnchorPath.split("#");
				currentAnchorPath = split[0];
				anchorTag = split[1];
			}
			// The parent path is prepended and then normalized. For example, parent OEBPS/ and
			// href Text/c1.xhtml#s2 give the path OEBPS/Text/c1.xhtml with anchor s2.
			currentAnchorPath = parentPath + currentAnchorPath;
			currentAnchorPath = Application.getAppComponent().epubUtil().normalizeAbsolutePath(currentAnchorPath);
			boolean isLocked = Application.getAppComponent().epubUtil().isChapterLocked(currentAnchorPath);
			if (isLocked) {
				// A locked chapter gets a unique path so that a locked item can be added to ePubItems
				// for the preview TOC, even without a valid path to the file.
				currentAnchorPath += "-nav" + navOrder;
			}
			EPubItem currentEpubItem = ePubItems.get(currentAnchorPath);
			if(currentEpubItem == null) {
				try {
					File file = new File(currentAnchorPath);
					// Fallback lookup by canonical path for keys stored in canonical form. An
					// IOException leaves the item null, and the entry is skipped.
					currentEpubItem = ePubItems.get(file.getCanonicalPath());
				} catch (IOException ioe) {
					// Do nothing
				}
			}
			// Only locked chapters get a placeholder item. Unmatched unlocked hrefs are ignored.
			if (currentEpubItem == null && isLocked) {
				currentEpubItem = new EPubItem();
				currentEpubItem.setFullPath(currentAnchorPath);
				currentEpubItem.setIsChapter(true);
				ePubItems.put(currentEpubItem.getKey(), currentEpubItem);
			}

			if ( currentEpubItem != null ) {
				isEmpty = false;
				if (isAnchor) {
					Anchor anchor = new Anchor();
					anchor.setValue(anchorTag);
					anchor.setTitle(bodyText.toString().trim());
					anchor.setLevel(currentLevel);
					anchor.setNavOrder(navOrder);
					anchor.setShowInTOC(true);
					currentEpubItem.addAnchor(anchor);
					currentEpubItem.setIsChapter(true);
					currentEpubItem.setShowInTOC(true);
					// A negative nav order counts as unset. Otherwise the item keeps its earliest
					// position. For example, an existing order of 5 and an anchor at 3 give 3.
					if (currentEpubItem.getNavOrder()<0) {
						currentEpubItem.setNavOrder(navOrder);
					} else {
						currentEpubItem.setNavOrder(Math.min(currentEpubItem.getNavOrder(), navOrder));
					}
				} else {
					// A fragment-free entry replaces the item's title, level and order outright.
					// The last such entry for a path wins.
					currentEpubItem.setTitle(bodyText.toString().trim());
					currentEpubItem.setLevel(currentLevel);
					currentEpubItem.setNavOrder(navOrder);
					currentEpubItem.setShowInTOC(true);
				}
			}
		}
		currentAnchorPath = null;
	}

	public boolean hasValidToc() {
		return !isEmpty;
	}

	/**
	 * This must be set before parsing for it to affect how nav elements are chosen.
	 */
	public void setUseFirstNonEmptyTable(boolean useFirstNonEmptyTable) {
		this.useFirstNonEmptyTable = useFirstNonEmptyTable;
	}
}
