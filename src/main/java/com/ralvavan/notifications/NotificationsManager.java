package com.ralvavan.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A singleton that manages {@link Notification}s.
 */
public class NotificationsManager
{
	/**
	 * Singleton instance.
	 */
	private static NotificationsManager _notificationManagerInstance;

	NotificationManager _notificationManager;

	/**
	 * Current Service.
	 */
	private Service _currentService = null;

	/**
	 * ID of Main Notification, that is already display
	 */
	private int _mainNotificationID = -1;

	/**
	 * Map containing all the notifications ready to display, if set.
	 */
	private Map _notifications;

	/**
	 * Constructor of a {@link NotificationsManager}.
	 */
	private NotificationsManager(Context applicationContext)
	{
		_notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification the app has already posted is cleared when the singleton is first
        // built.
        _notificationManager.cancelAll();

		_notifications = new HashMap();
	}

	/**
	 * Returns the {@link NotificationsManager} singleton instance.
	 *
	 * @return The singleton instance.
	 */
	public static NotificationsManager getInstance(Context applicationContext)
	{
		// Created lazily without synchronization; the context from the first call is the one kept
		// afterwards.
		if (_notificationManagerInstance == null)
			_notificationManagerInstance = new NotificationsManager(applicationContext);

		return _notificationManagerInstance;
	}

	/**
	 * Posting again with the same id replaces the shown notification rather than adding a second
	 * one.
	 */
	public void update(int id, Notification notification) {
		_notificationManager.notify(id,notification);
	}

}
