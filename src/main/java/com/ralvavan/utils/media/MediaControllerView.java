/*
 * A FrameLayout that inflates a media control bar (play/pause image, seek bar, current and end
 * time labels, a slash label and a caption) and keeps it in step with an external player reached
 * through MediaPlayerViewListener. A main-looper Handler runs the timed work: message 1 hides the
 * bar after a timeout, 2 refreshes playback progress about once per second, 3 polls the recording
 * signal level about every 33 ms, and 4 refreshes the elapsed recording time. show(timeout) makes
 * the bar visible, starts progress updates and schedules the hide, and touches, keys and clicks
 * call it again to restart the countdown. After each size change updateViews decides which
 * controls fit the width. The seek-bar listener calls the player directly, so a player should be
 * set with setMediaPlayer before the bar is used.
 */
package com.ralvavan.utils.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player. Typically contains a
 * "Play/Pause" button, a progress slider and time labels.
 * It takes care of synchronizing the controls with the state of the player.
 */
public class MediaControllerView extends FrameLayout implements View.OnClickListener {
	
	/* Callback interface for callbacks from the media holder view's controller to the implementer */
	public interface MediaPlayerViewListener {
		/**
		 * Positions and durations are in milliseconds, as stringForTime formats them. The buffer
		 * percentage (0–100) is multiplied by 10 onto the 0–1000 seek bar, and the signal value is
		 * scaled against 32767.
		 */
		void seekMediaTo(int pos);
		boolean isMediaPlaying();
		void onMediaStarted();
		void onMediaPaused();
		int getMediaDuration();
		int getMediaCurrentPosition();
		int getMediaBufferPercentage();
		int getMediaSignalValue();
		boolean isMediaRecording();
	}
	
	/**
	 * Called when the auto-hide timeout fires, just before the controller hides itself, with this
	 * view as the argument.
	 */
	public interface OnInactivityListener {
		void onTimeout(View inactiveView);
	}
	
	/* Reference to the input callback interface */
	protected MediaPlayerViewListener mPlayer;
	/* Reference to the view's context */
	protected Context mContext;	
	/* Root layout of the inflated controls */
	protected LinearLayout mRoot;
	/* A ProgressBar displaying the player's progress */
	protected SeekBar mProgress;
	/* Either mProgress or this extra "slash" view is displayed */
	protected TextView mSlashView;
	/* True iff the MediaControllerView is shown */
	protected boolean mShowing;
	/* True while the user drags the seek bar */
	protected boolean mDragging;
	/* Set to true if we should display the fast forward button */ 
	protected boolean mUseFastForward;
	/* True iff the MediaControllerView is constructed from an XML layout */
	protected boolean mFromXml;
	/* When true, hide() does nothing */
	protected boolean alwaysShown;

	/**
	 * Last duration read in setProgressDuration. It is reset to 0 when it exceeds ten hours, so
	 * the end label then shows 00:00.
	 */
	protected int mediaDuration;
	/**
	 * Set to 32767, the largest signed 16-bit value, on each amplitude update.
	 */
	protected int mediaMaxAmplitude;
	/**
	 * Wall-clock start of recording in milliseconds, compared with System.currentTimeMillis() to
	 * get the elapsed time.
	 */
	protected long _recorderBeginTime;
	protected ImageView mPauseButton;
	protected TextView mCurrentTime;
	/**
	 * Writes into mFormatBuilder, which stringForTime empties before each format so that both
	 * objects are reused.
	 */
	Formatter mFormatter;
	protected LinearLayout timeControlLayout;
	protected ImageView mFullScreenButton;
	protected TextView mEndTime;
	StringBuilder mFormatBuilder;
	protected LinearLayout layoutProgressBar;
	protected OnInactivityListener _timeoutListener;
	protected TextView captionView;
	
