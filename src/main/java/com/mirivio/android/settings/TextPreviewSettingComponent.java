/*
 * Base for setting components whose layout may hold a styled text preview. onViewCreated looks it
 * up and seeds font category, size and sepia mode from SettingsManager; onShow raises the
 * preview-active flag and reloads, and onClose lowers it. When the layout has no preview view,
 * every preview step is skipped through hasPreview.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.views.StyledTextPreview;

/**
 * Abstract class to support code reusage for components using the text preview functionality
 */
public abstract class TextPreviewSettingComponent extends ContentSettingComponentImpl
{
    /**
     * Null until onViewCreated, and stays null when prepareOption finds no preview.
     */
    private StyledTextPreview preview;

    public TextPreviewSettingComponent(final Context context, final SettingController settingController, final int layoutID, final int iconId, final int titleId)
    {
        super(context, settingController, layoutID, iconId, titleId);
    }

	@Override
	public void onViewCreated(final View settingView)
	{
		preview = prepareOption(R.id.setting_text_preview);
        if (preview != null)
        {
            final SettingsManager settingsManager = getSettingsManager();
            preview.getPreviewWebView().setFontCategory(settingsManager.getFontCategory());
			preview.getPreviewWebView().setFontSize(settingsManager.getFontSize());
			preview.setSepiaMode(EpubAppearance.SEPIA_MODE.equals(settingsManager.getAppearanceMode()));
        }
	}

    protected boolean hasPreview()
    {
        return preview != null;
    }

    protected void reloadPreviewText()
    {
        if (hasPreview())
        {
            final SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();

            // Family and size are both resolved for the current font category, so switching
            // category changes both.
            final FontSpec fontFamily = settingsHelper.getFontFamily(getSettingsManager().getFontCategory()).getFontSpec();
            preview.reloadPreview(fontFamily, settingsHelper.getFontSize(getSettingsManager().getFontCategory()));
        }
    }

	protected void reloadPreviewTextAndSepia()
	{
		if (hasPreview())
		{
			final SettingsManager settingsManager = getSettingsManager();
			// Calling equals on the constant makes a null appearance mode count as not sepia.
			preview.setSepiaMode(EpubAppearance.SEPIA_MODE.equals(settingsManager.getAppearanceMode()));
			reloadPreviewText();
		}
	}

	@Override
	public void onShow(final SettingComponent parentComponent)
    {
		super.onShow(parentComponent);
		if (hasPreview())
		{
			getSettingsManager().setPreviewActive(true);
			reloadPreviewTextAndSepia();
		}
    }

    @Override
    public void onClose(final SettingComponent mainComponent)
    {
        // Cleared unconditionally, so components without a preview also end with the flag off.
        getSettingsManager().setPreviewActive(false);
        super.onClose(mainComponent);
    }
}
