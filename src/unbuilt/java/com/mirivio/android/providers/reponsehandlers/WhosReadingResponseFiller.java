/*
 * Fills two caller-owned maps from a who's-reading response: one from volume ID to the list of
 * reading users, and one from volume ID to social data holding the total reader count. The state
 * is set to whichever enum constant's name equals the element name, and the text handler writes
 * into the field that state names. Entries are keyed by the most recent VolumeId text, so within
 * each volume VolumeId must come before TotalUsers and ReadingUser.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class WhosReadingResponseFiller implements IResponseHandlerFiller {

	private Map<String, List<UserProfile>> whosReading;
	private Map<String, VolumeSocialData> volumeSocialDataState;
	private UserProfile current;
	private String volumeID;
	private List<UserProfile> whosReadingForCurrentVolume;
	private State state;
	
	enum State {
		None, VolumeId, TotalUsers, UserId, DisplayName, AvatarURI, ReadingUser,
	}
	
	public WhosReadingResponseFiller(Map<String, List<UserProfile>> whosReading, Map<String, VolumeSocialData> volumeSocialDataState) {
		state = State.None;
		this.whosReading = whosReading;
		this.volumeSocialDataState = volumeSocialDataState;
	}
	
	@Override
	public void doStartElement(String namespaceURI, String localName,
			String name, Attributes atts) {
		// A start tag that matches no state name leaves the previous state in place.
		for(State s : State.values()) {
			if (localName.equals(s.toString())) {
				state = s;
				break;
			}
		}
		switch(state) {
			case ReadingUser:
				current = new UserProfile();
				break;
		}
	}

	@Override
	public void doEndElement(String namespaceURI, String localName, String name) {
		for(State s : State.values()) {
			if (localName.equals(s.toString())) {
				state = s;
				break;
			}
		}
		switch(state) {
			case ReadingUser:
				// Adds the user to the list chosen by the latest VolumeId; a volume ID that
				// appears again appends to the same list.
				whosReadingForCurrentVolume.add(current);
				current = null;
				break;
		}
		// The state is reset after every end tag so that whitespace between elements is not
		// written into any field.
		state = State.None;
	}

	@Override
	public void doCharacters(String characters) {
		switch(state) {
			case UserId:
				current.setUserId(characters);
				break;
			
			case DisplayName:
				current.setDisplayName(characters);
				break;
				
			case AvatarURI:
				current.setAvatarURI(characters);
				break;
				
			case TotalUsers:
				// Social data is created the first time it is needed and then reused, so other
				// fields of an existing entry are kept.
				VolumeSocialData volumeSocialData = volumeSocialDataState.get(volumeID);
				if (volumeSocialData == null) {
					volumeSocialData = new VolumeSocialData();
					volumeSocialDataState.put(volumeID, volumeSocialData);
				}
				volumeSocialData.setTotalReadingUsers(characters);
				break;
			
			case VolumeId:
				volumeID = characters;
				whosReadingForCurrentVolume = whosReading.get(volumeID);
				if (whosReadingForCurrentVolume == null) {
					whosReadingForCurrentVolume = new ArrayList<UserProfile>();
					whosReading.put(volumeID, whosReadingForCurrentVolume);
				}
				break;
		}
	}

}
