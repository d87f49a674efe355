/*
 * Writes server-assigned fields from an XML response back onto the Comment objects passed in,
 * pairing each CreateCommentResponse element with the next comment in array order. A start tag
 * sets a state naming the field that the next text belongs to. doCharacters stores that text on
 * the current comment and resets the state, so only the first text chunk after a tag is used.
 * getResult returns the same array after these updates.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateCommentResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment[]>{
    private Comment result;
    private Comment[] comments;
    /**
     * Index of the next comment to pair; it advances once per CreateCommentResponse.
     */
    private int activeIndex;
    private enum State {
        None,
        InCommentId,
        InVersion,
        InThreadId,
        InCreated,
        InLastModified,
        InInitialVersion }
    private State state = State.None;
    
    public CreateCommentResponseHandler(Comment[] comments) {
        super();
        this.comments = comments;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String name, Attributes atts) throws SAXException {
        super.doStartElement(namespaceURI, localName, name, atts);
        if(localName.equals("ResponseBody")) {
            state = State.None;
        } else if (localName.equals("CommentId")) {
            state = State.InCommentId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("ThreadId")) {
            state = State.InThreadId;
        } else if (localName.equals("Created")) {
            state = State.InCreated;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        } else if (localName.equals("InitialVersion")) {
            state = State.InInitialVersion;
        } else if (localName.equals("CreateCommentResponse")) {
            state = State.None;
            // If there are more response elements than comments, result keeps pointing at the last
            // paired comment, and later fields overwrite it.
            if(activeIndex < comments.length) {
                result = comments[activeIndex++];
            }
        }
    }

    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        switch(state) {
            case InCommentId:
                // Receiving a comment id also marks the comment as sent to the server.
                result.setCloudId(characters.toString());
                result.setSentToServer(true);
                break;
            case InVersion:
                result.setVersion(characters.toString());
                break;
            case InThreadId:
                result.setThreadID(characters.toString());
                break;
            case InCreated:
                // Created and LastModified text is turned into a long by
                // DateUtil.parseDateStringToLong.
                result.setDateCreated(DateUtil.parseDateStringToLong(characters.toString()));
                break;
            case InLastModified:
                result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
                break;
            case InInitialVersion:
                result.setInitialVersion(characters.toString());
                break;
        }
        // Because of this reset, text that follows a tracked element's first chunk, such as
        // whitespace between tags, is ignored.
        state = State.None;
    }
    
    public Comment[] getResult() {
        return this.comments;
    }
    
}
