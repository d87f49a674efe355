/*
 * Turns stored content keys into usable keys and passes encrypted bytes to the native bridge for
 * decryption. A content key arrives as Base64 and is used in one of two ways. It is either used
 * directly, or first unwrapped with a per-device key. That device key is the last 16 bytes of a
 * SHA-256 digest over the device id followed by the user id, applied block by block with Rijndael.
 * The unwrapped key and the data then go to KoboDecryptBridge, which does the content decryption
 * itself. Failures in decode are rethrown as DecryptionErrorException, while the raw, font and
 * side-loaded paths rethrow KoboException.
 */
package com.mirivio.android.crypto;

import com.garridex.jni.KoboDecryptBridge;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Crypto2 {

	/**
	 * When b is true the decoded Base64 bytes are the key itself. Otherwise they are unwrapped
	 * with the device key built from the current user and device ids, the same derivation that
	 * decode(byte[], String) uses.
	 */
	public static byte[] extractKey(boolean b, String kc) {
		byte[] keyBytes = Base64.decode(kc);
		if (b) {
			return keyBytes;
		} else {
			String userId = Application.getAppComponent().userProvider().getUser().getUserID();
			byte[] deviceId = generateDeviceKey(Application.getAppComponent().uniqueIdProvider().getDeviceId(true), userId);
			return decode(keyBytes, deviceId);
		}
	}

    public static byte[] decode(byte[] dataInput, String koboEncryptionKey) {
        try {
            String userId = Application.getAppComponent().userProvider().getUser().getUserID();
            String deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(true);
            if (Log.shouldSaveLogs()) {
                Log.e("decrypt", "userid:" + userId);
                Log.e("decrypt", "deviceId:" + deviceId);
            }
            byte[] deviceKey = generateDeviceKey(deviceId, userId);
            return KoboDecryptBridge.nativeDecryptContent(dataInput, decode(Base64.decode(koboEncryptionKey), deviceKey));
        } catch (Exception e) {
            Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
            throw new DecryptionErrorException("Failed to decrypt data.", e);
        }
    }

    public static byte[] rawDecode(byte[] dataInput, byte[] rawKeyData) {
        try {
            return KoboDecryptBridge.nativeDecryptContent(dataInput, rawKeyData);
        } catch (Exception e) {
            Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
            throw new KoboException("Failed to decrypt data.", e);
        }
    }

    public static byte[] rawDecodeFont(byte[] dataInput) {
        try {
            return KoboDecryptBridge.nativeDecryptFont(dataInput);
        } catch (Exception e) {
            Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
            throw new KoboException("Failed to decrypt data.", e);
        }
    }

    public static byte[] sideLoadedDecode(byte[] data, String encryptionKey) {
        try {
            return KoboDecryptBridge.nativeDecryptContent(data, Base64.decode(encryptionKey));

        } catch (Exception e) {
            Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
            throw new KoboException("Failed to decrypt data.", e);
        }
    }

    /**
     * Example of the byte copy: SHA-256 yields 32 bytes, so i runs from 16 to 31 and
     * toReturn[0..15] receives digest[16..31]. Returns null if UTF-8 or SHA-256 is unavailable.
     */
    private static byte[] generateDeviceKey(String deviceId, String userId) {
        try {
            String deviceKey = deviceId + userId;
            byte[] toReturn = new byte[16];
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(deviceKey.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            for (int i = digest.length - 16; i < digest.length; i++) {
                toReturn[i - (digest.length - 16)] = digest[i];
            }
            return toReturn;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] decode(byte[] dataIn, byte[] keyIn) {
        byte[] dataOut = new byte[dataIn.length];
        Rijndael cipher = new Rijndael();

        Object key = null;
        try {
            key = cipher.makeKey(keyIn, 16);
        } catch (InvalidKeyException e) {
        }

        int blockSize = 16;
        // Each 16-byte block is decrypted on its own with the same key, so the output has the
        // input's length and no block depends on another.
        for (int i = 0; i < dataIn.length; i += blockSize) {
            cipher.decrypt(dataIn, i, dataOut, i, key, blockSize);
        }

        return dataOut;
    }

}
