/*
 * Fetches images on one background thread after checking the cache. A cache hit reports success at
 * once on the caller's thread; a miss queues the task and either starts the worker or wakes it.
 * The worker drains the queue, reports each result to the task's handler and wakes any caller
 * blocked on the task. It then idles up to three seconds, and it ends when it finds the queue
 * empty.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.mirivio.android.R;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.LinkedList;

public class ImageDownloader {
	public static ImageDownloader INSTANCE = new ImageDownloader();
	private static LinkedList<ImageDownloadTask> queue;
	private static DownloadThread downloadThread;
	private static Object keepAliveWaitObject = new Object();
	
	private ImageDownloader() {
		
	}
	
	public void getImage(ImageDownloadTask task) {
		getImage(task, false);
	}
	
	public void getImage(ImageDownloadTask task, boolean syncToCallingThread) {
		if (Cache.getImage(task.getImageConfig()) != null) {
			sendMessage(task, true);
		} else {
			// The caller holds the task's lock from before queuing until wait releases it, and
			// sendMessage needs that lock to notify. The result therefore cannot arrive between
			// enqueue and wait and be missed.
			synchronized (task) {
				enqueue(task);
				if (syncToCallingThread) {
					try {
						task.wait();
					} catch (InterruptedException e) {
						// ignore, good natured
					}
				}
			}
		}
	}
	
	private void enqueue(ImageDownloadTask task) {
		if (queue == null) {
			queue = new LinkedList<ImageDownloadTask>();
		}
		synchronized (queue) {
			queue.add(task);
		
			// A thread that has ended is replaced; one idling in its keep-alive wait is woken to
			// take the new task.
			if (downloadThread == null || !downloadThread.isAlive()) {
				downloadThread = new DownloadThread();
				downloadThread.start();
			} else {
				wakeDownloadThread();
			}
		}
	}
	
	private void sendMessage(ImageDownloadTask task, boolean success) {
		// Send message to UI thread if it's asynchronous
		if (task.getHandler() != null) {
			Message msg = task.getHandler().obtainMessage();
			msg.what = R.id.string_async_download;
			Bundle data = new Bundle();
			data.putString("IMAGE_ID", task.getImageConfig().getImageId());
			data.putString("IMAGE_TYPE", task.getImageConfig().getType().getImageTypeString());
			data.putBoolean("DOWNLOAD_SUCCESSFUL", success);
			data.putString("VOLUME_ID", task.getVolumeId());
			msg.setData(data);
			task.getHandler().sendMessage(msg);
		}

		synchronized(task) {
			task.notifyAll();
		}	
	}

	
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			while (true) {
				synchronized(queue) {
					if (queue.isEmpty()) {
						// Cleared while the queue lock is held, so enqueue, which checks under the
						// same lock, starts a new thread for anything added after this.
						downloadThread = null;
						return;
					}
				}
				processQueue();
				// keep this thread alive for a few seconds before terminating
				synchronized(keepAliveWaitObject) {
					try {
						keepAliveWaitObject.wait(3000);
					} catch (InterruptedException e) {
						// do nothing, just wake up and ask the question again
					}
				}
			}
		}
		
		private void processQueue() {
			while(!queue.isEmpty()) {
				ImageDownloadTask task = null;
				synchronized(queue) {
					task = queue.poll();
				}
				// A wifi-only task found without wifi is dropped and reported as a failure, not
				// retried.
				if (task != null
						&& (!task.getDownloadOnWifiOnly()
						|| Application.getAppComponent().connectionUtil().isWifiConnected())) {
					Bitmap bitmap = SaxLiveContentProvider.getInstance().getImage(task.getImageConfig(), task.getSaveToDatabase(), task.getSaveOnDownloadThread());
					if (bitmap != null) {
						// The image is cached before notifying, so a caller woken by sendMessage
						// can read it from the cache.
						Cache.addImage(task.getImageConfig(), bitmap);
						sendMessage(task, true);
					} else {
						// send failure
						sendMessage(task, false);
					}
				} else if (task != null) {
					sendMessage(task, false);
				}
			}
		}
	}
	
	private void wakeDownloadThread() {
		synchronized(keepAliveWaitObject) {
			keepAliveWaitObject.notify();
		}
	}
}
