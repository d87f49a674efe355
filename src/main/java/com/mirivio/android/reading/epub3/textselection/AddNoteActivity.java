/*
 * Lets the user write or change the note attached to a highlight, pick its highlight color and,
 * when reopening an existing note, delete it. onCreate takes the highlight from an intent extra or
 * loads it by id, and only once it is present does setupViews run the header, highlighted-text,
 * note-field, divider and toolbar setup in that order. Saving writes the note into the highlight
 * and returns it as the activity result; only when launched with request code 199 does this screen
 * also persist it and fire event-engine events. On tablet devices the color and delete controls
 * live in the toolbar menu, otherwise in layout views, and keyboardProbablyShowing is shared
 * between the layout listener and the collapse logic.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.CollapsibleDividedLayout;

import javax.inject.Inject;

/**
 * Activity screen to add and edit notes to a highlighted text.
 */
public class AddNoteActivity extends SlideOutActivity {
    /**
     * Read once in onCreate, and every color and drawable choice on the screen branches on it.
     */
    protected boolean isNightModeOn;

    @Inject DeviceUtil mDeviceUtil;
    @Inject EPubUtil mEPubUtil;
    @Inject DeviceFactory mDeviceFactory;
    @Inject ImageHelper mImageHelper;

    private EditText noteField;
    private TextView highlightTextView;
    private View highlightTextContainer;
    private TextView saveButton;
    private View colorPopupView;
    private ImageView buttonHighlightYellow;
    private ImageView buttonHighlightCyan;
    private ImageView buttonHighlightGreen;
    private ImageView buttonHighlightMagenta;
    private ImageView currentHighlightColorView;
    private ImageView deleteButton;
    private CollapsibleDividedLayout bodyContainer;
    private ImageView dividerHandle;
    private View mainContainer;
    /**
     * Last keyboard estimate from the global layout listener; a new estimate is compared with it
     * so the body is only collapsed or expanded when visibility flips.
     */
    private boolean keyboardProbablyShowing;

    /**
     * Null until it arrives from the intent or the id lookup; every setup method dereferences it,
     * so they may only run after it is set.
     */
    private Highlight highlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are already set during the
        // superclass's own creation steps.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        isNightModeOn = mSettingsHelper.isNightModeOn();

        // First entry path: the whole highlight is passed as a serializable extra; when that is
        // absent the id extra below is tried.
        highlight = (Highlight) getIntent().getSerializableExtra("HIGHLIGHT_INTENT_PARAM");

