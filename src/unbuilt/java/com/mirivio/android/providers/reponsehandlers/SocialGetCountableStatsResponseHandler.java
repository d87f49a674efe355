/*
 * Turns the CountableStat elements of an XML response into MutableStat objects. A start tag
 * creates the current stat, text is routed by how the element path ends, and the closing tag adds
 * the stat only if isValid accepts it, then clears it. A stat is dropped by nulling it when its
 * StatId has no StatType or its ContentType has no local ContentType; its later fields are then
 * ignored and nothing is added.
 */
package com.mirivio.android.providers.reponsehandlers;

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
     * Package-private and returned directly by getResult, so the caller receives this same list.
     */
    ArrayList<MutableStat> result = new ArrayList<MutableStat>();
    MutableStat currentStat;

    public List<? extends IStat> getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes) throws SAXException {
        super.doStartElement(namespaceURI, localName, nameType, attributes);
        String tag = localName;
        if(tag.equals("CountableStat")){
            currentStat = new MutableStat();
        }
    }

    @Override
    protected void doEndElement(String namespaceUri, String localName, String nameType) throws SAXException {
        super.doEndElement(namespaceUri, localName, nameType);
        String tag = localName;
        if(tag.equals("CountableStat")){
            if(currentStat != null) {
                if (currentStat.isValid())
                    result.add(currentStat);

                currentStat = null;
            }
        }
    }

    @Override
    protected void doCharacters(String path) {
        if(currentStat == null){
            return;
        } else if(path.endsWith("StatId")){
            // Integer.parseInt throws NumberFormatException on non-numeric text, and it propagates
            // out of this method.
            int statId = Integer.parseInt(characters.toString());
            StatType type = StatType.getStatTypeFromStatId(statId);
            if(type == null)
                currentStat = null;
            else
                currentStat.setStatType(type);
        } else if(path.endsWith("Count")){
            // The same number sets both total and synched count, so a Count of 5 gives total 5 and
            // synched 5, a difference of zero.
            int count = Integer.parseInt(characters.toString());
            currentStat.setTotalCount(count);
            currentStat.setSynchedCount(count); //We got these straight from the server so we've synched them all
        } else if(path.endsWith("TimeLapsedInSeconds")){
            long timeElapsed = Long.parseLong(characters.toString());
            currentStat.setTimeElapsed(timeElapsed);
            currentStat.setSynchedTimeElapsed(timeElapsed); //We also got these from the server so they are being synched.
        } else if(path.endsWith("FirstOccurrence")){
            // Parsed to a long timestamp; the raw date text is not kept.
            long firstOccurrence = DateUtil.parseDateStringToLong(characters.toString());
            currentStat.setFirstOccurrence(firstOccurrence);
        } else if(path.endsWith("LastOccurrence")){
            long lastOccurrence = DateUtil.parseDateStringToLong(characters.toString());
            currentStat.setLastOccurrence(lastOccurrence);
        } else if(path.endsWith("ContentId")){
            String contentId = characters.toString();
            currentStat.setContentID(contentId);
        } else if(path.endsWith("ContentType")){
            //Can't have any content that we don't actually know about locally, so need to skip.
            int contentTypeInt = Integer.parseInt(characters.toString());
            ContentType contentType = ContentType.getBySocialContentType(contentTypeInt);
            // ContentType can arrive after other fields; nulling here still discards the values
            // already set on this stat.
            if(contentType != null)
                currentStat.setContentType(contentType);
            else
                currentStat = null; //Don't want this
        }
    }
}
