/*
 * Copies the comment id, version, thread id and last-modified time from an XML response onto the
 * Comment passed to the constructor, and getResult returns that same object. A start tag picks the
 * field for the next text, and doCharacters writes the text and resets the state to None.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeleteCommentResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment>{
    /**
     * Set once in the constructor and then updated in place.
     */
    Comment result;
    
    public DeleteCommentResponseHandler(Comment commentToDelete) {
        super();
        result = commentToDelete;
    }


    private enum State {
        None,
        InCommentId,
        InVersion,
        InThreadId,
        InLastModified }
    State state = State.None;

    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String name, Attributes atts) throws SAXException {
        super.doStartElement(namespaceURI, localName, name, atts);
        // ResponseBody clears any state left from earlier tags; a tag not listed here leaves the
        // current state unchanged.
        if(localName.equals("ResponseBody")) {
            state = State.None;
        } else if (localName.equals("CommentId")) {
            state = State.InCommentId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("ThreadId")) {
            state = State.InThreadId;
        }  else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }

    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        switch(state) {
            case InCommentId:
                result.setCloudId(characters.toString());
                // A returned comment id also marks the comment as sent.
                result.setSentToServer(true);
                break;
            case InVersion:
                result.setVersion(characters.toString());
                break;
            case InThreadId:
                result.setThreadID(characters.toString());
                break;
            case InLastModified:
                // The date text is parsed into a long with DateUtil.parseDateStringToLong.
                result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
                break;
        }
        state = State.None;
    }
    
    public Comment getResult() {
        return this.result;
    }
}
