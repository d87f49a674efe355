/*
 * Builds Recommendation objects from MobileContent elements of type MobileBook or MobileVolume in
 * an XML reply. While such an element is open, every start tag, non-empty text run and end tag is
 * forwarded to a VolumeFiller that fills a new Volume. When the MobileContent closes, the volume
 * is wrapped with the handler's recommendation type and a running number. The two public
 * constructors pick the USER or CONTENT type, and the content form also tags each result with the
 * source content ID.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Volume;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendationsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<Recommendation>> {

    private ArrayList<Recommendation> recs;
    private VolumeFiller volumeFiller;
    private boolean in_Volume;
    private RecommendationType recType;
    private long recDate;
    private String recContentID;
    /**
     * Incremented for every completed volume, including ones later dropped, so the recommendations
     * that are kept may have gaps in their numbers.
     */
    private int recNumber = 0;
    
    private RecommendationsResponseHandler(RecommendationType recType, long date) {
        recs = new ArrayList<Recommendation>();
        this.recType = recType;
        recDate = date;
    }
    
    //User Recommendations
    public RecommendationsResponseHandler(long date) {
        this(RecommendationType.USER, date);
    }
    
    //Content Recommendations
    public RecommendationsResponseHandler(String contentID, long date) {
        this(RecommendationType.CONTENT, date);
        recContentID = contentID;
    }
    
    @Override
    public List<Recommendation> getResult() {
        return recs;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        super.doStartElement(namespaceURI, localName, qName, atts);
        
        if(localName.equals("MobileContent")) {
            for(int i = 0; i < atts.getLength(); i++) {
                String val = atts.getValue(i);
                // Any attribute whose local name is type and whose value is one of the two volume
                // kinds starts a new VolumeFiller, replacing any earlier one.
                if(atts.getLocalName(i).equals("type") && (val.equals("MobileBook") || val.equals("MobileVolume"))) {
                    in_Volume = true;
                    volumeFiller = new VolumeFiller(new Volume());
                }
            }
        }
        // Runs after the check above so the MobileContent start tag itself reaches the new filler.
        if(in_Volume) { volumeFiller.markStart(namespaceURI, localName, qName, atts); }
        
    }
    
    @Override
    protected void doCharacters() {
        super.doCharacters();
        String chars = characters.toString();
        // Empty text is dropped before it reaches the filler.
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
            // markEnd runs before the MobileContent check so the filler sees the closing tag
            // before its result is read.
            volumeFiller.markEnd(namespaceURI, localName, qName);
        }
        
        if(localName.equals("MobileContent") && in_Volume) {
            Volume vol = volumeFiller.result;
            Recommendation rec = new Recommendation(vol, recType, recNumber);
            
            this.recNumber++;
            
            if(this.recType == RecommendationType.CONTENT){ rec.setRelatedVolumeId(recContentID); }
            
            // Recommendations whose image ID is the literal placeholderImageID still consume a
            // number but are not returned.
            if(!rec.getImageId().equals("placeholderImageID")) {
                this.recs.add(rec);
            }
            
            in_Volume = false;
        }
    }

}
