/*
 * Declares the playback operations a video widget offers: loading a URI, attaching MediaPlayer
 * listeners, querying position, duration and buffering, and start, pause, seek and stop controls.
 * Callers can drive any implementation the same way and add the widget returned by getView to a
 * layout.
 */
package com.ralvavan.utils.widgets.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

public interface InterfaceVideo {
	
	public abstract void setVideoURI(Uri uri);
	
	public abstract void setOnErrorListener(MediaPlayer.OnErrorListener listener);
	
	public abstract void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	public abstract void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
	
	public abstract View getView();
	
	public abstract int getBufferPercentage();
	
	public abstract int getCurrentPosition();
	
	public abstract int getDuration();
	
	public abstract boolean isPlaying();
	
	public abstract void seekTo(int position);
	
	public abstract void start();
	
	public abstract void pause();
	
	public abstract void resume();
	
	public abstract void suspend();
	
	public abstract void stopPlayback();

}
