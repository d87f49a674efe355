package com.ralvavan.utils.greendroid;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream whose skip really skips: it reads through bytes when the wrapped stream skips
 * none, so bitmap decoding over slow network streams does not stop early.
 */
public class FlushedInputStream extends FilterInputStream
{
    public FlushedInputStream(InputStream inputStream)
    {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException
    {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n)
        {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            if (bytesSkipped == 0L)
            {
                if (read() < 0)
                {
                    break; // end of stream
                }
                bytesSkipped = 1;
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
