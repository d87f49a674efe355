/*
 * Declares one method, getProcessId, returning a String that identifies the processor.
 */
package com.ralvavan.utils.greendroid;

public interface ImageProcessor {
	public String getProcessId();
}
