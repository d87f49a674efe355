/*
 * Shows a dictionary definition for the word selected in an EPub3 reader, placed next to the
 * text-selection popup. displayIfDefinitionExists rejects multi-word selections and reads the
 * current dictionary. If that dictionary is not installed or needs an update, the popup registers
 * as a download progress listener and shows a download prompt. Otherwise lookUpAndShow looks the
 * word up in a StatelessAsyncTask, loads the HTML into the web view and calls show, which sizes
 * the popup, places it above or below the anchor, fades it in and logs the lookup. currentWord,
 * currentDefinition and currentDictionary are shared by these steps, and any setVisibility(GONE)
 * clears them and unregisters the listener.
 */
package com.mirivio.android.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.StringUtil;

import java.util.regex.Pattern;

/**
 * Receives fade callbacks through AppearingAnimationHandler and dictionary download callbacks
 * through ProgressListener; the hosting context must be an EPub3Viewer.
 */
public class DictionaryPopup extends LinearLayout implements AppearingAnimationHandler, PackageDownloadManager.ProgressListener {

    /**
     * In Japanese text, a selection longer than 15 characters after trimming counts as more than
     * one word.
     */
    private static final int MAX_JAPANESE_WORD_CHARACTERS = 15;
    /**
     * Loaded into definitionView once the fade-out ends, so the old definition page is dropped.
     */
    private static final String BLANK_PAGE = "about:blank";

    /**
     * Matches any text with a whitespace character anywhere; (?s) lets the dots cross line breaks,
     * so "ice cream" and "a\nb" match but "ice" does not.
     */
    private static final Pattern MULTIPLE_WORDS_PATTERN = Pattern.compile("(?s).*\\s.*");

    /**
     * Read once from resources: anchor mode changes the height used to decide whether to flip the
     * popup, useFullBg chooses one background over direction-specific ones, and the swap flag
     * reorders children on every show.
     */
    private boolean isAnchorMode;
    private boolean useFullBg;
    private boolean swapDefinitionViewAndButtons;

    private ViewGroup main;
    private StyledTextWebView definitionView;
    private View buttonContainer;
    private ImageView wikiButton;
    private TextView fullViewButton;
    private View dictionarySetting;

    private ImageView topDivider;
    private ImageView bottomDivider;
    private AutofitTextView messageText;
    private TextView downloadButton;
    private ProgressBar downloadProgress;

    private EPub3Viewer viewer;

    /**
     * A null word means no lookup should be shown; async results are compared against this field
     * before they are displayed.
     */
    private String currentWord;
    private String currentDictionary;

    private SelectionAnchor currentAnchor;
    private String currentDefinition;

    public DictionaryPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast throws ClassCastException unless the view is inflated inside an EPub3Viewer.
        viewer = (EPub3Viewer) context;

        setClickable(true);

        View.inflate(context, R.layout.dictionary_popup, this);

        isAnchorMode = getResources().getBoolean(R.bool.text_selection_popup_anchor_with_content);
        useFullBg = getResources().getBoolean(R.bool.dictionary_popup_use_full_bg);
        swapDefinitionViewAndButtons = getResources().getBoolean(R.bool.dictionary_popup_swap_definition_and_buttons);

        main = findViewById(R.id.dictionary_popup_main);

