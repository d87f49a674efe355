/*
 * Gives callers one entry point for four kinds of download notification: multi, active, complete
 * and failed. It holds one injected builder per kind. Each create method passes the data straight
 * to its builder and returns that Single unchanged. Nothing here inspects the data, so the caller
 * picks the kind.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification

import com.mirivio.android.download.notifications.DownloadNotificationData

import io.reactivex.Single

class NotificationFactory(
    private val multiNotificationBuilder: MultiNotificationBuilder,
    private val activeNotificationBuilder: ActiveNotificationBuilder,
    private val completeNotificationBuilder: CompleteNotificationBuilder,
    private val failedNotificationBuilder: FailedNotificationBuilder
) {
    fun createMulti(notificationData: DownloadNotificationData): Single<Notification> {
        return multiNotificationBuilder.build(notificationData)
    }

    fun createActive(notificationData: DownloadNotificationData): Single<Notification>{
        return activeNotificationBuilder.build(notificationData)
    }

    fun createComplete(notificationData: DownloadNotificationData): Single<Notification>{
        return completeNotificationBuilder.build(notificationData)
    }

    fun createFailed(notificationData: DownloadNotificationData): Single<Notification>{
        return failedNotificationBuilder.build(notificationData)
    }
}
