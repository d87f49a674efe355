/*
 * Downloads files over HTTP and sends API requests. downloadPackage writes a whole file from a URL
 * into a fresh local file, reports byte progress to a DownloadTask, and returns the file or null.
 * downloadEpub resumes an ePub into a target file. It gets a DRM link and a download URL from
 * OneStore, then opens a ranged connection through createDownloadConnection. streamInDownload then
 * copies the data in chunks, reports percentage progress, and at the end sends timing data to an
 * analytics subject. sendAPIRequest runs requests on one shared HTTP client and retries on socket
 * errors. sendRequest and streamInDownload check ConnectionUtil before and during network work.
 */
package com.mirivio.android.providers;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.DownloadAnalyticsModel;
import com.mirivio.android.download.EpubDownloadContext;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.tasks.DownloadTask;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Func0;

import dagger.Lazy;

import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class LiveContentRepository {

    /**
     * Used for both timeouts of the shared API client built below.
     */
    private static final int HTTP_TIMEOUT = 60000;
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * Read timeout in milliseconds for downloadPackage; CONNECT_TIMEOUT is its connect timeout.
     */
    private static final int MAX_UPDATE_READ_TIME = 60000;
    /**
     * downloadPackage reports progress every fileSize/500 bytes, so about 500 times per file; e.g.
     * 1,000,000 bytes gives an update every 2000 bytes.
     */
    private static final int APP_UPDATE_STEPS = 500;
    /**
     * Size in bytes of the ePub copy buffer and of both buffered streams around it.
     */
    private static final int TMP_DIR_IO_BUFFER = 8192;
    /**
     * Extra tries after the first on a SocketException, so a request runs at most six times.
     */
    private static final int API_RETRY_COUNT = 5;
    /**
     * Milliseconds between time-driven ePub progress reports.
     */
    private static final int PROGRESS_REPORT_DELAY = 2000;
    /**
     * Percent at or above which every chunk reports progress, not just every two seconds.
     */
    private static final int BOOK_DOWNLOAD_NOTIFICATION_THRESHOLD = 85;

    /**
     * One client shared by every API request this repository sends.
     */
    private final DefaultHttpClient client = HTTPClientFactory.createHttpClient(HTTP_TIMEOUT, HTTP_TIMEOUT);

    /**
     * Lazy, so OneStore is only obtained when downloadEpub first needs it.
     */
    private final Lazy<OneStore> mOneStore;
    private final EPubUtil mEPubUtil;
    private final DebugPrefs mDebugPrefs;
    private final FileUtil mFileUtil;
    private final ConnectionUtil mConnectionUtil;

    LiveContentRepository(Lazy<OneStore> oneStore,
                          EPubUtil ePubUtil,
                          DebugPrefs debugPrefs,
                          FileUtil fileUtil,
                          ConnectionUtil connectionUtil) {
        mOneStore = oneStore;
        mEPubUtil = ePubUtil;
        mDebugPrefs = debugPrefs;
        mFileUtil = fileUtil;
        mConnectionUtil = connectionUtil;
    }

    /**
     * Downloads urlStr into path from scratch and returns that file. It returns null when space is
     * short, the task is force-failed, an IOException occurs or closing the output fails. Progress
     * goes to downloadTask in bytes, starting at zero.
     */
    public File downloadPackage(DownloadTask downloadTask, String urlStr, String path) {
        int downloaded = 0;
        File returnFile = null;
        URLConnection httpConnection = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File downloadFile = new File(path);

        try {
            // Any earlier file at path is removed, so this method never resumes.
            if (downloadFile.exists()) {
                downloadFile.delete();
            }

            File downloadFileDirectory = downloadFile.getParentFile();
            if (downloadFileDirectory != null) {
                downloadFileDirectory.mkdirs();
            }

            downloadFile.createNewFile();

            // logic of downloading update package
            URL url = new URL(urlStr);
            httpConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(MAX_UPDATE_READ_TIME);
            // getInputStream opens the connection; an HTTP error or unreachable host throws an
            // IOException and lands in the catch below.
            InputStream is = httpConnection.getInputStream();
            bis = new BufferedInputStream(is);
            fos = new FileOutputStream(downloadFile);
            bos = new BufferedOutputStream(fos);

            // getContentLength is -1 when the server sends no length, which makes byteToUpdate
            // non-positive, so only the initial zero update is sent.
            int fileSize = httpConnection.getContentLength();
            if (!mFileUtil.hasFreeSpaceToDownload(fileSize, downloadFile.getParent())) {
                Log.e(getClass().getName(), "No free space to download update");
                // The early return still runs the finally block, which closes the streams opened
                // above.
                downloadFile.delete();
                return null;
            }
            downloadTask.setDownloadFileSize(fileSize);

            downloadTask.downloadUpdate(downloaded);
            int byteToUpdate = fileSize / (APP_UPDATE_STEPS);

            int data;
            // Reads one byte per call; the buffered stream keeps each call from going to the
            // network.
            while ((data = bis.read()) != -1) {
                // Checked on every byte, so a forced failure stops the copy promptly and leaves
                // returnFile null.
                if (downloadTask.isForceFailed()) {
                    break;
                }

                bos.write(data);
                downloaded++;

                if (byteToUpdate > 0 && downloaded % byteToUpdate == 0) {
                    downloadTask.downloadUpdate(downloaded);
                }
            }

            if (!downloadTask.isForceFailed()) {
                returnFile = downloadFile;
            }

        } catch (IOException e) {
            // Reports how far the download got before the error; the method then returns null.
            downloadTask.downloadUpdate(downloaded);
            Log.e(this.getClass().getName(), "Error downloading update", e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ioex) {
                    Log.e(this.getClass().getName(), "Error closing download input stream", ioex);
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioex) {
                    Log.e(this.getClass().getName(), "Error closing the updated app file", ioex);
                    // A failed close may leave the file incomplete, so it is not returned.
                    returnFile = null;
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioex) {
                    Log.e(this.getClass().getName(), "Error closing the updated app file", ioex);
                    returnFile = null;
                }
            }
        }
        return returnFile;
    }

    public boolean isConnected() { return mConnectionUtil.isConnected(); }

    /**
     * Appends the ePub at the context's URL to targetFile, resuming from the bytes already there.
     * It returns normally when the stream ends and throws DownloadPausedException when
     * isDownloadPaused turns true. It throws DownloadFailedException or IOException when the link,
     * connection or network fails. Bytes written before a pause stay in targetFile for the next
     * call.
     */
    public void downloadEpub(final EpubDownloadContext context, File targetFile, EpubDownloader.OnDrmLinkObtainedHandler onDrmLinkObtained, Func0 isDownloadPaused, BehaviorSubject<DownloadAnalyticsModel> downloadSubject) throws IOException {
        final String downloadUrl = context.getEPub().getURL();
        final String revisionId = context.getRevisionId();
        Log.d("Download","Requesting from server");
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.d("Download","Local file found");
            // Assume the download is complete if we have the local file and no url
            context.reportDownloadComplete();
            return;
        }

        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }

        long packageSize = context.getEPub().getSize();
        long downloadedBytes = (int) targetFile.length();
        // If we have more bytes than the server thinks is in the package, then something is wrong
        if (downloadedBytes > packageSize-1) {
            downloadedBytes = 0;
            targetFile.delete();
            targetFile.createNewFile();
        }

        InputStream is = null;
        BufferedOutputStream os = null;

        try {
            // Opened in append mode, so new bytes follow those kept from an earlier attempt.
            FileOutputStream fs = new FileOutputStream(targetFile, true);
            os = new BufferedOutputStream(fs, TMP_DIR_IO_BUFFER);

            final String downloadUrlFromDrm;
            final HttpURLConnection connection;
            try {
                // first is the DRM link handed to onDrmLinkObtained before downloading; second is
                // the URL the content is fetched from.
                Pair<String, String> drmLinkAndDownloadUrl = mOneStore.get().getDrmLinkAndDownloadUrl(downloadUrl);
                onDrmLinkObtained.onDrmLinkObtained(drmLinkAndDownloadUrl.first);
                downloadUrlFromDrm = drmLinkAndDownloadUrl.second;
                if (downloadUrlFromDrm == null)  {
                    throw new DownloadFailedException(String.format("Couldn't find redirected url for downloading volume \u00a2%s", revisionId));
                }

                // The range end is the last byte index; e.g. with 400 of 1000 bytes kept, the
                // request asks for bytes=400-999.
                connection = createDownloadConnection(downloadUrlFromDrm, downloadedBytes, packageSize - 1);

                if (connection == null) {
                    throw new DownloadFailedException(String.format("Failed to start download for the volume %s", revisionId));
                }

                is = new BufferedInputStream(connection.getInputStream(), TMP_DIR_IO_BUFFER);
            } catch (FileNotFoundException e) {
                throw new DownloadFailedException(String.format("Failed to start download for the volume %s", revisionId), e);
            }
            // A full response to a resumed request replaces the partial bytes instead of following them.
            if (downloadedBytes > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Truncating the channel of this append-mode stream empties the file, so later
                // writes start at offset 0.
                fs.getChannel().truncate(0);
                downloadedBytes = 0;
            }
            int responseLength = connection.getContentLength();
            // The server's length is used only when the package size is unknown, so percentages
            // can still be computed.
            if (packageSize <= 0 && responseLength > 0) {
                packageSize = responseLength;
            }

            Log.d("Download", "ID :" + revisionId + " RESPONSE LENGTH " + Integer.toString(responseLength) + " RESUME POINT: " + Long.toString(downloadedBytes));

            // packageSize goes in as responseLength, the total used for percentages and analytics.
            streamInDownload(is, os, downloadedBytes, packageSize, context, revisionId, downloadUrlFromDrm, isDownloadPaused, downloadSubject);
            // Flushed and closed here on success; the finally below does the same on every path,
            // including a pause or failure thrown from streamInDownload.
            os.flush();
            os.close();
            is.close();

        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    public InputStream sendAPIRequest(APIRequest apiRequest) {
        return sendAPIRequest(client, apiRequest);
    }

    /**
     * Every API request gets API_RETRY_COUNT retries.
     */
    private InputStream sendAPIRequest(DefaultHttpClient client, APIRequest apiRequest) {
        return sendRequest(client, apiRequest.getRequest(), apiRequest.getLogTag(), API_RETRY_COUNT);
    }

    /**
     * Executes request and returns the response body stream, or null when offline or after an
     * IOException. attempts counts the remaining retries, each made by recursion.
     */
    private InputStream sendRequest(DefaultHttpClient client, HttpUriRequest request, String logTag, int attempts) {

        Log.i("REQUEST", APIRequest.requestToString(request));

        // When offline it returns null without trying; each retry checks the connection again.
        if (mConnectionUtil.isConnected()) {
            try {
                long startTime = System.currentTimeMillis();
                if (logTag != null) {
                    Log.d("REQUEST START", logTag);
                }
                HttpResponse response = FirebasePerfHttpClient.execute(client, request);
                if (logTag != null) {
                    Log.d("REQUEST END", logTag + " " + (System.currentTimeMillis() - startTime));
                }
                return response.getEntity().getContent();
            } catch (SocketException e) {
                Log.e("REQUEST", "REQUEST FAILED", e);
                // With attempts at 5 to start, the request runs at most six times before it is
                // aborted and null is returned.
                if (attempts > 0) {
                    Log.e("REQUEST Retry", "Retrying the request: " + attempts);
                    return sendRequest(client, request, logTag, attempts - 1);
                } else {
                    request.abort();
                    return null;
                }
            } catch (IOException e) {
                Log.e("REQUEST", "REQUEST FAILED", e);
                // Other I/O errors are not retried.
                request.abort();
                return null;
            }
        }

        return null;
    }

    /**
     * Opens a GET to downloadUrl and, when resuming, asks for bytes pos through packageSize. It
     * follows Location headers itself and returns the final connection. packageSize here is the
     * last byte index the caller passes.
     */
    private HttpURLConnection createDownloadConnection(final String downloadUrl,
                                                       final long pos,
                                                       final long packageSize) throws IOException {
        // If the link is http only then convert it to https
        String urlStr = downloadUrl;
        if (!urlStr.startsWith("https") && urlStr.startsWith("http")) {
            urlStr = urlStr.replaceFirst("http", "https");
        }
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlStr).openConnection());
        // Redirects are followed by hand below, for this connection only.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("GET");
        // No Range is sent on a fresh start (pos 0) or when pos has reached the end index.
        if (pos > 0 && packageSize > pos) {
            conn.setRequestProperty("Range", String.format(Locale.US, "bytes=%d-%d", pos, packageSize));
        }
        conn.connect();
        String locationHeader = conn.getHeaderField("Location");
        // Each redirect opens a new connection with the same range, recursing until a response has
        // no Location.
        if (locationHeader != null && !locationHeader.isEmpty()) {
            conn.disconnect();
            conn = createDownloadConnection(locationHeader, pos, packageSize);
        }

        return conn;
    }

    /**
     * Copies is to os in chunks until the input ends or isDownloadPaused returns true, adding to
     * downloadedBytes for progress. At the end it publishes download time, average speed and size
     * to downloadSubject; on a pause it throws DownloadPausedException.
     */
    private void streamInDownload(final InputStream is,
                                  final OutputStream os,
                                  long downloadedBytes,
                                  long responseLength,
                                  EpubDownloadContext epubDownloadContext,
                                  String revisionId,
                                  String downloadUrl,
                                  Func0 isDownloadPaused,
                                  BehaviorSubject<DownloadAnalyticsModel> downloadSubject) throws IOException {
        byte[] buffer = new byte[TMP_DIR_IO_BUFFER];
        int count;
        int rawPercentageComplete = 0;
        long timestamp = System.currentTimeMillis();
        long downloadStartTime = System.currentTimeMillis();
        int progressUpdateFrequency = PROGRESS_REPORT_DELAY; //initialized as a default value

        // Pause is checked before each chunk, so a pause stops the copy after at most one more
        // chunk.
        while (!(boolean)isDownloadPaused.call()) {
            // Connectivity is checked per chunk; a lost connection ends the download with an
            // IOException.
            if (!mConnectionUtil.isConnected()) {
                throw new IOException(String.format("Lost connection while downloading volume %s", revisionId));
            }

            // A debug preference adds a 10-second sleep before each chunk.
            if (mDebugPrefs.addDelayDuringEpubDownload()) {
                Log.d("Downloader|" + getClass().getSimpleName(), "[START] Wait 10 seconds while downloading epub chunk");
                SystemClock.sleep(10000);
                Log.d("Downloader|" + getClass().getSimpleName(), "[END]   Wait 10 seconds while downloading epub chunk");
            }

            count = is.read(buffer, 0, TMP_DIR_IO_BUFFER);
            // read returns -1 at the end of the stream, which is the normal finish.
            if (count <= 0) {
                long downloadTime = System.currentTimeMillis() - downloadStartTime;
                long averageSpeed = getDownloadSpeed(downloadTime, responseLength);
                downloadSubject.onNext(new DownloadAnalyticsModel(TimeUnit.MILLISECONDS.toSeconds(downloadTime), averageSpeed, responseLength, downloadUrl));
                return;
            }

            os.write(buffer, 0, count);
            downloadedBytes += count;
            // With an unknown size the percentage stays 0, so only time-driven reports are sent.
            if (responseLength > 0) {
                rawPercentageComplete = mEPubUtil.calculateDownloadPercentage(downloadedBytes, responseLength);
            }
            long currentTime = System.currentTimeMillis();
            // Reports when two seconds have passed since the last report, or on every chunk once
            // 85% is reached, so the final percentages are not skipped.
            if (currentTime > timestamp + progressUpdateFrequency || rawPercentageComplete >= BOOK_DOWNLOAD_NOTIFICATION_THRESHOLD) {
                timestamp = currentTime;
                epubDownloadContext.reportDownloadProgress(rawPercentageComplete);
            }
        }
        // Reached only when isDownloadPaused returned true.
        throw new DownloadPausedException(String.format("Download aborted for volume %s", revisionId));
    }

    /**
     * Average speed in bytes per second, or 0 when either input is not positive; e.g. 2,000,000
     * bytes in 4000 ms gives 500,000.
     */
    public long getDownloadSpeed(long downloadTimeMillis, long bookSize) {
        return bookSize > 0 && downloadTimeMillis > 0 ? bookSize * 1000/downloadTimeMillis : 0;
    }
}
