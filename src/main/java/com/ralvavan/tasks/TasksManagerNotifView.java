/*
 * Shows task-queue progress as a single ongoing progress notification that the user cannot clear.
 * The constructor builds the first notification and a fixed id, which the service uses for
 * startForeground. setProgress then limits how often the notification is rebuilt, and
 * updateNotification rewrites its text and bar and pushes the result through NotificationsManager
 * under the same id.
 */
package com.ralvavan.tasks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.ralvavan.notifications.Notification;
import com.ralvavan.notifications.NotificationsManager;
import com.ralvavan.utils.Debug;
import com.ralvavan.utils.R;
import com.ralvavan.utils.notifications.NotificationUtils;

import java.util.HashMap;

public class TasksManagerNotifView implements ITasksManagerView
{

	private Context _context = null;
	private int _iconResource;
	private android.app.Notification.Builder _notificationBuilderV14;
	/**
	 * The id stays the same for the life of this view, so each update replaces the same
	 * notification.
	 */
	private int _notifId = Notification.getUniqueId();
	private PendingIntent _contentIntent = null;
	private android.app.Notification _notification;
	private long _lastTimeNotifUpdated;

	public TasksManagerNotifView(Context context, int iconResource, String tickerText, String contentTitle, Intent defaultIntent)
	{
		_context = context.getApplicationContext();
		_iconResource = iconResource;
		NotificationUtils.extractInformations(_context);

		if (defaultIntent != null)
		{
			// The notification id doubles as the request code; without a defaultIntent the content
			// intent stays null.
			_contentIntent = PendingIntent.getActivity(context, _notifId, defaultIntent, 0);
		}

		_notificationBuilderV14 = new android.app.Notification.Builder(_context);
		// Starts at 0 of 100 with empty text. Ongoing and FLAG_NO_CLEAR stop the user from
		// dismissing it, and onlyAlertOnce keeps later updates silent.
		_notificationBuilderV14.setContentIntent(_contentIntent).setSmallIcon(_iconResource).setTicker(tickerText).setContentTitle(contentTitle).setContentText("").setProgress(100, 0, false).setOngoing(true).setOnlyAlertOnce(true);
		_notification = _notificationBuilderV14.getNotification();
		_notification.flags |= android.app.Notification.FLAG_NO_CLEAR;

		// Because the timestamp is set at construction, updates in the first 500 ms are dropped
		// too.
		_lastTimeNotifUpdated = SystemClock.uptimeMillis();
	}

	@Override
	public android.app.Notification getNotification()
	{
		return _notification;
	}

	@Override
	public void setProgress(Task task, int globalProgression, int currentTaskNumber, int totalTasks, GlobalProgress globalProgress)
	{
		long currentTime = SystemClock.uptimeMillis();
		// At most one rebuild per 500 ms of uptime; skipped calls are lost rather than deferred,
		// so the bar can lag until the next call.
		if (currentTime - _lastTimeNotifUpdated > 500)
		{
			_lastTimeNotifUpdated = currentTime;
			if (Debug.LOGENABLED)
				Log.i("TaskNotification", "Update notification at " + currentTime);
			updateNotification(task, globalProgression, currentTaskNumber, totalTasks, globalProgress);
		}
	}

	@Override
	public void setErrorMessage(String errorMessage)
	{

	}

	private void updateNotification(Task task, int globalProgression, int currentTaskNumber, int totalTasks, GlobalProgress globalProgress)
	{
		try
		{
			if (task != null)
			{
				HashMap taskTag = (HashMap) task.getTag();
				if (taskTag == null)
				{
					taskTag = (HashMap) task.head().getTag();
				}

				if (taskTag != null && taskTag.containsKey(TaskInfo.class.getName()))
				{
					TaskInfo info = (TaskInfo) taskTag.get(TaskInfo.class.getName());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Tasks still waiting after the current one. With totalTasks 5 and currentTaskNumber 1
		// (the presenter's completed count), 5 - 1 - 1 = 3 picks the plural string; 1 picks the
		// singular, and 0 or less leaves the text empty.
		int restTask = totalTasks - currentTaskNumber - 1;
		String contentTitle = " ...";
		String contentText = "";
		if (restTask == 1)
		{
			contentText = restTask + " " + _context.getString(R.string.task_notif_pending_download);
		}
		else if (restTask > 1)
		{
			contentText = restTask + " " + _context.getString(R.string.task_notif_pending_downloads);
		}

		_notificationBuilderV14.setContentTitle(contentTitle);
		_notificationBuilderV14.setContentText(contentText);
		_notificationBuilderV14.setProgress(100, globalProgression, false);
		_notificationBuilderV14.setLargeIcon((Bitmap) null);

		// The builder is reused, so each rebuild keeps the earlier settings such as the icon,
		// ticker and content intent.
		_notification = _notificationBuilderV14.getNotification();
		NotificationsManager.getInstance(_context).update(_notifId, _notification);
	}

	@Override
	public int getId()
	{
		return _notifId;
	}
}
