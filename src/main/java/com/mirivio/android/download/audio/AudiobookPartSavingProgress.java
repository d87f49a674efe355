/*
 * Immutable progress value for one audiobook part, pairing a fraction with an in-progress or
 * complete state. Instances come only from the two static factories. getComplete always carries
 * 1.0, and because equals also compares the state, a complete value and an in-progress value of
 * 1.0 are unequal.
 */
package com.mirivio.android.download.audio;

import androidx.annotation.NonNull;

final class AudiobookPartSavingProgress {
	@NonNull
	private final State mState;
	private final double mProgress;

	@NonNull
	static AudiobookPartSavingProgress getInProgress(double progress) {
		return new AudiobookPartSavingProgress(progress, State.IN_PROGRESS);
	}

	@NonNull
	static AudiobookPartSavingProgress getComplete() {
		return new AudiobookPartSavingProgress(1.0d, State.COMPLETE);
	}

	private AudiobookPartSavingProgress(double progress, @NonNull State state) {
		mProgress = progress;
		mState = state;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AudiobookPartSavingProgress that = (AudiobookPartSavingProgress) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==. This
		// keeps equals consistent with hashCode, which is built from the raw bits.
		return Double.compare(that.mProgress, mProgress) == 0 &&
				mState == that.mState;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		// Folds the 64-bit pattern of the fraction into 32 bits by XOR of its two halves, then
		// mixes in the state with the usual factor of 31.
		temp = Double.doubleToLongBits(mProgress);
		result = (int) (temp ^ (temp >>> 32));
		result = 31 * result + mState.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "AudiobookPartSavingProgress{" +
				"mProgress=" + mProgress +
				", mState=" + mState +
				'}';
	}

	boolean isComplete() {
		return mState == State.COMPLETE;
	}

	double getProgress() {
		return mProgress;
	}

	private enum State {
		IN_PROGRESS,
		COMPLETE,
	}
}
