/*
 * Lets a thread wait at most five seconds for another thread's doNotify, and passes one value
 * through an unsynchronized data field.
 */
package com.mirivio.android.util;

public class SynchronizeObj {
	private Object mData;


	public void doNotify() {
		synchronized (this) {
			notifyAll();
		}
	}

	public void doWait() {
		synchronized (this) {
			try {
				this.wait(5000);
			} catch (InterruptedException e) {
				// interrupted: stop waiting
			}
		}
	}

	public void setData(Object data) {
		mData = data;
	}

	public Object getData() {
		return mData;
	}

}
