/*
 * Maps between file paths of the open book and URLs on a local ContentServer, which is started the
 * first time it is needed, and tracks which volume that server is bound to. connect sets the
 * server's session context to a volume; resourcePathToURL, itemPathFromURL and epubItemFromURL
 * then translate using that context's path and urlPrefix; disconnect clears it only for the same
 * volume. Methods that read the server field directly never start the server and fall back when it
 * is absent. Chapter URLs handed out per frame are remembered so openLastChapter can pass the
 * latest one to an outside viewer.
 */
package com.mirivio.android.reading.server;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

import java.io.IOException;
import java.util.HashMap;

public class ContentManager {
    /**
     * Single shared instance; the private constructor keeps others from being made.
     */
    public final static ContentManager INSTANCE = new ContentManager();
    private ContentServer server;
    private String assetURLPrefix;
    /**
     * Last URL produced by chapterPathToURL(path, left) for the left and right frame respectively.
     */
    private String lastLeftChapter;
    private String lastRightChapter;
    private String empthFrameURL;

    private ContentManager() {
    }

    public String getAssetURLPrefix() {
        // Computed once and cached; later calls reuse the same string.
        if (assetURLPrefix == null)
            assetURLPrefix = ContentServer.buildAssetURLPrefix();
        return assetURLPrefix;
    }

    public String getEmptyFrameURL(){
        if (empthFrameURL == null){
            empthFrameURL = getAssetURLPrefix() + "resources/xhtml/empty.xhtml";
        }
        return empthFrameURL;
    }

    public String baseURL(){
        ContentServer server = getServer();
        if(server != null)
            return server.getAddress();
        else
            return null;
    }

    public boolean canServeURL(String url){
        // Reads the field rather than getServer so a check never starts the server; before startup
        // this returns false, and a null url throws.
        ContentServer server = this.server;
        return server != null && url.startsWith(server.getAddress());
    }

    public String chapterPathToURL(String path) {
        return resourcePathToURL(path);
    }

    public String chapterPathToURL(String path, boolean left) {
        // Kept per frame for openLastChapter.
        String url = resourcePathToURL(path);
        if (left) {
            lastLeftChapter = url;
        } else {
            lastRightChapter = url;
        }
        return url;
    }

    //Converts an absolute resource path to a URL on the local content server
    public String resourcePathToURL(String path) {
        // Null or empty paths map to the placeholder empty page instead of a file URL.
        if (TextUtils.isEmpty(path)) {
            return getEmptyFrameURL();
        }
        String url;
        ContentServer server = getServer();
        if(server != null) {
            ContentServer.SessionContext sessionContext = server.getSessionContext();
            String basePath = sessionContext.path;
            if (basePath != null) {
                // Example: with session path "/data/book/" the path "/data/book/OEBPS/ch1.xhtml"
                // becomes server address + urlPrefix + "OEBPS/ch1.xhtml".
                if (path.startsWith(basePath)) {
                    String rel = path.substring(basePath.length());
                    url = server.getAddress()+sessionContext.urlPrefix+rel;
                    return url;
                } else if(path.startsWith(getAssetURLPrefix())){
                    url = server.getAddress()+path;
                    return url;
                }
            }
        }
        // Fallback when the server failed to start, no volume path is set, or the path lies
        // outside both prefixes.
        return "file://" + path;
    }

    /**
     * Reverse of resourcePathToURL for session URLs; any other URL, including null, is returned
     * unchanged.
     */
    public String itemPathFromURL(String url) {
        ContentServer server = this.server;
        if(url != null && server != null) {
            ContentServer.SessionContext sessionContext = server.getSessionContext();
            if (sessionContext.urlPrefix != null) {
                String urlPrefix = server.getAddress()+sessionContext.urlPrefix;
                if (url.startsWith(urlPrefix)) {
                    return sessionContext.path + url.substring(urlPrefix.length());
                }
            }
        }
        return url;
    }

