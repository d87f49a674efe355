/*
 * Parses the response to an annotation update into an AnnotationResponse. It holds the server
 * version, a last-modified time and, when a ConflictingAnnotation element is present, the
 * conflicting highlight. Each event first passes to the base handler. A State field then decides
 * whether text goes into result or every event is forwarded to a nested AnnotationHandler. That
 * nested handler is created on the ConflictingAnnotation start tag, and its highlight is read on
 * the matching end tag.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;

import org.xml.sax.Attributes;

public class UpdateUserAnnotationResponseHandler extends BaseResponseHandler implements IResponseHandler
{
    State state = State.None;

    public class AnnotationResponse
    {
        public String version;
        public long lastModified;
        public boolean isConflicting;
        public Highlight conflictingHighlight;
    };

    AnnotationHandler annotHandler;

    /**
     * Created up front, so getResult returns an object even when the response holds none of the
     * expected elements; isConflicting then stays false.
     */
    AnnotationResponse result = new AnnotationResponse();

    private enum State
    {
        None,
        InVersion,
        InLastModified,
        InConflicting,
    };

    @Override
    protected void doStartElement(String uri, String localName, String qName, Attributes attributes)
    {
        super.doStartElement(uri, localName, qName, attributes);
        // Inside a conflicting annotation, nested elements such as its own Version go to the
        // nested handler, so they cannot overwrite the top-level fields.
        if (state == State.InConflicting)
        {
            annotHandler.doStartElement(uri, localName, qName, attributes);
            return;
        }

        // State changes on these start elements, once a field's text is taken, and on the closing
        // ConflictingAnnotation.
        if (localName.equals("LastModified"))
        {
            state = State.InLastModified;
            return;
        }

        if (localName.equals("Version"))
        {
            state = State.InVersion;
            return;
        }

        if (localName.equals("ConflictingAnnotation"))
        {
            result.isConflicting = true;
            state = State.InConflicting;
            annotHandler = new AnnotationHandler();
        }
    }

    @Override
    protected void doEndElement(String uri, String localName, String qName)
    {
        super.doEndElement(uri, localName, qName);
        if (localName.equals("ConflictingAnnotation"))
        {
            state = State.None;
            result.conflictingHighlight = annotHandler.getHighlight();
            return;
        }
    }

    @Override
    protected void doCharacters(String characters)
    {
        super.doCharacters(characters);
        if (result == null)
            return;
        if (state == State.InConflicting)
        {
            // Passes the inherited characters field rather than the parameter.
            annotHandler.doCharacters(this.characters);
            return;
        }

        if (state == State.InVersion)
        {
            result.version = this.characters.toString();
            // Returning to None after the first text callback means only that chunk is kept for
            // the field.
            state = State.None;
            return;
        }
        if (state == State.InLastModified)
        {
            result.lastModified = DateUtil.parseDateStringToLong(this.characters.toString());
            state = State.None;
            return;
        }
    }

    @Override
    public AnnotationResponse getResult() {
        return result;
    }

}
