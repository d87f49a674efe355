/*
 * Reads a user's achievements and keeps an Award only for entries that are complete and of a
 * supported kind. Each UserAchievement element resets a set of buffered fields. Text under its
 * child paths fills those fields, and the award is built when the element closes. Across all
 * entries the handler also tracks the latest LastUpdated time, which getLastUpdated exposes.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetUserAchievementsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<Award>> {
  ArrayList<Award> result;
  Award currentAward;
  private boolean readCharacters;
  /**
   * These buffers hold one entry at a time and are reset at each UserAchievement start, so values
   * never carry over between entries.
   */
  private String achievementId, completeDesc, facebookTitle, facebookMsg;
  private long dateEarned, lastUpdated;
  private int achievementStatus;
  
  public SocialGetUserAchievementsResponseHandler() {
    super();
    this.result = new ArrayList<Award>();
  }
  
  /**
   * Returns the largest LastUpdated time seen across all entries, or 0 if none had one.
   */
  public long getLastUpdated() {
    return lastUpdated;
  }
  
  @Override
  public List<Award> getResult() {
    return result;
  }
  
  @Override
  protected void doStartElement(String namespaceURI, String localName, String qName, Attributes atts) {
    super.doStartElement(namespaceURI, localName, qName, atts);
    if (localName.equals("UserAchievement")) {
      readCharacters = true;
      currentAward = null;
      achievementId = completeDesc = facebookTitle = facebookMsg = null;
      // If an entry has no DateEarned, the award gets the date from DateUtil.getStandardDate().
      dateEarned = DateUtil.getStandardDate();
      achievementStatus = 0;
    }
  }
  
  @Override
  protected void doEndElement(String uri, String localName, String name) {
    super.doEndElement(uri, localName, name);
    if (localName.equals("UserAchievement")) {
      // Only entries whose status equals 2 and whose id AwardType supports become awards; any
      // other entry is dropped silently.
      if (achievementStatus == 2 && AwardType.supportsAchievementId(achievementId)) {
        // A missing description or share text is passed on as null by the conversion.
        this.currentAward = new Award(achievementId, convertFacebookNameParamInMessage(completeDesc), convertFacebookNameParamInMessage(facebookMsg), convertFacebookNameParamInMessage(facebookTitle),
            dateEarned, true);
        this.result.add(currentAward);
      }
      // Clearing the flag makes text between entries go unread.
      this.readCharacters = false;
    }
  }
  
  @Override
  protected void doCharacters(String path) {
    if (!readCharacters)
      return;
    if (path.endsWith("AchievementId"))
      achievementId = characters.toString();
    else if (path.endsWith("CompleteDescription"))
      completeDesc = characters.toString();
    else if (path.endsWith("FacebookShareTitle"))
      facebookTitle = characters.toString();
    else if (path.endsWith("FacebookShareMessage"))
      facebookMsg = characters.toString();
    else if (path.endsWith("DateEarned"))
      dateEarned = DateUtil.parseDateStringToLong(characters.toString());
    else if (path.endsWith("AchievementStatus"))
      achievementStatus = Integer.parseInt(characters.toString());
    else if (path.endsWith("LastUpdated"))
      lastUpdated = Math.max(lastUpdated, DateUtil.parseDateStringToLong(characters.toString()));
  }
  
  private String convertFacebookNameParamInMessage(String message) {
    // Swaps every "<facebookName>" placeholder for "|-NAME-|". For example, "Nice one
    // <facebookName>" becomes "Nice one |-NAME-|".
    return message == null ? null : message.replace("<facebookName>", "|-NAME-|");
  }
}
