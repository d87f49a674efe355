/*
 * Builds a dialog in code: a row with a reading button and a fonts button sits above a vertical
 * list of choice buttons. A tap on either top button runs onClick, which passes that button's id
 * to selectButton. selectButton refills the list with one button per EpubAppearance or FontFamily
 * value, and each of those buttons forwards its value to the SettingsController. The list stays
 * empty until selectButton is first called.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;

/**
 * The tablet reader's reading options: a reading page (the appearance choices) and a fonts page
 * (the font families), chosen by the button of each; a choice is applied through the controller.
 */
public class ReadingOptionsDialog extends Dialog implements View.OnClickListener {

    private final SettingsController controller;
    private final Button readingButton;
    private final Button fontsButton;
    private final LinearLayout choices;

    public ReadingOptionsDialog(final Activity activity, final SettingsController controller) {
        super(activity, R.style.Theme_Dialog);
        this.controller = controller;
        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout tabs = new LinearLayout(activity);
        // selectButton compares against the ids set here, so onClick can route a tap by the view
        // id alone.
        readingButton = createButton(activity, R.id.setting_main_reading_button, activity.getString(R.string.reading_settings));
        fontsButton = createButton(activity, R.id.setting_main_fonts_button, activity.getString(R.string.font_info));
        tabs.addView(readingButton);
        tabs.addView(fontsButton);
        root.addView(tabs);
        choices = new LinearLayout(activity);
        choices.setOrientation(LinearLayout.VERTICAL);
        root.addView(choices);
        setContentView(root);
    }

    private Button createButton(final Activity activity, final int id, final CharSequence text) {
        final Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Selects the reading (setting_main_reading_button) or fonts (setting_main_fonts_button) page.
     */
    public void selectButton(final int buttonId) {
        // Any id other than these two deselects both buttons, so the list below is cleared and
        // left empty.
        readingButton.setSelected(buttonId == R.id.setting_main_reading_button);
        fontsButton.setSelected(buttonId == R.id.setting_main_fonts_button);
        // Clearing first means that choosing the same page again rebuilds its buttons instead of
        // adding a second set.
        choices.removeAllViews();
        if (readingButton.isSelected()) {
            for (final EpubAppearance appearance : EpubAppearance.values()) {
                final Button choice = new Button(getContext());
                choice.setText(appearance.getSettingText());
                // Each lambda captures its own loop value, so a tap applies that appearance only.
                // Nothing here dismisses the dialog.
                choice.setOnClickListener(v -> controller.setAppearanceMode(appearance));
                choices.addView(choice);
            }
        } else if (fontsButton.isSelected()) {
            for (final FontFamily fontFamily : FontFamily.values()) {
                final Button choice = new Button(getContext());
                choice.setText(fontFamily.getSettingText());
                choice.setOnClickListener(v -> controller.setFontFamily(fontFamily));
                choices.addView(choice);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        selectButton(v.getId());
    }
}
