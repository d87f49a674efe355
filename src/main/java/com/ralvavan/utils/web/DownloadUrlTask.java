/*
 * Downloads a URL into a file, copying the body in 8 KB chunks and publishing a percentage only
 * when it changes. process returns the destination path on success. It returns null when the URL
 * or path is missing or the task is cancelled mid-copy. It throws IOException for a non-2xx status
 * or a failed read or write.
 */
package com.ralvavan.utils.web;

import android.content.Context;

import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Task downloading a URL into a file, reporting the percentage done. Returns the file's path.
 */
public class DownloadUrlTask extends Task
{
    private final Context _context;
    private final String _url;
    private final String _destinationPath;

    public DownloadUrlTask(Context context, String url, String destinationPath)
    {
        _context = context;
        _url = url;
        _destinationPath = destinationPath;
    }

    @Override
    protected Object process(Object arg) throws IOException
    {
        if (_url == null || _destinationPath == null)
        {
            return null;
        }
        File destination = new File(_destinationPath);
        File parent = destination.getParentFile();
        // Creates missing parent directories so that the FileOutputStream below can open the file.
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
        try
        {
            int code = connection.getResponseCode();
            // Any status outside 200-299 fails the task; e.g. a 404 throws "HTTP 404 for <url>".
            if (code < 200 || code >= 300)
            {
                throw new IOException("HTTP " + code + " for " + _url);
            }
            // This is -1 when the server sends no length, and then no progress is published at
            // all.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destination);
            try
            {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1)
                {
                    // Checked once per chunk; returning here still runs both finally blocks, so
                    // the streams close and the connection is disconnected.
                    if (isCancelled())
                    {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0)
                    {
                        // Multiplies before dividing, in long arithmetic; e.g. 3,000 of 12,000
                        // bytes gives 25. Only a changed whole percent is published, not every
                        // chunk.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent)
                        {
                            lastPercent = percent;
                            publishProgress(new SimpleProgress(null, "", percent));
                        }
                    }
                }
            }
            finally
            {
                // The output closes first, then the input; the outer finally disconnects after
                // both.
                out.close();
                in.close();
            }
        }
        finally
        {
            connection.disconnect();
        }
        return _destinationPath;
    }
}
