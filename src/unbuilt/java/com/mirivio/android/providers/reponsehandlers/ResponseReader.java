/*
 * Runs one XML response through a SAX parser, feeds the events to the given IResponseHandler and
 * returns its result, or null when parsing fails. In debug builds the stream is first copied to a
 * temp file in the cache dir and parsed from there. After parsing, that file is deleted at once
 * when the handler succeeded and neither the show-responses preference nor log saving is on;
 * otherwise its contents are logged and then it is deleted. Error codes from an unsuccessful
 * handler are logged after the stream is closed.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ResponseReader<T> {
    static final SAXParserFactory SPF = SAXParserFactory.newInstance();
    private static final String LOG_TAG = ResponseReader.class.getSimpleName ();

    static {
        // Namespace awareness is set before any parser is made, so handlers receive each element's
        // localName without its prefix.
        SPF.setNamespaceAware(true);
    }

    public T handleResponse(IResponseHandler<T> responseHandler, InputStream responseStream) {
        T result = null;
        XMLReader xr = null;
        File cacheFile = null;
        StringBuilder errorsBuffer = null;
        try {
            try {
                xr = SPF.newSAXParser().getXMLReader();
            } catch (Exception e) {
                // Thrown inside the outer try, so it is caught and logged below, and the method
                // returns null instead of failing the caller.
                throw new RuntimeException(
                        "Unable to process server requests: XmlParser failed on instantiation.");
            }
            xr.setContentHandler(responseHandler);
            // external entities resolve to nothing
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each external entity reads as empty text, so the parser does not open DTDs
                    // or other external resources that the response names.
                    return new InputSource(new StringReader(""));
                }
            });

            if (Application.IS_DEBUG) {
                // debugSaveResponse consumes and closes the original stream; when no temp file
                // could be created it returns null, and parsing continues on the original stream.
                cacheFile = debugSaveResponse(responseStream);
                if (cacheFile != null) {
                    // open up a new stream, since the previous one is closed.
                    responseStream = new FileInputStream(cacheFile);
                }
            }

            InputSource is = new InputSource(responseStream);

            long start = System.currentTimeMillis();
            xr.parse(is);
            String diff = String.valueOf(System.currentTimeMillis()-start);
            com.garridex.readerlibrary.util.Log.d("END PARSE SAX", diff);

            result = responseHandler.getResult();
            // Success with neither debug output option on means the saved copy is not needed, so
            // it is deleted and cleared to skip the logging below.
            if (responseHandler.getSuccess() && !SettingsProvider.getInstance().getShowResponsesPreference() && !Log.shouldSaveLogs()) {
                if (cacheFile != null) {
                    cacheFile.delete();
                }
                cacheFile = null;
            }

            if (!responseHandler.getSuccess()) {
                errorsBuffer = new StringBuilder("Errors in the response: ");
                for (ResponseError error : responseHandler.getErrors().getResponseErrors()) {
                    errorsBuffer.append(error.getErrorCode()).append(" ");
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "FAILED Parsing response", e);
        } finally {
            // In debug mode this closes the FileInputStream on the cache file, before that file is
            // logged and deleted below.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Could not close input stream.", e);
                }
            }
        }
        if (cacheFile != null && cacheFile.canRead()) {
            debugLogResponse(cacheFile);
            cacheFile.delete();
        }
        if (errorsBuffer != null) {
            Log.e(LOG_TAG, errorsBuffer.toString());
        }
        return result;
    }

    public File debugSaveResponse(InputStream responseStream) {
        UUID logUUID = UUID.randomUUID();
        File cacheFile = null;
        try {
            // The random UUID gives the temp file a unique prefix, so concurrent responses do not
            // share a file.
            cacheFile = File.createTempFile(logUUID.toString(), null,
                            Application.getContext().getCacheDir());
        } catch (IOException e) { Log.e(LOG_TAG, "Could not save response to a temporary file."); }

        if (cacheFile != null && cacheFile.canWrite()) {
            FileUtil.INSTANCE.saveStream(responseStream, cacheFile);
            try {
                responseStream.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "", e);
            }
        }
        return cacheFile;
    }

    public void debugLogResponse(File file) {
        FileUtil.INSTANCE.logFile(LOG_TAG, file);
    }
}
