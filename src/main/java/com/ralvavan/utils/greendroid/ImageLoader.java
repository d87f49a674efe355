/*
 * Loads a bitmap from a URL on a shared executor and reports the outcome to a callback. loadImage
 * wraps the request in an ImageFetcher. The fetcher's run checks the disk cache, or else
 * downloads, decodes and scales the image and writes it to disk and, when enabled, to the memory
 * cache. Start, success and failure are posted as messages to an ImageHandler, which forwards them
 * to the callback on the thread that called loadImage. The executor, both caches and the default
 * decode options are static, created by the first constructor and shared by every instance.
 */
package com.ralvavan.utils.greendroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavan.utils.Debug;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ImageLoader {
	
	/**
	 * Read only when the first ImageLoader creates the disk cache, so changing it afterwards has
	 * no effect on caching.
	 */
	public static String CACHE_SDCARD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";
	/**
	 * When true, each successful load is also stored in the memory cache under the same key as the
	 * disk entry.
	 */
	public static boolean USER_MEMORY_CACHE = true;

	public static interface ImageLoaderCallback {

		public void onImageLoadingStarted(ImageLoader loader);

		void onImageLoadingEnded(ImageLoader holder, Bitmap bitmap);

		void onImageLoadingFailed(ImageLoader loader, Throwable error);
	}

	/**
	 * Handles messages on the Looper of the thread that created it and turns them into callback
	 * calls; with a null callback the recognised messages are ignored.
	 */
	private class ImageHandler extends Handler {
		private String mUrl;
		private ImageLoaderCallback mCallback;

		private ImageHandler(String url, ImageLoaderCallback callback) {
			mUrl = url;
			mCallback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case LOADING_STARTED: {
				if (mCallback != null) {
					mCallback.onImageLoadingStarted(ImageLoader.this);
				}
				break;
			}

			case LOADING_SUCCESSFUL: {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (mCallback != null) {
					mCallback.onImageLoadingEnded(ImageLoader.this, bitmap);
				}
				break;
			}

			case LOADING_ERROR: {
				if (mCallback != null) {
					mCallback.onImageLoadingFailed(ImageLoader.this, (Throwable) msg.obj);
				}
				break;
			}

			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	private class ImageFetcher implements Runnable {

		private ImageHandler mHandler;
		private String mUrl;
		private String mId;
		private BitmapFactory.Options mOptions;
		private int mMaxSize;

		public ImageFetcher(String url, String id, ImageLoaderCallback callback, ImageProcessor processor,
				BitmapFactory.Options options, int maxSize) {
			mUrl = url;
			mId = id;
			// The handler is built here, on the thread calling loadImage, so that thread must have
			// a Looper and receives every callback.
			mHandler = new ImageHandler(url, callback);
			mOptions = options;
			mMaxSize = maxSize;
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			// Posted before any work, so onImageLoadingStarted always comes before the ended or
			// failed call.
			mHandler.sendMessage(Message.obtain(mHandler, LOADING_STARTED));
			Throwable cause = null;

			Bitmap bitmap = null;
			String key = mUrl;
			try {
				if (TextUtils.isEmpty(mUrl)) {
					throw new Exception("The given URL cannot be null or empty");
				}

				if (mId != null) {
					key += mId;
				}

				// Check disk cache in background thread
				if (sImageSDCardCache.containsKey(key)) {
					bitmap = sImageSDCardCache.getBitmap(key);
				}

				if (bitmap == null) {
					final InputStream is = new FlushedInputStream((InputStream) new URL(mUrl).getContent());
					try {
					bitmap = BitmapFactory.decodeStream(is, null, mOptions == null ? sDefaultOptions : mOptions);
					if (bitmap == null) {
						throw new Exception("Skia image decoding failed");
					}
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					int max = Math.max(width, height);
					// Scale down so that the longest side fits mMaxSize, keeping the aspect ratio
					if (max > mMaxSize) {
						// Example: 1600x900 with mMaxSize 800 gives buff 1.78, so width becomes
						// 800 and height (int)(800/1.78) = 450; a square image takes the else
						// branch and gets mMaxSize on both sides.
						float buff = (float) width / (height * 1f);
						if (buff > 1f) {
							width = mMaxSize;
							height = (int) (width / buff);
						}
						else {
							height = mMaxSize;
							width = (int) (height * buff);
						}
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
					}
					finally {
						is.close();
					}

					// Put the result in the disk cache for other uses
					if (bitmap != null && !sImageSDCardCache.containsKey(key)) {
						sImageSDCardCache.put(key, bitmap);
					}
				}
				else {
					if (Debug.LOGENABLED) {
						Log.i("ImageLoader", "SDCard cache HIT : " + mUrl);
					}
				}
			}
			catch (Throwable e) {
				cause = e;
				// Any throwable whose text contains "Memory" also empties the shared memory cache;
				// the load is still reported as failed.
				if (cause.toString().contains("Memory"))
					sImageMemoryCache.flush();
			}

			// Notify UI handler of task end
			if (bitmap == null) {
				// Gives the failure callback a non-null Throwable even when no exception was
				// caught.
				Throwable e = (cause == null)?new Exception("Skia image decoding failed"):cause;
				mHandler.sendMessage(Message.obtain(mHandler, LOADING_ERROR, e));
			}
			else {
				if (USER_MEMORY_CACHE) {
					sImageMemoryCache.put(key, bitmap);
				}
				mHandler.sendMessage(Message.obtain(mHandler, LOADING_SUCCESSFUL, bitmap));
			}
		}
	};

	private static final String LOG_TAG = ImageLoader.class.getSimpleName();
	/**
	 * Message what codes posted by ImageFetcher and matched in ImageHandler.handleMessage.
	 */
	private static final int LOADING_STARTED = 0x100;
	private static final int LOADING_ERROR = 0x101;
	private static final int LOADING_SUCCESSFUL = 0x102;

	/**
	 * Used for decoding whenever a call passes null options.
	 */
	private static BitmapFactory.Options sDefaultOptions;
	private static ExecutorService sExecutor;
	private static ImageCache sImageMemoryCache;
	private static ImageSDCache sImageSDCardCache;

	@SuppressWarnings("unused")
	/**
	 * @param context
	 *            - used to obtain the shared image cache and executor
	 */
	public ImageLoader(Context context) {
		// Each static is created only while null, so later constructors reuse the cache and
		// executor obtained with the first context.
		if (sImageMemoryCache == null)
			sImageMemoryCache = GDUtils.getImageCache(context);
		if (sExecutor == null)
			sExecutor = GDUtils.getExecutor(context);

		if (sDefaultOptions == null) {
			sDefaultOptions = new BitmapFactory.Options();
			sDefaultOptions.inDither = true;
			sDefaultOptions.inScaled = true;
			sDefaultOptions.inPurgeable = true;
			sDefaultOptions.inTempStorage = new byte[8 * 1024];
		}

		if (sImageSDCardCache == null) {
			sImageSDCardCache = new ImageSDCache();
			sImageSDCardCache.setDiskCacheEnabled(CACHE_SDCARD_DIR_PATH);
		}
	}

	/**
	 * Returns at once; the callbacks fire later on this thread's Looper, and the returned Future
	 * can cancel the fetch.
	 */
	public Future loadImage(String url, String id, ImageLoaderCallback callback, ImageProcessor processor, BitmapFactory.Options options, int maxSize) {
		return sExecutor.submit(new ImageFetcher(url, id, callback, processor, options, maxSize));
	}
}
