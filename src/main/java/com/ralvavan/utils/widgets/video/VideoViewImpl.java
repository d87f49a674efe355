package com.ralvavan.utils.widgets.video;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

/**
 * The plain VideoView as an InterfaceVideo; Android's VideoView already has every playback method.
 */
public class VideoViewImpl extends VideoView implements InterfaceVideo {

	public VideoViewImpl(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return this;
	}
}
