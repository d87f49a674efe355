/*
 * Shows a dictionary definition for a word in a themed layout, or, when there is no definition, a
 * no-results message, a background look-up, or a download prompt with a progress bar if the
 * dictionary is not installed. setDefinition is the entry point for every state. lookUpAndShow
 * resolves the word off the UI thread and feeds the result back into setDefinition with auto
 * look-up off, so a miss ends at the no-results message. While its dictionary is missing, the view
 * registers itself as a progress listener with DictionaryDownloadManager. It unregisters after a
 * successful download, when the dictionary is changed, and when it is detached. The click handlers
 * cast the context, so the view must be hosted by an Activity, and the choose-dictionary button
 * needs a LookupActivity.
 */
package com.mirivio.android.dictionary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.lookup.LookupActivity;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.EPubPageContent;
import com.mirivio.android.reading.TextSelectorWebView;
import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.FontSpec;

public class DictionaryView extends RelativeLayout implements PackageDownloadManager.ProgressListener {

    /**
     * Regular, bold, italic and bold-italic font files, in that order, used for the definition web
     * view.
     */
    public static final FontSpec DEF_RESULTS_FONT = new FontSpec(
            "DejaVuSerif.ttf",
            "DejaVuSerif-Bold.ttf",
            "DejaVuSerif-Italic.ttf",
            "DejaVuSerif-BoldItalic.ttf"
    );

    private StyledTextWebView definitionView;
    private TextView noResultsFound, downloadPrompt;
    private TextView downloadButton;
    private ProgressBar downloadProgress;
    private LinearLayout selectDictionaryButtonContainer;
    /**
     * Written by setDefinition and onDictionaryChanged, and read later by the look-up task, the
     * button handlers and the download callbacks.
     */
    private String currentDefinition;
    private String currentDictionary;
    private String currentWord;
    /**
     * Set only by the Activity and Content constructor; with the other constructors it stays null,
     * and getWebView returns null.
     */
    private TextSelectorWebView webView;

    public DictionaryView(Context context) {
        super(context);
        init(context);
    }

    public DictionaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The tablet text selector's look-up form: the chapter's selection web view, with the definition of the
     * selection below it.
     */
    public DictionaryView(Activity activity, Content book) {
        // Delegating first runs init, so selectDictionaryButtonContainer exists before its layout
        // rules are changed below.
        this(activity);
        webView = new TextSelectorWebView(activity, new EPubPageContent(book));
        webView.setId(View.generateViewId());
        LayoutParams webViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewParams.addRule(ALIGN_PARENT_TOP);
        addView(webView, 0, webViewParams);
        // The cast assumes the inflated layout gave the button row RelativeLayout params; the row
        // is re-anchored from the parent's top to just below the web view.
        LayoutParams buttonParams = (LayoutParams) selectDictionaryButtonContainer.getLayoutParams();
        buttonParams.removeRule(ALIGN_PARENT_TOP);
        buttonParams.addRule(BELOW, webView.getId());
    }

    /**
     * Inflates the layout into this view, caches the children and wires both buttons. Day or night
     * colours are applied once here, so a later change to night mode does not restyle an existing
     * view.
     */
    private void init(final Context context) {
        View.inflate(context, R.layout.dictionary_view, this);
        final SettingsHelper settings = Application.getAppComponent().settingsHelper();
        final boolean isNightMode = settings.isNightModeOn();

        definitionView = (StyledTextWebView) findViewById(R.id.definition_view);
        definitionView.setFontSize(getResources().getDimensionPixelSize(R.dimen.definition_text_size));

        definitionView.setFontSpec(DEF_RESULTS_FONT);
        definitionView.setDefinitionViewTransparentIfPossible();

        noResultsFound = (TextView) findViewById(R.id.dictionary_view_no_results_found);

        downloadPrompt = (TextView) findViewById(R.id.dictionary_view_download_prompt);
        downloadButton = (TextView) findViewById(R.id.dictionary_view_download_button);

        // currentDictionary is read when the download actually starts, not when the listener is
        // created, so it uses whichever dictionary was last set.
        downloadButton.setOnClickListener(view ->
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded((Activity)DictionaryView.this.getContext(),
                    () -> DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, (Activity)getContext()),
                    null,
                    DownloadType.DICTIONARY));

