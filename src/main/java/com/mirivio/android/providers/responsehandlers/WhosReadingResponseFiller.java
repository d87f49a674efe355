/*
 * Builds, from SAX events, a list of UserProfile readers for each volume in one caller-supplied
 * map, and records each volume's total reader count in a second map of VolumeSocialData. A
 * VolumeId element selects the current volume, and both the list and the count are looked up by
 * it. It must therefore come before the ReadingUser and TotalUsers elements it governs. A
 * ReadingUser start tag creates a profile, its child elements fill that profile through
 * doCharacters, and its end tag appends it to the selected list.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class WhosReadingResponseFiller implements IResponseHandlerFiller {
	
	enum State {
		None,
		VolumeId,
		TotalUsers,
		UserId,
		DisplayName,
		AvatarURI,
		ReadingUser
	};
	
	/**
	 * Maps volume ID to a List of UserProfile; a list is created the first time a volume appears
	 * and is extended across responses.
	 */
	private Map whosReading;
	private Map volumeSocialDataState;
	
	private State state = State.None;
	private String volumeID;
	private UserProfile current;
	private List whosReadingForCurrentVolume;

	public WhosReadingResponseFiller(Map whosReadingState,
			Map volumeSocialDataState) {
		this.whosReading = whosReadingState;
		
		// For getting and setting the Total Users count for the book,
		// if it is filled in.
		this.volumeSocialDataState = volumeSocialDataState;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller#doStartElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void doStartElement(String uri, String localName, String name,
			Attributes attributes) {
		// The first constant whose name equals the local name becomes the state; other elements
		// keep the previous state.
		for(State s : State.values()) {
			if(localName.equals(s.toString())) {
				state = s;
				break;
			}
		}
		
		switch(state) {
			case ReadingUser: {
				current = new UserProfile();
				break;
			}
			default:
				break;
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
			case ReadingUser: {
				whosReadingForCurrentVolume.add(current);
				current = null;
				break;
			}
			default:
				break;
		}
		// Reset after each end tag so later text is not routed to the element just closed.
		state = State.None;
		

	}	

	/* (non-Javadoc)
	 * @see com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller#doCharacters(java.lang.String)
	 */
	@Override
	public void doCharacters(String characters) {
		switch(state) {
			case UserId: {
				current.setUserId(characters);
				break;
			}
			case DisplayName: {
				current.setDisplayName(characters);
				break;
			}
			case AvatarURI: {
				current.setAvatarURI(characters);
				break;
			}
			case TotalUsers: {
				// For setting the total count of users currently reading
				// the current volume.
				VolumeSocialData volumeSocialDataForVolume = (VolumeSocialData) volumeSocialDataState.get(volumeID);
				if(volumeSocialDataForVolume == null) {
					volumeSocialDataForVolume = new VolumeSocialData();
					volumeSocialDataState.put(volumeID, volumeSocialDataForVolume);
				}					
				volumeSocialDataForVolume.setTotalReadingUsers(characters);
				break;
			}
			case VolumeId: {
				volumeID = characters;
				
				// Looked up by the text itself, so repeated IDs share one list: v1 with users a
				// and b, then v1 again with c, gives v1 → [a, b, c].
				whosReadingForCurrentVolume = (List) whosReading.get(characters);
				if(whosReadingForCurrentVolume == null) {
					whosReadingForCurrentVolume = new ArrayList();
					whosReading.put(volumeID, whosReadingForCurrentVolume);
				}
				break;
			}
			default:
				break;
		}

	}

}
