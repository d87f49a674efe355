/*
 * Holds a broadcast action of type 821. createActionDescription builds it from the string "821",
 * since no name maps to it. The notification name and parameter stay null until set.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionBroadcastNotification extends AveActionDescription {

	private String _notificationName;
	private String _parameter;

	public AveActionBroadcastNotification() {
		super(821);
	}

	public String getNotificationName() {
		return _notificationName;
	}

	public void setNotificationName(String notificationName) {
		_notificationName = notificationName;
	}

	public String getParameter() {
		return _parameter;
	}

	public void setParameter(String parameter) {
		_parameter = parameter;
	}
}
