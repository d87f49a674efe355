/*
 * Updates the given comment with the server's answer to a like or dislike request. When text is
 * read inside a Success element, it sets whether the like was sent to the server, and getResult
 * hands back the same comment object it was built with.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateCommentLikeDislikeResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment> {

  private Comment result;
  private boolean inSuccess;
  private static String SUCCESS = "Success";
  
  public CreateCommentLikeDislikeResponseHandler(Comment result) {
    this.result = result;
  }

  @Override
  protected void doStartElement(String namespaceURI, String localName, String qName, Attributes atts) {
    super.doStartElement(namespaceURI, localName, qName, atts);
    // The flag is recomputed at every element start, so only text read while Success is the most
    // recently opened element counts. With no end-element override, the flag stays set after
    // Success closes until another element starts.
    if (localName.equals(SUCCESS))
      inSuccess = true;
    else
      inSuccess = false;
  }

  @Override
  protected void doCharacters(String path) {
    super.doCharacters(path);
    if (inSuccess) {
      // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or empty
      // text all give false.
      result.setPrivateLikeSentToServer(Boolean.parseBoolean(characters.toString()));
    }
  }

  @Override
  public Comment getResult() {
    return result;
  }

}
