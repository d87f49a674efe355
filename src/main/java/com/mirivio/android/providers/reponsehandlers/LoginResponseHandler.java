/*
 * Copies the UserID and UserKey text from a login XML response into a map supplied by the caller,
 * which getResult returns. Start tags raise a flag, text callbacks write the buffered text under
 * the matching key, and end tags lower the flag.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginResponseHandler extends BaseResponseHandler implements IResponseHandler<HashMap<String, String>>{
	/**
	 * The caller's map, filled in place; put replaces any earlier value under UserID or UserKey.
	 */
	HashMap<String, String> result;
	
	boolean inUserKey;
	boolean inUserId;
	
	public LoginResponseHandler(HashMap<String, String> result){
		this.result = result;
	}
	
	@Override
	public HashMap<String, String> getResult() {
		return result;
	}
	
	@Override
	protected void doStartElement(final String uri, final String localName, final String qName,
			final Attributes attributes) {
		super.doStartElement(uri, localName, qName, attributes);
		if(localName.equals("UserKey")){
			inUserKey = true;
		} else if(localName.equals("UserID")){
			inUserId = true;
		}
	}
	
	@Override
	protected void doCharacters(){
		super.doCharacters();
		// UserID is checked first, and each text callback while a flag is up overwrites the map
		// entry.
		if(inUserId){
			result.put("UserID", characters.toString());
		} else if(inUserKey){
			result.put("UserKey", characters.toString());
		}
	}
	
	@Override
	protected void doEndElement(final String uri, final String localName, final String qName){
		super.doEndElement(uri, localName, qName);
		if(localName.equals("UserKey")){
			inUserKey = false;
		}
		else if (localName.equals("UserID")){
			inUserId = false;
		}
	}
	
	
}
