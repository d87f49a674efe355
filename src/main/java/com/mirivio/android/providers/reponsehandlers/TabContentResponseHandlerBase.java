/*
 * Turns a SAX stream of tab descriptions into a tree of Tab objects and attaches each parsed
 * volume to the tab that is open at that point. Start tags set in_* flags, doCharacters writes the
 * buffered text into the field whose flag is set, and end tags clear the flags. While a volume is
 * open, each event goes to a VolumeFiller instead. Finished volumes may be saved through the
 * content provider and are reported, together with each direct child of the root tab, through the
 * PopulateTabContext, which also carries the cancel flag. rootTab keeps the outermost tab, and
 * currentTab moves down and back up as Tab elements nest.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;

import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class TabContentResponseHandlerBase extends BaseResponseHandler {
	/**
	 * Innermost Tab being filled. It stays at rootTab after the outermost Tab closes, so volumes
	 * that come after it still attach to the root.
	 */
	protected Tab currentTab;
	/**
	 * A new filler is made for each volume. It is null until the first volume element, so it is
	 * only read while in_Volume is set.
	 */
	private VolumeFiller volumeFiller;
	
	/**
	 * Set by a MobileContent start tag whose type is MobileBook or MobileVolume, and cleared at
	 * that element's end; while it is set, tab-level handling is bypassed.
	 */
	private boolean in_Volume;
	private boolean in_tab;
	private boolean in_name;
	private boolean in_displayTitle;
	private boolean in_imageId;
	private boolean in_isDefault;
	private boolean in_maxSize;
	private boolean in_updateFrequencyMin;
	private boolean in_numToDownload;
	private boolean in_isContentPushedByUser;
	private boolean in_totalResults;
	protected Tab rootTab;
	private PopulateTabContext populateTabContext;
	
	public TabContentResponseHandlerBase() {
		populateTabContext = new PopulateTabContext();
	}
	
	public TabContentResponseHandlerBase(PopulateTabContext populateTabContext) {
		this.populateTabContext = populateTabContext;
	}
	
	@Override
	protected void doStartElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.doStartElement(namespaceURI, localName, qName, atts);
		
		if(localName.equals("MobileContent")) {
			int numAtts = atts.getLength();
			for(int i=0; i<numAtts; i++) {
				String val = atts.getValue(i);
				String name = atts.getLocalName(i);
				if(name.equals("type")) {
					// Only these two type values open a volume. A MobileContent with any other
					// type is not captured, and its children are matched against the tab element
					// names below.
					if(val.equals("MobileBook") || val.equals("MobileVolume")) {
						in_Volume = true;
						volumeFiller = new VolumeFiller(new Volume());
					}
				}
			}
		}
		
		// in_Volume has just been set for the opening MobileContent, so the filler also sees that
		// element and reads its ContentID from it.
		if(in_Volume) {
			volumeFiller.markStart(namespaceURI, localName, qName, atts);
		}
		else if(localName.equals("Tab")) {
            in_tab = true;
            // The enclosing tab is passed to the constructor, and the end handler climbs back
            // through getParent; the first Tab seen has no enclosing tab and becomes the root.
            Tab tab = new Tab (currentTab);
            if(currentTab == null){
                    this.rootTab = tab;
            }
            currentTab = tab;
            // TabID only gives a first name; a Name child element, if present, overwrites it
            // later.
            currentTab.setName(atts.getValue("TabID"));

            if (atts.getValue("BrowseTabType") != null) {
                // parseInt throws NumberFormatException on a non-numeric attribute value, and that
                // exception ends the parse.
                currentTab.setBrowseTabType(Integer.parseInt(atts.getValue("BrowseTabType")));
            }

            if (atts.getValue("TabType") != null) {
                currentTab.setTabType(Integer.parseInt(atts.getValue("TabType")));
            }
		} else if(localName.equals("TotalResults")) {
			in_totalResults = true;
		} else if(localName.equals("Name")) {
			in_name = true;
		} else if(localName.equals("DisplayTitle")) {
			in_displayTitle = true;
		} else if(localName.equals("ImageID")) {
			in_imageId = true;
		} else if(localName.equals("IsDefault")) {
			in_isDefault = true;
		} else if(localName.equals("MaxSize")) {
			in_maxSize = true;
		} else if(localName.equals("UpdateFrequencyMin")) {
			in_updateFrequencyMin = true;
		} else if(localName.equals("NumToDownload")) {
			in_numToDownload = true;
		} else if(localName.equals("IsContentPushedByUser")) {
			in_isContentPushedByUser = true;
		}
		
	}
	
	@Override
	protected void doCharacters() {
		super.doCharacters();
		String chars = characters.toString();
		// Empty text is ignored, so an empty element never overwrites a field or reaches parseInt.
		if(chars.length() == 0) return;
		int totalResults;
		// Volume text goes to the filler, which buffers it until the child element ends.
		if (in_Volume) {
			volumeFiller.fill(characters);
		}
		else if (in_totalResults) {
			
			// TotalResults is checked before in_tab, so it applies even outside a Tab; the value
			// is dropped if no tab exists yet.
			totalResults = Integer.parseInt(chars);
			if(currentTab != null){
				currentTab.setTotalResults(totalResults);				
			}
		}		
		else if(in_tab) {
			// Each flag is cleared at its own end tag, so for leaf elements only one is set; if
			// several are set, the first one in this order wins.
			if(in_name) {
				currentTab.setName(chars);
			}
			else if(in_displayTitle) {
				currentTab.setDisplayTitle(chars);
			}
			else if(in_imageId) {
				currentTab.setImageId(chars);
			}
			else if(in_isDefault) {
				currentTab.setDefault(Boolean.parseBoolean(chars));
			}
			else if(in_maxSize) {
				currentTab.setMaxSize(Integer.parseInt(chars));
			}
			else if(in_updateFrequencyMin) {
				currentTab.setUpdateFrequency(Integer.parseInt(chars));
			}
			else if(in_numToDownload) {
				currentTab.setNumToDownload(Integer.parseInt(chars));
			}
			else if(in_isContentPushedByUser) {
				currentTab.setContentPushedByUser(Boolean.parseBoolean(chars));
			}
			else if(in_totalResults) {
				currentTab.setTotalResults(Integer.parseInt(chars));
			}
		}
	}
	
	@Override
	protected void doEndElement(String namespaceURI, String localName,
			String qName) {
		super.doEndElement(namespaceURI, localName, qName);
		
		// The filler sees the end tag first, so the bookmark it builds at the MobileContent end is
		// already on the volume before the volume is stored or reported.
		if(in_Volume) {
			volumeFiller.markEnd(namespaceURI, localName, qName);
		}
		
		if(localName.equals("MobileContent")) {
			if(in_Volume) {
				Volume v = volumeFiller.result;
				// A cancelled populate discards the volume but still clears in_Volume below, so
				// later elements parse normally.
				if(!populateTabContext.isCancelled()){
						boolean populatingLibrary = populateTabContext.isPopulateImReadingContext();
						v.setIsInLibrary(populatingLibrary);
						// A volume is saved only when saveVolumes is on and the library itself is
						// not being populated. An existing local copy that is already marked as in
						// the library is left untouched.
						if (populateTabContext.saveVolumes && !populatingLibrary) {
							SaxLiveContentProvider provider = Application.getAppComponent().contentProvider();
							Content localContent = provider.getLocalContent(v.getId());
							if (localContent == null || !localContent.isInLibrary()) {
								provider.saveContent(v);
							}
						}
						if(populateTabContext.reporter != null){
								populateTabContext.reporter.reportProgress(v);
						}
						if(currentTab != null){
								currentTab.addContent(volumeFiller.result);
						}
				}
				in_Volume = false;
			}
		}
		else if(localName.equals("Tab")) {
			// Progress is reported only for direct children of the root: for root > Fiction >
			// Sci-Fi, Fiction is reported but neither Sci-Fi nor the root.
			if (populateTabContext.reporter != null && currentTab != null && currentTab.getParent() == rootTab) {
				populateTabContext.reporter.reportProgress(currentTab);
			}
			// The root is never popped, so once a tab has been seen currentTab cannot become null
			// again.
			if(currentTab == rootTab) {
				in_tab = false;
			}
			else if(currentTab != null)
				currentTab = currentTab.getParent();
		}
		else if(localName.equals("Name")) {
			in_name = false;
		}
		else if(localName.equals("DisplayTitle")) {
			in_displayTitle = false;
		}
		else if(localName.equals("ImageID")) {
			in_imageId = false;
		}
		else if(localName.equals("IsDefault")) {
			in_isDefault = false;
		}
		else if(localName.equals("MaxSize")) {
			in_maxSize = false;
		}
		else if(localName.equals("UpdateFrequencyMin")) {
			in_updateFrequencyMin = false;
		}
		else if(localName.equals("NumToDownload")) {
			in_numToDownload = false;
		}
		else if(localName.equals("IsContentPushedByUser")) {
			in_isContentPushedByUser = false;
		}
		else if(localName.equals("TotalResults")) {
			in_totalResults = false;
		}
	}
	
	
}
