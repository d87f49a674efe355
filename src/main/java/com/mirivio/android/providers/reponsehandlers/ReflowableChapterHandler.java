package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.mirivio.android.util.TerminationSAXException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Decides whether a chapter file is a single image with no text. Parsing is cut short with
 * TerminationSAXException as soon as the answer is known.
 */
public class ReflowableChapterHandler extends DefaultHandler {

    private boolean inBody;
    private boolean hasText = false;
    private int imageCount = 0;
    private StringBuilder bodyText = new StringBuilder();

    @Override
    public void characters(char[] buffer, int start, int length) {
        bodyText.append(buffer, start, length);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        bodyText.setLength(0);
        if (localName.equals("body")) {
            inBody = true;
        } else if ((localName.equals("div"))) {
            String attribute = attributes.getValue("id");
            if ((attribute != null) && (attribute.equals("koboEndOfBookButton"))) {
                // The end-of-book div stops the scan; nothing after it is counted.
                throw new TerminationSAXException();
            }
        } else if (localName.equals("svg") || localName.equals("img")) {
            imageCount++;
            // We only care about files with a single image.
            if (imageCount > 1) {
                // A second image stops the scan; imageCount is then 2 and the file is not
                // image-only.
                throw new TerminationSAXException();
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (inBody) {
            String trimmedString = bodyText.toString().trim();
            // inBody is never reset, so every end tag after body checks the text since the latest
            // start tag.
            hasText = !TextUtils.isEmpty(trimmedString);
            // Some books have text inside the body tags, formatted like so:
            // <body id="sec-body">div class="upLabel">normal text, which generates many callbacks to characters().
            // Thus we just want to stop at the first non-whitespace found.
            if (hasText) {
                throw new TerminationSAXException();
            }
        }
    }

    public boolean isImageInXHTML() {
        // Zero images gives false, as does any non-whitespace text found in the body.
        return (imageCount == 1) && (!hasText);
    }
}
