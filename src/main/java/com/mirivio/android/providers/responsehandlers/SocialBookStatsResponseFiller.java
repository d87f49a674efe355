/*
 * Fills a caller-supplied map of VolumeSocialData, keyed by content ID, from SAX events for book
 * statistics. A State field records the element last opened. doCharacters routes text into the
 * entry chosen by the latest VolumeId, and closing BookStats stores that entry in the map. Entries
 * already in the map are updated rather than replaced, so one map can gather data from several
 * responses.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.VolumeSocialData;

import java.util.Map;

import org.xml.sax.Attributes;

public class SocialBookStatsResponseFiller implements IResponseHandlerFiller {
	
	enum State {
		None,
		BookStats,
		VolumeId,
		TimesRead,
		Likes,
		Dislikes,
		NumComments
	};
	
	private Map volumeSocialDataMap;
	private State state = State.None;
	private VolumeSocialData current;

	public SocialBookStatsResponseFiller(Map volumeSocialDataMap) {
		this.volumeSocialDataMap = volumeSocialDataMap;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller#doStartElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void doStartElement(String uri, String localName, String name,
			Attributes attributes) {
		// The state becomes the first constant whose name equals the local name; an unrecognised
		// element leaves the previous state in place.
		for(State s : State.values()) {
			if(localName.equals(s.toString())) {
				state = s;
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller#doEndElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void doEndElement(String uri, String localName, String name) {		
		for(State s : State.values()) {
			if(localName.equals(s.toString())) {
				state = s;
				break;
			}
		}
		switch(state) {
			case BookStats: {
				volumeSocialDataMap.put(current.getContentID(), current);
				current = null;
				break;
			}
		}
		
		// Resetting after every end tag keeps text between elements from being applied to the
		// field just closed.
		state = State.None;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller#doCharacters(java.lang.String)
	 */
	@Override
	public void doCharacters(String characters) {
		switch(state) {
			case VolumeId: {
				// An entry may already exist in the map for this volume.
				// If so, we just need to fill in the rest of its data
				current = (VolumeSocialData)volumeSocialDataMap.get(characters);
				// For <VolumeId>v1</VolumeId><Likes>3</Likes>, the entry for v1 is looked up or
				// created here, and then it gets likes 3.
				if(current == null) {
					current = new VolumeSocialData();
				}
				current.setContentID(characters);			
				break;
			}
			case TimesRead: {
				current.setTimesRead(characters);
				break;
			}
			case Likes: {
				current.setLikes(characters);
				break;
			}
			case Dislikes: {
				current.setDislikes(characters);
				break;
			}
			case NumComments: {
				current.setNumComments(characters);
				break;
			}
			default: {
				break;
			}
		}

	}
	
}
