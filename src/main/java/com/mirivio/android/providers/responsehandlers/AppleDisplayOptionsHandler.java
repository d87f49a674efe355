/*
 * Reads a display-options document and records whether the option named "fixed-layout" is true.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;

public class AppleDisplayOptionsHandler extends BaseResponseHandler {
    private boolean inOptionFixedLayout;
    private boolean isFixedLayout;

    @Override
    protected void doStartElement(String uri, String localName, String name,
            Attributes attributes) {
        super.doStartElement(uri, localName, name, attributes);
        if (localName.equals("option")) {
            String optionType = attributes.getValue("name");

            // Checking optionType for null first lets option elements without a name attribute be
            // ignored safely.
            if (optionType != null && optionType.equals("fixed-layout")) {
                inOptionFixedLayout = true;
            }
        }
    }

    @Override
    protected void doCharacters() {
        // The base class calls this at every end tag, so the flag is used up at the first element
        // that closes after the option opens.
        super.doCharacters();
        if (inOptionFixedLayout) {
            // Only "true", in any case, gives true; any other text leaves the page treated as
            // reflowable.
            isFixedLayout = Boolean.parseBoolean(characters.toString());
            inOptionFixedLayout = false;
        }
    }

    public boolean isFixedLayout() {
        return isFixedLayout;
    }
}
