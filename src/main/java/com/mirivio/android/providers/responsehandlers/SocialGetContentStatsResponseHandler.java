/*
 * Builds a list of ReadingDays records, one per ContentStats element, each holding a content id, a
 * content type and the reading-day dates listed under it. A record is created when ContentStats
 * opens and appended when it closes. Text for ContentId, ContentType and ReadingDay paths fills
 * the current record. A record whose content type number is unknown is dropped before it can be
 * appended.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.ReadingDays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetContentStatsResponseHandler extends BaseResponseHandler implements IResponseHandler<Collection<ReadingDays>> {
  private ArrayList<ReadingDays> result;
  private ReadingDays currentReadingDays;
  /**
   * One calendar is shared by every date parse in this handler rather than created per date.
   */
  private GregorianCalendar calendar = DateUtil.getCalendar();
  
  public SocialGetContentStatsResponseHandler() {
    super();
    this.result = new ArrayList<ReadingDays>();
  }
  
  @Override
  public Collection<ReadingDays> getResult() {
    return result;
  }
  
  @Override
  protected void doStartElement(String namespaceURI, String localName, String qName, Attributes atts) {
    super.doStartElement(namespaceURI, localName, qName, atts);
    if (localName.equals("ContentStats"))
      currentReadingDays = new ReadingDays();
  }
  
  @Override
  protected void doEndElement(String uri, String localName, String name) {
    super.doEndElement(uri, localName, name);
    // The null check skips records dropped for an unknown content type.
    if (localName.equals("ContentStats") && currentReadingDays != null) {
      this.result.add(currentReadingDays);
    }
  }
  
  @Override
  protected void doCharacters(String path) {
    // Text before the first ContentStats, or after a record was dropped, is ignored.
    if (currentReadingDays == null)
      return;
    if (path.endsWith("ContentId")) {
      currentReadingDays.setContentId(characters.toString());
    } else if (path.endsWith("ContentType")) {
      // Non-numeric text makes Integer.parseInt throw NumberFormatException. An unmapped number
      // sets the record to null, so the rest of that element is skipped and nothing is appended.
      ContentType contentType = ContentType.getBySocialContentType(Integer.parseInt(characters.toString()));
      if (contentType != null)
        currentReadingDays.setContentType(contentType);
      else
        currentReadingDays = null;
    } else if (path.endsWith("ReadingDay")) {
      long dateInMS = DateUtil.parseDateStringToLong(characters.toString(), calendar, true);
      // Each ReadingDay element adds one date, so three ReadingDay entries give three dates.
      currentReadingDays.addDate(dateInMS);
    }
  }
}
