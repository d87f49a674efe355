package com.ralvavan.utils.greendroid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache for bitmaps. The cache is checked through calls to getBitmap/put/containsKey.
 */
public class ImageSDCache {

	protected String diskCacheDirectory;

	/** Flags indicating if the disk cache should be used * */
	private boolean isDiskCacheEnabled;

	private BitmapFactory.Options sDefaultOptions;

	public ImageSDCache() {
		sDefaultOptions = new BitmapFactory.Options();
		sDefaultOptions.inDither = true;
		sDefaultOptions.inScaled = true;
		sDefaultOptions.inPurgeable = true;
		sDefaultOptions.inTempStorage = new byte[8 * 1024];
	}

	/**
	 * Set the disk root directory
	 * 
	 * @param diskCacheDirectory
	 *            the directory path location in which the cached images are stored.
	 * 
	 */
	private void setRootDir(String diskCacheDirectory) {

		this.diskCacheDirectory = diskCacheDirectory;
		// Create no media file
		File nomedia = new File(this.diskCacheDirectory);
		// The .nomedia file is written only when mkdirs creates the directory now. It keeps the
		// media scanner from indexing cached images.
		if (nomedia.mkdirs()) {
			nomedia = new File(this.diskCacheDirectory, ".nomedia");
			try {
				nomedia.createNewFile();
			}
			catch (IOException e) {
				Log.e("ImageSDCache", "Failed creating .nomedia file");
			}
		}

		// Enable disk cache if the directory exists
		nomedia = new File(this.diskCacheDirectory);
		this.isDiskCacheEnabled = nomedia.exists();
	}

	private File getFileForKey(String key) {
		return new File(this.diskCacheDirectory + "/" + getFileNameForKey(key));
	}

	public String getFileNameForKey(String key) {
		return getFileNameFromUrl(key);
	}
	
	public static String getFileNameFromUrl(String url) {
		String buff = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		buff = buff.substring(0, Math.min(buff.length(), 200));
		return buff;
	}
	
	public synchronized Bitmap getBitmap(String key) {
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(this.diskCacheDirectory + "/" + getFileNameForKey(key), sDefaultOptions);
	}

	public synchronized void put(String key, Bitmap bitmap) {
		if (this.isDiskCacheEnabled) {
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(new File(this.diskCacheDirectory + "/" + getFileNameForKey(key)));
				// PNG is lossless, so the quality value has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns true if the given key exists in the cache
	 */
	public synchronized boolean containsKey(String key) {
		// Always false while the disk cache is disabled, so callers fall back to the network.
		return this.isDiskCacheEnabled && getFileForKey(key).exists();
	}

	/**
	 * Set disk cache enabled with the disk cache path
	 * 
	 * @param path
	 *            - path of the sd card files
	 */
	public void setDiskCacheEnabled(String path) {
		if (path != null && path.length() > 0) {
			this.isDiskCacheEnabled = true;
			setRootDir(path);
		}
		else {
			this.isDiskCacheEnabled = false;
		}
	}

}
