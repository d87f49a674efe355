/*
 * Implements XmlSerializer by forwarding every call to one serializer made by the platform's
 * Xml.newSerializer(), so code that wants an XmlSerializer instance gets the platform's writer
 * behind it. Calls go straight through: the inner serializer keeps all state, such as the output
 * target, the open tags and the namespace prefixes. As with any XmlPull serializer, setOutput
 * comes first, then startDocument, tags and text, then endDocument. The methods that chain return
 * this wrapper rather than the inner serializer.
 */
package com.mirivio.android.util;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * An XmlSerializer backed by the platform's XML serializer.
 */
public class KXmlSerializer implements XmlSerializer {

    /**
     * Made once for each wrapper, so every method below reaches the same serializer and works on
     * the same output and open-tag state.
     */
    private final XmlSerializer mSerializer = Xml.newSerializer();

    @Override
    public void setFeature(String name, boolean state) {
        mSerializer.setFeature(name, state);
    }

    @Override
    public boolean getFeature(String name) {
        return mSerializer.getFeature(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        mSerializer.setProperty(name, value);
    }

    @Override
    public Object getProperty(String name) {
        return mSerializer.getProperty(name);
    }

    /**
     * Must be called before startDocument or any tag is written; the encoding goes to the platform
     * serializer unchanged.
     */
    @Override
    public void setOutput(OutputStream os, String encoding) throws IOException {
        mSerializer.setOutput(os, encoding);
    }

    @Override
    public void setOutput(Writer writer) throws IOException {
        mSerializer.setOutput(writer);
    }

    @Override
    public void startDocument(String encoding, Boolean standalone) throws IOException {
        mSerializer.startDocument(encoding, standalone);
    }

    /**
     * Closes any start tags still open and flushes the output, so the document is complete once
     * this returns.
     */
    @Override
    public void endDocument() throws IOException {
        mSerializer.endDocument();
    }

    @Override
    public void setPrefix(String prefix, String namespace) throws IOException {
        mSerializer.setPrefix(prefix, namespace);
    }

    @Override
    public String getPrefix(String namespace, boolean generatePrefix) {
        return mSerializer.getPrefix(namespace, generatePrefix);
    }

    @Override
    public int getDepth() {
        return mSerializer.getDepth();
    }

    @Override
    public String getNamespace() {
        return mSerializer.getNamespace();
    }

    @Override
    public String getName() {
        return mSerializer.getName();
    }

    @Override
    public XmlSerializer startTag(String namespace, String name) throws IOException {
        mSerializer.startTag(namespace, name);
        // Returns this, not the inner serializer's result, so chains such as
        // startTag(...).attribute(...).text(...) keep going through this wrapper.
        return this;
    }

    @Override
    public XmlSerializer attribute(String namespace, String name, String value) throws IOException {
        mSerializer.attribute(namespace, name, value);
        return this;
    }

    @Override
    public XmlSerializer endTag(String namespace, String name) throws IOException {
        mSerializer.endTag(namespace, name);
        return this;
    }

    @Override
    public XmlSerializer text(String text) throws IOException {
        mSerializer.text(text);
        return this;
    }

    @Override
    public XmlSerializer text(char[] buf, int start, int len) throws IOException {
        mSerializer.text(buf, start, len);
        return this;
    }

    @Override
    public void cdsect(String text) throws IOException {
        mSerializer.cdsect(text);
    }

    @Override
    public void entityRef(String text) throws IOException {
        mSerializer.entityRef(text);
    }

    @Override
    public void processingInstruction(String text) throws IOException {
        mSerializer.processingInstruction(text);
    }

    @Override
    public void comment(String text) throws IOException {
        mSerializer.comment(text);
    }

    @Override
    public void docdecl(String text) throws IOException {
        mSerializer.docdecl(text);
    }

    @Override
    public void ignorableWhitespace(String text) throws IOException {
        mSerializer.ignorableWhitespace(text);
    }

    /**
     * Pushes buffered output to the stream or writer without closing any open tag, so writing can
     * continue afterwards.
     */
    @Override
    public void flush() throws IOException {
        mSerializer.flush();
    }
}
