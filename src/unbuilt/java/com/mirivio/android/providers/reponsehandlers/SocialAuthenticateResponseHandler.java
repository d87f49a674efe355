/*
 * Reads an authentication XML response as a small state machine. A start tag whose local name
 * matches a State constant selects that state, text is routed by the current state, and any end
 * tag resets it to None. The token becomes the result and the user id is kept for comparison; the
 * two sharing flags go to SettingsProvider only when the constructor asked for user settings to be
 * updated.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.mirivio.android.providers.SettingsProvider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialAuthenticateResponseHandler extends BaseResponseHandler implements IResponseHandler<String> {

    private String token = null;
    private String userid;
    private State state = State.None;
    private boolean updateUserSettings;

    enum State
    {
        None,
        AuthenticationToken,
        FacebookUserId,
        PublishReadingStatsToFacebook,
        ShareLibrary,
    }

    public SocialAuthenticateResponseHandler (boolean updateUserSettings)
    {
        this.updateUserSettings = updateUserSettings;
    }

    public String getResult() {
        return token;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes) throws SAXException {
        super.doStartElement(namespaceURI, localName, nameType, attributes);
        // Constant names are distinct, so at most one matches; an unmatched tag leaves the
        // previous state in place.
        for (State tag : State.values())
        {
            if (localName.equals (tag.toString()))
            {
                state = tag;
            }
        }
    }

    @Override
    protected void doEndElement(String namespaceUri, String localName, String nameType) throws SAXException {
        super.doEndElement(namespaceUri, localName, nameType);
        state = State.None;
    }

    @Override
    protected void doCharacters(String path) {
        switch (state)
        {
            case AuthenticationToken:
                token = characters.toString();
                break;

            case FacebookUserId:
                userid = characters.toString();
                break;

            case PublishReadingStatsToFacebook:
                if (updateUserSettings)
                {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text, such as "1", stores false.
                    SettingsProvider.getInstance().setFacebookShareMode(Boolean.parseBoolean (characters.toString()));
                }
                break;

            case ShareLibrary:
                if (updateUserSettings)
                {
                    SettingsProvider.getInstance().setLibaryShared(Boolean.parseBoolean (characters.toString()));
                }
                break;
        }
    }

    public String getFacebookID ()
    {
        return userid;
    }

    public boolean shouldLogOutFacebook ()
    {
        String currentFacebookID = SettingsProvider.getInstance().getFacebookUserID();
        // True when an id is stored locally and the response did not carry the same one, for
        // example stored "123" with response "456", or with no FacebookUserId element at all, so
        // userid is null.
        return !TextUtils.isEmpty (currentFacebookID) && !currentFacebookID.equals(userid);
    }
}
