/*
 * Collects earned awards from the UserAchievement elements of an XML response. Each
 * UserAchievement start resets the per-achievement fields and enables text capture, text is stored
 * by how its element path ends, and the closing tag builds an Award only for status 2 and an id
 * that AwardType supports. Separately, lastUpdated keeps the latest LastUpdated date seen across
 * all achievements and is read through getLastUpdated.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetUserAchievementsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<Award>> {
	
	private boolean readCharacters;
	
	ArrayList<Award> result = new ArrayList<Award>();
	Award currentAward;
	private String achievementId;
	private String completeDesc;
	private String facebookTitle;
	private String facebookMsg;
	/**
	 * Each achievement starts at DateUtil.getStandardDate(), so an award without a DateEarned
	 * element keeps that value.
	 */
	private long dateEarned;
	/**
	 * Never reset between achievements and starts at zero, so with LastUpdated values 100 then 80,
	 * getLastUpdated returns 100.
	 */
	private long lastUpdated;
	private int achievementStatus;
	
	public long getLastUpdated() {
		return lastUpdated;
	}

	public List<Award> getResult() {
		return result;
	}

	@Override
	protected void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes) throws SAXException {
		super.doStartElement(namespaceURI, localName, nameType, attributes);
		String tag = localName;
		if(tag.equals("UserAchievement")){
			readCharacters = true;
			currentAward = null;
			achievementId = null;
			completeDesc = null;
			facebookTitle = null;
			facebookMsg = null;
			dateEarned = DateUtil.getStandardDate();
			// Zero is the default status, so an achievement with no AchievementStatus element
			// never becomes an Award.
			achievementStatus = 0;
		}
	}

	@Override
	protected void doEndElement(String namespaceUri, String localName, String nameType) throws SAXException {
		super.doEndElement(namespaceUri, localName, nameType);
		String tag = localName;
		if(tag.equals("UserAchievement")){
			if (achievementStatus == 2 && AwardType.supportsAchievementId (achievementId))
			{
				// The three text fields pass through the marker replacement; a field that never
				// appeared stays null.
				currentAward = new Award(achievementId,
										 convertFacebookNameParamInMessage (completeDesc),
									     convertFacebookNameParamInMessage (facebookMsg),
										 convertFacebookNameParamInMessage (facebookTitle),
										 dateEarned, true);
				result.add(currentAward); //add before any of the stuff gets overwritten. 
			}
			// Turning capture off means text outside a UserAchievement, including any LastUpdated
			// there, is ignored.
			readCharacters = false;
		} 
	}

	@Override
	protected void doCharacters(String path) {
		if(!readCharacters)
			return;
		else if(path.endsWith("AchievementId")){
			achievementId = characters.toString();
		} else if(path.endsWith("CompleteDescription")){
			completeDesc = characters.toString();
		} else if(path.endsWith("FacebookShareTitle")){
			facebookTitle = characters.toString();
		} else if(path.endsWith("FacebookShareMessage")){
			facebookMsg = characters.toString();
		} else if(path.endsWith("DateEarned")){
			dateEarned = DateUtil.parseDateStringToLong(characters.toString());
		} else if(path.endsWith("AchievementStatus")){
			achievementStatus = Integer.parseInt(characters.toString());
		} else if(path.endsWith("LastUpdated")){
			//this is the last updated date of the all achievements that have been supplied for this request.
			lastUpdated = Math.max(lastUpdated, DateUtil.parseDateStringToLong(characters.toString()));
		}
	}

	/**
	 * Replaces every "<facebookName>" with the "|-NAME-|" marker. A null message, from a missing
	 * text field, stays null.
	 */
	private String convertFacebookNameParamInMessage (String message) {
		if (message == null)
			return null;
		return message.replace("<facebookName>", "|-NAME-|");
	}
}
