/*
 * Holds a two-value Zave template type enum and returns the path of the hidden Zave part folder
 * inside a parent directory, creating it if needed.
 */
package com.ralvavan.utils.zave;

import com.ralvavan.tasks.TaskInfo;

import java.io.File;

/**
 * Zave download manager.
 */
public abstract class  ZaveDownloadManager
{
	/**
	 * Key used for the TaskInfo
	 */
	private final static String TAG_KEY_TASK_INFO = TaskInfo.class.getName();

	/**
	 * The Zave template type
	 */
	public enum ZaveType
	{
		SINGLEPART, MULTIPART
	}

	public static String createZavePartFolder(String parentDirPath)
	{
		File oldZavePartDir = new File(parentDirPath+File.separator+".zavepart"+File.separator);
		File zavePartDir = new File(parentDirPath+File.separator+".zavePart"+File.separator);

		// A folder under the all-lowercase name is moved to the camel-case name only when the
		// latter is absent, so an existing folder is never replaced.
		if(oldZavePartDir.exists() && !zavePartDir.exists())
		{
			oldZavePartDir.renameTo(zavePartDir);
		}

		if (!zavePartDir.exists())
			zavePartDir.mkdir();

		// The path is returned whether or not the rename or mkdir above succeeded.
		return zavePartDir.getAbsolutePath();
	}

}