        mainContainer = findViewById(R.id.add_note_root_view);
        bodyContainer = (CollapsibleDividedLayout) findViewById(R.id.collapsible_layout);
        noteField = (EditText) findViewById(R.id.add_note_edit_field);
        highlightTextView = (TextView) findViewById(R.id.add_note_highlight_text);
        highlightTextContainer = findViewById(R.id.add_note_highlight_text_container);
        dividerHandle = (ImageView) findViewById(R.id.add_note_divider_handle);
        saveButton = (TextView) findViewById(R.id.add_note_save_button);
        colorPopupView = findViewById(R.id.add_note_color_popup);
        buttonHighlightYellow = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_yellow);
        buttonHighlightCyan = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_cyan);
        buttonHighlightGreen = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_green);
        buttonHighlightMagenta = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_magenta);
        currentHighlightColorView = (ImageView) findViewById(R.id.add_note_current_highlight_color);
        deleteButton = (ImageView) findViewById(R.id.add_note_delete_button);

        if (highlight != null) {
            setupViews();
        } else {
            final String highlightId = getIntent().getStringExtra("HIGHLIGHT_ID_INTENT_PARAM");

            if (!TextUtils.isEmpty(highlightId)) {
                // createResult fetches the highlight by id from the content provider;
                // onPostExecute then either builds the views or closes the screen when nothing was
                // found.
                new AsyncResultTask<Highlight>() {
                    @Override
                    protected Highlight createResult() {
                        return mContentProvider.getHighlight(highlightId);
                    }

                    @Override
                    protected void onPostExecute(Highlight result) {
                        if (result != null) {
                            highlight = result;

                            setupViews();
                            // The menu may have been built while highlight was still null.
                            invalidateOptionsMenu();
                        } else {
                            finish();
                        }
                    }
                }.submit();
            } else {
                // not a valid highlight intent
                finish();
            }
        }
    }

    /**
     * The soft keyboard is suppressed only when reopening a highlight that already has a note; a
     * new note keeps the default input mode and setupEditText focuses the field.
     */
    protected void setupViews() {
        if (isEditing() && highlight.isAnnotation()) {
            // Keep the soft keyboard hidden when editing an existing note
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        setupHeader();
        setupHighlightText();
        setupEditText();
        setupDivider();
        setupToolbar();
    }

    /**
     * A missing extra defaults to -1, so only an explicit request code of 199 counts as editing;
     * that flag decides persistence on save, delete availability and the initial collapse state.
     */
    private boolean isEditing() {
        return getIntent().getIntExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, -1)
                == 199;
    }

    private void setupHeader() {
        if (mDeviceUtil.isPhoneDevice()) {
            // Use a custom header on Phone devices
            View headerTitle = findViewById(R.id.header_title);
            // Don't show actionbar
            getSupportActionBar().hide();
            // A highlight that already carries a note gets the edit title, any other the add
            // title.
            AutofitTextView.setText(headerTitle, highlight.isAnnotation() ? R.string.edit_note_title : R.string.add_note_title);
            // The header sits on the root, which setupEditText paints black at night and white by day.
            ((TextView) headerTitle).setTextColor(getResources().getColor(isNightModeOn ? R.color.add_note_night_text_color : R.color.add_note_day_text_color));
        }
        if (highlight.isAnnotation()) {
            setupTitle(getString(R.string.edit_note_title));
        } else {
            setupTitle(getString(R.string.add_note_title));
        }

        saveButton.setOnClickListener(
                v -> {
                    // Captured before setAnnotation(true) below overwrites the flag; it picks
                    // which event fires.
                    boolean shouldAddNote = !highlight.isAnnotation();
                    // Kept so the note-change event can compare the previous and new text.
                    String oldNoteText = highlight.getNoteText();

                    highlight.setNoteText(noteField.getText().toString());
                    highlight.setAnnotation(true);

                    // The sent-to-server flag is cleared only for content that is not sideloaded;
                    // sideloaded highlights keep whatever value they had.
                    if (!mEPubUtil.isEpubSideloaded(highlight.getContentID())) {
                        highlight.setSentToServer(false);
                    }

                    // The result reuses the launching intent, so the caller gets back its own
                    // extras along with the updated highlight.
                    Intent result = getIntent();
                    result.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
                    setResult(RESULT_OK, result);

                    // Outside editing mode nothing is stored here: for example, a launch with any
                    // request code other than 199 just returns RESULT_OK with the highlight and
                    // leaves saving to the caller.
                    if (isEditing()) {
                        // The modification time is stamped before saving so the stored record
                        // carries it.
                        highlight.setLastModified(DateUtil.getStandardDate());

                        mContentProvider.saveHighlight(highlight);


                        final String  highlightedText = highlight.getHighlightText();
                        final String newNoteText = highlight.getNoteText();
                        final String contentId = highlight.getContentID();

                        // A first note fires the add-note event; a changed existing note fires the
                        // other event with both old and new text.
                        if (shouldAddNote) {
                            EventEngineHelper.INSTANCE.fireAddNoteEvent(highlightedText,newNoteText,contentId);
                        }
                        else {
                            EventEngineHelper.INSTANCE.fireNoteWithLolWordEventIfAddedLol(highlightedText,oldNoteText,newNoteText,contentId);
                        }
                    }

                    finish();
                }
        );
    }

    /**
     * The save button is enabled only while the field is non-empty: an empty note starts disabled,
     * typing one character enables it, and clearing the text disables it again, so a note can
     * never be saved blank.
     */
    private void setupEditText() {
        noteField.setText(highlight.getNoteText());
        noteField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(s.length() > 0);
                setSaveButtonTextColor();
            }
        });
        saveButton.setEnabled(noteField.getText().length() > 0);
        setSaveButtonTextColor();

        noteField.requestFocus();
        
        int bgColor = getResources().getColor(isNightModeOn ? android.R.color.black : android.R.color.white);
        noteField.setBackgroundColor(bgColor);
        // The tablet layout paints the root light grey by day instead of the field's white; night
        // mode stays black either way.
        mainContainer.setBackgroundColor(isTabletLayout() ?
                getResources().getColor(isNightModeOn ? android.R.color.black : R.color.lightest_grey)
                : bgColor);
        int textColor = getResources().getColor(isNightModeOn ? R.color.add_note_night_text_color : R.color.add_note_day_text_color);
        noteField.setTextColor(textColor);
    }

    private void setupHighlightText() {
        final String highlightText = highlight.getHighlightText();
        int bgColor = getResources().getColor(UIFactory.getBackgroundColorForHighlightScreen(isNightModeOn));
        highlightTextView.setText(highlightText);
        highlightTextView.setVerticalScrollBarEnabled(true);
        highlightTextView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        highlightTextView.setBackgroundColor(bgColor);
        int textColor = getResources().getColor(isNightModeOn ? R.color.add_note_night_text_color : R.color.add_note_day_text_color);
        highlightTextView.setTextColor(textColor);

        highlightTextContainer.setBackgroundColor(bgColor);

        // The reader passes its font category in the intent so the quoted text is shown in the
        // same font family as the book.
        FontCategory fontCategory = (FontCategory) getIntent().getSerializableExtra("FontCategory");

        FontSpec fontSpec = mSettingsHelper.getFontFamily(fontCategory).getFontSpec();
        // Custom fonts are loaded from the assets folder as "fonts/" plus the spec's file name;
        // any other spec supplies a typeface applied in normal style.
        if (fontSpec.isCustomFont()) {
            final String fontPath = "fonts/" + fontSpec.getFileName();
            Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
            highlightTextView.setTypeface(font);
        } else {
            highlightTextView.setTypeface(fontSpec.getTypeface(), Typeface.NORMAL);
        }
    }

    private void setupDivider() {
        if (isNightModeOn) {
            final int dividingLinesColor = getResources().getColor(R.color.header_bar_black);
            // The dividing line in tablet devices only.
            View leftDividingLine = findViewById(R.id.left_dividing_line);
            // Only some layouts contain the left line, hence the null check; the main dividing
            // line is expected in every layout.
            if (leftDividingLine != null) {
                leftDividingLine.setBackgroundColor(dividingLinesColor);
            }
            View dividingLine = findViewById(R.id.dividing_line);
            dividingLine.setBackgroundColor(dividingLinesColor);
        }

        dividerHandle.setOnClickListener(v -> {
            UIHelper.INSTANCE.hideKeyboard(v);
            // The handle drawable's level records the state, 0 collapsed and 1 expanded, so a tap
            // flips it; the keyboard is hidden first so the layout listener does not flip it back.
            if (dividerHandle.getDrawable().getLevel() == 0) {
                collapseHighlightText(false);
            } else {
                collapseHighlightText(true);
            }
        });

        // Update the status of the body depending on keyboard visibility
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect r = new Rect();
                    mainContainer.getWindowVisibleDisplayFrame(r);

                    // Height not covered by the visible frame, i.e. the keyboard
                    int heightDiff = mainContainer.getRootView().getHeight() - (r.bottom - r.top);

                    final boolean keyboardWasShowing = keyboardProbablyShowing;
                    keyboardProbablyShowing = heightDiff > 100;

                    // Acting only on transitions means ordinary layout passes do not undo a manual
                    // toggle of the handle.
                    if (keyboardProbablyShowing != keyboardWasShowing) {
                        collapseHighlightText(keyboardProbablyShowing);
                    }
                }
        );

        collapseHighlightText(!isEditing()); // Always expand if editing a note
    }

    // Collapse or expand the highlight text.
    private void collapseHighlightText(boolean collapsed) {
        // The handle level is updated together with the body so the handle listener always reads
        // the current state.
        bodyContainer.setCollapsed(collapsed);
        dividerHandle.getDrawable().setLevel(collapsed ? 0 : 1);
    }

    private void setupToolbar() {
        // The color popup starts hidden; showColorPopup toggles it from the current-color control.
        colorPopupView.setVisibility(View.GONE);
        colorPopupView.setBackgroundResource(isNightModeOn ?
                R.drawable.popup_background_dark_grey_night : R.drawable.popup_background_dark_grey);

        buttonHighlightYellow.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.YELLOW, isNightModeOn));
        buttonHighlightCyan.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.BLUE, isNightModeOn));
        buttonHighlightGreen.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.GREEN, isNightModeOn));
        buttonHighlightMagenta.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.PINK, isNightModeOn));

        buttonHighlightYellow.setOnClickListener(v -> onHighlightColorSelected(buttonHighlightYellow, Highlight.HighlightColor.YELLOW));
        buttonHighlightCyan.setOnClickListener(v -> onHighlightColorSelected(buttonHighlightCyan, Highlight.HighlightColor.BLUE));
        buttonHighlightGreen.setOnClickListener(v -> onHighlightColorSelected(buttonHighlightGreen, Highlight.HighlightColor.GREEN));
        buttonHighlightMagenta.setOnClickListener(v -> onHighlightColorSelected(buttonHighlightMagenta, Highlight.HighlightColor.PINK));

        // Only outside tablets does the in-layout swatch toggle the popup, using its selected
        // state as the open flag.
        if (!mDeviceUtil.isTabletDevice()) {
            currentHighlightColorView.setOnClickListener(v -> showColorPopup(!currentHighlightColorView.isSelected()));
        }

        int rightMarginDp;
        // Delete is offered only when editing a highlight that already has a note, and the popup
        // then takes the margin variant meant for when the delete button is shown.
        if (isEditing() && highlight.isAnnotation()) {
            showDeleteButton();
            rightMarginDp = getResources().getDimensionPixelSize(R.dimen.add_note_color_popup_right_margin_with_delete);
        } else {
           // On tablets the delete view is left as the layout defines it, since deletion is
           // offered through the toolbar menu there.
           if (!mDeviceUtil.isTabletDevice()) {
               deleteButton.setVisibility(View.GONE);
           }
            rightMarginDp = getResources().getDimensionPixelSize(R.dimen.add_note_color_popup_right_margin);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) colorPopupView.getLayoutParams();
        layoutParams.rightMargin = rightMarginDp;
        colorPopupView.requestLayout();

        // Marks the swatch for the stored color and updates the current-color icon; a color
        // outside these four cases leaves every swatch unselected.
        switch (highlight.getHighlightColor()) {
            case YELLOW:
                updateViewsForHighlightColor(buttonHighlightYellow, highlight.getHighlightColor());
                break;
            case BLUE:
                updateViewsForHighlightColor(buttonHighlightCyan, highlight.getHighlightColor());
                break;
            case GREEN:
                updateViewsForHighlightColor(buttonHighlightGreen, highlight.getHighlightColor());
                break;
            case PINK:
                updateViewsForHighlightColor(buttonHighlightMagenta, highlight.getHighlightColor());
                break;
        }
    }

    /**
     * On confirmation the highlight is deleted and the screen ends with RESULT_FIRST_USER, letting
     * the caller tell a delete from a save, which returns RESULT_OK.
     */
    private void showDeleteButton() {
        if (!mDeviceUtil.isTabletDevice()) {
            deleteButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.delete_button_white, R.drawable.delete_button_white));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(
                    v -> DialogFactory.getDeleteHighlightDialog(this, () -> {
                                mContentProvider.deleteHighlight(highlight);
                                setResult(RESULT_FIRST_USER, getIntent());
                                finish();
                            }).
                            show(this)
            );
        }
    }

    /**
     * Text color follows the enabled state, but only on phone devices.
     */
    private void setSaveButtonTextColor() {

        if (mDeviceUtil.isPhoneDevice()) {
            saveButton.setTextColor(getResources().getColorStateList(saveButton.isEnabled() ?
                    R.color.primary_color :
                    R.color.add_note_disable_text_color));
        }
    }

    @Override
    protected boolean needToCustomTimeoutScreen() {
        return true;
    }

    /**
     * The color changes only on the in-memory highlight; it is stored together with the note when
     * saving in editing mode.
     */
    private void onHighlightColorSelected(View selectedColorButton, Highlight.HighlightColor highlightColor) {
        highlight.setHighlightColor(highlightColor);
        updateViewsForHighlightColor(selectedColorButton, highlightColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_note;
    }

    private void updateViewsForHighlightColor(View selectedColorButton, Highlight.HighlightColor highlightColor) {
        if (mDeviceUtil.isTabletDevice()) {
            // The menu item can be absent, for example before the tablet menu has been created, so
            // its icon is only updated when found.
            MenuItem colorMenuItem = getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color);
            if (colorMenuItem != null) {
                colorMenuItem.setIcon(Highlight.HighlightColor.getDrawableForColor(highlightColor, isNightModeOn));
            }
        } else {
            currentHighlightColorView.setImageResource(Highlight.HighlightColor.getDrawableForColor(highlightColor, isNightModeOn));
        }
        // All four swatches are cleared first so at most one ends up selected; the popup is then
        // closed after a choice.
        buttonHighlightYellow.setSelected(false);
        buttonHighlightCyan.setSelected(false);
        buttonHighlightGreen.setSelected(false);
        buttonHighlightMagenta.setSelected(false);
        if (selectedColorButton != null) {
            selectedColorButton.setSelected(true);
        }
        showColorPopup(false);
    }

    /**
     * The checked state of the tablet menu item, or otherwise the selected state of the swatch
     * view, mirrors the popup's visibility, and both toggles read it back to decide whether to
     * open or close.
     */
    private void showColorPopup(boolean show) {
        MenuItem colorMenuItem = getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color);
        if (mDeviceUtil.isTabletDevice() && (colorMenuItem != null)) {
            colorMenuItem.setChecked(show);
        } else if (currentHighlightColorView != null) {
            currentHighlightColorView.setSelected(show);
        }
        colorPopupView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The initial collapse rule is reapplied after a configuration change, replacing any
        // manual toggle: collapsed for a new note, expanded when editing.
        collapseHighlightText(!isEditing());
    }

    @Override
    public String getTrackingPageName() {
        return "/AddNote";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only tablet devices inflate this menu; elsewhere the menu stays empty but is still
        // reported as shown.
        if (mDeviceUtil.isTabletDevice()) {
            getMenuInflater().inflate(R.menu.add_note_menu, menu);
            final MenuItem deleteItem = menu.findItem(R.id.add_note_delete_button);
            MenuItem colorItem = menu.findItem(R.id.add_note_current_highlight_color);
            // The delete item is offered only when reopening a highlight that already has a note,
            // the same rule used on phones. Before a highlight loaded by id arrives it is hidden.
            if (isEditing() && highlight != null && highlight.isAnnotation()) {
                colorItem.setIcon(Highlight.HighlightColor.getDrawableForColor(highlight.getHighlightColor(), isNightModeOn));
                deleteItem.setIcon(mImageHelper.getVectorSelector(this, R.drawable.delete_button, R.drawable.delete_button));
                deleteItem.setVisible(true);
            } else {
                deleteItem.setVisible(false);
            }
            hideMenuTooltip(R.id.add_note_current_highlight_color);
            hideMenuTooltip(R.id.add_note_delete_button);
        }
        return true;
    }

    /**
     * Same confirmation and result flow as the phone delete button, reached from the tablet menu
     * item.
     */
    private void onTapDeleteButton() {
        DialogFactory.getDeleteHighlightDialog(this, () -> {
                     mContentProvider.deleteHighlight(highlight);
                     setResult(RESULT_FIRST_USER, getIntent());
                     finish();
                 }
        )
                .show(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDeviceUtil.isTabletDevice()) {
            if (item.getItemId() == R.id.add_note_current_highlight_color) {
                // The item's checked state serves as the popup's open flag, so each tap opens or
                // closes it.
                showColorPopup(!getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color).isChecked());
            } else if (item.getItemId() == R.id.add_note_delete_button) {
                onTapDeleteButton();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On tablets the superclass menu preparation runs and its debug item is then hidden; on
        // other devices the superclass step is skipped.
        if (mDeviceUtil.isTabletDevice()) {
            super.onPrepareOptionsMenu(menu);
            menu.findItem(R.id.debug_options).setVisible(false);
        }
        return true;
    }
}
