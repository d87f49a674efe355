/*
 * Implements ITaskStatus by posting an Android status-bar notification when a task's status
 * becomes COMPLETED, using the success title and text and an optional intent opened on tap. Each
 * instance takes a notification id at construction; other statuses and error messages post
 * nothing.
 */
package com.ralvavan.tasks;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralvavan.notifications.Notification;
import com.ralvavan.utils.StringUtils;

import java.util.HashMap;

public class TaskNotifView implements ITaskStatus {
	private Task _task;
	private Context _context;
	private int _iconResource = -1;
	private Bitmap _iconBitmap = null;
	private int _id = -1;
	private String _tag;
	private String _titleSuccess = "Task succeeded!";
	private String _txtSuccess = "";
	private Intent _intentCompleted;
	private String _titleCancel = "Task failed!";
	private String _txtCancel = "Task has been canceled.";
	private String _titleError = "Task failed!";
	private String _txtError = "Exception: ";

	/**
	 * The task's tag is read as a HashMap; any exception, such as a ClassCastException when the
	 * tag is of another type, is caught and printed, so construction does not fail.
	 */
	public TaskNotifView(Context context, Task task) {
		_id = Notification.getUniqueId();
		_task = task;
		_context = context;

		try {
			HashMap task_tags = (HashMap) task.getTag();
			if (task_tags != null) {
				if (task_tags.containsKey(TaskInfo.class.getName())) {
					// TODO To implement
					TaskInfo taskInfo = (TaskInfo)task_tags.get(TaskInfo.class.getName());
					throw new NullPointerException();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * The PendingIntent uses _id as its request code, so each view gets its own intent. The small
	 * icon is always the system download-done icon. The notification is cancelled when tapped and
	 * is not ongoing.
	 */
	protected android.app.Notification buildNotif(int icon_res, Bitmap bitmap, String title, String msg, Intent intent) {
		PendingIntent contentIntent = null;

		if (intent != null) {
			contentIntent = PendingIntent.getActivity(_context, _id, intent, 0);
		}

		android.app.Notification.Builder builder = new android.app.Notification.Builder(_context)
				.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentIntent(contentIntent)
				.setTicker(title).setContentTitle(title).setContentText(msg).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setOngoing(false);

		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
		}

		return builder.getNotification();

	}

	@Override
	public void setStatus(ITaskView.TaskStatus status) {
		android.app.Notification notif = null;
		if (status == ITaskView.TaskStatus.COMPLETED) {
			notif = buildNotif(_iconResource, _iconBitmap, _titleSuccess, _txtSuccess, _intentCompleted);
		} 

		if (notif != null) {
			if (StringUtils.isNullOrEmpty(_tag)) {
				NotificationManager notificationManager = (NotificationManager) _context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(_id, notif);
			} else {
				NotificationManager notificationManager = (NotificationManager) _context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(_tag, 0, notif);
			}
		}
	}

	@Override
	public void setErrorMessage(String message) {
		// NOTHING
	}
}
