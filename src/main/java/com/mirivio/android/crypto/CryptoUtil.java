/*
 * Produces lowercase hex SHA-1 digests of strings, using one MessageDigest created per instance.
 * If SHA-1 cannot be obtained, every hash is an empty array and getHashedKey returns an empty
 * string.
 */
package com.mirivio.android.crypto;

import com.garridex.readerlibrary.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {
    private static final String TAG = "CryptoUtil";
    private MessageDigest mMessageDigest;

    public CryptoUtil() {
        try {
            mMessageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            mMessageDigest = null;
            Log.e(TAG, "Error Creating Crypto Util", e);
        }
    }

    public byte[] createSha1(String source) throws UnsupportedEncodingException {
        if (mMessageDigest == null) {
            return new byte[0];
        }
        // ISO-8859-1 maps each char to one byte, so source.length() equals the byte count passed
        // to update. digest() then resets the digest for the next call.
        byte[] sourceAsBytes = source.getBytes("iso-8859-1");
        mMessageDigest.update(sourceAsBytes, 0, source.length());
        return mMessageDigest.digest();
    }

    public String getHashedKey(String sBookID) {
        String result = null;
        try {
            result = convertToHex(createSha1(sBookID));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "error get hash key", e);
        }
        return result;
    }

    private String convertToHex(byte hash[]) {
        StringBuilder buf = new StringBuilder("");
        for (byte aHash : hash) {
            for (int j = 1; j >= 0; j--) {
                // The high nibble comes first, and the 0x0F mask drops sign-extended bits: byte
                // 0xA5 gives 0xA then 0x5, written as "a5".
                int index = (aHash >>> (j * 4)) & 0x0F;
                if (index >= 0 && index <= 9) {
                    buf.append((char) ('0' + index));
                } else {
                    buf.append((char) ('a' - 10 + index));
                }
            }
        }
        return buf.toString();
    }
}
