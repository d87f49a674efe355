/*
 * Parses an XML list of FriendsBook entries into FriendPublishedContent objects, giving each one
 * its VolumeID and the friends listed under it. Each Friend id is looked up in the map passed to
 * the constructor to get a display name. Start tags append a new entry or raise a flag, text is
 * written to the last entry appended, and end tags lower the flags. VolumeID and Friend must
 * therefore appear inside a FriendsBook.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.social.facebook.FacebookUser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FriendsBooksResponseHandler extends BaseResponseHandler implements IResponseHandler<List<FriendPublishedContent>>
{
    private boolean isInVolumeID = false;
    private boolean isInFriend = false;
    /**
     * Keyed by user id and only read, to turn each Friend id into a name.
     */
    private HashMap<String, FacebookUser> friends;
    private LinkedList<FriendPublishedContent> result;
    
    
    public FriendsBooksResponseHandler(HashMap<String, FacebookUser> friends)
    {
        super();
        this.friends = friends;
        this.result = new LinkedList<FriendPublishedContent>();
    }

    @Override
    public List<FriendPublishedContent> getResult()
    {
        return result;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts)
    {
        super.doStartElement(namespaceURI, localName, name, atts);

        if(localName.equals("FriendsBook"))
        {
            // Later VolumeID and Friend text goes to result.getLast(), so the entry has to be
            // opened here before its children arrive.
            result.add(new FriendPublishedContent());
        }
        else if(localName.equals("VolumeID"))
        {
            isInVolumeID = true;
        }
        else if(localName.equals("Friend"))
        {
            isInFriend = true;
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName, String name)
    {
        super.doEndElement(namespaceURI, localName, name);
        
        if(localName.equals("VolumeID"))
        {
            isInVolumeID = false;
        }
        else if(localName.equals("Friend"))
        {
            isInFriend = false;
        }
    }

    @Override
    protected void doCharacters(String path)
    {
        super.doCharacters(path);
        if(isInVolumeID)
        {
            // If no FriendsBook has been opened yet, getLast throws NoSuchElementException.
            result.getLast().setVolumeId(characters.toString().trim());
        }
        else if(isInFriend)
        {
            // A Friend id, after trimming, that is not a key in the friends map is skipped, since its
            // name is read from the stored user.
            String id = characters.toString().trim();
            FacebookUser user = friends.get(id);
            if(user != null)
            {
                result.getLast().addFriend(id, user.getName());
            }
        }
    }
}
