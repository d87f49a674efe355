/*
 * Binds a slider to the music stream volume: the bar's max is the stream's maximum index, it
 * starts at the current index, and every reported progress is written back to AudioManager. onShow
 * re-reads the index each time the component is shown, so changes made elsewhere while it was
 * hidden appear.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.views.AbstractSeekbar;

public class VolumeSettingComponent extends ContentSettingComponentImpl
{
	protected SliderSettingView volumeSlider;
	private AbstractSeekbar volumeSeekbar;
	private AudioManager audioManager;

	public VolumeSettingComponent(final Context context, final SettingController settingController, final int layoutId)
	{
		super(context, settingController, layoutId, R.drawable.reading_setting_bar_volume, R.drawable.settings_menu_level_list_volume);
		// Fetched once and reused by every callback.
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onViewCreated(final View settingView)
	{
		volumeSlider = prepareOption(R.id.setting_volume_slider);
		volumeSeekbar = volumeSlider.getSeekBar();
		volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekbar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener()
		{
			@Override
			public void onThumbMoved(final AbstractSeekbar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(final AbstractSeekbar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(final AbstractSeekbar seekBar)
			{
			}

			@Override
			public void onProgressChanged(final AbstractSeekbar seekBar, final int progress, final boolean fromUser)
			{
				// fromUser is not checked, so any change the bar reports is applied; flags 0
				// request no volume UI and no sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
	}

	@Override
	public void onShow(final SettingComponent mainComponent)
	{
		super.onShow(mainComponent);

		volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public int getLayoutID()
	{
		// Fixed layout, returned whatever layoutId the constructor passed to the base class.
		return R.layout.setting_volume;
	}

	@Override
	public int getTitleID()
	{
		return R.string.setting_volume_title;
	}
}
