/*
 * Reads the annotation id, version and last-modified time from an XML response into an
 * AnnotationResponse. A ResponseBody tag starts a new, empty result. AnnotationId, Version and
 * LastModified tags set a state that tells the next doCharacters call which field to fill, and the
 * state then returns to None. getResult is null when no ResponseBody was seen.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateUserAnnotationResponseHandler extends BaseResponseHandler implements IResponseHandler<CreateUserAnnotationResponseHandler.AnnotationResponse>{
    /**
     * A plain holder: for any field the response omits, lastModified stays 0 and the strings stay
     * null.
     */
    public class AnnotationResponse
    {
        public long lastModified;
        public String annotationId;
        public String version;
    }

    private enum State { None, InAnnotationId, InVersion, InLastModified }
    
    AnnotationResponse result;
    State state = State.None;

    @Override
    public AnnotationResponse getResult() {
        return result;
    }

    @Override
    protected  void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException
    {
        super.doStartElement(namespaceURI, localName, name, atts);

        if(localName.equals("ResponseBody")) {
            state = State.None;
            result = new AnnotationResponse();
        }
        else if (localName.equals("AnnotationId")) {
            state = State.InAnnotationId;
        }
        else if (localName.equals("Version")) {
            state = State.InVersion;
        }
        else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }
    
    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        // Text that arrives before the first ResponseBody is skipped, so fields outside a body are
        // not recorded.
        if (result == null)
            return;

        switch(state) {
            case InAnnotationId:
                result.annotationId = characters.toString();
                break;
            case InVersion:
                result.version = characters.toString();
                break;
            case InLastModified:
                // The date text is converted to a long with DateUtil.parseDateStringToLong.
                result.lastModified = DateUtil.parseDateStringToLong(characters.toString());
                break;
        }
        // Only the first text after a tracked tag is stored; anything later falls through as None.
        state = State.None;
    }
}
