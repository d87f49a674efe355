/*
 * Parses XML with SAX into a caller-supplied DefaultHandler from files, zip entries, byte arrays
 * or streams, and every overload ends in parse(handler, InputStream, ...). That method marks the
 * stream and first tries the parse with no declared encoding. It then tries each name in charSets,
 * resetting the stream between tries, and throws EPubParsingException when no attempt succeeds.
 * Callers either choose the SAX namespace features or get the defaults, namespaces on and prefixes
 * off. removeNonAlphanumeric and inRange are standalone character helpers.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHelper {

    /**
     * One factory is shared by all calls, and each parse asks it for a fresh SAXParser.
     */
    private static final SAXParserFactory SAX_PARSER_FACTORY = SAXParserFactory.newInstance();

    /**
     * These are the fallback encodings, tried in this order after the undeclared attempt; in
     * getInputSource, index i selects charSets[i].
     */
    private static final String[] charSets = { "UTF-16", "UTF-8", "ISO-8859-1", "US-ASCII" };

    public static final XmlHelper INSTANCE = new XmlHelper();

    private XmlHelper() {}

    public void parseFile(File file, DefaultHandler handler) {
        parseFile(file, handler, true, false);
    }

    public void parseInputStream(InputStream inputStream, DefaultHandler handler) {
        parseInputStream(inputStream, handler, true, false);
    }

    public void parseInputStream(InputStream inputStream, DefaultHandler handler, boolean isSaxNamespaceFeatureOn, boolean isNamespacePrefixFeatureOn) {
        parse(handler, inputStream, isSaxNamespaceFeatureOn, isNamespacePrefixFeatureOn);
    }

    /**
     * EPubParsingException from reading or parsing is logged and swallowed here, so this overload
     * returns normally on failure, unlike parseZipEntry and parse, which let the exception reach
     * the caller.
     */
    public void parseFile(File file, DefaultHandler handler, boolean isSaxNamespaceFeatureOn, boolean isNamespacePrefixFeatureOn) {
        try {
            byte[] xmlFileContent = com.mirivio.android.Application.getAppComponent().fileUtil().readFileToByteArray(file);
            parse(handler, xmlFileContent, isSaxNamespaceFeatureOn, isNamespacePrefixFeatureOn);
        } catch (EPubParsingException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void parseZipEntry(String zipFile, String zipEntryName, DefaultHandler handler) {
        parseZipEntry(new File(zipFile), zipEntryName, handler);
    }

    public void parseZipEntry(File zipFile, String zipEntryName, DefaultHandler handler) {
        parseZipEntry(zipFile, zipEntryName, handler, true, false);
    }


    /**
     * The whole entry is read into memory, so the parse runs on a ByteArrayInputStream, which
     * supports the mark and reset that the charset retries need.
     */
    public void parseZipEntry(File zipFile, String zipEntryName, DefaultHandler handler, boolean isSaxNamespaceFeatureOn, boolean isNamespacePrefixFeatureOn) {
        byte[] xmlFileContent = com.mirivio.android.Application.getAppComponent().fileUtil().readZipEntryToByteArray(zipFile, zipEntryName);
        parse(handler, xmlFileContent, isSaxNamespaceFeatureOn, isNamespacePrefixFeatureOn);
    }

    public void parse(DefaultHandler handler, InputStream inputStream, boolean isSaxNamespaceFeatureOn, boolean isNamespacePrefixFeatureOn) {

        try {
            SAXParser saxParser = SAX_PARSER_FACTORY.newSAXParser();

            // Mark the input stream to be able to parse it with different
            // charsets.
            if (inputStream.markSupported()) {
                // Integer.MAX_VALUE as the read limit keeps the mark valid however many bytes a
                // failed attempt consumed.
                inputStream.mark(Integer.MAX_VALUE);
            }

            // i starts at -1 so the first attempt lets the parser detect the encoding itself; i =
            // 0..3 then forces UTF-16, UTF-8, ISO-8859-1 and US-ASCII, five attempts in all.
            for (int i = -1; i < charSets.length; i++) {
                try {
                    InputSource inputSource = getInputSource(inputStream, i);
                    XMLReader xmlReader = saxParser.getXMLReader();

                    xmlReader.setFeature("http://xml.org/sax/features/namespaces", isSaxNamespaceFeatureOn);
                    xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", isNamespacePrefixFeatureOn);

                    // Do not resolve external entities; not every parser recognizes these features.
                    try {
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException e) {
                        Log.e(getClass().getName(), "External entity features not supported.", e);
                    }

                    // A failed attempt may already have passed some events to handler before the
                    // next attempt reuses that same handler.
                    xmlReader.setContentHandler(handler);
                    xmlReader.parse(inputSource);
                    // The first successful parse ends the method, and later charsets are not
                    // tried.
                    return;
                } catch (java.io.UnsupportedEncodingException e) {
                    Log.e(getClass().getName(), "Charset index" + i + " not supported.", e);
                } catch (SAXException e) {
                    Log.e(getClass().getName(), "Sax exception, trying next charset (" + (i + 1) + ").", e);
                }

                // This rewinds to the mark so the next attempt reads from the start, which relies
                // on the stream supporting mark, as ByteArrayInputStream and BufferedInputStream
                // do.
                inputStream.reset();
            }
        } catch (Exception e) {
            // An IOException from parsing or reset, or a failure to create the parser, ends the
            // retries here and is only logged.
            Log.e(getClass().getName() , "", e);
        }

        // Reached once every attempt has failed or an unexpected exception has ended the loop.
        throw new EPubParsingException("Could not find the correct charset to parse file.");
    }

    public void parse(DefaultHandler handler, byte[] xmlFileContent, boolean isSaxNamespaceFeatureOn, boolean isNamespacePrefixFeatureOn) {
        InputStream inputStream = new ByteArrayInputStream(xmlFileContent);
        parse(handler, inputStream, isSaxNamespaceFeatureOn, isNamespacePrefixFeatureOn);
    }

    public void parse(DefaultHandler handler, byte[] xmlFileContent) {
        parse(handler, xmlFileContent, true, false);
    }

    /**
     * @param charSetIndex
     *            -1 not to set any encoding.
     */
    private InputSource getInputSource(InputStream inputStream, final int charSetIndex) {
        // With a negative index the encoding stays unset, so the parser relies on the document's
        // own declaration or its detection.
        final InputSource inputSource = new InputSource(inputStream);
        if (charSetIndex >= 0) {
            final String charSet = charSets[charSetIndex];
            inputSource.setEncoding(charSet);
        }
        return inputSource;
    }

    /**
     * Keeps only ASCII letters and digits, dropping accented letters, spaces and punctuation; for
     * example "a-B 9é" gives "aB9", and null stays null.
     */
    public static String removeNonAlphanumeric(String str) {

        if (str == null) {
            return null;
        }

        StringBuffer s = new StringBuffer(16);

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            if (XmlHelper.inRange(c, 'a', 'z') || XmlHelper.inRange(c, 'A', 'Z') || XmlHelper.inRange(c, '0', '9')) {
                s.append(c);
            }
        }

        return s.toString();
    }

    /**
     * Both bounds are inclusive, so inRange('z', 'a', 'z') is true.
     */
    public static boolean inRange(char c, char range1, char range2) {
        return ((range1 <= c) && (range2 >= c));
    }
}