        downloadProgress = (ProgressBar) findViewById(R.id.dictionary_view_download_progress);

        selectDictionaryButtonContainer = (LinearLayout) findViewById(R.id.dictionary_view_select_dictionary_container);

        View selectDictionaryButton = findViewById(R.id.dictionary_view_select_dictionary);

        selectDictionaryButton.setOnClickListener(view -> {
            // Throws ClassCastException on click if the hosting context is not a LookupActivity.
            LookupActivity lookupActivity = (LookupActivity)getContext();

            DictionaryHelper.INSTANCE.showDictionaryChoiceDialog(lookupActivity, () -> {
                    // Runs only after the user picks a different dictionary; the old dictionary's
                    // listener is dropped before the activity switches, so its progress no longer
                    // reaches this view.
                    DictionaryDownloadManager.getInstance().removeProgressListener(DictionaryView.this.currentDictionary, DictionaryView.this);
                    lookupActivity.onDictionaryChanged();
                });
        });

        if (!isNightMode) {
            setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            selectDictionaryButton.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_day));
            noResultsFound.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            noResultsFound.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_day));
            downloadPrompt.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            downloadPrompt.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_day));
        }
        else {
            setBackgroundColor(Color.BLACK);
            selectDictionaryButton.setBackgroundColor(Color.BLACK);
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_night));
            noResultsFound.setBackgroundColor(Color.BLACK);
            noResultsFound.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_night));
            downloadPrompt.setBackgroundColor(Color.BLACK);
            downloadPrompt.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_night));
        }
    }

    /**
     * Four outcomes: a non-empty definition is shown at full height; an empty one with the
     * dictionary missing shows the download prompt; an empty one with the dictionary present
     * either starts a look-up when autoLookup is true or shows no-results at a reduced height.
     */
    public void setDefinition(final String dictionary, final String word, final String definition, boolean autoLookup) {
        this.currentDictionary = dictionary;
        this.currentDefinition = definition;
        this.currentWord = word;

        if (!TextUtils.isEmpty(definition)) {
            selectDictionaryButtonContainer.setGravity(Gravity.BOTTOM);
            definitionView.setVisibility(View.VISIBLE);
            noResultsFound.setVisibility(View.GONE);
            downloadPrompt.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            // getLayoutParams must be non-null here, so the view needs to be in a parent before
            // this is called.
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            definitionView.loadText(definition);
        } else {
            boolean dictionaryExists;
            // Holding the manager's monitor keeps the installed check and the listener
            // registration together for any other code that locks the same instance.
            synchronized (DictionaryDownloadManager.getInstance()) {
                dictionaryExists = DictionaryHelper.INSTANCE.checkDictionary(currentDictionary);
                if (!dictionaryExists) {
                    this.setupDownloadListener();
                }
            }

            if (dictionaryExists) {
                // lookUpAndShow calls back with autoLookup false, so a second empty result shows
                // no-results instead of starting another look-up.
                if (autoLookup) {
                    lookUpAndShow();
                } else {
                    selectDictionaryButtonContainer.setGravity(Gravity.CENTER_VERTICAL);
                    getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dictionary_view_height_no_definition);
                    definitionView.setVisibility(View.GONE);
                    noResultsFound.setVisibility(View.VISIBLE);
                    noResultsFound.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_no_results_found));
                    downloadPrompt.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears the stored definition, then either registers for the download or looks up currentWord
     * in the newly selected dictionary.
     */
    private void reloadDefinition() {
        currentDefinition = null;
        boolean dictionaryExists;
        synchronized (DictionaryDownloadManager.getInstance()) {
            dictionaryExists = DictionaryHelper.INSTANCE.checkDictionary(currentDictionary);
            if (!dictionaryExists) {
                this.setupDownloadListener();
            }
        }

        if (dictionaryExists) {
            lookUpAndShow();
        }
    }

    /**
     * Registers this view for progress on currentDictionary and switches to the download layout.
     * Whether to show the button or the progress bar is decided from isDownloading at call time.
     */
    public void setupDownloadListener() {
        DictionaryDownloadManager.getInstance().addProgressListener(currentDictionary, this);
        selectDictionaryButtonContainer.setGravity(Gravity.BOTTOM);
        getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dictionary_view_height_download);
        definitionView.setVisibility(View.GONE);
        noResultsFound.setVisibility(View.GONE);
        downloadPrompt.setVisibility(View.VISIBLE);
        // While a download is running, the prompt keeps its previous text until setupProgress
        // replaces it.
        if (!DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)) {
            downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_rx_prompt));
        }
        downloadButton.setText(R.string.package_download_now);
        downloadButton.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ? View.GONE : View.VISIBLE);
        downloadProgress.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ? View.VISIBLE : View.GONE);
    }

    /**
     * doTask maps currentWord to an entry with findWithTrie and fetches that entry's definition
     * off the UI thread. onPostExecute wraps a non-empty result in HTML and hands it to
     * setDefinition.
     */
    private void lookUpAndShow() {
        new StatelessAsyncTask() {
            private String newWord;
            private String definition;

            @Override
            protected void doTask() {
                // The fields are read when the task runs, so a dictionary change made before then
                // is already used.
                newWord = LookupUtil.INSTANCE.findWithTrie(currentDictionary, currentWord);
                definition = LookupUtil.INSTANCE.definition(currentDictionary, newWord);
            }

            @Override
            protected void onPostExecute() {
                if (!TextUtils.isEmpty(definition)) {
                    definition = LookupUtil.INSTANCE.getHtmlBodyForDefinition(DictionaryView.this.getContext(), currentWord, newWord, definition, currentDictionary);
                }

                // For a word with no entry the definition is empty, so this call, with autoLookup
                // false, ends in the no-results state.
                DictionaryView.this.setDefinition(currentDictionary, currentWord, definition, false);
            }
        }.submit();
    }

    @Override
    public void onTaskDone(String dictionaryId, boolean iError) {
        // On success the listener removal is queued on the view's message queue instead of being
        // done inline, and the definition is looked up now that the dictionary is installed.
        if (!iError) {
            post(() -> DictionaryDownloadManager.getInstance().removeProgressListener(dictionaryId, DictionaryView.this));
            lookUpAndShow();
        } else {
            // On failure the prompt shows the error text and the button changes to a retry, which
            // starts the download again.
            downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_error_title));
            downloadButton.setText(R.string.package_download_retry);
            downloadButton.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupProgress(String dictionaryId, int totalSize, int downloadedSize) {
        downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_rx_downloading));
        downloadButton.setVisibility(GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setMax(totalSize);
        downloadProgress.setProgress(downloadedSize);
        // A total size of 0 means the length is unknown, so a spinner is shown; with 5,000,000
        // total and 1,200,000 downloaded, the bar stands at 24%.
        downloadProgress.setIndeterminate(totalSize == 0);
    }

    @Override
    public void updateProgress(String downloadId, int totalSize, int downloadedSize) {
        // The maximum is set only by setupProgress; this only moves the bar.
        downloadProgress.setProgress(downloadedSize);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the manager stops calling back into a view that is off screen.
        DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
    }

    /**
     * Reloads using the dictionary now stored in settings, keeping the current word.
     */
    public void onDictionaryChanged() {
        SettingsHelper ph = Application.getAppComponent().settingsHelper();
        currentDictionary = ph.getCurrentDictionary();
        reloadDefinition();
    }

    public TextSelectorWebView getWebView() {
        return webView;
    }

    /**
     * Looks up the selection the page reports in the dictionary the settings name.
     */
    public void setSnippet(String snippet) {
        // A null definition with autoLookup true starts a look-up when the dictionary is
        // installed, or shows the download prompt when it is not.
        setDefinition(Application.getAppComponent().settingsHelper().getCurrentDictionary(), snippet, null, true);
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public String getCurrentDictionary() {
        return currentDictionary;
    }
}
