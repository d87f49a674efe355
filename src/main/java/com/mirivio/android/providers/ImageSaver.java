/*
 * Writes image bytes through the app's content provider, either at once on the caller's thread or
 * through a queue drained by a background worker thread. queueImageToSave resolves the save path
 * when the task is built, then starts the worker if it is not running. The worker takes tasks
 * under the queue lock and saves each one outside it. Both paths save under saveLock, so two saves
 * never run together, and each save then removes the image from Cache.
 */
package com.mirivio.android.providers;

import android.os.Process;

import com.mirivio.android.Application;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.ImageHelper;

import java.util.LinkedList;
import java.util.Queue;

public class ImageSaver {

	public static ImageSaver INSTANCE = new ImageSaver();
	private Object saveLock = new Object();
	
	private Queue<SaveImageTask> taskQueue = new LinkedList<SaveImageTask>();
	private ImageSaveRunningThread runningThread = new ImageSaveRunningThread();

	private ImageSaver() {
	}
	
	public void queueImageToSave(ImageConfig imageConfig, byte[] image) {
		SaveImageTask task = new SaveImageTask(imageConfig, image);
		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		startDownloading();
	}
	
	/**
	 * A Thread can be started only once, so a terminated worker is replaced with a new one. Being
	 * synchronized keeps two callers from starting the same thread twice.
	 */
	public synchronized void startDownloading() {
		if (!runningThread.isAlive()) {
			if (runningThread.getState() == Thread.State.TERMINATED) {
				runningThread = new ImageSaveRunningThread();
			}
			runningThread.start();
		}
	}
	
	public void saveImageNow(ImageConfig imageConfig, byte[] image) {
		String path = ImageHelper.INSTANCE.getImageSavePath(imageConfig); 
		saveImageNow(imageConfig, path, image);
	}
	
	public void saveImageNow(ImageConfig imageConfig, String path, byte[] image) {
		synchronized (saveLock) {
			Application.getAppComponent().contentProvider().saveImage(path, image);
			Cache.deleteImage(imageConfig);
		}		
	}
	

	private class ImageSaveRunningThread extends Thread {
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			boolean hasMore = true;
			while (hasMore) {
				SaveImageTask nextTask;
				synchronized (taskQueue) {
					hasMore = taskQueue.size() > 0;
					if (!hasMore) {
						// The thread ends when the queue is empty; a later queueImageToSave call
						// starts a new one.
						break;
					}
					nextTask = taskQueue.remove();
				}
				// Tasks with a null path or a null or empty image are dropped without saving.
				if (nextTask != null && nextTask.path != null && nextTask.image != null && nextTask.image.length > 0) {
					saveImageNow(nextTask.imageConfig, nextTask.path, nextTask.image);
				}
			}
		}
	}
	
	private class SaveImageTask {
		public String path;
		public byte[] image;
		public ImageConfig imageConfig;
		
		public SaveImageTask(ImageConfig imageConfig, byte[] image) {
			path = ImageHelper.INSTANCE.getImageSavePath(imageConfig);
			this.image = image;
			this.imageConfig = imageConfig;
		}
	}
}
