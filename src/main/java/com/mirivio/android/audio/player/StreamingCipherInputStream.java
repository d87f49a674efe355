package com.mirivio.android.audio.player;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/**
 * Decrypts an encrypted audio file while it is read: the cipher is set up for decryption with the
 * file's key and IV, and each chunk read from the file goes through it. skip() reads and discards,
 * so the cipher stays in step with the position.
 */
public class StreamingCipherInputStream extends FilterInputStream {
    private final Cipher mCipher;
    private final byte[] mInBuffer = new byte[8192];
    private byte[] mOutBuffer = new byte[0];
    private int mOutPosition;
    private boolean mFinished;

    public StreamingCipherInputStream(InputStream in, Cipher cipher, Key secret, AlgorithmParameterSpec iv)
            throws GeneralSecurityException {
        super(in);
        mCipher = cipher;
        mCipher.init(Cipher.DECRYPT_MODE, secret, iv);
    }

    /**
     * Fills the output buffer with the next decrypted bytes; false once the file and the cipher
     * are both exhausted.
     */
    private boolean fill() throws IOException {
        while (mOutPosition >= mOutBuffer.length) {
            if (mFinished) {
                return false;
            }
            int read = in.read(mInBuffer);
            byte[] out;
            try {
                if (read == -1) {
                    mFinished = true;
                    out = mCipher.doFinal();
                } else {
                    out = mCipher.update(mInBuffer, 0, read);
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            mOutBuffer = out == null ? new byte[0] : out;
            mOutPosition = 0;
        }
        return true;
    }

    @Override
    public int read() throws IOException {
        if (!fill()) {
            return -1;
        }
        return mOutBuffer[mOutPosition++] & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (!fill()) {
            return -1;
        }
        int count = Math.min(len, mOutBuffer.length - mOutPosition);
        System.arraycopy(mOutBuffer, mOutPosition, b, off, count);
        mOutPosition += count;
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && fill()) {
            int count = (int) Math.min(n - skipped, mOutBuffer.length - mOutPosition);
            mOutPosition += count;
            skipped += count;
        }
        return skipped;
    }

    @Override
    public int available() {
        return mOutBuffer.length - mOutPosition;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
