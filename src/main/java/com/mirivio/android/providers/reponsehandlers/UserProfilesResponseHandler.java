/*
 * Builds a map from user ID to avatar URI out of a profiles response; the two text fields are held
 * until each Profile element ends and are then stored as one entry. A repeated user ID overwrites
 * the earlier avatar, and a profile missing either field stores null for it.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

public class UserProfilesResponseHandler extends BaseResponseHandler implements
		IResponseHandler<Map<String, String>> {

	private Map<String, String> result;
	
	private String avatarUrl;
	private String userId;

	public UserProfilesResponseHandler() {
		result = new HashMap<String, String>();
	}

	@Override
	public Map<String, String> getResult() {
		return result;
	}

	@Override
	protected void doEndElement(String namespaceURI, String localName, String name) {
		super.doEndElement(namespaceURI, localName, name);
		if (localName.equals("Profile")) {
			result.put(userId, avatarUrl);
			// Both fields are cleared so the next Profile cannot inherit values from this one.
			userId = null;
			avatarUrl = null;
		}
	}
	
	@Override
	protected void doCharacters(String path) {
		super.doCharacters(path);
		if (path.endsWith("UserId")) {
			userId = characters.toString();
		} else if (path.endsWith("AvatarURI")) {
			avatarUrl = characters.toString();
		}
	}
	
}
