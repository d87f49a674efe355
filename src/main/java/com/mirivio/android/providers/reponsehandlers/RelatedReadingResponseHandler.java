/*
 * Turns each MobileContent element of type MobileBook or MobileVolume in an XML reply into a
 * RelatedReading linked to the content ID given at construction. Start tags, non-empty text and
 * end tags inside such an element are passed to a VolumeFiller. The closing MobileContent tag
 * wraps the filled Volume and appends it to the list that getResult returns.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Volume;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelatedReadingResponseHandler extends BaseResponseHandler implements IResponseHandler<List<RelatedReading>> {

    private ArrayList<RelatedReading> relatedReadings;
    private VolumeFiller volumeFiller;
    private boolean in_Volume;
    private String contentId;
    
    public RelatedReadingResponseHandler(String contentId) {
        this.relatedReadings = new ArrayList<RelatedReading>();
        this.contentId = contentId;
    }
    
    @Override
    public List<RelatedReading> getResult() {
      return relatedReadings;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        super.doStartElement(namespaceURI, localName, qName, atts);
        
        if(localName.equals("MobileContent")) {
            for(int i = 0; i < atts.getLength(); i++) {
                String val = atts.getValue(i);
                if(atts.getLocalName(i).equals("type") && 
                        (val.equals("MobileBook") || val.equals("MobileVolume"))) {
                    in_Volume = true;
                    volumeFiller = new VolumeFiller(new Volume());
                }
            }
        }
        // Placed after the type check so the opening MobileContent tag is the first event the new
        // filler sees.
        if(in_Volume) { volumeFiller.markStart(namespaceURI, localName, qName, atts); }
        
    }
    
    @Override
    protected void doCharacters() {
        super.doCharacters();
        String chars = characters.toString();
        // Text events with no characters are not forwarded to the filler.
        if(chars.length() == 0) { return; }
        if(in_Volume) {
            volumeFiller.fill(characters);
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName,
                                       String qName) {
        super.doEndElement(namespaceURI, localName, qName);
        if(in_Volume) {
            // markEnd runs before the MobileContent check so the filler handles the closing tag
            // before its result is taken.
            volumeFiller.markEnd(namespaceURI, localName, qName);
        }
        
        if(localName.equals("MobileContent") && in_Volume) {
            Volume vol = volumeFiller.result;
            RelatedReading relatedReading = new RelatedReading();
            relatedReading.setRelatedContentId(contentId);
            relatedReading.setContent(vol);
            relatedReadings.add(relatedReading);
            // Clearing the flag stops later elements outside a volume from reaching the finished
            // filler.
            in_Volume = false;
        }
    }
}