	/* Handles fade out (1), play progress (2), recording amplitude (3) and recording time (4) */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int pos;
			switch (msg.what) {
				// The listener is told before hide(), so it still fires when alwaysShown makes
				// hide() do nothing.
				case 1:
					performOnTimeout();
					hide();
					break;
				// The delay 1000 - pos % 1000 aligns the next refresh with the next whole second
				// of playback. For example, at 12,300 ms the next refresh comes 700 ms later. The
				// loop stops while dragging, hidden or not playing, and show, doStart,
				// doPauseResume and onStopTrackingTouch restart it.
				case 2:
					updatePausePlay();
					pos = setProgressDuration();
					if (!mDragging && mShowing && mPlayer != null && mPlayer.isMediaPlaying()) {
						msg = obtainMessage(2);
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
				// About 30 level updates per second. The loop stops once recording ends or the bar
				// is hidden.
				case 3:
					pos = setProgressAmplitude();
					if (!mDragging && mShowing && mPlayer != null && mPlayer.isMediaRecording()) {
						msg = obtainMessage(3);
						sendMessageDelayed(msg, 33);
					}
					break;
				// Uses the elapsed recording time for the same whole-second alignment as message
				// 2.
				case 4:
					pos = setRecordingTime();
					if (!mDragging && mShowing && mPlayer != null && mPlayer.isMediaRecording()) {
						msg = obtainMessage(4);
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					
					break;
			}
		}
	};
	
	/**
	 * Toggles playback and restarts the three-second auto-hide countdown.
	 */
	protected OnClickListener mPauseListener = new OnClickListener() {
		public void onClick(View v) {
			doPauseResume();
			show(3000);
		}
	};
	
	/* Listener to detect progress and position changes in the SeekBar */
	protected SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		// A one-hour timeout keeps the bar up during the drag. Removing message 2 stops the
		// periodic refresh from moving the thumb under the user's finger.
		public void onStartTrackingTouch(SeekBar bar) {
			show(3600000);
			mDragging = true;
			mHandler.removeMessages(2);
		}
		
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (!fromuser)
				return;
			
