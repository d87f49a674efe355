/*
 * Collects EPub sizes, download URLs and an EPub type for a volume from an EpubInfo or EpubList
 * block of a SAX stream. The text of an EpubType element chooses which entry later EpubSize and
 * DownloadURL text goes to: the table-of-contents, sample or full EPub. It may also set the
 * volume's EPub format type. The caller routes start tags through isEpubDataElementStart, text
 * through doCharacters and end tags through doEndElement. The chosen entry is kept in
 * currentEpubType, so an EpubType must come before the size and URL it governs, and the choice
 * carries over until another recognised EpubType replaces it.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;

import org.xml.sax.Attributes;

/**
 * Helper class that fills a volume's EPub sizes, URLs and type from the EpubInfo/EpubList part of a response.
 */
public class EpubDataFiller
{
    private Volume volume;
    
    private boolean inEpubData;
    private boolean inEPubSize;
    private boolean inDownloadURL;
    private boolean inEpubType;

    
    /**
     * Holds "TOCEpubURL", "SampleEpubURL" or "FullEpubURL", or null until a recognised EpubType is
     * read. It is never cleared, so it persists across entries and across separate EpubInfo
     * blocks.
     */
    private String currentEpubType;
    
    public EpubDataFiller(Volume volume)
    {
        super();
        this.volume = volume;
    }

    /**
     * Child flags are set only after the parent has been seen, so EpubSize, DownloadURL or
     * EpubType tags outside the block are ignored. The return value tells the caller whether to
     * route the element to this filler.
     */
    public boolean isEpubDataElementStart(String namespaceURI, String localName, String name)
    {
        if(localName.equals("EpubInfo") || localName.equals("EpubList")) // we've entered the parent
        {
            inEpubData = true;
        }
        else if(inEpubData)
        {
            if(localName.equals("EpubSize")) {
                inEPubSize = true;
            } else if(localName.equals("DownloadURL")) {
                inDownloadURL = true;
            } else if(localName.equals("EpubType")) {
                inEpubType = true;
            }
        }
        return inEpubData;
    }
    
    public void doStartElement(Attributes atts)
    {
        // Do nothing.
    }
    
    public void doCharacters(StringBuilder characters)
    {
        // Size and URL text are dropped while no entry has been chosen. A non-numeric size makes
        // parseInt throw NumberFormatException.
        if(inEPubSize && currentEpubType != null)
        {
            if(currentEpubType.equals("TOCEpubURL")) {
                volume.getEPubInfo().getTocEPub().setSize(Integer.parseInt(characters.toString()));
            } else if(currentEpubType.equals("SampleEpubURL")) {
                volume.getEPubInfo().getSampleEPub().setSize(Integer.parseInt(characters.toString()));
            } else if(currentEpubType.equals("FullEpubURL")) {
                volume.getEPubInfo().getFullEPub().setSize(Integer.parseInt(characters.toString()));
            }
        }
        else if(inDownloadURL && currentEpubType != null)
        {
            if(currentEpubType.equals("TOCEpubURL")) {
                volume.getEPubInfo().getTocEPub().setURL(characters.toString());
            } else if(currentEpubType.equals("SampleEpubURL")) {
                volume.getEPubInfo().getSampleEPub().setURL(characters.toString());
            } else if(currentEpubType.equals("FullEpubURL")) {
                volume.getEPubInfo().getFullEPub().setURL(characters.toString());
            }
        }
        else if(inEpubType)
        {
            // Only the type code is trimmed, so a code with surrounding whitespace still matches.
            // Size and URL text are used exactly as received.
            String ePubType = characters.toString().trim();
            
            // Maps the code to an entry; for example, "13" selects the sample entry here and then
            // the EPUB3 type below. An unlisted code leaves the previous entry choice in place.
            if(ePubType.equals("3") || ePubType.equals("13") || ePubType.equals("18") || ePubType.equals("20") || ePubType.equals("11") || ePubType.equals("16")) {
                currentEpubType = "SampleEpubURL";
            } else if(ePubType.equals("1") || ePubType.equals("6") || ePubType.equals("10") || ePubType.equals("9") || 
                    ePubType.equals("17") || ePubType.equals("19") || ePubType.equals("15")) {
                currentEpubType = "FullEpubURL";
            } else if(ePubType.equals("4") || ePubType.equals("14") || ePubType.equals("12")) {
                currentEpubType = "TOCEpubURL";
            }
            
            // The format type is decided separately from the entry choice, and a code in none of
            // these lists leaves the type unchanged.
            if(ePubType.equals("1") || ePubType.equals("3")) {
                volume.getEPubInfo().setType(EPubInfo.Type.KEPUB);
            } else if(ePubType.equals("5")) {
                volume.getEPubInfo().setType(EPubInfo.Type.EPUB);
            } else if(ePubType.equals("10") || ePubType.equals("13")) {
                volume.getEPubInfo().setType(EPubInfo.Type.EPUB3);
            } else if(!volume.getEPubInfo().getType().isComic() && (ePubType.equals("6") || ePubType.equals("15") || ePubType.equals("16") || ePubType.equals("19") || ePubType.equals("20"))) {
                volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
        }
    }
    
    public boolean inEpubDataElement() {
        return inEpubData;
    }
    
    /**
     * Each end tag clears only its own flag, and closing the parent does not reset
     * currentEpubType.
     */
    public void doEndElement(String namespaceURI, String localName, String name)
    {
        if(localName.equals("EpubSize")) {
            inEPubSize = false;
        } else if(localName.equals("DownloadURL")) {
            inDownloadURL = false;
        } else if(localName.equals("EpubType")) {
            inEpubType = false;
        } else if(localName.equals("EpubInfo") || localName.equals("EpubList")) {
            inEpubData = false;
        }
    }
}
