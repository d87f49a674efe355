/*
 * Operations a reading view offers its host: disconnect and destroy, loading URLs or inline data,
 * a JavaScript bridge, zoom queries and control, and installing a page-finished client.
 */
package com.mirivio.android.reading.contentview;

public interface ContentView
{
    void disconnect();

    void destroy();
    
    void loadUrl(String url);

    void resumeUpdatePicture();

    void addJavascriptInterface(Object object, String name);
    
    float getZoomScale();
    
    boolean isZoomedIn();
    
    boolean zoomOutCompletely(Runnable complete);
    
    boolean toggleZoom(float x, float y);
    
    void setClient(ContentViewClient client);
    
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
