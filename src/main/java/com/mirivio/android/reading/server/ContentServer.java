/*
 * Serves the open book's files and the app's assets over HTTP on a loopback port, for a reader
 * that loads pages by URL. start runs an accept loop on a worker pool, and each accepted socket
 * gets its own task in which HttpCore's HttpService calls handle for every request on that
 * connection. handle resolves the path through loadResourceAtPath against the current
 * SessionContext, getting a File, InputStream, byte array or null, and handleGet or handleHead
 * turns that into a status and entity. Per-request facts such as the resolved path, MIME type,
 * language and cache times pass between these steps as HttpContext attributes, which are cleared
 * before each request.
 */
package com.mirivio.android.reading.server;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.fontdownload.FontDecryptHelperKt;
import com.mirivio.android.reading.common.BookPreprocessor;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.reading.common.ResourceLoadHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

class ContentServer implements HttpRequestHandler {
    /**
     * Captures the two numbers of a single "bytes=first-last" range; either group may be empty,
     * e.g. "bytes=500-" gives "500" and "".
     */
    private final static Pattern BYTE_RANGE_REGEX = Pattern.compile("bytes=(.*)-(.*)", Pattern.CASE_INSENSITIVE);

    private final ServerSocket serverSocket;
    private final HttpService httpService;
    private final ExecutorService executor;
    private final ChapterLoadHelper chapterLoadHelper;
    private final ResourceLoadHelper resourceLoadHelper;
    private final HashMap<String, String> knownContentTypes;
    private final String address;
    /**
     * Cache times for asset responses; it is built from 0, so TimeInfo raises it to the app update
     * time.
     */
    private final TimeInfo assetTimeInfo = new TimeInfo(0);

    /**
     * Replaced as a whole by setSessionContext and read once per request into a local, so one
     * request never mixes fields from two books; volatile makes a new context visible to worker
     * threads.
     */
    private volatile SessionContext sessionContext;

    /**
     * Immutable snapshot of the open book: its library item, the URL prefix that maps to its
     * unpacked folder, that folder's path and its cache times. With a null volume all other fields
     * are null and loadResourceAtPath serves no book content.
     */
    static class SessionContext {
        public final LibraryItem volume;
        final String urlPrefix;
        final TimeInfo timeInfo;
        public final String path;

        private SessionContext(LibraryItem volume) {
            this.volume = volume;
            if (volume != null) {
                // Takes the save path of the highest EPub level that exists for this id; its
                // modification time feeds the URL prefix, so a re-saved book gets new URLs and
                // earlier cached responses are not reused.
                String ePubSavePath = Application.getAppComponent().epubUtil().getEPubSavePath(volume.getId(), Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(volume.getId()));
                File file = new File(ePubSavePath);
                // File.lastModified returns 0 when the path is missing; TimeInfo then falls back
                // to the app update time.
                long lastModified = file.lastModified();
                timeInfo = new TimeInfo(lastModified);
                // E.g. a folder time of 255 and id abc give the prefix /cvff/abc/.
                urlPrefix = buildContentURLPrefix(timeInfo.time) + volume.getId() + '/';
                path = ePubSavePath;
            } else {
                urlPrefix = null;
                path = null;
                timeInfo = null;
            }
        }
    }

    /**
     * The time is written in hex to keep the prefix short: 4096 ms becomes /cv1000/.
     */
    private static String buildContentURLPrefix(long time) {
        return "/cv" + Long.toHexString(time) + '/';
    }

    /**
     * Asset URLs change whenever the app update time changes, so a new app build gets fresh asset
     * URLs.
     */
    static String buildAssetURLPrefix() {
        return "/av" + Long.toHexString(Application.APPLICATION_UPDATE_TIME) + '/';
    }

