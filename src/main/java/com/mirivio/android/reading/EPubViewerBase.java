/*
 * Runs the book reading screen: once the table of contents is loaded, doPostOnCreateTasks builds
 * the reading position, web view controller, input handler, scrubber, speech controller and
 * popups, and then starts the first chapter load. Page and chapter moves become JavaScript calls
 * run in the web view. A chapter load goes loadChapter, then prepareChapterLoad (locks input,
 * shows the loading view, re-reads settings, applies the theme), then ChapterLoader; hiding the
 * loading view through hideLoadingContainer ends the loading state. readingPosition holds the
 * chapter, page, progress, highlights and notes that most methods read or change. Receivers live
 * from onResume to onPause, and results from the text selector, the note editor and the comment
 * feed are applied back to the page and the comment map.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.view.Menu;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.AppSettings;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.common.AbstractContentViewerOverlayDelegate;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.fixedlayout.readalong.ReadAlongHandler;
import com.mirivio.android.settings.SettingsController;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.ReadingTipDialog;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.reading.annotations.ReadingActions;
import com.mirivio.android.reading.fixedlayout.readalong.FixedReadAlong;
import com.mirivio.android.reading.fixedlayout.readalong.NoReadAlong;
import com.mirivio.android.reading.fixedlayout.readalong.SmilAutoTurnDialog;
import com.mirivio.android.reading.fixedlayout.readalong.SmilStartDialog;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.features.Features;
import com.mirivio.android.ui.DialogFactory;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.views.CommentsIndicator;
import com.mirivio.android.views.CommentsViewSlider;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.views.FteManager;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.views.PulseAnimatedIndicator;
import com.mirivio.android.views.SocialActivityFeed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EPubViewerBase extends AbstractEPubViewer {
	/**
	 * Static filters shared by every instance of the viewer; registerReceivers listens on both
	 * refresh actions with the same receiver.
	 */
	public static final String REFRESH_HIGHLIGHTS_ON_RESUME_ACTION = EPubViewerBase.class.getName() + ".refreshHighlightsOnResumeAction";
	private static IntentFilter highlightsRefreshFilter = new IntentFilter(REFRESH_HIGHLIGHTS_ON_RESUME_ACTION);

	public static final String REFRESH_DOGEAR_ON_RESUME_ACTION = EPubViewerBase.class.getName() + ".refreshDogearOnResumeAction";
	private static IntentFilter dogearRefreshFilter = new IntentFilter(REFRESH_DOGEAR_ON_RESUME_ACTION);

	/**
	 * Set as touch and key listener on the root and the web view container, and its lock flag
	 * gates navigation and menus; it stays null until doPostOnCreateTasks runs, which is why
	 * onDestroy checks it.
	 */
	protected InputHandler inputHandler;

	/**
	 * One receiver serves all five filters in registerReceivers, so the single unregister call in
	 * unregisterReceivers drops every registration at once.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	
	protected EPubScrubber scrubber;
	protected DogEarView dogEarView;

	/**
	 * Text selection result held back while a chapter is still loading.
	 */
	protected Intent pendingIntent = null;
	
	/**
	 * Set from the text selector's result in handleSelectionResult and read back by
	 * JavaScriptSelectionCallbacks.saveHighlight, which clears it once the highlight is saved.
	 */
	Highlight pendingHighlight = null;

	protected NoteMenu noteMenu;

	protected CommentsViewSlider commentsSlider;

	protected WebViewController webViewController;

	protected PageStateUpdater pageStateUpdater;
	private View annotationsIndicator;
	PulseAnimatedIndicator pulseIndicator;
	ProgressIndicatorBar progressBar;
	private CommentsIndicator commentsIndicator;
	/**
	 * Set by onConfigurationChanged when a chapter is still loading, in place of updating the
	 * layout metrics at once.
	 */
	boolean pendingConfigUpdate;

	private EPubOverlay overlay;
	/**
	 * Both refresh flags are acted on only in onResume and only when no chapter is loading; each
	 * is cleared there once handled.
	 */
	boolean needsHighlightRefresh;
	boolean needsDogearRefresh;
	
	public ReadingPosition readingPosition;
	public SpeechController speechController;
	
	protected BookmarkController bookmarkController;
	
	protected FrameLayout loadingContainer;
	protected View sepiaOverlay;

	protected RelativeLayout webViewContainer;

	private ProgressBar daySpinner;

	private ProgressBar nightSpinner;

	private View textContainer;

	private int backgroundResId;

	/**
	 * Selection menu action code kept between requestSelectionSnippet and openTextSelector; 0
	 * means none and is never passed on.
	 */
	private int pendingSelectionAction;

	/**
	 * True from prepareChapterLoad until onViewportReady calls prepareRender, so the
	 * viewport-ready work runs once per chapter load.
	 */
	private boolean renderPending;

	/**
	 * Filled by handleLoadError and shown by the error dialog built in onCreateDialog.
	 */
	private String errorMessage;

	/**
	 * The reader's display settings, read again before each chapter load.
	 */
	protected ReadingSettings readingSettings;
	protected PopupManager popupManager;
	protected View headerView;
	protected View footerView;
	protected ReadAlongHandler readAlongHandler;
	/**
	 * Set while the intent carries a position (progress, anchor or highlight) still to be shown;
	 * navigation waits for it. The annotation intents (Navigation.createOpenAnnotationIntent) flag it.
	 */
	protected boolean hasIntentExtras;
	/**
	 * Name of the boolean intent extra read into hasIntentExtras in onCreate and handleNewIntent.
	 */
	protected String intentFlagKey = "FromAnnotation";
	protected RelativeLayout rootContainer;
	protected DisplayMetrics displayMetrics;
	/**
	 * Set by advanceOnTap when the saved position is restored first; goToPage then advances.
	 */
	boolean pendingChapterAdvance;

	/**
	 * Called from onResume; the same receiver is registered once per filter, and
	 * unregisterReceivers in onPause undoes all of them.
	 */
	protected final void registerReceivers() {
		registerReceiver(refreshReceiver, highlightsRefreshFilter);
		registerReceiver(refreshReceiver, dogearRefreshFilter);
		registerReceiver(refreshReceiver, ReadingActions.COMMENTS_UPDATED_FILTER);
        registerReceiver(refreshReceiver, FteManager.FTE_SHOW_FILTER);
        registerReceiver(refreshReceiver, FteManager.FTE_HIDE_FILTER);
        
	}

	protected final void unregisterReceivers() {
		unregisterBroadcastReceivers(refreshReceiver);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection and the intent flag come before super.onCreate so both are in place while the
		// parent activity sets itself up.
		Application.getAppComponent().inject(this);
		hasIntentExtras = getIntent().getBooleanExtra(intentFlagKey, false);
		super.onCreate(savedInstanceState);
		// The progress bar is there before the book loads, since the bars may show at once.
		rootContainer = (RelativeLayout) findViewById(R.id.ePubContainer);
		setupProgressBar();
	}

	@Override
	protected void doOnCreateTasks() {
	}

	/**
	 * Runs once the table of contents is loaded (toc is set).
	 */
	@Override
	protected void doPostOnCreateTasks() {
		// Settings are read first because the theme, footer height and layout values used below
		// and in every chapter load depend on them.
		readingSettings = mSettingsHelper.getReadingSettings();
		// Chapter selection order: the intent extra (-1 means absent), then the book's last-read
		// place, then the first chapter.
		int chapterIndex = (Integer) getInitialChapter(getIntent()).first;

		// The loading view starts hidden, which also ends any loading state; the two spinners must
		// be found here because applyReadingTheme toggles them.
		loadingContainer = (FrameLayout) rootContainer.findViewById(R.id.chapter_loading_container);
		hideLoadingContainer();
		daySpinner = (ProgressBar)loadingContainer.findViewById(R.id.chapter_loading_spinner_day);
		nightSpinner = (ProgressBar)loadingContainer.findViewById(R.id.chapter_loading_spinner_night);
		
		sepiaOverlay = findViewById(R.id.sepia_overlay);
		
		// The position starts at the chosen chapter; intent extras then override it: progress -1
		// means absent, an empty tag id is ignored, and the highlight id is set even when null.
		readingPosition = new ReadingPositionImpl(((Volume) content).getId(), chapterIndex, toc);
		if (hasIntentExtras) {
			double chapterProgress = getIntent().getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1);
			if (chapterProgress != -1) {
				readingPosition.setChapterProgress(chapterProgress);
			}
			String tagId = getIntent().getStringExtra("TAG_ID_INTENT_PARAM");
			if (!TextUtils.isEmpty(tagId)) {
				readingPosition.setAnchor(tagId);
			}
			String highlightId = getIntent().getStringExtra("HighlightID");
			readingPosition.setHighlightId(highlightId);
		}
		
		getSettings();
		
		dogEarView = (DogEarView)findViewById(R.id.imgDogEar);
		dogEarView.setEpubViewer(this);
		
		// The scrubber stays hidden until the reader brings it up; hideScrubber and
		// isScrubberInteracting null-check it since it may not exist yet.
		scrubber = getScrubber();
		scrubber.setVisibility(View.GONE);
		
		webViewContainer = (RelativeLayout)rootContainer.findViewById(R.id.e_pub_webview_container);
		// The controller is built before the input handler, and receives it through
		// setInputHandler once the handler exists.
		webViewController = new WebViewController(this, (Volume) content, webViewContainer);
		
		speechController = new SpeechController(this);
		// One input handler takes touch and key events from the root, the web view container and
		// the scrubber, so locking it blocks all reader input at once.
		inputHandler = new InputHandler(this, scrubber, getActionBarController(), toc, (Volume) content, readingPosition);
		rootContainer.setOnTouchListener(inputHandler);
		rootContainer.setOnKeyListener(inputHandler);
		webViewController.setInputHandler(inputHandler);
		webViewContainer.setOnTouchListener(inputHandler);
		webViewContainer.setOnKeyListener(inputHandler);
		scrubber.setInputListener(inputHandler);

		speechController.attach(this, inputHandler);
		
		bookmarkController = new BookmarkController(this);
		popupManager = new PopupManager();
		popupManager.addPopup(bookmarkController);
		
		headerView = rootContainer.findViewById(R.id.header);
		footerView = rootContainer.findViewById(R.id.footer);
		
		pageStateUpdater = new PageStateUpdater(headerView, footerView, this);
		
		annotationsIndicator = rootContainer.findViewById(R.id.annotations_indicator);
		annotationsIndicator.setOnClickListener(new AnnotationsClickListener(this));

		updatePulseIndicator();
		updateCommentsIndicator();
		
		getWindow().setFormat(PixelFormat.RGB_565); 

		// Fixed-layout books get a FixedReadAlong bound to the web view controller; others get
		// NoReadAlong, so later calls on readAlongHandler never need a null check once this line
		// runs.
		readAlongHandler = !isFixedLayout() ? new NoReadAlong() : new FixedReadAlong(this,  webViewController);
		overlay = (EPubOverlay) rootContainer.findViewById(R.id.epub_overlay);
		overlay.setReadAlongHandler(readAlongHandler);
		overlay.setViewer(this, (Volume) content);
		// Starts the first chapter load only after every collaborator above exists.
		webViewController.reload(false);
	}

	@Override
	protected final int getLayoutID() {
		return R.layout.epub_viewer;
	}

	/**
	 * The indicator is looked up again on each call and may be absent from the layout; when social
	 * reading is off it is hidden and keeps its old click handler.
	 */
	private void updatePulseIndicator() {
		pulseIndicator = (PulseAnimatedIndicator) findViewById(R.id.pulse);
		if (pulseIndicator != null) {
			if (isSocialReadingActive(true)) {
				pulseIndicator.setVisibility(View.VISIBLE);
				pulseIndicator.setOnClickRunnable(new PulseClickRunnable(this));
			} else {
				pulseIndicator.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * INVISIBLE keeps the loading view's layout space; resetLoadingState then ends the chapter
	 * loading state if one is in progress.
	 */
	protected final void hideLoadingContainer() {
		loadingContainer.setVisibility(View.INVISIBLE);
		resetLoadingState();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
		case R.id.buy_now_dialog: {
			dialog = UIHelper.INSTANCE.getPurchaseDialogBuilder(this, content, R.string.reading_purchase_dialog_text, getTrackingPageName()).create();
			break;
		}
		case R.id.download_free_dialog: {
			com.mirivio.android.dialog.DialogFactory.getDownloadFreeContentDialog(this, getDataManager().getLibraryItem()).show(this);
			break;
		}
		case R.id.error_dialog: {
			com.mirivio.android.dialog.DialogFactory.getErrorDialog(this, getErrorMessage()).show(this);
			break;
		}
		case R.id.smil_start_dialog:
			dialog = SmilStartDialog.create(this, readAlongHandler);
			break;
		case R.id.smil_auto_turn_dialog:
			dialog = SmilAutoTurnDialog.create(this, readAlongHandler, overlay);
			break;
		case R.id.fte_comments_underlay_dialog:
			dialog = FteManager.INSTANCE.createCommentsUnderlayDialog(this, this);
			break;
		case R.id.fte_comments_pulse_dialog:
			dialog = FteManager.INSTANCE.createCommentsPulseDialog(this, this);
			break;
		default: {
			dialog = super.onCreateDialog(id);
			break;
		}
		}
		return dialog;
	}
	
	/**
	 * Read-along resumes only when the window has focus and the overlay is inactive; every other
	 * combination pauses it, e.g. focus gained while the overlay is open still pauses.
	 */
	private void toggleReadAlong(final boolean isInFocus) {
		if (isInFocus && !overlay.isActive()) {
			readAlongHandler.resume();
		} else {
			readAlongHandler.pause();
		}
	}
	
	/**
	 * Does nothing for content without social features; the user setting gates only the pulse
	 * count and highlight indicator, while the page state is refreshed either way.
	 */
	public final void refreshAfterDataChange() {
		final boolean isUserSocialEnabled = SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get();

		if (content.isSocialEnabled()) {
			updatePulseIndicator();
			updateCommentsIndicator();
			if (isUserSocialEnabled) {
				updatePulseProgress();
				updateHighlightIndicator();
			}
			
			updateProgressState();
		}
	}
	
	/**
	 * Found by id each time and not null-checked, so the comments indicator must be present in the
	 * layout.
	 */
	private void updateCommentsIndicator() {
		commentsIndicator = (CommentsIndicator) rootContainer.findViewById(R.id.comments_indicator);

		if (isSocialReadingActive(true)) {
			commentsIndicator.setIndicatorEnabled(true);
			commentsIndicator.setOnClickListener(new CommentsClickListener(this));
		} else {
			commentsIndicator.setIndicatorEnabled(false);
		}
	}

	/**
	 * Returns the volume's relative path of the current chapter; this path is what the bookmark
	 * and social data updates key on.
	 */
	private String getCurrentChapterPath() {
		final String path = toc.getEPubItem(readingPosition.getChapterIndex()).getFullPath();
		return ((Volume) content).getChapterRelativePath(readingPosition.getChapterIndex());
	}
		
	/**
	 * The indicator is on when the comment map has at least one entry for the current page; a null
	 * map from CommentPageMap counts as none.
	 */
	protected final void updateHighlightIndicator() {
		final int pageNumber = readingPosition.getCurrentPage();
		final Map commentsMap = CommentPageMap.INSTANCE.getCommentsForPage(pageNumber);
		commentsIndicator.setIndicatorOn(commentsMap != null && !commentsMap.isEmpty());
		showCommentsFte(false);
	}

	/**
	 * Safe to call from a non-UI thread because the refresh runs through runOnUiThread.
	 */
	public final void scheduleUiUpdate() {
		runOnUiThread(new UiRefreshTask(this));
	}

	/**
	 * Disabling annotations locks the whole input handler, not just the indicator.
	 */
	protected final void setAnnotationsEnabled(final boolean enabled) {
		inputHandler.setLocked(!enabled);
		annotationsIndicator.setEnabled(enabled);
	}
	
	protected final void setAnnotationsVisible(final boolean visible) {
		annotationsIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void handleNewIntent(final Intent intent) {
		// Re-read here because a reused activity gets the new intent's flag, which canNavigate
		// checks.
		hasIntentExtras = intent.getBooleanExtra(intentFlagKey, false);

		// A missing chapter extra reads as 0. For another chapter (e.g. intent says 3 while
		// reading 5) the activity restarts with the intent; clearing REORDER_TO_FRONT keeps
		// startActivity from merely bringing this instance forward before finish.
		if (intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", 0) != readingPosition.getChapterIndex()) {
			intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		} else {
			final double chapterProgress = intent.getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1);
			// Same chapter: a progress of -1 means absent; with a highlight id the loading view is
			// shown first through prepareChapterLoad before the page moves to that highlight.
			if (chapterProgress > -1) {
				final String highlightId = intent.getStringExtra("HighlightID");
				if (TextUtils.isEmpty(highlightId)) {
					webViewController.executeScript("javascript:v1_goProgress(" + chapterProgress + ","
							+ readingSettings.getLandscapeLayoutForOrientation() + ")");
				} else {
					prepareChapterLoad();
					webViewController.executeScript("javascript:v1_goProgressForHighlight(" + chapterProgress
							+ "," + JSONObject.quote(highlightId) + "," + readingSettings.getLandscapeLayoutForOrientation() + ")");
				}
			} else {
				// Without progress an anchor is tried; with neither, the parent handles the
				// intent.
				final String tagID = intent.getStringExtra("TAG_ID_INTENT_PARAM");
				if (!TextUtils.isEmpty(tagID)) {
					webViewController.executeScript("javascript:v1_scrollToAnchor(" + JSONObject.quote(tagID) + ","
							+ readingSettings.getLandscapeLayoutForOrientation() + ")");
				} else {
					super.handleNewIntent(intent);
				}
			}
		}
	}

	/**
	 * Pages without annotations only hide the indicator; pages with them ask the web view
	 * controller to refresh them.
	 */
	protected final void refreshContentVisibility() {
		if (readingPosition.hasAnnotationsOnPage()) {
			webViewController.refreshAnnotations();
		} else {
			setAnnotationsVisible(false);
		}
	}

	/**
	 * Ignored while the web view is loading, so a scroll requested mid-load is dropped, not
	 * queued.
	 */
	public final void navigateToPosition(final int destPage, final int layoutId) {
		if (!webViewController.isLoading()) {
			webViewController.scrollTo(destPage, layoutId);
		}
	}

	/**
	 * The id and a false share flag are stored as tags on the container; onCreateContextMenu reads
	 * them back from the view it is given. An empty id, as from openEmptyContextMenu, yields the
	 * selection menu instead.
	 */
	public final void openHighlightMenu(final String highlightId) {
		webViewContainer.setTag(R.id.highlight_id_tag_key, highlightId);
		webViewContainer.setTag(R.id.share_to_facebook_tag_key, Boolean.valueOf(false));
		openContextMenu(webViewContainer);
	}

	public final void openEmptyContextMenu() {
		openHighlightMenu("");
	}

	/**
	 * A HashSet is used, so duplicate ids collapse and order is not kept.
	 */
	private static Collection toHighlightIds(final Collection highlights) {
		final Collection res = new HashSet();
		for (final Iterator it = highlights.iterator(); it.hasNext();) {
			final Highlight highlight = (Highlight) it.next();
			res.add(highlight.getId());
		}
		return res;
	}

	/**
	 * Removes the highlight from the reading position and from the page; the id is put between
	 * quotes in the script as given.
	 */
	public final void deleteHighlight(final String highlightId) {
		readingPosition.removeHighlight(highlightId);
		webViewController.executeScript("javascript:deleteHighlights([\"" + highlightId + "\"])");
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		if (!isChapterLoadingInProgress()) {
			super.onCreateContextMenu(menu, v, menuInfo);

			if (v == webViewContainer || (v instanceof NoteMenuItem && noteMenu != null && noteMenu.isOpen())) {
				final String highlightID = (String) v.getTag(R.id.highlight_id_tag_key);
				if (!TextUtils.isEmpty(highlightID)) {
					final Highlight highlight = mContentProvider.getHighlight(highlightID);
					if (highlight != null) {
						final Boolean share = (Boolean) v.getTag(R.id.share_to_facebook_tag_key);
						if (share != null && share) {
							v.setTag(R.id.share_to_facebook_tag_key, Boolean.valueOf(false));
							getMenuInflater().inflate(R.menu.share_context_menu, menu);
							UIHelper.INSTANCE.setupShareMenu(menu, this, content, highlight);
						} else {
							getMenuInflater().inflate(R.menu.highlights_context_menu, menu);

							final MenuItem deleteHighlight = menu.findItem(R.id.delete_highlight);
							if (highlight.isAnnotation()) {
								deleteHighlight.setTitle(R.string.delete_note_reading);
							} else {
								deleteHighlight.setTitle(R.string.delete_highlight_reading);
							}
							deleteHighlight.setOnMenuItemClickListener(new DeleteHighlightListener(this, highlightID, highlight));

							final MenuItem addNote = menu.findItem(R.id.add_note);
							if (highlight.isAnnotation()) {
								addNote.setTitle(R.string.edit_note);
							}
							addNote.setOnMenuItemClickListener(new AddNoteListener(this, highlight));

							menu.findItem(R.id.share_to_facebook).setOnMenuItemClickListener(new ShareListener(this, v));
						}
						return;
					}
				}
			}

			// The unbraced if governs the whole inner if/else below; an open note menu item or an
			// unknown highlight on a note item falls through without a menu.
			if (v == webViewContainer || (v instanceof NoteMenuItem && noteMenu != null && !noteMenu.isOpen()))
				if (Features.AppConfig.isTextSelectionSupported()) {
					getMenuInflater().inflate(R.menu.reading_text_selection_context_menu, menu);

					menu.setHeaderTitle(R.string.select_text_options_menu_title);
					// Action codes passed to MenuItemListener: 1 create annotation, 2 look up, 3
					// share, and 0 select text in the menu without selection support.
					menu.findItem(R.id.create_annotations_menu_item).setOnMenuItemClickListener(
							createMenuListener(1));
					final MenuItem lookupMenuItem = menu.findItem(R.id.look_up_menu_item);
					lookupMenuItem.setVisible(Application.isLookupAvailable);
					lookupMenuItem.setOnMenuItemClickListener(createMenuListener(2));
					menu.findItem(R.id.share_menu_item).setOnMenuItemClickListener(
							createMenuListener(3));
				} else {
					getMenuInflater().inflate(R.menu.reading_view_context_menu, menu);
					menu.findItem(R.id.select_text_menu_item).setOnMenuItemClickListener(
							createMenuListener(0));
				}
		}
	}

	private MenuItem.OnMenuItemClickListener createMenuListener(final int action) {
		return new MenuItemListener(this, action);
	}

	protected final boolean canNavigate() {
		return isReadyForNavigation(false);
	}
	
	/**
	 * Needs content, a non-preview library item and, unless ignoreIntentFlag is set, no pending
	 * intent position; canNavigate passes false, advanceChapter passes true.
	 */
	private boolean isReadyForNavigation(final boolean ignoreIntentFlag) {
		return content != null && !getDataManager().getLibraryItem().isPreview() && (ignoreIntentFlag || !hasIntentExtras);
	}

	@Override
	public void setContentView(final int layoutResID) {
		super.setContentView(layoutResID);
		textContainer = findViewById(R.id.text_container);
	}
	
	/**
	 * A landscape layout value of 1 selects the two-page footer height, other values the normal
	 * height.
	 */
	final int getFooterHeight() {
		final int footerHeightId = readingSettings.getLandscapeLayoutForOrientation() == 1 ? R.dimen.reading_view_footer_height_two_page_view
				: R.dimen.reading_view_footer_height;
		return getResources().getDimensionPixelSize(footerHeightId);
	}

	public final boolean usesNativePaging() {
		return false;
	}
	
	/**
	 * When a render is owed, the flag is cleared before ViewportReadyTask is posted, so a second
	 * viewport report for the same load does not post it again; otherwise only the selection
	 * overlays are dropped.
	 */
	protected final void onViewportReady() {
		onContentReady();

		if (readingSettings.isTipCheckEnabled()) {
			showTipIfNeeded();
		}
		
		if (isRenderPending()) {
			prepareRender();
			runOnUiThread(new ViewportReadyTask(this));
		} else {
			dismissPopup();
		}
	}

	@Override
	protected void onDestroy() {
		if (inputHandler != null) {
			inputHandler.setLocked(true);
		}
		if (readAlongHandler != null) {
			readAlongHandler.release();
		}
		if (webViewController != null) {
			webViewController.destroy();
		}
		if (speechController != null) {
			speechController.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceivers();
		if (readAlongHandler != null) {
			toggleReadAlong(false);
		}
		FteManager.INSTANCE.dismiss();
		if (commentsSlider != null) {
			final SocialActivityFeed socialActivityFeed = commentsSlider.getSocialActivityFeed();
			if (socialActivityFeed != null) {
				socialActivityFeed.stopRefreshing();
			}
			commentsSlider.clearFocus();
			DialogFactory.resetSlider(commentsSlider);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceivers();

		// The pulse indicator is re-enabled and its comment count refreshed on every resume.
		if (pulseIndicator != null) {
			pulseIndicator.setEnabled(true);
			updatePulseProgress();
		}



		// Provider highlights for the chapter that are not deleted are kept; every current
		// highlight not among them is removed from the page and the position, then the kept ones
		// are added and styled. Set.removeAll relies on Highlight equality.
		if (!isChapterLoadingInProgress() && needsHighlightRefresh) {
			needsHighlightRefresh = false;
			final Set allHighlights = readingPosition.getHighlights();
			final List nonAnnotatedStyles = mContentProvider.getHighlightsToApplyForChapter(((Volume) content).getId(), readingPosition.getChapterIndex());
			final Set annotatedStyles = new HashSet();
			for (final Iterator it = nonAnnotatedStyles.iterator(); it.hasNext();) {
				final Highlight highlight = (Highlight) it.next();
				if (!highlight.isDeleted()) {
					annotatedStyles.add(highlight);
				}
			}
			allHighlights.removeAll(annotatedStyles);
			final JSONArray deletableIds = new JSONArray(toHighlightIds(allHighlights));
			webViewController.executeScript("javascript:deleteHighlights(" + deletableIds.toString() + ")");
			readingPosition.removeHighlights((Collection) allHighlights);
			readingPosition.addHighlights(annotatedStyles);
			addAnnotatedStyles(readingPosition.getAnnotated(annotatedStyles));
		}

		// The dog-ear refresh is skipped while a chapter loads; the flag then stays set for the
		// next resume.
		if (!isChapterLoadingInProgress() && needsDogearRefresh) {
			new ResumeRefreshTask(this);
			needsDogearRefresh = false;
		}

		if (commentsSlider != null)
			commentsSlider.clearFocus();
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (readAlongHandler != null) {
			toggleReadAlong(hasFocus);
		}
	}

	/**
	 * With a saved position while the scrubber is active, the position is restored first and
	 * pendingChapterAdvance makes goToPage advance afterward; otherwise it advances now. A locked
	 * input handler ignores the tap.
	 */
	public final void advanceOnTap() {
		if (!inputHandler.isLocked()) {
			readingPosition.updateNavigationState();
			if (readingPosition.hasSavedPosition() && isScrubberInteracting()) {
				pendingChapterAdvance = true;
				restoreReadingPosition();
			} else {
				advanceChapter();
			}
		}
	}

	public void onNotificationButtonClicked(final View v) {
		UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.notifications_dialog);
		hideScrubber();
	}

	/**
	 * Social reading off: showing clears any animation, hiding plays the default animation. Social
	 * reading on: a 250 ms fade, with fillAfter only when hiding so the indicator stays hidden
	 * after it ends.
	 */
	public final void updatePulseVisibility(final boolean show) {
		Animation animation = null;
		if (!isSocialReadingActive(true)) {
			if (!show) {
				animation = DialogFactory.getDefaultAnimation();
			}
		} else {
			animation = UIHelper.INSTANCE.createFadeAnimation(new PulseAnimationListener(this), show, 250);
			animation.setFillAfter(!show);
		}
		if (animation != null) {
			pulseIndicator.startAnimation(animation);
		} else {
			pulseIndicator.clearAnimation();
		}
	}

	/**
	 * Inflation happens only when progressBar is null, which is the first call and after
	 * onConfigurationChanged removes it; the bar is hidden unless the action bar is showing.
	 */
	private void setupProgressBar() {
		if (progressBar == null) {
			View.inflate(this, R.layout.reading_book_progress_bar, rootContainer);
		}
		progressBar = (ProgressIndicatorBar) rootContainer.findViewById(R.id.reading_progress_bar);
		progressBar.setProgress((float) getDataManager().getLibraryItem().getProgress());
		if (!isProgressBarEnabled()) {
			progressBar.setVisibility(View.GONE);
		}
	}

	protected final void updateProgressBar() {
		// Book progress is computed from the second value of the page position pair.
		final double progress = readingPosition.getBookProgress(readingPosition.getPagePosition().second.intValue());
		progressBar.setProgress((float) progress);
	}

	/**
	 * Acts only while the scrubber is active. Same chapter: restore the saved page and show it;
	 * other chapter: load it at the saved progress and anchor. With input locked, only the
	 * scrubber is reset to the current page.
	 */
	public final void restoreReadingPosition() {
		if (readingPosition != null && isScrubberInteracting()) {
			if (readingPosition.hasSavedPosition() && !inputHandler.isLocked()) {
				scrubber.setIsBackAction();
				if (readingPosition.getSavedChapter() == readingPosition.getChapterIndex()) {
					readingPosition.restoreSavedPage();
					scrubber.setToPage(getPageReference());
					goToPage(readingPosition.getSavedChapter(), readingPosition.getSavedPage(), readingPosition.getPageCount());
				} else {
					webViewController.loadChapter(readingPosition.getSavedChapter(), readingPosition.getSavedProgress(),
							readingPosition.getSavedAnchor(), false);
				}
			} else if (inputHandler.isLocked()) {
				scrubber.setToPage(getPageReference());
			}
		}
	}

	/**
	 * When navigation is allowed the bookmark controls open; otherwise (e.g. a preview item) input
	 * is unlocked and the library information page opens.
	 */
	protected final void advanceChapter() {
		if (isReadyForNavigation(true)) {
			readingPosition.updateNavigationState();
			toggleBookmarkControls(true);
		} else {
			inputHandler.setLocked(false);
			goToLibraryInformationPage();
		}
	}

	@Override
	public final void hideScrubber() {
		if (scrubber != null) {
			scrubber.hide();
		}
	}

	/**
	 * Called when the reading position moves to another chapter.
	 */
	public void onChapterSwitched(int num) {
	}

	/**
	 * Told when the bars (and with them a toolbar of the form) show or hide.
	 */
	public abstract void setToolbarVisible(boolean visible);

	/**
	 * Told when a chapter's content is laid out and ready to be read.
	 */
	public abstract void onContentReady();

	/**
	 * Told when the text selector comes back and the selection is over.
	 */
	public abstract void onSelectionCleared();
	
	public final JavaScriptSelectionCallbacks createSelectionCallbacks() {
		return new JavaScriptSelectionCallbacks(this);
	}

	/**
	 * Ignored while loading; pendingChapterAdvance then stays set until the next goToPage or until
	 * resetViewerState clears it at the next chapter load.
	 */
	final void goToPage(int chapterNumber, int pageNumber, int numPages) {
		if (!webViewController.isLoading()) {
			webViewController.executeScript(webViewController.buildShowPageScript(pageNumber));
			pageStateUpdater.update(chapterNumber, pageNumber, numPages);
			
			if (pendingChapterAdvance) {
				pendingChapterAdvance = false;
				advanceChapter();
			}
		}
	}

	/**
	 * Reloads the current chapter only if it is now unlocked and no load is running.
	 */
	protected final void onChapterUnlocked() {
		if (!isChapterLoadingInProgress() && getChapterAccess(readingPosition.getChapterIndex()) == ChapterState.unlocked)
			webViewController.reload(false);
	}

	/**
	 * onStartChapterLoading comes first so isChapterLoadingInProgress reports the load; input is
	 * locked until the loading view is hidden again or a load error unlocks it.
	 */
	final void prepareChapterLoad() {
		onStartChapterLoading();
		renderPending = true;
		inputHandler.setLocked(true);
		if (isScrubberInteracting()) {
			scrubber.setEnabled(false);
		}
		loadingContainer.setVisibility(View.VISIBLE);
		speechController.stop();

		resetViewerState();

		// Settings are re-read on every load so changes made in the settings panel apply to the
		// new chapter.
		readingSettings = mSettingsHelper.getReadingSettings();
		applyReadingTheme();

		final View webViewContainer = findViewById(R.id.e_pub_webview_container);
		// Two-page layout (value 1) uses its own side margin; the footer height follows the same
		// rule through getFooterHeight.
		final int paddingResourceId = 
				readingSettings.getLandscapeLayoutForOrientation() == 1 ? R.dimen.reading_view_side_margin_two_page_view
				: R.dimen.reading_view_side_margin;
		int horizontalMargin = getResources().getDimensionPixelSize(paddingResourceId);
		int footerHeight = getFooterHeight();
		webViewContainer.setPadding(horizontalMargin, 0, horizontalMargin, 0);
		if (footerView != null) {
			footerView.getLayoutParams().height = footerHeight;
			footerView.requestLayout();
		}
		setAnnotationsVisible(false);
	}

	/**
	 * Purchase and download states show their dialogs unless ignoreAccessLocks is set; only an
	 * unlocked chapter loads, so a locked chapter with ignoreAccessLocks does nothing. Any
	 * exception, including a load started during another, ends in handleLoadError.
	 */
	final void loadChapter(int chapterNumber, double pageProgress, String highlightID, boolean ignoreAccessLocks) {
		try {
			hideScrubber();
			final ChapterState acccessLevel = getChapterAccess(chapterNumber);

			if (acccessLevel == ChapterState.needsPurhcase && !ignoreAccessLocks) {
				UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.buy_now_dialog);
			} else if (acccessLevel == ChapterState.freeButNeedsDownload
					&& !ignoreAccessLocks) {
				UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.download_free_dialog);
			} else {
				if (acccessLevel == ChapterState.unlocked) {
					webViewController.prepareChapter(chapterNumber);

					if (isChapterLoadingInProgress()) {
						throw new ChapterLoadException("loadChapter called before current chapter finished loading.");
					}

					// The position is updated only after prepareChapterLoad, so the chapter index,
					// progress and anchor describe the chapter ChapterLoader is about to show.
					prepareChapterLoad();
					readingPosition.setChapterIndex(chapterNumber);
					readingPosition.setChapterProgress(pageProgress);
					readingPosition.setAnchor(highlightID);
					onChapterSwitched(chapterNumber);
					new ChapterLoader(webViewController, ignoreAccessLocks);
				}
			}
		} catch (final Exception e) {
			handleLoadError(e);
		}
	}

	/**
	 * Only with social reading active: pushes the current social data and comment map for the
	 * current chapter's relative path.
	 */
	final void sendNoteEvent() {
		if (isSocialReadingActive(false)) {
			final String relativePath = getCurrentChapterPath();
			getDataManager().setAndUpdateChapterSocialReadingData(relativePath, getDataManager().getSocialReadingData(), CommentPageMap.INSTANCE);
		}
	}
	
	/**
	 * Skipped before the scrubber exists, i.e. before doPostOnCreateTasks.
	 */
	public final void updateProgressState() {
		if (scrubber != null) {
			final int chapterNumber = readingPosition.getChapterIndex();
			final int pageNumber = readingPosition.getCurrentPage();
			final int numPages = readingPosition.getPageCount();
			pageStateUpdater.update(chapterNumber, pageNumber, numPages);
		}
	}

	protected final void updateChapterProgress(int pageNumber) {
		pageStateUpdater.update(pageNumber, 0, 1);
	}
	
	/**
	 * Within the chapter (e.g. page 9 of 10) the page script runs; page 10 of 10 moves to the next
	 * chapter, counted as forward only if it is unlocked. At the last chapter a preview shows buy
	 * or free-download; a full book does nothing.
	 */
	public final void navigateByPage(final int pageNumber) {
		setAnnotationsVisible(false);
		if (pageNumber < readingPosition.getPageCount()) {
			if (!webViewController.isLoading()) {
				webViewController.executeScript(webViewController.buildGoToPageScript(pageNumber,
						"kobo.undefined"));
				lifecycleDispatcher.onGoForward(this);
			}
		} else {
			int nextChapter = readingPosition.getChapterIndex() + 1;
			if (nextChapter < toc.size()) {
				webViewController.loadChapter(nextChapter, 0, "", false);
				if (getChapterAccess(nextChapter) == ChapterState.unlocked) {
					lifecycleDispatcher.onGoForward(this);
				}
			} else if (getDataManager().getLibraryItem().isPreview() && !mPriceProvider.isFree(((Volume) content).getId())) {
				UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.buy_now_dialog);
			} else if (getDataManager().getLibraryItem().isPreview()) {
				UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.download_free_dialog);
			}
		}
	}

	/**
	 * The pulse shows the count of comments on the current page and may show its hint; the comment
	 * map must have an entry for the page, as size() is called on it.
	 */
	final void updatePulseProgress() {
		if (isSocialReadingActive(true) && pulseIndicator != null) {
			final int numberOfComments = CommentPageMap.INSTANCE.getCommentsForPage(readingPosition.getCurrentPage()).size();
			pulseIndicator.setCommentCount(numberOfComments);
			
			showFteOverlayForView(numberOfComments, false);
		}
	}

	/**
	 * Page -1 loads the previous chapter at its end (progress 1 and the last-page marker); at
	 * chapter 0 it does nothing.
	 */
	public final void jumpToPage(final int page) {
		setAnnotationsVisible(false);
		if (page >= 0) {
			if (!webViewController.isLoading()) {
				webViewController.executeScript(webViewController.buildGoToPageScript(page,
					"kobo.undefined"));
			}
		} else if (readingPosition.getChapterIndex() > 0) {
			webViewController.loadChapter(readingPosition.getChapterIndex() - 1, 1, "GO_TO_LAST_PAGE", false);
		}
	}

	/**
	 * Shows the loading view while the page builds the snippet; the target character count comes
	 * from a resource and 5000 is passed as the second limit.
	 */
	protected final void requestSelectionSnippet(int action) {
		pendingSelectionAction = action;
		loadingContainer.setVisibility(View.VISIBLE);
		webViewController.executeScript("javascript:getSnippetForSelection("
				+ getResources().getInteger(R.integer.selection_target_char_count) + ","
				+ "5000"
				+ ")");
	}

	/**
	 * Request code 8 is matched in onActivityResult; the pending action is cleared even when the
	 * selector is not started because the selection is locked or the activity is finishing.
	 */
	protected void openTextSelector(final TextSelection selection) {
		final Intent intent = new Intent(this, Features.AppConfig.getTextSelectorActivityClass());
		intent.putExtra("TEXT_SELECTOR_CONTEXT_INTENT_PARAM", selection);
		if (pendingSelectionAction != 0) {
			intent.putExtra("SELECTION_ACTION_INTENT_PARAM", pendingSelectionAction);
		}
		pendingSelectionAction = 0;
		if (!readingPosition.isSelectionLocked() && !isFinishing()) {
			startActivityForResult(intent, 8);
		}
	}


	/**
	 * Only night mode swaps the spinners, scrubber and settings to night styling; sepia keeps day
	 * spinners but gets its own loading color and the sepia overlay.
	 */
	protected final void applyReadingTheme() {
		boolean isNightMode = false;
		if (readingSettings.appearance == EpubAppearance.NIGHT_MODE) {
			isNightMode = true;
		}
			
		if (isNightMode) {
			nightSpinner.setVisibility(View.VISIBLE);
			daySpinner.setVisibility(View.INVISIBLE);
		} else {
			daySpinner.setVisibility(View.VISIBLE);
			nightSpinner.setVisibility(View.INVISIBLE);
		}
				
		backgroundResId = getBackgroundColor(readingSettings.appearance);
		webViewContainer.setBackgroundResource(backgroundResId);
		
		int res = R.color.reading_background;
		switch (readingSettings.appearance) {
			case NIGHT_MODE: res = R.color.reading_background_night; break;
			case SEPIA_MODE: res = R.color.reading_sepia_color_solid; break;
		}
		loadingContainer.setBackgroundResource(res);
		
		if (sepiaOverlay != null) {
			sepiaOverlay.setVisibility(readingSettings.appearance == EpubAppearance.SEPIA_MODE ? View.VISIBLE : View.GONE);
		}
		
		textContainer.setBackgroundColor(getResources().getColor(getBackgroundColor(readingSettings.appearance)));

		pageStateUpdater.setTheme(readingSettings.appearance);
		
		scrubber.setNightMode(isNightMode);
		getSettings().setNightMode(isNightMode);
	}
	
	/**
	 * Social content with a newly recorded position refreshes the comment map and, if the user
	 * setting allows, broadcasts a comments update.
	 */
	public final void saveAnnotation(final int chapterNumber, final String value, final int offset) {
		boolean wasAnnotated = false;
		wasAnnotated = readingPosition.updatePosition(chapterNumber, offset, value);
		if (wasAnnotated && content.isSocialEnabled()) {
			CommentPageMap.INSTANCE.addComments(getDataManager().getSocialReadingData().getTopLevelComments().values());
			if (SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get())
				Application.getContext().sendBroadcast(new Intent(ReadingActions.COMMENTS_UPDATED_ACTION));
		}

		runOnUiThread(new SaveAnnotationTask(this));

		final double chapterProgress = readingPosition.getChapterProgress();
		boolean shouldTrackAnnotation = false;
		// The bookmark is tracked only when not scrubbing, with a non-empty anchor or a progress
		// of at least 0, and when the chapter is not locked.
		if (isNotScrubbing() && ((value != null && value.length() > 0) || chapterProgress >= 0.0D)) {
			shouldTrackAnnotation = !mEPubUtil.isChapterLocked(toc.getEPubItem(readingPosition.getChapterIndex()).getFullPath());
		}
		if (shouldTrackAnnotation) {
			readingPosition.setAnchor(value);
			final int currentChapterNumber = readingPosition.getChapterIndex();
			// Negative logical progress is clamped to 0 before being stored in the local bookmark.
			final double newProgress = Math.max(readingPosition.getLogicalPageProgress(currentChapterNumber + offset), 0.0);
			final String relativePath = getCurrentChapterPath();
			Application.getAppComponent().bookmarkHelper().updateLocalBookmark(getDataManager().getLibraryItem(), relativePath, value, newProgress, readingPosition.getChapterProgress(), currentChapterNumber, value);
		}
	}

	final void updatePageState(int chapterNumber, int pageNumber, int numPages) {
		pageStateUpdater.update(chapterNumber, pageNumber, numPages);
		webViewController.refreshPage();
	}

	/**
	 * Posted to the UI thread; a failure while posting is reported like a load error.
	 */
	final void showSelectionResult(final int chapterNumber, final String value, final int startOffset, final boolean allowNavigation) {
		try {
			runOnUiThread(new SelectionResultTask(this, startOffset, chapterNumber, allowNavigation, value));
		} catch (Exception e) {
			handleLoadError(e);
		}
	}

	final ReadingPosition getChapterState() {
		return readingPosition;
	}

	public final InputHandler getInputHandler() {
		return inputHandler;
	}

	final SpeechController getSpeechController() {
		return speechController;
	}
	
	/**
	 * Safe from any thread; JavaScriptSelectionCallbacks calls it after a failed or rejected
	 * highlight save.
	 */
	final void postLoadingState(boolean allowNavigation) {
		runOnUiThread(new PostLoadingStateTask(this, allowNavigation));
	}

	protected final void resetLoadingVisibility() {
		updateSpeechState(false);
	}

	/**
	 * With text to speech on and navigation not allowed, reading continues; any other case posts
	 * the task that dismisses the loading view.
	 */
	protected final void updateSpeechState(boolean allowNavigation) {
		if (readingSettings.isTextToSpeechEnabled() && !allowNavigation) {
			speechController.continueReading();
		} else {
			runOnUiThread(new DismissLoadingTask(this));
		}
	}

	public final void setShouldUpdateBookmark(boolean shouldUpdate) {
		// The page script takes 1 or 0, not a JavaScript boolean.
		webViewController.executeScript("javascript:v1_setShouldUpdateBookmark(" + (shouldUpdate ? 1 : 0) + ")");
	}

	public final void updateBookmark() {
		webViewController.executeScript("javascript:v1_updateBookmark(" + readingSettings.getLandscapeLayoutForOrientation() + ")");
	}

	/**
	 * Only night mode differs; sepia shares the day color and gets its tint from the sepia
	 * overlay.
	 */
	private static int getBackgroundColor(EpubAppearance theme) {
		return theme == EpubAppearance.NIGHT_MODE ? R.color.reading_background_night
				: R.color.reading_background;
	}

	protected final JsDelegateImpl createJsDelegate() {
		return new JsDelegateImpl(this, (Volume) content);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key counts as a user action before normal key handling runs.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			inputHandler.onUserAction(true, InteractionType.ACTION_KEY);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (noteMenu != null && noteMenu.isShown()) {
			noteMenu.close();
		} else if (commentsSlider != null && commentsSlider.isShown()) {
			commentsSlider.close();
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == R.id.purchase_intent_request_code) {
			if (resultCode == Activity.RESULT_OK) {
				goToLibraryInformationPage();
			}
		} else if (requestCode == 8) {
			if (resultCode == Activity.RESULT_OK) {
				if (isChapterLoadingInProgress()) {
					// A selection result arriving mid-load is kept in pendingIntent instead of
					// being applied to a page that is being replaced.
					pendingIntent = data;
				} else {
					resetViewerState();
					handleSelectionResult(data);
				}
			} else if (!isChapterLoadingInProgress()) {
				hideLoadingContainer();
			}
			// Called for every text selector result, accepted or cancelled.
			onSelectionCleared();
		} else if (requestCode == 199) { // the note editor's request code (Navigation.launchTextAnnotation)
			if (resultCode == Activity.RESULT_OK) {
				final Highlight editedHighlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
				readingPosition.updateHighlight(editedHighlight);
				final Set set = new HashSet();
				set.add(editedHighlight);
				addAnnotatedStyles(set);
			}
		} else if (requestCode == R.id.pulse_activity_request_code) {
			if (resultCode == Activity.RESULT_OK) {
				// Each non-deleted new comment goes into the page map and the social data, and the
				// indicator is refreshed once per comment.
				for (final Iterator it = ((ArrayList<Comment>) data.getSerializableExtra("com.mirivio.android.screens.PulseActivity.newComments")).iterator(); it.hasNext();) {
					final Comment comment = (Comment) it.next();
					if (!comment.isDeleted()) {
						CommentPageMap.INSTANCE.addComment(comment);
						getDataManager().getSocialReadingData().addTopLevelComment(comment);
						updateHighlightIndicator();
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public final void applySpeechSetting() {
		speechController.setEnabled(readingSettings.isTextToSpeechEnabled());
	}

	public final void applyOrientation() {
		setRequestedOrientation(readingSettings.orientationType);
	}

	/**
	 * Null or empty collections send nothing to the page.
	 */
	private void addAnnotatedStyles(final Collection styles) {
		if (styles != null && styles.size() > 0) {
			final JSONArray deletableIds = new JSONArray(toHighlightIds(styles));
			webViewController.executeScript("javascript:addAnnotatedStyle(" + deletableIds.toString()
					+ ")");
		}
	}

	/**
	 * All four values are required; e.g. offset 120, length 35, a highlight and a snippet produce
	 * the highlight script, while offset -1 logs and ends the loading state. The snippet is
	 * inserted into the script as raw JSON.
	 */
	protected final void handleSelectionResult(final Intent data) {
		final String snippet = data.getStringExtra("SNIPPET_JSON_RESULT_INTENT_PARAM");
		final int startOffset = data.getIntExtra("START_CHAR_OFFSET_RESULT_INTENT_PARAM", -1);
		final int selectedChars = data.getIntExtra("SELECTION_LENGTH_RESULT_INTENT_PARAM", -1);
		pendingHighlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");

		if (pendingHighlight != null && startOffset >= 0 && selectedChars > 0
				&& !TextUtils.isEmpty(snippet)) {
			final String command = "javascript:highlightSelectionFromSnippet(" + snippet + ","
					+ startOffset + "," + selectedChars + "," + pendingHighlight.isAnnotation() + ",\""
					+ pendingHighlight.getId() + "\"," + readingSettings.getLandscapeLayoutForOrientation() + ","
					+ (isFixedLayout() ? 1 : 0) + ")";
			webViewController.executeScript(command);
			loadingContainer.setVisibility(View.VISIBLE);
		} else {
			Log.e(getClass().getName(), "Don't have enough data to highlight the selection");
			postLoadingState(true);
		}
	}
	
	/**
	 * State 0 opens the popup and locks input; any other state only unlocks input.
	 */
	public final void openTocFromSelection() {
		if (popupManager.getState() == 0) {
			inputHandler.setLocked(true);
			popupManager.open();
		} else {
			inputHandler.setLocked(false);
		}
	}

	/**
	 * Input stays locked while the bookmark popup shows; the app setting picks an animated or
	 * plain show.
	 */
	public final void toggleBookmarkControls(boolean allowNavigation) {
		inputHandler.setLocked(true);
		bookmarkController.show(allowNavigation);

		if (AppSettings.getInstance().useAnimatedPopups()) {
			popupManager.showAnimated();
		} else {
			popupManager.show();
		}
	}

	protected final boolean isPageTurnSupported() {
		return true;
	}

	/**
	 * The menu shows only with no overlay, scrubber, loading view or hint on screen and the menu
	 * enabled in the reading settings.
	 */
	public final boolean canShowMenu() {
		return !isAnyOverlayActive() && scrubber.getVisibility() != View.VISIBLE && loadingContainer.getVisibility() != View.VISIBLE && readingSettings.isMenuEnabled() && !FteManager.INSTANCE.isShowing();
	}

	@Override
	public final View getAnchorView(int dialogId) {
		View view = null;
		switch (dialogId) {
		case R.id.fte_comments_underlay_dialog:
			view = commentsIndicator;
			break;
		case R.id.fte_comments_pulse_dialog:
			view = pulseIndicator;
			break;
		case R.id.fte_message_reading_menu_help:
			view = findViewById(R.id.setting_main_menu_button);
			if (view != null) {
				break;
			}
		default:
			view = super.getAnchorView(dialogId);
		}
		return view;
	}
	
	/**
	 * Only the reading menu help hint gets a point, the screen centre (e.g. 1080 x 1920 gives 540,
	 * 960); others return null.
	 */
	public final int[] getAnchorPoint(int dialogId) {
		int[] result = null;
		switch (dialogId) {
		case R.id.fte_message_reading_menu_help:
			result = new int[2];
			result[0] = (int) (getResources().getDisplayMetrics().widthPixels / 2.0);
			result[1] = (int) (getResources().getDisplayMetrics().heightPixels / 2.0);
			break;
		}
		return result;
	}
	

	@Override
	public void onBackPressed() {
		Log.d(getClass().getSimpleName(), "back pressed");
		if (commentsSlider != null && commentsSlider.isOpen()) {
			commentsSlider.close();
		} else if (getSettings() != null && getSettings().handleBackPressed()) {
			// do nothing
		} else if (!inputHandler.handleBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isChapterLoadingInProgress()) {
			pendingConfigUpdate = true;
		} else {
			updateLayoutMetrics();
		}
		
		if (progressBar != null) {
			final ViewGroup parent = (ViewGroup) progressBar.getParent();
			parent.removeView(progressBar);
			progressBar = null;
		}
		setupProgressBar();

		if (inputHandler != null && inputHandler.hasActiveGesture()) {
			inputHandler.resetGesture();
		}
		
		if (getSettings() != null) {
			getSettings().onConfigurationChanged();
		}
	}

	/**
	 * The note menu and comments slider are swapped for stubs so they are inflated fresh for the
	 * new configuration, then the chapter reloads with reload(true).
	 */
	protected final void updateLayoutMetrics() {
		displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        inputHandler.setDisplayMetrics(displayMetrics);
        
        if (noteMenu != null) {
        	replaceWithStub(noteMenu, R.id.note_menu_stub, R.layout.note_menu);
			noteMenu = null;
        }
        
        if (commentsSlider != null) {
        	commentsSlider.getSocialActivityFeed().stopRefreshing();
			replaceWithStub(commentsSlider, R.id.comments_view_slider_stub, R.layout.comments_view_slider);
			commentsSlider = null;
        }
		webViewController.reload(true);
	}
	
	private void replaceWithStub(View view, int id, int layout) {
		final ViewGroup parentLayout = (ViewGroup) view.getParent();
		// The stub keeps the removed view's index and id, so later lookups by id find it in the
		// same place.
		final int stubIndex = parentLayout.indexOfChild(view);
		parentLayout.removeViewAt(stubIndex);
		final ViewStub stub = new ViewStub(this);
		stub.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		stub.setLayoutResource(layout);
		stub.setId(id);
		parentLayout.addView(stub, stubIndex);
	}

	protected final Runnable createPostDrawRunnable() {
		return new PostDrawRunnable(this);
	}

	public final void showTipIfNeeded() {
		if (readingSettings.shouldShowTip()) {
			new ReadingTipDialog(this).show();
		}
	}
	
	/**
	 * False before the scrubber exists, even if a render is owed.
	 */
	public final boolean hasPendingRender() {
		return scrubber != null && isRenderPending();
	}
	
	/**
	 * True when any popup, scrubber, settings panel, slider, note menu, loading view or hint is
	 * showing; the scrubber and settings checks null-guard before use.
	 */
	public final boolean isUiBusy() {
		return popupManager != null && popupManager.isShowing()
				|| isScrubberInteracting()
				|| isProgressBarEnabled()
				|| (scrubber != null && (scrubber.isAnimating() || scrubber.getVisibility() == View.VISIBLE))
				|| (getSettings() != null && isSettingsVisible())
				|| (commentsSlider != null && commentsSlider.isOpen())
				|| (noteMenu != null && noteMenu.isOpen())
				|| (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE)
				|| isNoteMenuActive()
				|| FteManager.INSTANCE.isShowing();
	}

	protected final void showCommentsFte(boolean forceFte) {
		if (isSocialReadingActive(true)) {
			FteManager.INSTANCE.showCommentsHint(this, readingPosition, (Volume) content, forceFte);
		}
	}

	protected final void showFteOverlayForView(int pulseState, boolean forceFte) {
		if (isSocialReadingActive(true)) {
			FteManager.INSTANCE.showPulseHint(this, pulseState, readingPosition, (Volume) content, forceFte);
		}
	}

	public final boolean isOverlayActive() {
		return overlay.isActive();
	}

	

	private synchronized void setViewVisibility(View view, boolean visible) {
		final int visibility = visible ? View.VISIBLE : View.GONE;
		view.setVisibility(visibility);
	}
	
	/**
	 * Selection overlays are removed only when no popup is showing.
	 */
	public final void dismissPopup() {
		if (popupManager == null || !popupManager.isShowing()) {
			removeSelectionOverlaysIfShowing();
		}
	}
	
	/**
	 * The progress bar fades out over 250 ms and HideBarsAnimationListener handles its end; the
	 * overlay is hidden as well.
	 */
	public final void onHideBars() {
		hideOverlay();
		setToolbarVisible(false);
		final Animation animation = UIHelper.INSTANCE.createFadeAnimation((AppearingAnimationHandler) null, false, 250);
		animation.setDuration(250);
		animation.setAnimationListener(new HideBarsAnimationListener(this));
		progressBar.startAnimation(animation);
		overlay.hide();
	}
	
	/**
	 * Shows the bars with a 250 ms fade; the overlay is shown only if it is already active.
	 */
	public final void onShowBars(boolean landscapeMode) {
		showOverlay(InteractionType.TAP);
		setToolbarVisible(true);
		final Animation animation = UIHelper.INSTANCE.createFadeAnimation((AppearingAnimationHandler) null, true, 250);
		animation.setDuration(250);
		animation.setAnimationListener(new ShowBarsAnimationListener(this));
		progressBar.startAnimation(animation);
		
		if (overlay.isActive()) {
			overlay.show(landscapeMode);
		}
	}
	
	protected final void onPageRendered() {
		FteManager.INSTANCE.onPageShown(readingPosition, (Volume) content);
		onPageLoaded();
	}
	
	public final void requestDogearAnchor() {
		// estimates the first anchor of the current page and hands it to window.device.finishedGetAnchorForDogear
		final String javascript = "javascript:var anchorName = v1_estimateFirstAnchorForPageNumber(v1_gCurrentPage, " + readingSettings.getLandscapeLayoutForOrientation() + "); window.device.finishedGetAnchorForDogear(anchorName);";
		webViewController.executeScript(javascript);
	}

	/**
	 * The note is built for the current chapter with an empty JSON value, progress clamped to 0,
	 * and saved to the provider before being added to the position.
	 */
	public final void saveNote(final String value) {
		final int chapterNumber = readingPosition.getChapterIndex();
		final int pageNumber = readingPosition.getCurrentPage();
		final double logicalPageProgress = Math.max(readingPosition.getLogicalPageProgress(pageNumber + chapterNumber), 0.0);
		final String relativePath = getCurrentChapterPath();
		final double chapterProgress = readingPosition.getChapterProgress();
		final long createdAt = DateUtil.getStandardDate();
		final Highlight note = new Highlight(((Volume) content).getId(), chapterNumber, relativePath, toc.getEPubItem(chapterNumber).getTitle(), "");
		note.setChapterProgress(logicalPageProgress);
		note.setNoteText(value);
		note.setAnnotation(true);
		note.setLastModified(createdAt);
		mContentProvider.saveHighlight(note);
		readingPosition.addNote(note);
		Application.getAppComponent().activitiesManager().refreshActivities(LibraryInformationPage.class, ContentSource.FROM_LOCAL);
	}

	/**
	 * Deletes every note on the current page from the provider, then from the position, and
	 * refreshes the library information page.
	 */
	public final void clearNotesForPage() {
		final List notes = readingPosition.getNotesForPage(readingPosition.getCurrentPage());
		for (final Iterator it = notes.iterator(); it.hasNext();) {
			mContentProvider.deleteHighlight((Highlight) it.next());
		}
		readingPosition.removeNotesForPage(readingPosition.getCurrentPage());
		Application.getAppComponent().activitiesManager().refreshActivities(LibraryInformationPage.class, ContentSource.FROM_LOCAL);		
	}
	
	public final void postRefresh() {
		runOnUiThread(new RefreshUiTask(this));
	}

	public final void dismissSettings() {
		if (getSettings() != null && getSettings().isActive()) {
			getSettings().onHide();
		}
	}

	public final void setScrubberActive(final boolean active) {
		if (scrubber != null) {
			scrubber.setIsActive(active);
		}
	}
	
	public final boolean isScrubberInteracting() {
		return scrubber != null && scrubber.isActive();
	}

	public final boolean isNotScrubbing() {
		return !isScrubberInteracting();
	}
	
	public final boolean isSettingsShown() {
		return getSettings() != null && getSettings().isShowingPopup();
	}

	public final void applySettingsAction(InteractionType action) {
		if (getSettings() != null && !getSettings().isActive()) {
			getSettings().onShowOverlay(action);
		}
	}

	public final boolean isSettingsActive() {
		return getSettings().isActive();
	}
	
	public final boolean isSettingsVisible() {
		return getSettings().isShowingPanel();
	}

	public final CommentsIndicator getCommentsIndicator() {
		return commentsIndicator;
	}

	/**
	 * Chapter access comes from the book info and the library item, so it changes when the item is
	 * bought or downloaded.
	 */
	private ChapterState getChapterAccess(final int chapterNumber) {
		return mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), getDataManager().getLibraryItem(), chapterNumber);
	}

	final boolean isFixedLayout() {
		return ((Volume) content).getEPubInfo().isFLEPubOrComic();
	}

	/**
	 * The progress bar is shown with the bars (see setupBookProgressIndicatorBar).
	 */
	final boolean isProgressBarEnabled() {
		// Tied to the action bar, so the progress bar shows and hides with the bars.
		return getActionBarController().isShowing();
	}

	final boolean isNoteMenuActive() {
		return noteMenu != null && noteMenu.isShown();
	}

	/**
	 * A chapter load leaves a render owed until the viewport reports ready.
	 */
	final boolean isRenderPending() {
		return renderPending;
	}

	final void prepareRender() {
		renderPending = false;
	}

	/**
	 * The loading view is gone: the chapter load is over.
	 */
	final void resetLoadingState() {
		if (isChapterLoadingInProgress()) {
			onStopChapterLoading();
		}
	}

	/**
	 * Drops what the viewer showed over the page before it changes.
	 */
	final void resetViewerState() {
		pendingChapterAdvance = false;
		hideScrubber();
		removeSelectionOverlaysIfShowing();
	}

	final String getErrorMessage() {
		return errorMessage;
	}

	final void handleLoadError(final Exception e) {
		Log.e(getClass().getName(), "chapter load failed", e);
		errorMessage = e.getMessage() != null ? e.getMessage() : getString(R.string.something_went_wrong);
		hideLoadingContainer();
		inputHandler.setLocked(false);
		UIHelper.INSTANCE.showDialogOnUIThread(this, R.id.error_dialog);
	}

	@Override
	protected int getTocSize() {
		return toc.size();
	}

	@Override
	protected void goToChapter(final int index, final boolean atEnd) {
		if (atEnd) {
			webViewController.loadChapter(index, 1, "GO_TO_LAST_PAGE", false);
		} else {
			webViewController.loadChapter(index, 0, "", false);
		}
	}

	@Override
	public int getCurrentTocPosition() {
		return readingPosition != null ? readingPosition.getChapterIndex() : 0;
	}

	/**
	 * A link is a chapter path with an optional "#anchor"; the chapter is loaded at that anchor.
	 */
	@Override
	public boolean goToLink(final String name) {
		// E.g. "text/ch3.xhtml#sec2" gives path "text/ch3.xhtml" and anchor "sec2"; the first
		// chapter whose full path ends with the path is loaded, and false means no match.
		final int hash = name.indexOf('#');
		final String path = hash < 0 ? name : name.substring(0, hash);
		final String anchor = hash < 0 ? "" : name.substring(hash + 1);
		for (int i = 0; i < toc.size(); i++) {
			if (toc.getEPubItem(i).getFullPath().endsWith(path)) {
				webViewController.loadChapter(i, 0, anchor, false);
				return true;
			}
		}
		return false;
	}

	@Override
	public PageReference getPageReference() {
		return new PageReference(readingPosition.getCurrentPage(), readingPosition.getPageCount(), readingPosition.getChapterIndex());
	}

	@Override
	public void goToPage(final PageReference pageReference) {
		// Another chapter is loaded at page/pageCount, e.g. page 3 of 12 gives progress 0.25.
		if (pageReference.chapter == readingPosition.getChapterIndex()) {
			goToPage(pageReference.chapter, pageReference.page, pageReference.pageCount);
		} else {
			webViewController.loadChapter(pageReference.chapter, (double) pageReference.page / pageReference.pageCount, "", false);
		}
	}

	@Override
	public void goForward() {
		// Past the last page navigateByPage moves to the next chapter; before page 0 jumpToPage
		// moves to the previous one.
		navigateByPage(readingPosition.getCurrentPage() + 1);
	}

	@Override
	public void goBack() {
		jumpToPage(readingPosition.getCurrentPage() - 1);
	}

	@Override
	protected void stopChapterLoading() {
		hideLoadingContainer();
	}

	@Override
	protected SettingsManager createSettingsManager() {
		return new SettingsController(this);
	}

	@Override
	public void setPulseVisible(final boolean visible) {
		updatePulseVisibility(visible);
	}

	@Override
	public void handleDisplayAnnotationsIcon() {
		refreshContentVisibility();
	}

	@Override
	protected CurrentChapterLocationDelegate createLocationDelegate() {
		// Page percentages are page/count and (page+1)/count, e.g. page 2 of 8 spans 0.25 to
		// 0.375.
		return new CurrentChapterLocationDelegate() {
			@Override
			public int getChapterCount() {
				return getTocSize();
			}

			@Override
			public int getChapterNumber() {
				return getCurrentTocPosition();
			}

			@Override
			public int getCurrentPageNumber() {
				return readingPosition.getCurrentPage();
			}

			@Override
			public int getPageCount() {
				return readingPosition.getPageCount();
			}

			@Override
			public double getCurrentPageStartPercentage() {
				return (double) readingPosition.getCurrentPage() / readingPosition.getPageCount();
			}

			@Override
			public double getCurrentPageEndPercentage() {
				return (readingPosition.getCurrentPage() + 1.0) / readingPosition.getPageCount();
			}

			@Override
			public double getProgress() {
				return readingPosition.getChapterProgress();
			}

			@Override
			public double getBookProgress() {
				return readingPosition.getBookProgress(readingPosition.getCurrentPage());
			}
		};
	}

	@Override
	protected AbstractContentViewerOverlayDelegate createOverlayDelegate() {
		return new AbstractEPubViewerOverlayDelegate(this) {
			@Override
			public void onComponentNeedsToastUpdate(final Object component, final View view, final PageReference page) {
				// The toast shows a 1-based page, e.g. page 0 of 12 reads as 1 of 12.
				updateToastText(view, toc.getEPubItem(page.chapter).getTitle(),
						String.format(getString(R.string.page), page.page + 1, page.pageCount));
			}

			@Override
			public void scrubberStartedScrubbing(final EPubScrubber scrubber, final PageReference startPage) {
			}

			@Override
			public void scrubberScrubbedOver(final EPubScrubber scrubber, final PageReference page) {
			}

			/**
			 * The page is turned to once scrubbing ends.
			 */
			@Override
			public boolean scrubberFinishedScrubbing(final EPubScrubber scrubber, final PageReference endPage) {
				goToPage(endPage);
				return true;
			}

			@Override
			public int getToastDisplayTime(final EPubScrubber scrubber) {
				// The scrub toast stays 5000 ms while the window has focus and is not shown
				// otherwise.
				return hasWindowFocus() ? 5000 : 0;
			}

			@Override
			public boolean isChapterLoading() {
				return isChapterLoadingInProgress();
			}
		};
	}

	@Override
	protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
		return new BookmarkSyncer.BookmarkConfirmationListener() {
			@Override
			public void onUseRemoteBookmarkConfirmed(final boolean useRemoteBookmark) {
				// The remote bookmark becomes the library item's, and its chapter is loaded.
				if (useRemoteBookmark) {
					getDataManager().getLibraryItem().setBookmark(bookmark);
					webViewController.loadChapter(getChapterNumberFromBookmark(bookmark), 0, "", false);
				}
				super.onUseRemoteBookmarkConfirmed(useRemoteBookmark);
			}
		};
	}

	@Override
	protected AnalyticsEvent getAnalyticStartEvent() {
		return mReadingExperienceAnalyticsEventFactory.createOpenContentEpub3Event();
	}

	@Override
	protected AnalyticsEvent getAnalyticsStopEvent() {
		return mBigDataAnalyticsEventFactory.createLeaveContentEpub3Event();
	}

	@Override
	protected AnalyticsGA4Event getAnalyticGA4StartEvent(final LibraryItem libraryItem, final Boolean isLandscape) {
		return mReadingExperienceAnalyticsEventFactory.createOpenContentEpub3EventGA4(libraryItem, isLandscape);
	}

	@Override
	protected AnalyticsGA4Event getAnalyticsGA4SStopEvent(final LibraryItem libraryItem, final Integer pageTurns, final Boolean isLandscape) {
		return mBigDataAnalyticsEventFactory.createLeaveContentEpub3EventGA4(libraryItem, pageTurns, isLandscape);
	}
}
