package com.ralvavan.notifications;

/**
 * General interface for a notification.
 *
 */
public interface INotification {

}