			// The seek bar runs from 0 to 1000, so a duration of 240,000 ms with progress 250
			// gives 60,000 ms. The long cast keeps duration * progress from overflowing an int.
			// The player is told to seek on every change made during the drag.
			long newposition = (((long)mPlayer.getMediaDuration()) * progress) / 1000L;
			mPlayer.seekMediaTo( (int) newposition);
			if (mCurrentTime != null)
				mCurrentTime.setText( stringForTime((int) newposition));
		}
		
		// mDragging must be cleared first because setProgressDuration returns early while it is
		// set. Message 2 was removed when the drag began, so it has to be sent again here.
		public void onStopTrackingTouch(SeekBar bar) {
			mDragging = false;	
			setProgressDuration();
			updatePausePlay();
			show(3000);
			
			// Ensure that progress is properly updated in the future
			mHandler.sendEmptyMessage(2);
		}
	};
	
	protected OnClickListener mRewListener = new OnClickListener() {
		public void onClick(View v) {
			// The rewind target is not clamped here, so near the start it can be negative; bounds
			// are left to the player.
			int pos = mPlayer.getMediaCurrentPosition() - 5000;
			mPlayer.seekMediaTo( pos);
			setProgressDuration();
			show(3000);
		}
	};
	
	protected OnClickListener mFfwdListener = new OnClickListener() {
		public void onClick(View v) {
			int pos = mPlayer.getMediaCurrentPosition() + 15000;
			mPlayer.seekMediaTo( pos);
			setProgressDuration();
			show(3000);
		}
	};
	
	
	public MediaControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mUseFastForward = true;
		mFromXml = true;
		mRoot = makeControllerView();
		// Inflated from XML, the bar gets no vertical padding. The boolean constructor adds 3 dp
		// instead.
		mRoot.setPadding(mRoot.getPaddingLeft(), 0, mRoot.getPaddingRight(), 0);
		addView(mRoot);
	}
	
	
	public void setOnInactivityListener(OnInactivityListener listener){
		_timeoutListener = listener;
	}
	
	protected void performOnTimeout(){
		if(_timeoutListener != null){
			_timeoutListener.onTimeout(this);
		}
	}
	

	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
		super.onSizeChanged(w, h, oldw, oldh);
		//On poste updateViews pour le lancer une fois la nouvelle taille appliquée
		post(new Runnable()
		{

			@Override
			public void run()
			{
				updateViews();
			}
		});
    }

	/**
	 * Picks controls in five width bands, measuring each view with measure(0, 0) (UNSPECIFIED, so
	 * natural size). The extra 65 and 90 are raw pixel counts. For example, with padding 10, a 48
	 * px play button and 40 px time labels: below 58 only play shows; below 123 the same; below
	 * 203 the progress bar is added; below 228 the time labels are added; from 228 up the slash
	 * and caption rules also apply.
	 */
	protected void updateViews()
	{
		//Largeur des marges intérieures.
		int width = mRoot.getPaddingLeft() + mRoot.getPaddingRight();
		//Récupération de la largeur de chaque bouton
		mPauseButton.measure(0, 0);
		int widthPlay = mPauseButton.getMeasuredWidth();

		mFullScreenButton.measure(0, 0);
		
		mCurrentTime.measure(0, 0);
		int widthCurrentTime = mCurrentTime.getMeasuredWidth();
		
		mEndTime.measure(0, 0);
		int widthEndTime = mEndTime.getMeasuredWidth();
		
		//On affiche ou on enleve les boutons en fonction de la place disponible.
		if(getWidth() < width + widthPlay)
		{
			setPausePlayVisibility();
			mFullScreenButton.setVisibility(View.GONE);
			mCurrentTime.setVisibility(View.GONE);
			layoutProgressBar.setVisibility(View.GONE);
			mEndTime.setVisibility(View.GONE);
			captionView.setVisibility(View.GONE);
			mSlashView.setVisibility(View.GONE);
		} else if(getWidth() < width + widthPlay + 65)
		{
			setPausePlayVisibility();
			mFullScreenButton.setVisibility(View.VISIBLE);
			mCurrentTime.setVisibility(View.GONE);
			layoutProgressBar.setVisibility(View.GONE);
			mEndTime.setVisibility(View.GONE);
			mSlashView.setVisibility(View.GONE);
			captionView.setVisibility(View.GONE);
			mProgress.setVisibility(View.GONE);
		} else if(getWidth() < width + widthPlay + 65 + widthCurrentTime + widthEndTime)
		{
			setPausePlayVisibility();
			mFullScreenButton.setVisibility(View.VISIBLE);
			mCurrentTime.setVisibility(View.GONE);
			layoutProgressBar.setVisibility(View.VISIBLE);
			mEndTime.setVisibility(View.GONE);
			mSlashView.setVisibility(View.GONE);
			captionView.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
		} else if(getWidth() < width + widthPlay + 90 + widthCurrentTime + widthEndTime)
		{
			setPausePlayVisibility();
			mFullScreenButton.setVisibility(View.VISIBLE);
			mCurrentTime.setVisibility(View.VISIBLE);
			layoutProgressBar.setVisibility(View.VISIBLE);
			setEndTimeVisibility();
			mSlashView.setVisibility(View.GONE);
			captionView.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
		} else
		{
			setPausePlayVisibility();
			mFullScreenButton.setVisibility(View.VISIBLE);
			setEndTimeVisibility();
			layoutProgressBar.setVisibility(View.VISIBLE);
			mCurrentTime.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.VISIBLE);

			// In the widest band a seek bar narrower than 30 px is replaced by the slash label. It
			// is restored if the other content plus 30 px fits the width.
			if(mProgress.getVisibility() == View.VISIBLE && mProgress.getMeasuredWidth() < 30 && mSlashView != null)
			{
				mProgress.setVisibility(View.GONE);
				mSlashView.setVisibility(View.VISIBLE);
			}
			
			if(getContentWidthWithoutProgress() + 30 < getWidth())
			{
				mProgress.setVisibility(View.VISIBLE);
				mSlashView.setVisibility(View.GONE);
			}
			
			// If the progress width plus (caption width − 150) is over 150, the caption wraps its
			// content; otherwise a seek bar under 150 px fixes the caption at 150 px. For example,
			// progress 200 and caption 120 give 170, so the caption wraps; progress 100 and
			// caption 100 give 50, so the caption is fixed.
			int captiontxtSize = captionView.getMeasuredWidth() - 150;
			captionView.setVisibility((captionView.getText() != null && !captionView.getText().equals(""))? View.VISIBLE : View.GONE);

			if(mProgress.getVisibility() == View.VISIBLE && mProgress.getMeasuredWidth() + captiontxtSize > 150)
			{
				captionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
			} else if(mProgress.getVisibility() == View.VISIBLE && mProgress.getMeasuredWidth() < 150)
			{
				captionView.setLayoutParams(new LinearLayout.LayoutParams(150,LinearLayout.LayoutParams.MATCH_PARENT));
			}
			
			if(captionView.getVisibility() == View.VISIBLE)
			{
				mRoot.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
		}
		// Le bouton plein écran est toujours masqué.
		mFullScreenButton.setVisibility(View.GONE);
		// Both layouts are re-laid out so that the visibility and parameter changes take effect.
		mRoot.requestLayout();
		timeControlLayout.requestLayout();
	}
	

	/**
	 * Hidden while recording, since there is nothing to pause.
	 */
	private void setPausePlayVisibility() {
		if(mPlayer != null && mPlayer.isMediaRecording())
			mPauseButton.setVisibility(View.GONE);
		else
			mPauseButton.setVisibility(View.VISIBLE);
	}

	private void setEndTimeVisibility() {
		if(mPlayer != null && mPlayer.isMediaRecording())
			mEndTime.setVisibility(View.GONE);
		else
			mEndTime.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Sums the current laid-out widths and counts the caption only when it is visible.
	 */
	protected int getContentWidthWithoutProgress()
	{
		int contentWidth = 0;
		contentWidth += mPauseButton.getWidth();
		contentWidth += mCurrentTime.getWidth();
		contentWidth += mEndTime.getWidth();
		contentWidth += mSlashView.getWidth();
		if(captionView.getVisibility() == View.VISIBLE)
		{
			contentWidth += captionView.getWidth();
		}
		return contentWidth;
	}
	
	/**
	 * mFromXml stays false here, and 3 dp of vertical padding is added above and below.
	 */
	public MediaControllerView(Context context, boolean useFastForward) {
		super(context);
		mContext = context;
		mUseFastForward = useFastForward;
		mRoot = makeControllerView();
		mRoot.setPadding(mRoot.getPaddingLeft(), Pixels.convertDipsToPixels(context, 3), mRoot.getPaddingRight(), Pixels.convertDipsToPixels(context, 3));
		addView(mRoot);
	}
	
	public MediaControllerView(Context context) {
		super(context);
		mContext = context;
		mUseFastForward = true;
		mRoot = makeControllerView();
		addView(mRoot);
	}
	
	/**
	 * Refreshes the play/pause icon at once for the new player's state.
	 */
	public void setMediaPlayer(MediaPlayerViewListener player) {
		mPlayer = player;
		updatePausePlay();
	}
	


	/**
	 * Inflating with a null parent means the root's XML layout parameters are not applied, so
	 * addView gives it FrameLayout defaults.
	 */
	protected LinearLayout makeControllerView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRoot = (LinearLayout) inflater.inflate(R.layout.media_controller, null);
		initControllerView(mRoot);
		return mRoot;
	}

	protected void initControllerView(View v) {

		layoutProgressBar = (LinearLayout) v.findViewById(R.id.layout_progress);
		
		captionView = (TextView) v.findViewById(R.id.caption);
		captionView.setVisibility(View.GONE);
		
		timeControlLayout = (LinearLayout) v.findViewById(R.id.time_control);
		
		mPauseButton = (ImageView) v.findViewById(R.id.pause);
		if (mPauseButton != null) {
			mPauseButton.requestFocus();
			mPauseButton.setOnClickListener(mPauseListener);
			mPauseButton.setPadding(0, 4, 4, 4);
		}

		if(mProgress != null)  mProgress.setOnClickListener(this);
		
		mSlashView = (TextView) v.findViewById(R.id.slash);
		
		mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
		
		if (mProgress != null) {	
			SeekBar seeker = mProgress;
			
			if (seeker instanceof SeekBar ) {
				// Removes the thumb drawable so the bar looks like a plain progress bar. A failure
				// is only logged.
				try { seeker.setThumb( null);}
				catch (Exception e) {
					Log.w("", "sending null to the seek bar thumb");
				}				

				seeker.setOnSeekBarChangeListener( mSeekListener );
			}
			// 1000 is the per-mille scale shared by setProgressDuration, setProgressAmplitude and
			// onProgressChanged.
			mProgress.setMax(1000);
		}
		
		mFullScreenButton = (ImageView) v.findViewById(R.id.fullscreen);
		if(mFullScreenButton != null)
		{
			mFullScreenButton.setPadding(4, 4, 0, 4);
			mFullScreenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mFullScreenButton.setImageResource(R.drawable.ic_fullscreen);
			mFullScreenButton.setOnClickListener(this);
			mFullScreenButton.setVisibility(View.GONE);
		}

		mEndTime = (TextView) v.findViewById(R.id.time);
		mCurrentTime = (TextView) v.findViewById(R.id.time_current);
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}

	public void setCaption(String caption)
	{
		if(captionView != null)
		{
			captionView.setText(caption);
			// updateViews may still hide the caption in narrower width bands.
			captionView.setVisibility(caption != null && !caption.equals("") ? View.VISIBLE : View.GONE); 
		}
	}

	public void show() {
		show(3000);
	}

	/**
	 * Progress is refreshed only when the bar goes from hidden to shown, but the icon and message
	 * 2 are refreshed on every call. The fade message is obtained before removeMessages and is not
	 * queued yet, so it is not removed.
	 */
	public void show(int timeout) {
		if (!mShowing) {
			setProgressDuration();
			setVisibility(View.VISIBLE);
			mShowing = true;
		}
		updatePausePlay();

		mHandler.sendEmptyMessage(2);

		Message msg = mHandler.obtainMessage(1);
		// A timeout of 0 means no auto-hide. Fade messages from earlier calls are dropped.
		mHandler.removeMessages(1);
		if (timeout != 0) {
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	/**
	 * Hides the bar with INVISIBLE, so it keeps its layout space. Messages 3 and 4 stop on their
	 * next run once mShowing is false.
	 */
	public void hide() {
		if (alwaysShown) return;
		
		if (mShowing) {
			try {
				mHandler.removeMessages(2);
					setVisibility(View.INVISIBLE);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			mShowing = false;
		}
	}

	/**
	 * Callers get the same main-looper handler that carries messages 1–4, even when the view is
	 * not attached.
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	/* Format a time in milliseconds as [h:]mm:ss */
	public String stringForTime(int timeMs) {
		// For example, 3,725,000 ms gives 3725 s, printed as 1:02:05, and 65,000 ms gives 01:05.
		// Formatter.toString returns the whole builder, which is why it is emptied first.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours   = totalSeconds / 3600;

		mFormatBuilder.setLength(0);

        if (hours > 0)
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        else
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();

    }

	/* Set progress bar and time text to indicate current media play status */
	protected int setProgressDuration() {
		
		// If there is no player return without action
		if(mPlayer == null || mDragging == true)
			return 0;
		
		// With position 30,000 and duration 120,000 the bar is set to 250. A 40% buffer shows as
		// 400. The method returns 0 with no player or while dragging.
		int position = mPlayer.getMediaCurrentPosition();
		mediaDuration = mPlayer.getMediaDuration();

		if (mProgress != null) {
			long pos = 0;
			if(mediaDuration > 0)
				pos = 1000L * position / mediaDuration;
			
			mProgress.setProgress( (int) pos);
			int percent = mPlayer.getMediaBufferPercentage();
			mProgress.setSecondaryProgress(percent * 10);
		}
		if (mEndTime != null){
			if(mediaDuration > 36000000/* 10 hours */)
				mediaDuration = 0;
			
			mEndTime.setText(stringForTime(mediaDuration));
		}
		if (mCurrentTime != null)
			mCurrentTime.setText( stringForTime(position) );
			
		return position;
	}
	
	protected int setRecordingTime() {
		int recordingTime = 0;

		// If there is no player return without action
		if(mPlayer == null || mDragging == true)
			return 0;
		
		if (mCurrentTime != null)
		{
			// Elapsed time since setRecorderBeginTime, truncated to int.
			recordingTime = (int) (System.currentTimeMillis() - _recorderBeginTime);
			mCurrentTime.setText( stringForTime(recordingTime) );
		}
			
		return recordingTime;
	}



	protected int setProgressAmplitude() {

		int value = 0;
		
		// If there is no player return without action
		if(mPlayer == null || mDragging == true)
			return 0;
		
		if (mProgress != null) {
			value = mPlayer.getMediaSignalValue();
			mediaMaxAmplitude = 32767;
			// A signal value of 16,384 gives 16384 * 1000 / 32767 = 500, half the bar.
			long pos =  (long)value * 1000L / mediaMaxAmplitude;
			mProgress.setProgress((int) pos);
		}
		return value;
	}
	
	/**
	 * Any touch restarts the three-second countdown and consumes the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(3000);
		return true;
	}
	
	/**
	 * Restarts the countdown but returns false, so the trackball event is not consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(3000);
		return false;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first key-down of the play/pause keys toggles playback. Stop only pauses.
		// Volume keys pass through without showing the bar. Back and menu hide the bar on any
		// action and are consumed. All other keys show the bar, then pass through.
		if (event.getRepeatCount() == 0 && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			doPauseResume();
			show(3000);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if ( mPlayer != null && mPlayer.isMediaPlaying()) {
				mPlayer.onMediaPaused();
				updatePausePlay();
			}
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			hide();
			return true;
		} else {
			show(3000);
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Looks the pause button up by id in mRoot on each call instead of using mPauseButton.
	 */
	protected void updatePausePlay() {
		if (mRoot == null)
			return;
		
		ImageView pauseButton = (ImageView) mRoot.findViewById(R.id.pause);
		if (pauseButton == null)
		{
			return;
		}
		if (mPlayer != null && mPlayer.isMediaPlaying())
			pauseButton.setImageResource(R.drawable.ic_pause);
		else
			pauseButton.setImageResource(R.drawable.ic_play);
	}

	/**
	 * Starts playback only if not already playing, then restarts message 2.
	 */
	public void doStart() {
		if (mPlayer != null && !mPlayer.isMediaPlaying()) 
			mPlayer.onMediaStarted();
					
		updatePausePlay();

		mHandler.sendEmptyMessage(2);
	}

	public void doPauseResume() {
		if (mPlayer != null) {
			if (mPlayer.isMediaPlaying()) 
				mPlayer.onMediaPaused();
			else 
				mPlayer.onMediaStarted();
		}
		
		updatePausePlay();
		mHandler.sendEmptyMessage(2);
	}

	/**
	 * While recording, the level and time loops (3 and 4) run; otherwise the playback loop (2)
	 * runs. Each loop continues only while the bar is showing.
	 */
	public void forceUpdate() {
		updatePausePlay();
		updateViews();
		if(mPlayer != null && mPlayer.isMediaRecording())
		{
			mHandler.sendEmptyMessage(3);
			mHandler.sendEmptyMessage(4);
		}
		else
			mHandler.sendEmptyMessage(2);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
	
	/**
	 * show(0) clears any pending fade, so the bar stays up. After passing false, it hides again
	 * only once a later show schedules a timeout.
	 */
	public void setAlwaysShown(boolean value)
	{
		alwaysShown = value;
		show(0);
	}

	@Override
	public void onClick(View view)
	{
		//Do nothing
	}

	public interface FullScreenListener {
	}

	/**
	 * Reruns updateViews and requests a layout.
	 */
	public void setFullScreenListener(FullScreenListener fullScreenListener) {
		updateViews();
		requestLayout();
	}

	/**
	 * Sets the flag without changing visibility. show refreshes progress only when the flag is
	 * false, and hide acts only when it is true.
	 */
	public void setMShowing(boolean mShowing) {
		this.mShowing = mShowing;
	}


	/**
	 * Expects a System.currentTimeMillis() value, the base setRecordingTime subtracts from.
	 */
	public void setRecorderBeginTime(long startRecordingTime)
	{
		_recorderBeginTime = startRecordingTime;
		
	}
}
