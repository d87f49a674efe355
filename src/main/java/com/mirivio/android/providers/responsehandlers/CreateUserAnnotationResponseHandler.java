/*
 * Reads the new annotation's id, version and last-modified time from a creation response into an
 * AnnotationResponse. The result is created when a ResponseBody element starts. getResult is null
 * if no ResponseBody appeared.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;

import org.xml.sax.Attributes;

public class CreateUserAnnotationResponseHandler extends BaseResponseHandler implements IResponseHandler {

    private enum State {
        None, InAnnotationId, InVersion, InLastModified
    }
    
    public class AnnotationResponse {
        public String annotationId;
        public String version;
        public long lastModified;
    }

    AnnotationResponse result;

    State state = State.None;

    /* (non-Javadoc)
     * @see com.mirivio.android.providers.responsehandlers.IResponseHandler#getResult()
     */
    @Override
    public AnnotationResponse getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
        super.doStartElement(uri, localName, name, attributes);
        if (localName.equals("ResponseBody")) {
            state = State.None;
            // Each ResponseBody replaces the result, so only the last body's fields are kept.
            result = new AnnotationResponse();
        } else if (localName.equals("AnnotationId")) {
            state = State.InAnnotationId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }

    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        // Fields met before any ResponseBody are dropped.
        if (result == null) {
            return;
        }
        // State is reset once a field's text has been taken, so enclosing elements are not parsed
        // as that field.
        switch (state) {
        case None:
            // no-op
            break;
        case InAnnotationId:
            result.annotationId = characters.toString();
            break;
        case InVersion:
            result.version = characters.toString();
            break;
        case InLastModified:
            // The date text is turned into a long by DateUtil.
            result.lastModified = DateUtil.parseDateStringToLong(characters.toString());
            break;
        default:
            break;

        }
        state = State.None;
    }

}
