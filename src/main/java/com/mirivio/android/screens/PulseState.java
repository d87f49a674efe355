package com.mirivio.android.screens;

import java.util.List;

/**
 * What PulseActivity keeps across a configuration change: the comments already loaded and the
 * spoiler choice.
 */
final class PulseState {
	static final PulseState DEFAULT = new PulseState(null, false);

	final List comments;
	final boolean spoilerMode;

	PulseState(List comments, boolean spoilerMode) {
		this.comments = comments;
		this.spoilerMode = spoilerMode;
	}
}