    // ContentManager.getServer catches the IOException of a failed bind
    ContentServer() throws IOException {
        // Sets an empty context first so sessionContext is never null and requests made before a
        // book is opened get 404.
        setSessionContext(null);

        serverSocket = new ServerSocket();

        // Port 0 lets the OS pick a free port; binding to loopback keeps the server reachable only
        // from this device.
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        address = "http://127.0.0.1:" + serverSocket.getLocalPort();

        // Cached pool: one thread runs the accept loop and each connection takes another, created
        // on demand.
        executor = Executors.newCachedThreadPool(new ThreadFactoryImpl());

        chapterLoadHelper = new ChapterLoadHelper();
        resourceLoadHelper = new ResourceLoadHelper();

        // Filled lazily on the first extension lookup; see getContentTypeForFileExtension.
        knownContentTypes = new HashMap<>();

        // Response interceptors add the Date, Server, Content-Length or Transfer-Encoding, and
        // Connection headers to every response.
        BasicHttpProcessor httpProcessor = new BasicHttpProcessor();
        httpProcessor.addInterceptor(new ResponseDate());
        httpProcessor.addInterceptor(new ResponseServer());
        httpProcessor.addInterceptor(new ResponseContent());
        httpProcessor.addInterceptor(new ResponseConnControl());

        HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
        // The wildcard pattern routes every request URI to handle.
        reqistry.register("*", this);

        HttpParams params = new BasicHttpParams();
        // A connection idle for 60 s throws SocketTimeoutException, which handleRequest treats as
        // a normal close; TCP_NODELAY sends small responses without waiting to batch them.
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
        params.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192);
        params.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);
        params.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);
        params.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "KoboHTTPServer");

        httpService = new HttpService(httpProcessor,
                new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());
        httpService.setHandlerResolver(reqistry);
        httpService.setParams(params);
    }

    String getAddress() {
        return address;
    }

    SessionContext getSessionContext() {
        return sessionContext;
    }

    void setSessionContext(LibraryItem volume) {
        this.sessionContext = new SessionContext(volume);
    }

    /**
     * Must be called once after construction; nothing is accepted before it.
     */
    void start() {
        executor.execute(this::serviceRequests);
    }

    /**
     * Blocks in accept and hands each socket to a new pool task, so a slow connection never holds
     * up the next accept. Accept errors are logged and the loop keeps going; only an interrupt of
     * this thread ends it.
     */
    private void serviceRequests() {
        while (!Thread.interrupted()) {
            try {
                final Socket socket = serverSocket.accept(); // This will block
                executor.execute(() -> handleRequest(socket));
            } catch (Exception e) {
                Log.e("ContentServer", "ServerRequestError", e);
            }
        }
        Log.e("ContentServer", "ServerDown");
    }

    /**
     * Serves every request on one keep-alive connection until the client closes it, the socket
     * times out or an error occurs; the connection is shut down in finally in each of these cases.
     */
    private void handleRequest(Socket socket) {
        try {
            DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
            connection.bind(socket, httpService.getParams());
            HttpContext context = new BasicHttpContext();
            try {
                while (!Thread.interrupted() && connection.isOpen()) {
                    // Clears the previous request's attributes so a 404 after a successful request
                    // cannot reuse its MIME type, language or cache times.
                    resetContext(context);
                    httpService.handleRequest(connection, context);
                }
            } catch (SocketTimeoutException e) {
                // Ignore
            } catch (SocketException e) {
                // ATTR_PATH is set only once handle has parsed a request, so socket errors between
                // requests are not logged or reported.
                Object path = context.getAttribute("ATTR_PATH");
                if (path != null) {
                    Log.e("ContentServer", "TaskError: " + path, e);
                    FirebaseCrashlytics.getInstance().log("Socket error, possible Content Server issue for: " + path);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } catch (Exception e) {
                Object path = context.getAttribute("ATTR_PATH");
                if (path != null) {
                    Log.e("ContentServer", "TaskError: " + path, e);
                }
            } finally {
                connection.shutdown();
            }
        } catch (Exception e) {
            Log.e("ContentServer", "ConnectionError", e);
        }
    }

    /**
     * Each key that handle reads must be listed here, or a value from an earlier request on the
     * same connection would carry over.
     */
    private void resetContext(HttpContext context) {
        context.setAttribute("ATTR_PATH", null);
        context.setAttribute("ATTR_MIME", null);
        context.setAttribute("ATTR_LANG", null);
        context.setAttribute("ATTR_TIME", null);
    }

    /**
     * With no Range header the file streams from disk with its known length. With one, the whole
     * file is read into memory and a ByteArrayInputStream is cut to the range; e.g. a 1000-byte
     * file with bytes=200- gives end 999 and length 800. SneakyThrows lets the IOException raised
     * on a short read escape without a throws clause.
     */
    @SneakyThrows
    private HttpEntity createHttpEntityConsideringRange(File file, RangeRequestHeader rangeRequestHeader) {
        FileInputStream fileInputStream;
        if (!rangeRequestHeader.isEnable()) {
            fileInputStream = new FileInputStream(file);
            return new InputStreamEntity(fileInputStream, file.length());
        } else {
            InputStreamEntity httpEntity;
            fileInputStream = new FileInputStream(file);
            final int size = (int) file.length();
            final byte[] fileContent = new byte[size];
            int readCnt = 0;
            while (readCnt < size) {
                int res = fileInputStream.read(fileContent, readCnt, size - readCnt);
                if (res < 0) {
                    break;
                } else {
                    readCnt += res;
                }
            }
            fileInputStream.close();
            if (readCnt < size) {
                throw new IOException("Could not completely read file " + file.getName());
            }

            int rangBegin = rangeRequestHeader.getBegin();
            int rangeEnd = rangeRequestHeader.getEnd();
            // End 0 means no end was given, as in bytes=200-; an end past the file is clamped to
            // the last byte.
            if (rangeEnd == 0 || rangeEnd >= size) {
                rangeEnd = (int) (file.length() - 1);
            }
            int length = rangeEnd - rangBegin + 1;
            Log.d("ContentServer", "Handle range request begin: " + rangBegin + " length: " + length);
            ByteArrayInputStream bas = new ByteArrayInputStream(fileContent, rangeRequestHeader.getBegin(), length);
            httpEntity = new InputStreamEntity(bas, length);
            return httpEntity;
        }
    }

    @SneakyThrows
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) {

        // A literal plus is escaped first so URLDecoder keeps it as a plus instead of turning it
        // into a space, e.g. a+b.css stays a+b.css.
        String path = URLDecoder.decode(request.getRequestLine().getUri().replace("+", "%2B"), "UTF-8");

        RangeRequestHeader rangeRequestHeader = new RangeRequestHeader(request);

        // The query string is dropped; a '?' at index 0 is left in place.
        int qmarkIndex = path.lastIndexOf('?');
        if (qmarkIndex > 0)
            path = path.substring(0, qmarkIndex);

        // Recorded early so handleRequest can name the path if this request fails;
        // loadResourceAtPath later replaces it with the file path.
        context.setAttribute("ATTR_PATH", path);

        String method = request.getRequestLine().getMethod().toUpperCase();
        boolean isGet = method.equals("GET");
        boolean isHead = method.equals("HEAD");

        // HttpService answers a MethodNotSupportedException with 501 Not Implemented.
        if (!isGet && !isHead)
            throw new MethodNotSupportedException("Method not supported: " + method);

        Header headerIfModifiedSince = request.getFirstHeader("If-Modified-Since");
        Header headerIfUnModifiedSince = request.getFirstHeader("If-Unmodified-Since");

        // Any non-empty conditional header is answered 304 with no body, before the path is
        // resolved and without comparing dates. URL prefixes carry the folder or app update time,
        // so changed content is requested under a new URL.
        if ((headerIfModifiedSince != null && !TextUtils.isEmpty(headerIfModifiedSince.getValue())) ||
                (headerIfUnModifiedSince != null && !TextUtils.isEmpty(headerIfUnModifiedSince.getValue()))) {

            response.setStatusCode(304);

            return;
        }

        // Old-style asset paths are redirected permanently to the versioned asset prefix; 15 is
        // the length of /android_asset/, so /android_asset/x.css becomes the server address, the
        // asset prefix, then x.css.
        if (path.startsWith("/android_asset/")) {
            String newLocation = address + ContentManager.INSTANCE.getAssetURLPrefix() + path.substring(15);
            response.setHeader("Location", newLocation);
            response.setStatusCode(301);

            return;
        }

        // Returns a File, InputStream, byte array or null; handleGet and handleHead branch on that
        // type.
        Object resource = loadResourceAtPath(path, context);

        // Both return false after setting 404, and then none of the headers below are added.
        if (isGet) {
            if (!handleGet(path, resource, response, context, rangeRequestHeader))
                return;
        } else {
            if (!handleHead(path, resource, response, context))
                return;
        }

        // An explicit MIME type from loading wins; otherwise the extension picks one. The
        // extension is used only when a '.' follows the last '/', that slash is past index 0 and
        // the dot is not last: /cv1/id/a/b.CSS gives css, while /b.css or /a/b. give none.
        String mimeType = (String) context.getAttribute("ATTR_MIME");

        if (TextUtils.isEmpty(mimeType)) {
            int extIndex = path.lastIndexOf('.');
            if (extIndex > 0 && extIndex < (path.length() - 1)) {
                int lastSlashIndex = path.lastIndexOf('/');
                if (lastSlashIndex > 0 && extIndex > lastSlashIndex) {
                    String ext = path.substring(extIndex + 1).toLowerCase();
                    mimeType = getContentTypeForFileExtension(ext);
                    if (!TextUtils.isEmpty(mimeType))
                        response.setHeader("Content-Type", mimeType);
                }
            }
        } else {
            response.setHeader("Content-Type", mimeType);
        }

        // Only HTML chapters set a language.
        String lang = (String) context.getAttribute("ATTR_LANG");
        if (!TextUtils.isEmpty(lang))
            response.setHeader("Content-Language", lang);

        // Set only for paths under the book or asset prefix; Expires is one year after
        // Last-Modified.
        TimeInfo timeInfo = (TimeInfo) context.getAttribute("ATTR_TIME");
        if (timeInfo != null) {
            response.setHeader("Last-Modified", timeInfo.lastModifiedDate);
            response.setHeader("Expires", timeInfo.expireDate);
        }
    }

    /**
     * Mirrors handleGet without a body: a readable File, an InputStream or a byte array gives 200,
     * anything else 404. The stream is closed here because no entity will consume it.
     */
    private boolean handleHead(String path, Object resource, HttpResponse response, HttpContext context) {
        if (((resource instanceof File)
                && ((File) resource).canRead())) {
            // do nothing, valid situation
        } else if (resource instanceof InputStream) {
            try {
                ((InputStream) resource).close();
            } catch (IOException ignore) {
            }
        } else if (resource instanceof byte[]) {
            // do nothing, valid situation
        } else {
            // Browsers request /favicon.ico on their own; its 404 is expected and not logged.
            if (!"/favicon.ico".equalsIgnoreCase(path)) {
                Log.e("ContentServer", "HEAD: file not found for path=" + path);
            }
            response.setStatusCode(404);
            return false;
        }

        response.setStatusCode(200);

        return true;
    }

    /**
     * Wraps the resource as an entity: a range-aware entity for a readable File, a stream of
     * unknown length (-1) for an InputStream, or a byte array with its length. Returns false after
     * setting 404 when nothing can be sent.
     */
    private boolean handleGet(String path, Object resource, HttpResponse response, HttpContext context, RangeRequestHeader rangeRequestHeader) {
        HttpEntity entity;

        if (resource instanceof File) {
            File file = (File) resource;

            if (file.canRead()) {
                entity = createHttpEntityConsideringRange(file, rangeRequestHeader);
            } else {
                entity = null;
            }
        } else if (resource instanceof InputStream) {
            entity = new InputStreamEntity((InputStream) resource, -1);
        } else if (resource instanceof byte[]) {
            entity = new ByteArrayEntity((byte[]) resource);
        } else {
            entity = null;
        }

        if (entity == null) {
            if (!"/favicon.ico".equalsIgnoreCase(path)) {
                Log.e("ContentServer", "GET: file not found for path=" + path);
            }
            response.setStatusCode(404);
            return false;
        }

        response.setEntity(entity);

        // Only a File is cut to the range; any other resource is sent whole, so it is a 200.
        if (rangeRequestHeader.isEnable() && resource instanceof File) {
            // Recomputes the same clamped end as createHttpEntityConsideringRange so the header
            // matches the body: a 1000-byte file with bytes=200- gives bytes 200-999/1000.
            long total = ((File) resource).length();
            long rangeEnd = rangeRequestHeader.getEnd();
            if (rangeEnd == 0 || rangeEnd >= total) {
                rangeEnd = total - 1;
            }
            response.setHeader("Content-Range", "bytes " + rangeRequestHeader.getBegin() + "-" + rangeEnd + "/" + total);
            response.setStatusCode(206);
        } else {
            response.setStatusCode(200);
        }

        return true;
    }

    @SneakyThrows
    private Object loadResourceAtPath(String path, HttpContext context) {
        SessionContext sessionContext = this.sessionContext;
        if (sessionContext.volume == null) {
            return null;
        }

        if (path.startsWith(sessionContext.urlPrefix)) {
            context.setAttribute("ATTR_TIME", sessionContext.timeInfo);

            // E.g. /cvff/abc/OEBPS/ch1.html with folder /data/book/ becomes
            // /data/book/OEBPS/ch1.html, the form used as the key in the manifest map.
            path = sessionContext.path + path.substring(sessionContext.urlPrefix.length());
            context.setAttribute("ATTR_PATH", path);

            String language = ((Volume) sessionContext.volume.getContent()).getLanguage();
            // A path missing from the manifest falls through to null and a 404.
            EPubItem item = ((Volume) sessionContext.volume.getContent()).getEPubInfo().getEPubItems().get(path);
            if (item != null) {
                String mediaType = item.getMediaType();

                // Chapters are read and rewritten in memory, then served as UTF-8 bytes; the MIME
                // type gets a charset only if it lacks one.
                if (item.isHtmlChapter()) {
                    StringBuilder sb = chapterLoadHelper.readItem(sessionContext.volume, item);

                    String str = chapterLoadHelper.getMimeType(sb, mediaType);
                    if (!TextUtils.isEmpty(str) && str.indexOf("charset") == -1)
                        str += "; charset=utf-8";

                    context.setAttribute("ATTR_MIME", str);

                    context.setAttribute("ATTR_LANG", language);

                    str = sb.toString();
                    BookPreprocessor bookPreProcessor = BookPreprocessor.INSTANCE;

                    // Rewrites run in this order: table wrapping, storage-access blocking, then
                    // font replacement for the book language.
                    str = bookPreProcessor.wrappingTableElement(str);
                    str = bookPreProcessor.preventLocalAndSessionStorageAccess(str);
                    str = bookPreProcessor.replaceFontForCJKHTML(str, language);

                    return str.getBytes("UTF-8");
                } else {
                    File file = new File(path);
                    // A manifest item with no file on disk is returned as the File itself;
                    // handleGet finds it unreadable and answers 404.
                    if (file.isFile() && file.exists()) {
                        // Only all-lower or all-upper extensions match; mixed case such as .Css
                        // takes the generic branch.
                        if (path.endsWith(".css") || path.endsWith(".CSS")) {
                            byte[] ret = Application.getAppComponent().fileUtil().readFileToByteArray(file);
                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android, then re-encoded as UTF-8.
                            String str = new String(ret);
                            BookPreprocessor bookPreprocessor = BookPreprocessor.INSTANCE;
                            str = bookPreprocessor.replaceFontForCJKStylesheet(str, language);
                            str = bookPreprocessor.correctTextDecorationForLinkInCJKStylesheet(str, language);
                            return str.getBytes("UTF-8");
                        }
                        // block local and session storage access from scripts
                        else if (path.endsWith(".js") || path.endsWith(".JS")) {
                            byte[] ret = Application.getAppComponent().fileUtil().readFileToByteArray(file);
                            String str = new String(ret);
                            str = BookPreprocessor.INSTANCE.preventLocalAndSessionStorageAccess(str);
                            return str.getBytes("UTF-8");
                        } else {
                            // Other files keep the manifest media type and are loaded by
                            // ResourceLoadHelper.
                            context.setAttribute("ATTR_MIME", mediaType);
                            return resourceLoadHelper.readItem(sessionContext.volume, item);
                        }
                    } else {
                        return file;
                    }
                }
            }
        } else {
            String assetURLPrefix = ContentManager.INSTANCE.getAssetURLPrefix();
            if (path.startsWith(assetURLPrefix)) {
                // A .. segment anywhere in the asset part is refused with null, so a request
                // cannot climb out of the asset tree, e.g. fonts/../x.
                if (hasParentSegment(path.substring(assetURLPrefix.length()))) {
                    return null;
                }
                // load font
                if (path.contains("KoboFont")) {
                    return FontDecryptHelperKt.getDecryptedFontStream(path);
                }

                context.setAttribute("ATTR_TIME", assetTimeInfo);

                String assetPath = path.substring(assetURLPrefix.length());
                // ACCESS_STREAMING fits data that is read once from front to back.
                return Application.getContext().getResources().getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
            }
        }

        return null;
    }

    /**
     * Splits on both slash and backslash and checks each segment for exactly ..; names such as ..a
     * pass.
     */
    private static boolean hasParentSegment(String relativePath) {
        for (String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared across worker threads, so the map is locked both while ContentManager fills it on
     * first use and while it is read.
     */
    private String getContentTypeForFileExtension(String ext) {
        HashMap<String, String> map = knownContentTypes;

        synchronized (map) {
            if (map.isEmpty())
                ContentManager.INSTANCE.getKnownContentTypesByExt(map);
            return map.get(ext);
        }
    }

    /**
     * Precomputes the HTTP date strings once per book or asset set, so responses only copy them.
     */
    private static class TimeInfo {
        public final long time;
        public final String lastModifiedDate;
        public final String expireDate;

        private TimeInfo(long time) {
            DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // Never earlier than the app update time, so a new app build refreshes Last-Modified
            // even for old files.
            this.time = Math.max(time, Application.APPLICATION_UPDATE_TIME);
            cal.setTimeInMillis(this.time);
            lastModifiedDate = dateFormat.format(cal.getTime());
            // Expires one year after the modification time.
            cal.add(Calendar.YEAR, 1);
            expireDate = dateFormat.format(cal.getTime());
        }
    }

    /**
     * Daemon threads at minimum priority keep server work from blocking process exit and give it
     * lower priority than other app threads.
     */
    private static class ThreadFactoryImpl implements ThreadFactory {
        private final ThreadGroup group = new ThreadGroup("ContentServerGroup");
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, "Worker #" + threadNumber.getAndIncrement());
            t.setDaemon(true);
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }

    /**
     * Parses one Range header. enable is true for any non-empty Range value, even one the pattern
     * does not match; then begin and end stay 0, which the entity code reads as the whole file
     * from byte 0.
     */
    private class RangeRequestHeader {
        private boolean enable = false;
        private int begin = 0;
        private int end = 0;

        public RangeRequestHeader(HttpRequest request) {
            Header rangeHeader = request.getFirstHeader("Range");
            if (rangeHeader != null && !TextUtils.isEmpty(rangeHeader.getValue())) {
                enable = true;
                final Matcher matcher = BYTE_RANGE_REGEX.matcher(rangeHeader.getValue());
                if (matcher.find()) {
                    if (!TextUtils.isEmpty(matcher.group(1))) {
                        begin = Integer.parseInt(matcher.group(1));
                    }
                    if (!TextUtils.isEmpty(matcher.group(2))) {
                        end = Integer.parseInt(matcher.group(2));
                    }
                    // Logged because begin 0 and end 0 cannot be told apart from a request for the
                    // whole file.
                    if (begin == 0 && end == 0) {
                        Log.e("ContentServer", "could not handle range correctly. Range: " + rangeHeader.getValue());
                    }
                }
            }
        }

        public boolean isEnable() {
            return enable;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }
    }
}
