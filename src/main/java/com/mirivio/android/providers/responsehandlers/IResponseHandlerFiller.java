/*
 * Contract for helpers that take SAX-style start, text and end events passed on from a response
 * handler, receiving text as a String.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;

public interface IResponseHandlerFiller {

    void doStartElement(final String uri, final String localName, final String name, final Attributes attributes);
	void doCharacters(String characters);
    void doEndElement(final String uri, final String localName, final String name);
}
