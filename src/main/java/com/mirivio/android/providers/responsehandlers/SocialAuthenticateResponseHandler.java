/*
 * Parses a social sign-in response for an authentication token and a Facebook user id. A small
 * state machine drives it: each start element whose name matches a State constant selects that
 * state, any end element resets it to None, and text read while a state is active goes to its
 * field. getResult returns the token, getFacebookID returns the user id, and shouldLogOutFacebook
 * compares that id with the one kept in settings.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.providers.settings.SettingsProvider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialAuthenticateResponseHandler extends BaseResponseHandler implements IResponseHandler<String> {
  private String token  = null;
  private String userid;
  
  enum State {
    None,
    AuthenticationToken,
    FacebookUserId,
    ShareLibrary
  }
  private State state = State.None;
  
  public SocialAuthenticateResponseHandler() {
    super();
  }
  
  @Override
  public String getResult() {
    return token;
  }
  
  @Override
  protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
    super.doStartElement(uri, localName, name, attributes);
    // Compares the element name with each constant's name. An unknown element leaves the state as
    // it was, which is None after any end element.
    for( State testId : State.values() )
      if( localName.equals( testId.toString() ))
        state = testId;
  }
  @Override
  protected void doEndElement(String uri, String localName, String name) {
    super.doEndElement(uri, localName, name);
    // Resetting here stops text that follows a closed child from being taken as a token or id.
    state = State.None;
  }
  
  @Override
  protected void doCharacters(String path) {
    switch( state ) {
      case None:
        break;
      case AuthenticationToken:
        token = characters.toString();
        break;
      case FacebookUserId:
        userid = characters.toString();
        break;
      // ShareLibrary is recognised so it takes over the state, but its text is dropped.
      case ShareLibrary:
        break;
    }
  }

  public String getFacebookID() {
    return userid;
  }
  
  // True when a different Facebook user id is stored than the one in this response
  public boolean  shouldLogOutFacebook() {
    String  logoutUserId = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get();
    // Stored "123" with response "456" gives true. An empty stored id gives false. A stored id
    // with no FacebookUserId in the response, so userid is null, gives true.
    return (!TextUtils.isEmpty( logoutUserId ) && !logoutUserId.equals( userid ));
  }
}
