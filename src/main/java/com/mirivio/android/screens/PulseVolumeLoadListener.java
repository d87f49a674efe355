package com.mirivio.android.screens;

import com.mirivio.android.R;

/**
 * Checks the volume the pulse opened for: without a volume there is no social data to show, so
 * the screen says so (its dialog closes the screen).
 */
final class PulseVolumeLoadListener {
	PulseVolumeLoadListener(PulseActivity activity) {
		if (activity.socialFeed.getVolume() == null) {
			activity.showDialog(R.id.no_volume_social_data_dialog);
		}
	}
}
