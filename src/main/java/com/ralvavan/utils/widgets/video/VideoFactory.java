/*
 * Builds video widgets behind InterfaceVideo; the shown method returns a VideoViewImpl for the
 * context.
 */
package com.ralvavan.utils.widgets.video;

import android.content.Context;

public abstract class VideoFactory {
	
	public enum VideoViewType
	{
		VIDEO_VIEW,
		VIDEO_TEXTURE_VIEW
	}
	
	/**
	 * Creates a new VideoViewImpl each call.
	 */
	public static InterfaceVideo getAndroidVideoView(Context context)
	{
			return new VideoViewImpl(context);
	}

}
