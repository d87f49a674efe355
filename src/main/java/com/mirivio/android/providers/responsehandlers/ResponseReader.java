/*
 * Parses an XML response with a namespace-aware SAX parser, feeds the events to the given
 * IResponseHandler, and returns the handler's result. Any exception, including a failure to create
 * the parser, is caught and logged, and null is returned if it happened before the result was
 * read. When the handler reports failure, its error codes are joined into a message that is logged
 * only if the debug preference allows it. The input stream is closed whether or not parsing
 * succeeds.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ResponseReader {
    private static final String LOG_TAG = ResponseReader.class.getSimpleName();
    static final SAXParserFactory SPF = SAXParserFactory.newInstance();

    static {
        // With namespace awareness on, handlers receive the bare localName, for example "Error"
        // for "ns:Error".
        SPF.setNamespaceAware(true);
    }

    public Object handleResponse(IResponseHandler responseHandler, InputStream data) {
    	XMLReader xr;
    	StringBuilder result = null;
    	Object handlerRes = null;
    	try {
            // Get a SAXParser from the SAXParserFactory.
            try {
    		xr = SPF.newSAXParser().getXMLReader();
    	    } catch (Exception e) {
    		// This is caught by the outer catch, so handleResponse logs it and returns null rather
    		// than throwing.
    		throw new RuntimeException("Unable to process server requests: XmlParser failed on instantiation.");
    	    }

    		// External entities are resolved to empty input instead of being loaded.
    		xr.setEntityResolver(new EntityResolver() {
    			@Override
    			public InputSource resolveEntity(String publicId, String systemId) {
    				return new InputSource(new StringReader(""));
    			}
    		});

    		// Set content handler on XMLReader and let it parse the response.
    		xr.setContentHandler(responseHandler);
    		InputSource is = new InputSource(data);
    		
    	    long startTime = System.currentTimeMillis();
    		xr.parse(is);
    		Log.d("END PARSE SAX", String.valueOf(System.currentTimeMillis() - startTime));
    		
    		// The result is taken before the success check, so it is returned even when the
    		// response carries errors.
    		handlerRes = responseHandler.getResult();
    		
            if (responseHandler.getSuccess() && !SettingsProvider.BooleanPrefs.SETTINGS_SHOW_RESPONSES.get()) {
    	    	Log.shouldSaveLogs();
    	    }
            if (!responseHandler.getSuccess()) {
    			List<ResponseError> errors = responseHandler.getErrors().getResponseErrors();
    			result = new StringBuilder();
    			result.append("Errors in the response: ");
    			// Codes 3 and 20 give "Errors in the response: 3 20 "; an error that had only a
    			// message shows 0.
    			for(ResponseError error : errors){
    				result.append(error.getErrorCode());
    				result.append(" ");
    			}
    		}
    	} catch (Exception e) {
				Log.e(LOG_TAG, "FAILED Parsing response", e);
			} finally {
                if (data != null) {
                    try {
                        data.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "Could not close input stream.", e);
                    }
                }
            }

            // Runs after the stream is closed, and only when errors were collected and
            // shouldLogRetrofit is true.
            if (result != null && Application.getAppComponent().debugPrefs().shouldLogRetrofit()){
	    	Log.e(LOG_TAG, result.toString());
	    }
    	    
    	    return handlerRes;
    }
}
