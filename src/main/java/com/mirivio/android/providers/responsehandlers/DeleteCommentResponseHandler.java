/*
 * Writes the fields of a delete-comment response into the single Comment given to the constructor.
 * getResult returns that same object. The state tracks which field the next text belongs to and is
 * reset after every end tag.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;

public class DeleteCommentResponseHandler extends BaseResponseHandler implements IResponseHandler {

    private enum State {
        None, InCommentId, InVersion, InThreadId, InLastModified
    }

    Comment result;

    State state = State.None;

    public DeleteCommentResponseHandler(Comment result) {
        this.result = result;
    }

    /* (non-Javadoc)
     * @see com.mirivio.android.providers.responsehandlers.IResponseHandler#getResult()
     */
    @Override
    public Comment getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
        super.doStartElement(uri, localName, name, attributes);
        if (localName.equals("ResponseBody")) {
            state = State.None;
        } else if (localName.equals("CommentId")) {
            state = State.InCommentId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("ThreadId")) {
            state = State.InThreadId;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }

    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        switch (state) {
        case None:
            // no-op
            break;
        case InCommentId:
            // A returned CommentId also marks the comment as stored on the server.
            result.setCloudId(characters.toString());
            result.setSentToServer(true);
            break;
        case InVersion:
            result.setVersion(characters.toString());
            break;
        case InThreadId:
            result.setThreadID(characters.toString());
            break;
        case InLastModified:
            // The date text is turned into a long by DateUtil.
            result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
            break;
        default:
            break;

        }

        // The reset keeps the closing ResponseBody tag from writing its buffered text into the
        // last field.
        state = State.None;
    }
}
