/*
 * Builds a list of ReadingDays, one per ContentStats element of an XML response. A ContentStats
 * start creates the current entry, text is routed by how the element path ends, and the closing
 * tag adds the entry unless it was discarded. An entry is discarded by setting it to null when its
 * ContentType maps to no local ContentType, and its remaining fields are then ignored.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.ReadingDays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetContentStatsResponseHandler extends BaseResponseHandler implements IResponseHandler<Collection<ReadingDays>> {

    private ArrayList<ReadingDays> result = new ArrayList<ReadingDays>();
    private ReadingDays currentReadingDays;
    /**
     * One calendar from DateUtil is reused for every ReadingDay parse.
     */
    private GregorianCalendar calendar = DateUtil.getCalendar();

    public Collection<ReadingDays> getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes) throws SAXException {
        super.doStartElement(namespaceURI, localName, nameType, attributes);
        String tag = localName;
        if(tag.equals("ContentStats")){
            currentReadingDays = new ReadingDays();
        }
    }

    @Override
    protected void doEndElement(String namespaceUri, String localName, String nameType) throws SAXException {
        super.doEndElement(namespaceUri, localName, nameType);
        String tag = localName;
        if(tag.equals("ContentStats") && currentReadingDays != null){
            result.add(currentReadingDays);
        }
    }

    @Override
    protected void doCharacters(String path) {
        if(currentReadingDays == null){
            return;
        } else if(path.endsWith("ContentId")){
            currentReadingDays.setContentId(characters.toString());
        } else if(path.endsWith("ContentType")){
            //Can't have any content that we don't actually know about locally, so need to skip.
            int contentTypeInt = Integer.parseInt(characters.toString());
            // Non-numeric ContentType text makes the parseInt above throw NumberFormatException
            // out of this method.
            ContentType contentType = ContentType.getBySocialContentType(contentTypeInt);
            if(contentType != null)
                currentReadingDays.setContentType(contentType);
            else
                currentReadingDays = null; //Don't want this
        } else if(path.endsWith("ReadingDay")){
            String readingDayString = characters.toString();
            // Each ReadingDay text becomes a long timestamp added to the entry, so several
            // ReadingDay elements give one entry several dates.
            long readingDay = DateUtil.parseDateStringToLong(readingDayString, calendar, true);
            currentReadingDays.addDate(readingDay);
        }
    }
}
