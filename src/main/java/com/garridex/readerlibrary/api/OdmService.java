/*
 * Fetches one message from the service's getmessage endpoint. It builds the URL from the
 * configured root, lets BaseApiService decode the JSON into an OdmResponseWrapper, and returns the
 * first message in it, or null when no wrapper comes back.
 */
package com.garridex.readerlibrary.api;

import com.garridex.readerlibrary.api.odm.OdmResponse;
import com.garridex.readerlibrary.api.odm.OdmResponseWrapper;

public class OdmService extends BaseApiService {
    private static String TAG = OdmService.class.getSimpleName();
    private static final String ODM_URL_BASE = "/Applications/V1//UserService2.svc/";
    private static final String ODM_GET_MESSAGE = ODM_URL_BASE + "getmessage";

    public OdmService(IServiceConfiguration configuration) {
        super(configuration);
    }

    public OdmResponse getOdmMessage() {
        OdmResponseWrapper odmResponseWrapper = getJsonRequest(mConfiguration.getServiceRootUrl() + ODM_GET_MESSAGE, OdmResponseWrapper.class, TAG);
        return odmResponseWrapper == null ? null : odmResponseWrapper.getResponse(0);
    }
}
