package com.ralvavan.utils.widgets.video;

import android.content.Context;

public abstract class VideoFactory {
	
	public enum VideoViewType
	{
		VIDEO_VIEW,
		VIDEO_TEXTURE_VIEW
	}
	
	private static InterfaceVideo sInterfaceVideo;
	
	/**
	 * Creates a new VideoViewImpl each call and keeps only the latest.
	 */
	public static InterfaceVideo getAndroidVideoView(Context context)
	{
			sInterfaceVideo = new VideoViewImpl(context);
			return sInterfaceVideo;
	}

}
