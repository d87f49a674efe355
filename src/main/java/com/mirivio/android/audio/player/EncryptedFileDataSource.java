package com.mirivio.android.audio.player;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.mirivio.android.factories.CipherFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Plays a local audiobook file that the app saved encrypted: the file is read through the given cipher, set up with
 * the file's key and IV (from the Android ID). The cipher runs in CTR mode, so opening at a position starts at that
 * position's block, with the IV's counter moved on by the blocks skipped.
 */
public class EncryptedFileDataSource extends BaseDataSource {
    private static final int BLOCK_SIZE = 16;

    private final Cipher mCipher;
    private final UniqueIdProvider mUniqueIdProvider;
    private final CipherFactory mCipherFactory = new CipherFactory();
    @Nullable
    private Uri mUri;
    @Nullable
    private InputStream mInputStream;
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(Cipher cipher, UniqueIdProvider uniqueIdProvider) {
        super(false);
        mCipher = cipher;
        mUniqueIdProvider = uniqueIdProvider;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        transferInitializing(dataSpec);
        try {
            final File file = new File(dataSpec.uri.getPath());
            final String androidId = mUniqueIdProvider.getAndroidId();
            final long block = dataSpec.position / BLOCK_SIZE;
            final FileInputStream fileStream = new FileInputStream(file);
            mInputStream = fileStream;
            long toSkip = block * BLOCK_SIZE;
            while (toSkip > 0) {
                final long skipped = fileStream.skip(toSkip);
                if (skipped <= 0) {
                    break;
                }
                toSkip -= skipped;
            }
            final byte[] iv = mCipherFactory.getIvForFile(file, androidId).getIV();
            mInputStream = new StreamingCipherInputStream(fileStream, mCipher,
                    mCipherFactory.getSecretKeyForFile(file, androidId), new IvParameterSpec(counterAt(iv, block)));
            mInputStream.skip(dataSpec.position % BLOCK_SIZE);
            // CTR output is as long as its input, so the plain length is the file's length.
            mBytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - dataSpec.position;
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } catch (GeneralSecurityException e) {
            throw new EncryptedFileDataSourceException(new IOException(e));
        }
        mOpened = true;
        transferStarted(dataSpec);
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        final int bytesRead;
        try {
            bytesRead = mInputStream.read(buffer, offset, (int) Math.min(mBytesRemaining, length));
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        if (bytesRead == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        mBytesRemaining -= bytesRead;
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        mUri = null;
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            mInputStream = null;
            if (mOpened) {
                mOpened = false;
                transferEnded();
            }
        }
    }

    /** The CTR counter of the given block: the IV as a big-endian number plus the block index. */
    private static byte[] counterAt(byte[] iv, long block) {
        final byte[] counter = iv.clone();
        long carry = block;
        for (int i = counter.length - 1; i >= 0 && carry != 0; i--) {
            final long sum = (counter[i] & 0xFF) + (carry & 0xFF);
            counter[i] = (byte) sum;
            carry = (carry >>> 8) + (sum >>> 8);
        }
        return counter;
    }
}