    public EPubItem epubItemFromURL(String url){
        ContentServer server = this.server;
        if(url != null && server != null) {
            ContentServer.SessionContext sessionContext = server.getSessionContext();
            if (sessionContext.urlPrefix != null) {
                String urlPrefix = server.getAddress() + sessionContext.urlPrefix;
                if (url.startsWith(urlPrefix)) {
                    String path = sessionContext.path + url.substring(urlPrefix.length());
                    // The key is the rebuilt absolute path, so it must match the paths used as
                    // keys in the volume's EPub item map; a miss yields null.
                    return ((Volume)sessionContext.volume.getContent()).getEPubInfo().getEPubItems().get(path);
                }else if(url.startsWith(sessionContext.urlPrefix)){
                    String path = sessionContext.path + url.substring(sessionContext.urlPrefix.length());
                    return ((Volume)sessionContext.volume.getContent()).getEPubInfo().getEPubItems().get(path);
                }
            }
        }
        return null;
    }

    public void connect(LibraryItem volume){
        // A null volume is ignored; otherwise the server is started if needed and bound to it.
        if(volume == null) return;
        ContentServer server = getServer();
        if(server != null){
            server.setSessionContext(volume);
        }
    }

    public void disconnect(LibraryItem volume){
        ContentServer server = this.server;
        if(server != null) {
            if(volume != null) {
                ContentServer.SessionContext sessionContext = server.getSessionContext();
                // Identity check, so disconnecting a volume that is no longer current leaves the
                // newer session in place.
                if(sessionContext.volume == volume) {
                    server.setSessionContext(null);
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first callers create only one server; on IOException it returns
     * null and leaves the field null, so the next call tries again.
     */
    private synchronized ContentServer getServer(){
        if(this.server == null) {
           try {
               ContentServer server = new ContentServer();
               server.start();
               this.server = server;
           } catch (IOException ex) {
               Log.e("ContentServerManager", "ServerStartupFailed", ex);
               return null;
            }
        }
        return this.server;
    }

    /**
     * Fills the caller's map with lowercase, dot-less extensions mapped to MIME types, overwriting
     * any entries for these keys.
     */
    public void getKnownContentTypesByExt(HashMap map){
        map.put("xhtml", "application/xhtml+xml");
        map.put("html", "text/html");
        map.put("svg", "image/svg+xml");
        map.put("js", "application/javascript");
        map.put("css", "text/css");
        map.put("xml", "text/xml");

        map.put("gif", "image/gif");
        map.put("png", "image/png");
        map.put("jpg", "image/jpeg");
        map.put("jpeg", "image/jpeg");
        map.put("pjpeg", "image/pjpeg");

        map.put("ttf", "font/ttf");
        map.put("otf", "font/otf");
    }

    public void openLastChapter(final Activity activity, boolean left){
        ContentServer server = this.server;
        // No session exists if the server never started or no volume is bound.
        boolean noActiveSessions = server == null || server.getSessionContext().volume == null;
        final String message;
        if(!noActiveSessions){
            String chapterPath = left ? lastLeftChapter : lastRightChapter;
            if(!TextUtils.isEmpty(chapterPath)){
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                String mimeType = Application.getAppComponent().fileUtil().getExtensionType(chapterPath);
                // Chapters whose type ends in .xhtml or .xml get an explicit XHTML type; others
                // let the viewer infer it from the URL.
                if (mimeType.endsWith(".xhtml") || mimeType.endsWith(".xml")) {
                    intent.setDataAndType(Uri.parse(chapterPath), "application/xhtml");
                } else {
                    intent.setData(Uri.parse(chapterPath));
                }
                try{
                    activity.startActivity(intent);
                    return;
                }catch(Throwable e){
                    message = e.getMessage();
                }
            }else {
                message = "No active sessions";
            }
        }else {
            message = "No active sessions";
        }
        // The toast is posted to the UI thread so this method may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Application.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