        definitionView = findViewById(R.id.definition_view);
        definitionView.setFontSize(getResources().getDimensionPixelSize(R.dimen.definition_text_size));
        definitionView.setFontSpec(DictionaryView.DEF_RESULTS_FONT);
        definitionView.setDefinitionViewTransparentIfPossible();
        // A found definition fades in only after its HTML has finished loading, so the popup never
        // appears empty. show() skips its own fade in that case. The blank page loaded after
        // hiding also reaches this callback, but by then currentDefinition has been cleared, so
        // the popup stays hidden.
        definitionView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!TextUtils.isEmpty(currentDefinition)) {
                    startAnimation(true);
                }
            }
        });

        buttonContainer = findViewById(R.id.dictionary_popup_button_container);

        wikiButton = findViewById(R.id.dictionary_popup_wiki_button);
        // When this app flag is set, the wiki button is hidden and gets no click listener.
        if (Application.IS_EBOOK_ASIA_APP) {
            wikiButton.setVisibility(GONE);
        } else {
            wikiButton.setOnClickListener(v -> {
                Application.getAppComponent().navigationHelper().launchWikipediaActivity(viewer,
                        currentWord,
                        ((Volume) viewer.getContent()).getId(),
                        viewer.getCurrentChapterEPubItem().getDecodedFullPath());
                viewer.getTextSelectionPopupController().removeSelectionOverlays();
            });
        }

        fullViewButton = findViewById(R.id.dictionary_popup_full_view_button);

        dictionarySetting = findViewById(R.id.dictionary_popup_select_dictionary);
        // Picking a different dictionary calls onDictionaryChanged, which repeats the lookup for
        // the same word and anchor.
        dictionarySetting.setOnClickListener(v -> DictionaryHelper.INSTANCE.showDictionaryChoiceDialog(viewer, this::onDictionaryChanged));

        topDivider = findViewById(R.id.dictionary_popup_top_divider);
        bottomDivider = findViewById(R.id.dictionary_popup_bottom_divider);
        messageText = findViewById(R.id.dictionary_popup_message);

        downloadButton = findViewById(R.id.dictionary_popup_download_button);
        // The download starts in the callback passed to UIHelper's dialog helper, for whichever
        // dictionary is current at click time.
        downloadButton.setOnClickListener(v -> UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(viewer, () ->
                DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, viewer), null, DownloadType.DICTIONARY));
        downloadProgress = findViewById(R.id.dictionary_popup_download_progress);

        fullViewButton.setOnClickListener(v -> {
            Application.getAppComponent().navigationHelper().launchLookupActivity(viewer, currentDictionary, currentWord,
                    currentDefinition, ((Volume) viewer.getContent()).getId(), viewer.getCurrentChapterEPubItem().getDecodedFullPath());
            viewer.getTextSelectionPopupController().removeSelectionOverlays();
        });

        // Applies the day or night colours once at creation; callers call it again when the mode
        // changes.
        updateAppearance();
    }

    /**
     * For a multi-word selection, only currentWord is cleared. The popup is neither shown nor
     * hidden, and any lookup still running is dropped because its word no longer matches.
     * Otherwise the word is trimmed, the old definition is reset and the current dictionary is
     * read from settings.
     */
    public void displayIfDefinitionExists(String word, SelectionAnchor anchor) {
        if (isMoreThanOneWord(word)) {
            currentWord = null;
        } else {
            currentWord = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word);
            currentAnchor = anchor;
            currentDefinition = null;

            currentDictionary = Application.getAppComponent().settingsHelper().getCurrentDictionary();
            DictionaryDownloadManager dm = DictionaryDownloadManager.getInstance();

            // Locking the shared manager keeps the install and update checks together with the
            // listener registration, against other code that locks the same manager.
            synchronized (dm) {
                if (!DictionaryHelper.INSTANCE.checkDictionary(currentDictionary)) {
                    showDownloadDictionaryPopup(dm);
                } else {
                    handleDictionaryUpgrade(DictionaryHelper.INSTANCE.checkUpdateForDictionary(currentDictionary), dm);
                }
            }
        }
    }

    /**
     * A true result shows the download prompt instead of looking the word up in the current data.
     */
    private void handleDictionaryUpgrade(boolean isUpgrading, DictionaryDownloadManager dm) {
        if (isUpgrading) {
            showDownloadDictionaryPopup(dm);
        } else {
            lookUpAndShow();
        }
    }

    /**
     * The listener is registered before the prompt is shown, so progress and completion callbacks
     * update it. Nothing is shown if no text-selection popup exists, because show() positions
     * itself relative to that popup.
     */
    private void showDownloadDictionaryPopup(DictionaryDownloadManager dm) {
        dm.addProgressListener(currentDictionary, this);

        TextSelectionPopup textSelectionPopup = viewer.getTextSelectionPopupController().getTextSelectionPopup();
        if (textSelectionPopup != null) {
            show(currentAnchor, textSelectionPopup, false, false);
        }
    }

    /**
     * onPreExecute copies the word and dictionary, doTask finds the matching entry with the trie
     * (newWord may differ from the selected text) and fetches its definition, and onPostExecute
     * displays the result. For example, if "cat" is selected and then "dog" before the task ends,
     * the "cat" result is dropped because the words differ.
     */
    public void lookUpAndShow() {
        new StatelessAsyncTask() {

            private String myCurrentWord;
            private String myCurrentDictionary;
            private String newWord;
            private String definition;

            @Override
            protected void onPreExecute() {
                myCurrentWord = currentWord;
                myCurrentDictionary = currentDictionary;
            }

            @Override
            protected void doTask() {
                newWord = LookupUtil.INSTANCE.findWithTrie(myCurrentDictionary, myCurrentWord);
                definition = LookupUtil.INSTANCE.definition(myCurrentDictionary, newWord);
            }

            @Override
            protected void onPostExecute() {
                TextSelectionPopup textSelectionPopup = viewer.getTextSelectionPopupController().getTextSelectionPopup();
                if (textSelectionPopup != null && myCurrentWord != null && myCurrentWord.equals(currentWord)) {
                    // A null or empty definition leads to the "no results" layout, and nothing is
                    // loaded into the web view.
                    boolean isDefinitionValid = !TextUtils.isEmpty(definition);
                    if (isDefinitionValid) {
                        currentDefinition = LookupUtil.INSTANCE.getHtmlBodyForDefinition(getContext(), myCurrentWord,
                                newWord, definition, myCurrentDictionary);
                        definitionView.loadText(currentDefinition);
                    }

                    show(currentAnchor, textSelectionPopup, true, isDefinitionValid);
                }
            }
        }.submit();
    }

    /**
     * Outside Japanese, an empty trimmed string or one containing whitespace is rejected. In
     * Japanese, whitespace or more than 15 characters is rejected.
     */
    private boolean isMoreThanOneWord(String word) {
        if (viewer.isJapanese()) {
            // Japanese text has no spaces between words, so limit the number of characters instead
            word = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word);
            return (MULTIPLE_WORDS_PATTERN.matcher(word).matches() || word.length() > MAX_JAPANESE_WORD_CHARACTERS);
        } else {
            word = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word);
            return TextUtils.isEmpty(word) || MULTIPLE_WORDS_PATTERN.matcher(word).matches();
        }
    }

    /**
     * Clearing the word first stops a pending lookup from showing the popup again. The fade-out
     * runs only if the popup is not already gone.
     */
    public void hide() {
        currentWord = null;

        if (getVisibility() != GONE) {
            startAnimation(false);
        }
    }

    /**
     * Chooses one of three layouts, each with its own height from dimens: the definition, a "no
     * results" message, or the download prompt with a button or a progress bar.
     */
    private void show(SelectionAnchor anchor, TextSelectionPopup popup, boolean showResults, boolean isDefinitionValid) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        Resources res = getContext().getResources();

        if (showResults) {
            if (isDefinitionValid) {
                definitionView.setVisibility(VISIBLE);
                messageText.setVisibility(GONE);
                downloadButton.setVisibility(GONE);
                downloadProgress.setVisibility(GONE);
                params.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height);
            } else {
                definitionView.setVisibility(GONE);
                messageText.setVisibility(VISIBLE);
                messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_no_results_found));
                downloadButton.setVisibility(GONE);
                downloadProgress.setVisibility(GONE);
                params.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height_no_definition);
            }
        } else {
            definitionView.setVisibility(GONE);
            messageText.setVisibility(VISIBLE);
            // While a download is running, the message is left alone so the downloading text set
            // by setupProgress stays.
            if (!DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)) {
                messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_rx_prompt));
            }

            downloadButton.setText(R.string.package_download_now);
            downloadButton.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ? GONE : VISIBLE);
            downloadProgress.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ?
                    VISIBLE : GONE);
            params.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height_download);
        }

        // The parent must already be measured. For example, with the anchor bottom at 900, a total
        // height of 500 and a parent height of 1280, 1400 > 1280, so the popup flips to the top.
        int anchorBottomY = anchor.getY() + anchor.getHeight();
        int screenHeight = ((View) getParent()).getMeasuredHeight();

        int height = params.height;
        // In anchor mode, the total adds a margin and, unless the anchor prefers the first
        // position, the selection popup's height plus its handle gap. Otherwise it adds just the
        // selection popup's height.
        if (isAnchorMode) {
            height += res.getDimensionPixelSize(R.dimen.dictionary_popup_view_vertical_margin);
            // Only add the text selection popup height when the anchor does not prefer the first position
            if (!anchor.preferFirst()) {
                height += popup.getHeightAndHandleGap();
            }
        } else {
            height += popup.getHeight();
        }

        boolean mirrorGravity = anchorBottomY + height > screenHeight;

        setGravity(params, mirrorGravity, popup);

        if (!isDefinitionValid) {   // don't start animation early if we're going to start one later in onPageFinished
            startAnimation(true);
        }

        // Dictionary-lookup analytics are sent only when a definition was found. The user-tracking
        // lookup action is logged on every show, including the "no results" and download layouts.
        String volumeId = ((Volume) viewer.getContent()).getId();
        if (isDefinitionValid) {
            String dictionaryName = DictionaryInfo.getById(currentDictionary).getDisplayName(viewer);
            Application.getAppComponent().analytics().trackDictionaryLookup(volumeId, dictionaryName, currentWord);
            Application.getAppComponent().ga4analytics().trackDictionaryLookup(currentWord);
        }
        String pagePath = viewer.getCurrentChapterEPubItem().getDecodedFullPath();
        Application.getAppComponent().userTracking().trackLookupAction(currentWord, volumeId, AbsLookupActivity.LookupType.DICTIONARY, pagePath);
    }

    /**
     * A flipped popup sits at the top of the parent; otherwise it sits at the bottom. With
     * swapping on, four children are removed and re-added. When flipped, the definition goes first
     * and the dividers and buttons are appended at the end. When not flipped, the three inserts at
     * index 0 give buttons, top divider, bottom divider at the top, and the definition goes last.
     */
    private void setGravity(FrameLayout.LayoutParams params, boolean mirrorGravity, TextSelectionPopup popup) {
        if (mirrorGravity) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        if (swapDefinitionViewAndButtons) {
            main.removeView(definitionView);
            main.removeView(topDivider);
            main.removeView(bottomDivider);
            main.removeView(buttonContainer);

            if (mirrorGravity) {
                main.addView(definitionView, 0);
                main.addView(topDivider);
                main.addView(bottomDivider);
                main.addView(buttonContainer);
            } else {
                main.addView(bottomDivider, 0);
                main.addView(topDivider, 0);
                main.addView(buttonContainer, 0);
                main.addView(definitionView);
            }
        }

        // Without a full background, the bottom margin leaves room for the selection popup, and a
        // day or night drawable matching the direction is chosen on each show.
        if (!useFullBg) {
            params.bottomMargin = popup.getHeight();
            if (Application.getAppComponent().settingsHelper().isNightModeOn()) {
                setBackgroundResource(mirrorGravity ? R.drawable.dictionary_popup_bg_top_night : R.drawable.dictionary_popup_bg_bottom_night);
            } else {
                setBackgroundResource(mirrorGravity ? R.drawable.dictionary_popup_bg_top_day : R.drawable.dictionary_popup_bg_bottom_day);
            }
        }
    }

    /**
     * Does nothing if the popup already has the target visibility, so a fade is not restarted.
     * Visibility changes before the 250 ms fade starts, so hiding clears the state at once. The
     * inner call is View's startAnimation(Animation).
     */
    private void startAnimation(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        if (visibility != getVisibility()) {
            setVisibility(visibility);
            startAnimation(UIHelper.INSTANCE.createFadeAnimation(this, visible, 250));
        }
    }

    @Override
    public void handleAppearingAnimationStart(boolean appearing) {
        if (appearing) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void handleAppearingAnimationEnd(boolean appearing) {
        if (!appearing) {
            setVisibility(GONE);
            definitionView.loadUrl(BLANK_PAGE);
        }
    }

    /**
     * The whole-view background is set here only when useFullBg is on; otherwise setGravity sets
     * it on each show.
     */
    public void updateAppearance() {
        if (!Application.getAppComponent().settingsHelper().isNightModeOn()) {
            if (useFullBg) {
                setBackgroundResource(R.drawable.dictionary_popup_bg_day);
            }
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_day));
            wikiButton.setImageResource(R.drawable.wiki_button);
            fullViewButton.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_day));

            topDivider.setImageResource(R.color.dictionary_popup_top_divider_color_day);
            bottomDivider.setImageResource(R.color.dictionary_popup_bottom_divider_color_day);
            messageText.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_day));
        } else {
            if (useFullBg) {
                setBackgroundResource(R.drawable.dictionary_popup_bg_night);
            }
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_night));
            wikiButton.setImageResource(R.drawable.wiki_button_night);
            fullViewButton.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_night));

            topDivider.setImageResource(R.color.dictionary_popup_top_divider_color_night);
            bottomDivider.setImageResource(R.color.dictionary_popup_bottom_divider_color_night);
            messageText.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_night));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setVisibility(GONE);
    }

    /**
     * Every normal visibility change goes through the state-clearing overload.
     */
    @Override
    public void setVisibility(int visibility) {
        setVisibility(visibility, true);
    }

    /**
     * Passing clearState as false hides the popup but keeps the word, definition and download
     * listener.
     */
    public void setVisibility(int visibility, boolean clearState) {
        super.setVisibility(visibility);

        if (visibility == GONE && clearState) {
            currentWord = null;
            currentDefinition = null;

            DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
        }
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public String getCurrentDictionary() {
        return currentDictionary;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    /**
     * {@link PackageDownloadManager.ProgressListener#onTaskDone(String, boolean)}
     */
    @Override
    public void onTaskDone(String packageId, boolean error) {
        if (!error) {
            post(() -> DictionaryDownloadManager.getInstance().removeProgressListener(packageId, this));

            lookUpAndShow();
        } else {
            messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_error_title));
            downloadButton.setText(R.string.package_download_retry);
            downloadButton.setVisibility(VISIBLE);
            downloadProgress.setVisibility(GONE);
        }
    }

    /**
     * {@link PackageDownloadManager.ProgressListener#setupProgress(String, int, int)}
     */
    @Override
    public void setupProgress(String packageId, int total, int downloaded) {
        messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_rx_downloading));

        downloadButton.setVisibility(GONE);
        downloadProgress.setVisibility(VISIBLE);
        downloadProgress.setMax(total);
        downloadProgress.setProgress(downloaded);
        downloadProgress.setIndeterminate(total == 0);
    }

    /**
     * {@link PackageDownloadManager.ProgressListener#updateProgress(String, int, int)}
     */
    @Override
    public void updateProgress(String packageId, int total, int downloaded) {
        downloadProgress.setProgress(downloaded);
    }

    /**
     * Demo volumes hide the wiki and full-view buttons; other volumes show both.
     */
    public void updateDemoViews(boolean isDemoVolume) {
        if (isDemoVolume) {
            wikiButton.setVisibility(GONE);
            fullViewButton.setVisibility(GONE);
        } else {
            wikiButton.setVisibility(VISIBLE);
            fullViewButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs only while the popup is visible. The listener is removed from the old dictionary before
     * displayIfDefinitionExists reads the new one from settings and checks it.
     */
    private void onDictionaryChanged() {
        if (getVisibility() == VISIBLE) {
            DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
            displayIfDefinitionExists(currentWord, currentAnchor);
        }
    }
}
