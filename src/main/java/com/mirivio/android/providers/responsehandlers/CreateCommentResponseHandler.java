/*
 * Fills caller-supplied Comment objects, in array order, from a create-comment response that may
 * hold several results. Each CreateCommentResponse element moves to the next Comment, and its
 * child fields are written into that Comment. The state records which field the next text belongs
 * to. Because the base class calls doCharacters at every end tag, the state is reset after each
 * one so that enclosing end tags write nothing.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;

public class CreateCommentResponseHandler extends BaseResponseHandler implements IResponseHandler {
    private Comment[] comments;
    private Comment result;
    /**
     * Index of the next Comment to fill; it only increases.
     */
    private int activeIndex;

    private State state = State.None;

    public CreateCommentResponseHandler(Comment[] comments) {
        this.comments = comments;
    }

    private enum State {
        None, InCommentId, InVersion, InThreadId, InCreated, InLastModified, InInitialVersion
    }

    /* (non-Javadoc)
     * @see com.mirivio.android.providers.responsehandlers.IResponseHandler#getResult()
     */
    @Override
    public Comment[] getResult() {
        // Returns the same array that was passed in, now updated in place.
        return comments;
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
        } else if (localName.equals("Created")) {
            state = State.InCreated;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        } else if (localName.equals("InitialVersion")) {
            state = State.InInitialVersion;
        } else if (localName.equals("CreateCommentResponse")) {
            state = State.None;
            // If there are more responses than comments, result stays on the last Comment and
            // later fields overwrite it. With two comments and three responses, the third writes
            // into comments[1].
            if (activeIndex < comments.length) {
                result = comments[activeIndex++];
            }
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
            result.setCloudId(characters.toString());
            // A returned CommentId also marks the comment as stored on the server.
            result.setSentToServer(true);
            break;
        case InVersion:
            result.setVersion(characters.toString());
            break;
        case InThreadId:
            result.setThreadID(characters.toString());
            break;
        case InCreated:
            // The date text is turned into a long by DateUtil.
            result.setDateCreated(DateUtil.parseDateStringToLong(characters.toString()));
            break;
        case InLastModified:
            result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
            break;
        case InInitialVersion:
            result.setInitialVersion(characters.toString());
            break;
        default:
            break;

        }

        // Without this reset, the closing parent tag would write the parent's buffered text into
        // the same field again.
        state = State.None;
    }
}
