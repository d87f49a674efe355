/*
 * Media-seek action of type -20 holding a target position, whether playback should run, and
 * whether full screen is allowed. createActionDescription has no case for -20, so parsing "-20"
 * yields a plain AveActionDescription, and this class has to be constructed directly.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * 
 * Class describing a MediaGoTo action.
 * 
 *
 */
public class AveActionMediaGoTo extends AveActionDescription {
	
	// ---------------------------
	// Attributes section
	// ---------------------------
	
	private int targetPosition;
	private boolean shouldBePlaying;
	private boolean allowFullScreen;
	
	// ---------------------------
	// Constructor section
	// ---------------------------
	
	/**
	 * 
	 * Public constructor.
	 * 
	 */
	public AveActionMediaGoTo() {
		super(-20);
		
		// Initialize attributes
		this.targetPosition = 0;
		// Defaults are position 0, not playing, full screen allowed.
		this.shouldBePlaying = false;
		this.allowFullScreen = true;
	}
	
	// ---------------------------
	// Setter/Getter section
	// ---------------------------
	
	public void setTargetPosition(int targetPosition) {
		this.targetPosition = targetPosition;
	}
	
	public int getTargetPosition() {
		return targetPosition;
	}
	
	/**
	 * setPlaying and isPlaying read and write shouldBePlaying, so the accessor names differ from
	 * the field name.
	 */
	public void setPlaying(boolean shouldBePlaying) {
		this.shouldBePlaying = shouldBePlaying;
	}
	
	public boolean isPlaying() {
		return shouldBePlaying;
	}
	
	public void setAllowedFullScreen(boolean allowFullScreen) {
		this.allowFullScreen = allowFullScreen;
	}
	
	public boolean isAllowedFullScreen() {
		return allowFullScreen;
	}
}
