/*
 * Settings state for the reader, kept as two SettingData copies: stored mirrors the persisted
 * preferences, and active holds the values that every getter reads and every setter writes. The
 * constructor calls load, which reads each preference into stored and copies it into active, so
 * edits stay in memory until store writes only the fields that differ and then syncs stored again.
 * Each field has a private load helper and a package-visible save helper that reads the active
 * value through its getter. Font size is held in active as an index and persisted as an actual
 * size, both converted by the device factory for FontCategory.DEFAULT. The preview flag sits
 * outside SettingData, so load and store never touch it.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs;
import com.mirivio.android.providers.settings.SettingsProvider.IntPrefs;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.Helper;

abstract class AbstractSettingsManager implements SettingsManager {
	
	/**
	 * Not part of SettingData, so load and store leave it unchanged.
	 */
	private boolean isPreviewActive;
	/**
	 * Edited values; every getter and setter here goes through this copy.
	 */
	protected final SettingData active = new SettingData();
	/**
	 * Last loaded or stored values, used by store to find the fields that changed.
	 */
	protected final SettingData stored = new SettingData();
	
	AbstractSettingsManager() {
		// Runs from the constructor, so an override of load or of the helpers it calls runs before
		// a subclass's own fields are initialized.
		load();
	}

	@Override
	public AbstractContentViewer getViewerIfPossible() {
		// Returns the host activity only when it is an AbstractContentViewer, and null otherwise.
		return (getHostActivity() instanceof AbstractContentViewer) ? 
				(AbstractContentViewer)getHostActivity() : null;
	}

	private void loadInto(SettingData settings) {
		settings.appearance = loadAppearance();
		settings.autoPageTurn = loadAutoPageTurn();
		settings.pageWithVolumeKeys = loadPageWithVolumeKeys();
		settings.bubbleDetectionEnabled = loadBubbleDetectionEnabled();
		settings.brightnessLevel = loadBrightnessLevel();
		settings.fontFamily = loadFontFamily();
		settings.fontSize = loadFontSize();
		settings.landscapeLayout = loadLandscapeLayout();
		settings.orientationType = loadOrientationType();
		settings.pageTransition = loadPageTransition();
		settings.showBTB = loadShowBTB();
		settings.shouldDisplayComments = loadShouldDisplayComments();
	}

	@Override
	public void load() {
		loadInto(stored);
		// A load discards any unstored edits in active.
		active.copyFrom(stored);
	}

	@Override
	public void store() {
		// Object fields compare by reference and primitives by value. stored is refreshed from
		// active afterwards, so later calls write only fields changed since.
		if (active.appearance != stored.appearance) {
			// The save helpers read from active through the getters; for example, with
			// stored.fontSize 3 and setFontSize(5), only saveFontSize runs, stored.fontSize
			// becomes 5, and a second store writes nothing.
			saveAppearance();
		}
		if (active.autoPageTurn != stored.autoPageTurn) {
			saveAutoPageTurn();
		}
		if (active.pageWithVolumeKeys != stored.pageWithVolumeKeys) {
			savePageWithVolumeKeys();
		}
		if (active.bubbleDetectionEnabled != stored.bubbleDetectionEnabled) {
			saveBubbleDetectionEnabled();
		}
		if (active.brightnessLevel != stored.brightnessLevel) {
			saveBrightnessLevel();
		}
		if (active.fontFamily != stored.fontFamily) {
			saveFontFamily();
		}
		if (active.fontSize != stored.fontSize) {
			saveFontSize();
		}
		if (active.landscapeLayout != stored.landscapeLayout) {
			saveLandscapeLayout();
		}
		if (active.orientationType != stored.orientationType) {
			saveOrientationType();
		}
		if (active.pageTransition != stored.pageTransition) {
			savePageTransition();
		}
		if (active.showBTB != stored.showBTB) {
			saveShowBTB();
		}
		if (active.shouldDisplayComments != stored.shouldDisplayComments) {
			saveShouldDisplayComments();
		}
		// Must come after the comparisons, or every field would match and nothing would be saved.
		stored.copyFrom(active);
	}

	@Override
	public int getLandscapeLayout() {
		// Held as an int, while getLandscapeLayoutOptions offers LandscapeLayout values.
		return active.landscapeLayout;
	}

	@Override
	public OrientationType getOrientationType() {
		return active.orientationType;
	}

	@Override
	public PageTransitionType getPageTransition() {
		return active.pageTransition;
	}

	@Override
	public boolean isAutoPageTurn() {
		return active.autoPageTurn;
	}

	@Override
	public boolean getPageWithVolumeKeys() {
		return active.pageWithVolumeKeys;
	}

	@Override
	public boolean isBubbleDetectionEnabled() {
		return active.bubbleDetectionEnabled;
	}

	@Override
	public int getFontSize() {
		return active.fontSize;
	}

	@Override
	public FontFamily getFontFamily() {
		return active.fontFamily;
	}

	@Override
	public int getBrightnessLevel() {
		return active.brightnessLevel;
	}

	@Override
	public boolean getShowBTB() {
		return active.showBTB;
	}

	@Override
	public boolean shouldDisplayComments() {
		return active.shouldDisplayComments;
	}

	@Override
	public void setLandscapeLayout(int layout) {
		active.landscapeLayout = layout;
	}

	@Override
	public void setOrientationType(OrientationType type) {
		active.orientationType = type;
	}

	@Override
	public void setPageTransition(PageTransitionType pageTransition) {
		active.pageTransition = pageTransition;
	}

	@Override
	public void setAutoPageTurn(boolean autoPageTurn) {
		active.autoPageTurn = autoPageTurn;
	}

	@Override
	public void setPageWithVolumeKeys(boolean usePageWithVolumeKeys) {
		active.pageWithVolumeKeys = usePageWithVolumeKeys;
	}

	@Override
	public void setBubbleDetectionEnabled(boolean bubbleDetectionEnabled) {
		active.bubbleDetectionEnabled = bubbleDetectionEnabled;
	}

	@Override
	public void setFontSize(int fontSize) {
		active.fontSize = fontSize;
	}

	@Override
	public void setFontFamily(FontFamily fontFamily) {
		active.fontFamily = fontFamily;
	}

	@Override
	public void setBrightnessLevel(int brightnessLevel) {
		active.brightnessLevel = brightnessLevel;
	}

	@Override
	public void setAppearanceMode(EpubAppearance appearance) {
		active.appearance = appearance;
	}

	@Override
	public void setShowBTB(boolean showBTB) {
		active.showBTB = showBTB;
	}

	@Override
	public void setShouldDisplayComments(boolean display) {
		active.shouldDisplayComments = display;
	}

	@Override
	public LandscapeLayout[] getLandscapeLayoutOptions() {
		return LandscapeLayout.values();
	}

	private int loadLandscapeLayout() {
		return IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.get();
	}

	void saveLandscapeLayout() {
		IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.put(getLandscapeLayout());
	}

	@Override
	public OrientationType[] getOrientationTypeOptions() {
		return OrientationType.values();
	}

	private OrientationType loadOrientationType() {
		// Persisted as an int: save writes getType() and load maps it back through valueOf.
		return OrientationType.valueOf(IntPrefs.SETTINGS_ORIENTATION_TYPE.get());
	}

	void saveOrientationType() {
		IntPrefs.SETTINGS_ORIENTATION_TYPE.put(getOrientationType().getType());
	}

	@Override
	public PageTransitionType[] getPageTransitionOptions() {
		// Offers only the enabled transition types, not every constant.
		return PageTransitionType.enabledValues().toArray(new PageTransitionType[0]);
	}

	private PageTransitionType loadPageTransition() {
		return Application.getAppComponent().settingsHelper().getPageTransition();
	}

	void savePageTransition() {
		Application.getAppComponent().settingsHelper().setPageTransition(getPageTransition());
	}

	private boolean loadAutoPageTurn() {
		return BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get();
	}

	void saveAutoPageTurn() {
		BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.put(isAutoPageTurn());
	}

	private boolean loadPageWithVolumeKeys() {
		return BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get();
	}

	void savePageWithVolumeKeys() {
		BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.put(getPageWithVolumeKeys());
	}

	private boolean loadBubbleDetectionEnabled() {
		return BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get();
	}

	void saveBubbleDetectionEnabled() {
		BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.put(isBubbleDetectionEnabled());
	}

	@Override
	public int getFontSizeMax() {
		return Application.getAppComponent().deviceFactory().fontSizeMaxValue(getFontCategory());
	}

	private int loadFontSize() {
		SettingsHelper helper = Application.getAppComponent().settingsHelper();
		// Reads the saved size for the font category and converts it to an index, so
		// active.fontSize holds an index rather than a size.
		return Application.getAppComponent().deviceFactory().getFontSizeIndex(getFontCategory(), helper.getFontSize(getFontCategory()));
	}
	
	void saveFontSize() {
		// Converts the active index back to a size before saving it, the reverse of loadFontSize.
		Application.getAppComponent().settingsHelper().setFontSize(getFontCategory(), Application.getAppComponent().deviceFactory().getFontSizeFromIndex(getFontCategory(), getFontSize()));
	}
	
	@Override
	public FontCategory getFontCategory() {
		return FontCategory.DEFAULT;
	}

	@Override
	public FontFamily[] getSupportedFontFamilies() {
		return FontFamily.getSupportedFontFamilies();
	}

	private FontFamily loadFontFamily() {
		return Application.getAppComponent().settingsHelper().getFontFamily(getFontCategory());
	}

	void saveFontFamily() {
		Application.getAppComponent().settingsHelper().setFontFamily(getFontCategory(), getFontFamily());
	}

	@Override
	public boolean isAutoBrightness() {
		// Read from the system each call, not from the stored settings; true only when UIFactory
		// asks for the system mode check and that mode is automatic.
		return UIFactory.shouldCheckForAutomaticSystemScreenBrightnessMode() && Helper.isSystemScreenBrightnessModeAutomatic();
	}

	@Override
	public int getBrightnessLevelMax() {
		// Together with getBrightnessLevelMin this gives the range 30 to 255.
		return 255;
	}

	@Override
	public int getBrightnessLevelMin() {
		return 30;
	}

	@Override
	public int getSystemBrightnessLevel() {
		// Returns -1 here; a subclass can override it.
		return -1;
	}

	private int loadBrightnessLevel() {
		return IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
	}

	void saveBrightnessLevel() {
		IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.put(getBrightnessLevel());
	}

	@Override
	public EpubAppearance[] getAppearanceModes() {
		return EpubAppearance.values();
	}

	@Override
	public EpubAppearance getAppearanceMode() {
		return this.active.appearance;
	}

	private EpubAppearance loadAppearance() {
		return Application.getAppComponent().settingsHelper().getAppearance();
	}

	void saveAppearance() {
		Application.getAppComponent().settingsHelper().setAppearance(getAppearanceMode());
	}

	@Override
	public boolean showBrightnessFeedback() {
		return true;
	}

	private boolean loadShowBTB() {
		return BooleanPrefs.SETTINGS_SHOW_BTB.get();
	}

	void saveShowBTB() {
		BooleanPrefs.SETTINGS_SHOW_BTB.put(getShowBTB());
	}

	private boolean loadShouldDisplayComments(){
		return BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.get();
	}

	void saveShouldDisplayComments(){
		BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.put(shouldDisplayComments());
	}

	@Override
	public boolean isPreviewActive() {
		return this.isPreviewActive;
	}

	@Override
	public void setPreviewActive(boolean value) {
		this.isPreviewActive = value;
	}
}
