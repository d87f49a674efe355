package com.mirivio.android.reading.common;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.crypto.UnobfuscationInputStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public abstract class ResourceStreamHelper {

	public static InputStream open(Volume volume, EPubItem epubItem) throws FileNotFoundException {
		Cipher cipher = null;
        InputStream dataInputStream = null;
        
		String decodePath = epubItem.getDecodedFullPath();
        String decryptKey = epubItem.getDecryptKey();
        // Without a key the file is read as is; a missing file raises FileNotFoundException from
        // either branch.
        if (decryptKey != null) {
	        cipher = createCipher(Crypto2.extractKey(Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(volume.getId()), decryptKey));
	        // Returning null here keeps callers from reading encrypted bytes as if they were
	        // plain.
	        if (cipher != null) {
	            FileInputStream fileStream = new FileInputStream(decodePath);
	            dataInputStream = new CipherInputStream(fileStream, cipher);
	        }
	        else return null;
		}
		else {
            dataInputStream = new FileInputStream(decodePath); 
		}

        // If the resource is obfuscated, wrap the stream to undo the obfuscation
        if (epubItem.isObfuscated()) {
            dataInputStream = new UnobfuscationInputStream(dataInputStream, volume.getContent().getObfuscationKey());
        }
        return dataInputStream;
	}
	
    private static Cipher createCipher(byte[] decryptKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            if(cipher != null) {
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey, "AES"));
            }
            return cipher;
        }
        catch(Exception e) {
            Log.e(ResourceStreamHelper.class.getName(), "ResourceStreamHelper failed", e);
            return null;
        }
    }
}
