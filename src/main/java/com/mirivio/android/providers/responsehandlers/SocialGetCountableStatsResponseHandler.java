/*
 * Turns a stats response into a list of MutableStat objects, one per valid CountableStat element.
 * A stat is started when CountableStat opens. Text under paths ending in StatId, Count,
 * TimeLapsedInSeconds, FirstOccurrence, LastOccurrence, ContentId or ContentType fills it. On
 * close it is kept only if isValid passes. An unknown stat id or content type discards the stat
 * for the rest of its element.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.IStat;
import com.mirivio.android.readinglife.statsengine.MutableStat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetCountableStatsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<? extends IStat>> {
  /**
   * Returned directly by getResult as a read-only-typed view of MutableStat items.
   */
  ArrayList<MutableStat> result;
  MutableStat currentStat;
  
  public SocialGetCountableStatsResponseHandler() {
    super();
    this.result = new ArrayList<MutableStat>();
  }
  
  @Override
  public List<? extends IStat> getResult() {
    return result;
  }
  
  @Override
  protected void doStartElement(String namespaceURI, String localName, String qName, Attributes atts) {
    super.doStartElement(namespaceURI, localName, qName, atts);
    if (localName.equals("CountableStat"))
      currentStat = new MutableStat();
  }
  
  @Override
  protected void doEndElement(String uri, String localName, String name) {
    super.doEndElement(uri, localName, name);
    // Setting currentStat to null after each element makes stray text between elements go nowhere
    // until the next CountableStat opens.
    if (localName.equals("CountableStat") && currentStat != null) {
      if (currentStat.isValid())
        this.result.add(currentStat);
      currentStat = null;
    }
  }
  
  @Override
  protected void doCharacters(String path) {
    // Text outside a CountableStat, or after the current one was discarded, is ignored.
    if (currentStat == null)
      return;
    
    if (path.endsWith("StatId")) {
      int statId = Integer.parseInt(characters.toString());
      // Without a known StatType the stat is dropped, and its later fields are skipped by the null
      // check above.
      StatType statType = StatType.getStatTypeFromStatId(statId);
      if (statType == null)
        currentStat = null;
      else
        currentStat.setStatType(statType);
    } else if (path.endsWith("Count")) {
      // The server's count is stored as both the total and the synchronized count, so a freshly
      // loaded stat starts with the two equal. For example, Count 7 gives total 7 and synched 7.
      int count = Integer.parseInt(characters.toString());
      currentStat.setTotalCount(count);
      currentStat.setSynchedCount(count);
    } else if (path.endsWith("TimeLapsedInSeconds")) {
      // Elapsed time follows the same rule: 3600 seconds becomes both the elapsed and the
      // synchronized elapsed time.
      long timeInSeconds = Long.parseLong(characters.toString());
      currentStat.setTimeElapsed(timeInSeconds);
      currentStat.setSynchedTimeElapsed(timeInSeconds);
    } else if (path.endsWith("FirstOccurrence")) {
      long dateInMs = DateUtil.parseDateStringToLong(characters.toString());
      currentStat.setFirstOccurrence(dateInMs);
    } else if (path.endsWith("LastOccurrence")) {
      long dateInMs = DateUtil.parseDateStringToLong(characters.toString());
      currentStat.setLastOccurrence(dateInMs);
    } else if (path.endsWith("ContentId")) {
      String id = characters.toString();
      currentStat.setContentID(id);
    } else if (path.endsWith("ContentType")) {
      // Non-numeric text throws NumberFormatException. An unmapped number discards the stat like
      // an unknown stat id.
      ContentType contentType = ContentType.getBySocialContentType(Integer.parseInt(characters.toString()));
      if (contentType != null)
        currentStat.setContentType(contentType);
      else
        currentStat = null;
      
    }
  }
}
