/*
 * Merges per-volume social stats from an XML response into a caller-owned map keyed by content id.
 * A VolumeId element selects the existing map entry or a new VolumeSocialData as current, the
 * count elements that follow write into it, and closing BookStats stores current under its id and
 * clears it. The element's text arrives in the argument named path.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller;
import com.mirivio.android.content.VolumeSocialData;

import java.util.Map;

import org.xml.sax.Attributes;

public class SocialBookStatsResponseFiller implements IResponseHandlerFiller
{
    private State state = State.None;
    private VolumeSocialData current;
    private Map<String, VolumeSocialData> volumeSocialDataMap;

    public SocialBookStatsResponseFiller (Map<String, VolumeSocialData> volumeSocialDataMap)
    {
        this.volumeSocialDataMap = volumeSocialDataMap;
    }

    public void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes)
    {
        for (State tag : State.values())
        {
            if (localName.equals (tag.toString()))
            {
                state = tag;
                break;
            }
        }
    }

    public void doEndElement(String namespaceUri, String localName, String nameType)
    {
        // The closing tag's own state is selected first, so the switch below sees BookStats at its
        // end; state then returns to None, so text between elements is ignored.
        for (State state : State.values())
        {
            if (localName.equals (state.toString()))
            {
                this.state = state;
                break;
            }
        }

        switch (state)
        {
            case BookStats:
                volumeSocialDataMap.put (current.getContentID(), current);
                current = null;
                break;

            default:
                break;
        }
        state = State.None;
    }

    public void doCharacters(String path) {
        switch (state)
        {
            case VolumeId:
                // Reusing an existing entry means a volume listed twice, or already in the map, is
                // updated rather than replaced.
                current = volumeSocialDataMap.get(path);
                if (current == null)
                {
                    current = new VolumeSocialData();
                }
                current.setContentID(path);
                break;

            case TimesRead:
                // These setters write to current, so within a BookStats the VolumeId element has
                // to come before the counts.
                current.setTimesRead(path);
                break;

            case Likes:
                current.setLikes(path);
                break;

            case Dislikes:
                current.setDislikes(path);
                break;

            case NumComments:
                current.setNumComments(path);
                break;
        }
    }

    enum State
    {
        None,
        BookStats,
        VolumeId,
        TimesRead,
        Likes,
        Dislikes,
        NumComments,
    }
}
