package com.mirivio.android.reading.common;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoadHelper extends BaseLoadHelper {
    public ResourceLoadHelper() {
    }

    public ResourceLoadHelper(java.util.concurrent.ExecutorService executor) {
        super(executor);
    }

    /**
     * Reads http resource from EPub, deals with EPub obfuscation and encryption
     * 
     * @param item
     *          The LibraryItem to read the item from
     * @param epubItem
     *          EPubItem to read
     * @return either an InputStream or java.io.File of resource
     * @throws FileNotFoundException
     */
    public Object readItem(LibraryItem item, EPubItem epubItem) throws FileNotFoundException {
        // A non-null decrypt key is what marks an item as encrypted.
        boolean encrypted = epubItem.getDecryptKey() != null;
        boolean obfuscated = epubItem.isObfuscated();

        // Either flag alone sends the item to ResourceStreamHelper, which layers both steps in one
        // stream.
        if(encrypted || obfuscated) {
        	InputStream is = ResourceStreamHelper.open((Volume)item.getContent(), epubItem);
        	if (is == null) { //  ResourceStreamHelper.open returns null if they can't get the key, if this is the case we don't want to return an empty stream
        		return null;
        	}
        	return is;
        }

        if(encrypted && obfuscated) {
            byte[] resourceData = getEncryptedResource(epubItem, item.getId());
            return unobfuscate(new ByteArrayInputStream(resourceData), ((Volume)item.getContent()).getObfuscationKey());
        }
        else if(encrypted) {
            return getEncryptedResource(epubItem, item.getId());
        }
        else if(obfuscated) {
            return getObfuscatedResource(epubItem, (Volume)item.getContent());
        }

        // Plain items come back as a File on the decoded path; no existence check is made here.
        return new File(epubItem.getDecodedFullPath());
    }

    /**
     * Returns the bytes processed so far; an IOException partway through is swallowed, so the
     * result may be truncated but is never null.
     */
    private byte[] unobfuscate(InputStream stream, byte[] key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            // Counts bytes from earlier reads so the key position carries across buffer
            // boundaries. For example, if the first read returns 1030 bytes, the next read XORs
            // only its first 10 bytes, starting at key[1030 % 20] = key[10].
            int offset = 0;
            // The loop ends on a read of 0 or -1.
            while((read = stream.read(buffer)) > 0) {
                // Only the first 1040 bytes are obfuscated with the 20-byte key
                for(int i = 0; i < read && i + offset < 1040; i++) {
                    buffer[i] ^= key[(i + offset) % 20];
                }
                out.write(buffer, 0, read);
                offset += read;
            }
        }
        catch(IOException e) {
            // ignore
        }
        finally {
            // The stream passed in is always closed, even after an error.
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(IOException e) {
                    // ignore
                }
            }
        }
        return out.toByteArray();
    }

    private byte[] getObfuscatedResource(EPubItem epubItem, Volume volume) {
        byte[] key = volume.getObfuscationKey();
        try {
            // Opens the full path rather than the decoded path; a missing file gives null.
            return unobfuscate(new FileInputStream(epubItem.getFullPath()), key);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
