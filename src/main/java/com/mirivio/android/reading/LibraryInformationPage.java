/*
 * Activity screen that shows a library item's details as a pager with three pages: an overview, a
 * table of contents, and an annotations list that merges highlights and dogears. Setup runs
 * through the superclass. finishSettingUpUI picks a container creator, and
 * createAndReturnTabContents builds the three pages and starts loading the annotation list in the
 * background through AllPopulator. setupViewPager then wires the tab labels and picks the starting
 * tab. Deleting a highlight or dogear removes it from the list at once, deletes it in the
 * background and broadcasts a refresh intent to the reader. A reading session is opened on first
 * creation and closed when the activity finishes.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Annotation;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.TapestryPinHelper;
import com.mirivio.android.itemdetails.AnnotationsListAdapter;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.ChapterListAdapter;
import com.mirivio.android.itemdetails.EpubTOCListAdapter;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.LibraryInformationPageOptionsMenuDelegate;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.ReadingTopNavViewActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LibraryInformationPage extends InformationPage implements ReadingTopNavViewActionListener {

    /**
     * The same key serves as the saved-state bundle key and as an optional intent extra that picks
     * the starting tab.
     */
    private static final String SAVED_TAB_INDEX = "SAVED_TAB_INDEX";

    /**
     * Pager page to select: 0 is the overview, 1 the contents and 2 the annotations. It starts at
     * 1 and is used only when restored state or the intent supplies it.
     */
    private int savedTabIndex = 1;

    private ChapterListAdapter tocAdapter;
    /**
     * Set in createAndReturnTabContents. It is true only when a contents adapter exists and toc
     * has entries, and it controls the contents label and whether index 1 can be selected.
     */
    private boolean hasTOC;

    /**
     * Indexed like the pager pages. The slots stay null until setupViewPager fills them, which is
     * why setCurrentTab checks each one for null.
     */
    private final View tabLabels[] = new View[3];
    private ViewGroup tabs;
    private AnnotationsListAdapter allAdapter;
    private LibraryInformationPageContainerCreator containerCreator;
    /**
     * True when the tab index came from saved state or an intent extra. setupViewPager clears it
     * once that index has been applied.
     */
    private boolean isRestoredState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reading session is created only on a fresh start, not on recreation, so it pairs
        // with the destroy in onDestroy, which runs only when the activity is finishing.
        if (savedInstanceState == null) {
            Application.getAppComponent().readingSessionManager().createReadingSessionActivity(contentId, this);
            Intent intent = getIntent();
            // hasExtra is checked first, so the default of 0 passed to getIntExtra is never
            // actually used.
            if (intent.hasExtra(SAVED_TAB_INDEX)) {
                isRestoredState = true;
                savedTabIndex = intent.getIntExtra(SAVED_TAB_INDEX, 0);
            } else {
                isRestoredState = false;
            }
        } else {
            // If the bundle lacks the key, this falls back to the contents page (1), the same as
            // the field's initial value.
            savedTabIndex = savedInstanceState.getInt(SAVED_TAB_INDEX, 1);
            isRestoredState = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the pager's current page so that onCreate can restore it after recreation.
        if (outState != null && mainContainer != null) {
            outState.putInt(SAVED_TAB_INDEX, mainContainer.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A configuration-change teardown is not finishing, so the session survives. It is
        // destroyed only when the activity really goes away.
        if (isFinishing()) {
            Application.getAppComponent().readingSessionManager().destroyReadingSessionActivity(this);
        }
        super.onDestroy();
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new LibraryInformationPageOptionsMenuDelegate(this);
    }

    @Override
    protected void finishSettingUpUI(boolean showCover) {
        // For a Volume, fixed-layout EPubs and comics are flagged here. The cast relies on the
        // type check made on the left of the &&.
        boolean isFLEPubOrComic = content.getType() == ContentType.Volume && ((Volume) content).getEPubInfo().isFLEPubOrComic();
        // Tablets get the detailed container creator unless the item is fixed-layout or a comic.
        // The creator is assigned before the superclass setup runs because
        // createAndReturnTabContents dereferences it.
        if (isTabletLayout() && !isFLEPubOrComic) {
            containerCreator = new LibraryInformationPageContainerCreatorDetailed(this);
        } else {
            containerCreator = new LibraryInformationPageContainerCreatorNormal(this, isFLEPubOrComic);
        }

        super.finishSettingUpUI(showCover);
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();

        // The label index stored in tabLabels matches the page order returned by
        // createAndReturnTabContents, and each label's click selects that page and logs a tracking
        // event.
        tabs = (ViewGroup) this.findViewById(R.id.tabs);
        View tab = tabs.findViewById(R.id.OverviewContainerLabel);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(0);
                Application.getAppComponent().userTracking().trackOverviewTabChangeOverview();
            }
        });
        tabLabels[0] = tab;
        tab = tabs.findViewById(R.id.TOCContainerLabel);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(1);
                Application.getAppComponent().userTracking().trackOverviewTabChangeContents();
            }
        });
        tabLabels[1] = tab;
        // Reads hasTOC, which createAndReturnTabContents has set, and hides the contents label
        // when there is no table of contents.
        setTocTabVisibility(tab);
        tab = tabs.findViewById(R.id.AllContainerLabel);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(2);
                Application.getAppComponent().userTracking().trackOverviewTabChangeAnnotations();
            }
        });
        // Magazines get no annotations label.
        tab.setVisibility(content.getType() == ContentType.Magazine ? View.GONE : View.VISIBLE);
        tabLabels[2] = tab;

        // Opening state and download status are looked up in the background. The tab bar is shown
        // only if the item is openable or its queue status is COMPLETE; otherwise it stays as the
        // layout left it until handleDownloadStatusChanged reveals it.
        new AsyncResultTask<DownloadStatus>() {

            boolean isMagAndOpenable;

            @Override
            protected DownloadStatus createResult() {
                isMagAndOpenable = Application.getAppComponent().zaveUtil().isOpenable(content);
                return Application.getAppComponent().blockingDownloadStatusPublisher().get(content).getQueueStatus();
            }

            @Override
            protected void onPostExecute(DownloadStatus result) {
                if (isMagAndOpenable || (result != null && result == DownloadStatus.COMPLETE)) {
                    tabs.setVisibility(View.VISIBLE);
                }
            }

        }.submit();

        String[] tabTitles = {getString(R.string.Overview), getString(R.string.Contents), getString(R.string.Annotations)};
        mainContainerPagerAdapter.setViewTitles(tabTitles);

        // A fresh visit that did not come from reading opens on the overview. Otherwise the saved
        // index is applied once and the restored flag is cleared, so later calls do not reuse it.
        if (fromReading == false && isRestoredState == false) {
            setCurrentTab(0);
        } else {
            isRestoredState = false;
            setCurrentTab(savedTabIndex);
        }
    }

    private void setTocTabVisibility(View view) {
        if (hasTOC) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Makes sure the tab bar is revealed only once, even if status changes keep arriving.
     */
    private boolean isOpenableHandled = false;

    @Override
    protected void handleDownloadStatusChanged(DownloadStatus status) {
        super.handleDownloadStatusChanged(status);
        // The tab bar is revealed on the first COMPLETE status or as soon as the item becomes
        // openable. The view change is posted with runOnUiThread so it runs on the UI thread
        // wherever the callback fires.
        if (isOpenableHandled == false && (status == DownloadStatus.COMPLETE || Application.getAppComponent().zaveUtil().isOpenable(content))) {
            isOpenableHandled = true;
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A magazine's contents page (the ZAve table of contents) is not in this
                    // build: its Contents label stays hidden.
                    tabs.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Selects a pager page without animation and keeps the labels and title in step. For example,
     * a request for index 1 with no table of contents falls back to 0, so the overview label is
     * marked selected and the contents adapter's onShow is skipped.
     */
    private void setCurrentTab(int index) {
        if (mainContainer != null) {
            if (!hasTOC && index == 1) {
                index = 0;
            }
            mainContainer.setCurrentItem(index, false);
            if (hasTOC && index == 1) {
                tocAdapter.onShow();
            }
            // Exactly one non-null label ends up selected: the one whose slot matches the final
            // index.
            for (int i = 0; i < tabLabels.length; i++) {
                if (tabLabels[i] != null) {
                    tabLabels[i].setSelected(i == index);
                }
            }

            // The page is declared without an action bar (no controller then).
            if (actionBarController != null) {
                actionBarController.setTitle(mainContainerPagerAdapter.getPageTitle(index).toString());
            }
        }
    }

    /**
     * Builds the three pages in pager order: overview, contents, annotations. It also sets
     * tocAdapter, hasTOC and allAdapter, which the tab logic and the delete paths rely on.
     */
    @Override
    protected View[] createAndReturnTabContents() {
        View overviewContainer = createOverviewContainer();
        String bookTitle = content.getTitle();
        String authorName = content.getAuthor();

        boolean isZave = content.getType() == ContentType.Magazine;
        // Everything but a magazine gets an EPub contents list (the ZAve table of contents of a
        // magazine is not in this build). It assumes every non-magazine item is a Volume in the
        // library; the contents page shows when the book's table of contents has entries.
        tocAdapter = isZave || libraryItem == null ? null : new EpubTOCListAdapter(this, libraryItem, getCurrentChapter());
        // Even when an adapter exists, an empty or null toc leaves hasTOC false, and the contents
        // tab is then hidden.
        hasTOC = tocAdapter != null && toc != null && !toc.isEmpty();
        // The last argument is false for magazines, and the title and author headers below are
        // filled only for non-magazines.
        final View tocContainer = containerCreator.createDefaultListContainer(tocAdapter, R.string.no_table_of_contents, !isZave);
        if (!isZave) {
            if (!TextUtils.isEmpty(bookTitle)) {
                TextView titleViewTOC = (TextView) tocContainer.findViewById(R.id.InformationContainerTitle);
                titleViewTOC.setText(bookTitle);
            }
            if (!TextUtils.isEmpty(authorName)) {
                TextView subTitleTOC = (TextView) tocContainer.findViewById(R.id.InformationContainerSubTitle);
                subTitleTOC.setText(authorName);
            }
        }

        // The list's own row menus delete through this page, as its context menu does.
        allAdapter = new AnnotationsListAdapter(this, toc, libraryItem, new AnnotationsListController(this) {
            @Override
            public void deleteHighlightFromListAdapter(Highlight highlight, boolean deleteFromProvider) {
                LibraryInformationPage.this.deleteHighlightFromListAdapter(highlight, deleteFromProvider);
            }

            @Override
            public void deleteDogearFromListAdapter(Dogear dogear) {
                LibraryInformationPage.this.deleteDogearFromListAdapter(dogear);
            }
        });
        final View allContainer = containerCreator.createAllContainer(allAdapter);

        if (!TextUtils.isEmpty(bookTitle)) {
            TextView titleViewAll = (TextView) allContainer.findViewById(R.id.InformationContainerTitle);
            titleViewAll.setText(bookTitle);
            // The extra header title exists only in some container layouts, so a missing view is
            // skipped.
            TextView titleViewAll1 = (TextView) allContainer.findViewById(R.id.AllAnnotationContainerHeaderTitle);
            if (titleViewAll1 != null) {
                titleViewAll1.setText(bookTitle);
            }

        }
        if (!TextUtils.isEmpty(authorName)) {
            TextView subTitleAll = (TextView) allContainer.findViewById(R.id.InformationContainerSubTitle);
            subTitleAll.setText(authorName);
            TextView subTitleAll1 = (TextView) allContainer.findViewById(R.id.AllAnnotationContainerHeaderSubTitle);
            if (subTitleAll1 != null) {
                subTitleAll1.setText(authorName);
            }
        }

        // Starts the background load. The list fills in when AllPopulator posts its result, not
        // before this method returns.
        populateAllAdapter();

        return new View[] { overviewContainer, tocContainer, allContainer };
    }

    /**
     * Safe to call before the pages exist: with no adapter yet, nothing is loaded.
     */
    private void populateAllAdapter() {
        if (allAdapter != null) {
            new AllPopulator(contentId, allAdapter).submit();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the stored one so that later getIntent calls see it. The screen
        // then jumps to the contents page, or to the overview when there is no table of contents.
        setIntent(intent);
        super.onNewIntent(intent);
        setCurrentTab(1);
        UIFactory.setScreenBrightness(this);
    }

    @Override
    protected void onResume() {
        // Redraws the contents list so that its current-chapter marking reflects any reading done
        // while the screen was away.
        updateCurrentlyReadingCheckbox();
        super.onResume();
    }

    @Override
    public void refreshContents(ContentSource contentSource) {
        // Reloads highlights and dogears from the provider, since either may have changed, before
        // the superclass refresh runs.
        populateAllAdapter();
        super.refreshContents(contentSource);
    }

    /**
     * Returns -1 when there is no library item or the bookmark is still on the first page.
     * Otherwise the bookmark is mapped to a chapter number against toc.
     */
    protected int getCurrentChapter() {
        int currentChapter = -1;
        if (libraryItem != null && libraryItem.isBookmarkedNotAtFirstPage()) {
            currentChapter = Helper.getChapterNumberFromBookmark(libraryItem.getBookmark(), toc);
        }
        return currentChapter;
    }

    /**
     * Returns an empty string under the same conditions in which getCurrentChapter returns -1.
     */
    protected String getCurrentChapterAnchor() {
        String currentChapterAnchor = "";
        if (libraryItem != null && libraryItem.isBookmarkedNotAtFirstPage()) {
            currentChapterAnchor = libraryItem.getBookmark().getChapterAnchor();
        }
        return currentChapterAnchor;
    }

    private void updateCurrentlyReadingCheckbox() {
        if (tocAdapter != null) {
            tocAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a chapter by anchor. Progress is passed as -1.0 and the highlight and tag ids as empty
     * strings, so only the chapter index and anchor place the reader.
     */
    protected ChapterOnClickListener getChapterOnClickListener(int chapterNumber, String chapterAnchor) {
        return new ChapterOnClickListener(chapterNumber, chapterAnchor, -1.0, "", "");
    }

    /**
     * Opens at a progress point within a chapter, optionally for a highlight, with a null anchor.
     */
    protected ChapterOnClickListener getChapterOnClickListener(int chapterNumber, double chapterProgress, String highlightId) {
        return new ChapterOnClickListener(chapterNumber, null, chapterProgress, highlightId, "");
    }

    protected ChapterOnClickListener getChapterOnClickListener(int chapterNumber, double chapterProgress, String highlightId, String tagID) {
        return new ChapterOnClickListener(chapterNumber, null, chapterProgress, highlightId, tagID);
    }

    /**
     * Each instance captures one reading position, and a click opens the reader at that position.
     */
    class ChapterOnClickListener implements View.OnClickListener {

        private int chapterIndex;
        private double chapterProgress;
        private String highlightID;
        private String anchor;
        private String tagID;

        public ChapterOnClickListener(int chapterIndex, String anchor, double chapterProgress, String highlightID, String tagID) {
            this.chapterIndex = chapterIndex;
            this.chapterProgress = chapterProgress;
            this.highlightID = highlightID;
            this.anchor = anchor;
            this.tagID = tagID;
        }

        @Override
        public void onClick(View v) {
            // The open runs only if storage is available. Otherwise the helper handles it with the
            // timeout message passed as the third argument.
            UIHelper.INSTANCE.runIfStorageAvailable(new Runnable() {
                @Override
                public void run() {
                    Intent intent = Application.getAppComponent().navigationHelper().createOpenAnnotationIntent(content.getId(),
                            chapterIndex, chapterProgress, anchor, tagID, highlightID, null);
                    intent.putExtra("TrackingURL", getTrackingURL());
                    Application.getAppComponent().contentOpener().loadContent(LibraryInformationPage.this, content, intent)
                            .subscribe(opened -> {
                                if (Boolean.TRUE.equals(opened)) {
                                    cascadeFinish();
                                    if (content.getType() == ContentType.Magazine) {
                                        Application.getAppComponent().userTracking().trackMagazineChapterSelectedFromToc();
                                    }
                                }
                            }, error -> Log.e("LibraryInformationPage", "error opening content", error));
                }
            }, LibraryInformationPage.this, getString(R.string.timeout_open_book_dialog), false);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both special dialog ids need content. With no content, or any other id, the superclass
        // decides.
        if (content != null) {
            switch (id) {
                // This id builds the purchase dialog, created from the builder and returned to the
                // framework.
                case 2131427370:
                    return UIHelper.INSTANCE.getPurchaseDialogBuilder(this, content,
                            R.string.connect_for_download, getTrackingURL()).create();

                case 2131427384:
                    // The free-content download dialog is a dialog fragment now: shown, not returned.
                    DialogFactory.getDownloadFreeContentDialog(this, libraryItem).show(this);
                    return null;
            }
        }
        return super.onCreateDialog(id);
    }

    /**
     * The reading top-nav contents button returns to the currently read position rather than
     * showing a table of contents.
     */
    @Override
    public void onTocButtonClicked(View view) {
        goToCurrentlyReading();
    }

    @Override
    public void onSearchButtonClicked() {
        // Do nothing.
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return super.initActionBarController(actionBar);
    }

    /**
     * The list row and the reader's highlights are updated at once, and the provider delete runs
     * in the background only when delete is true. The false path is used when the annotation
     * screen reports a deletion it has already made.
     */
    private void deleteHighlightFromListAdapter(Highlight highlight, final boolean delete) {
        final Highlight finalHighlight = highlight;
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (delete) {
                    contentProvider.deleteHighlight(finalHighlight);
                }
            }
        }.submit();
        if (allAdapter != null) {
            allAdapter.removeItemByID(highlight.getId());
        }
        setEPubViewerToUpdateHighlights();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // A row's tags decide the menu. A highlight id gives the highlight menu, and a dogear tag
        // gives the dogear menu. If the highlight id is not found in the provider, the method
        // returns early without checking for a dogear.
        String highlightID = (String) v.getTag(R.id.ADAPTER_ITEM_HIGHLIGHT_ID);
        if (!TextUtils.isEmpty(highlightID)) {
            final Highlight highlight = contentProvider.getHighlight(highlightID);
            if (highlight == null) {
                return;
            }

            Boolean isShareToFacebook = (Boolean) v.getTag(R.id.ADAPTER_SHARE_CHAPTER_TO_FACEBOOK);
            // When the tag is set, this call is the reopen requested by the share-chapter item.
            // The tag is reset first so the next long-press shows the normal menu, and then only
            // the share sub menu is shown.
            if (isShareToFacebook != null && isShareToFacebook) {
                v.setTag(R.id.ADAPTER_SHARE_CHAPTER_TO_FACEBOOK, false);
                getMenuInflater().inflate(R.menu.share_chapter_sub_menu, menu);
                UIHelper.INSTANCE.setupShareMenu(menu, this, content, highlight);
                return;
            } else {
                getMenuInflater().inflate(R.menu.all_highlight_context_menu, menu);
                MenuItem item;
                item = menu.findItem(R.id.ALL_DELETE_BUTTON);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Runnable deleteAction = new Runnable() {
                            @Override
                            public void run() {
                                deleteHighlightFromListAdapter(highlight, true);
                            }
                        };

                        // Highlights that carry a note ask for confirmation through a dialog.
                        // Plain highlights are deleted straight away.
                        if (highlight.isAnnotation()) {
                            DialogFactory.getDeleteHighlightDialog(LibraryInformationPage.this, deleteAction).show(LibraryInformationPage.this);
                        } else {
                            deleteAction.run();
                        }
                        return true;
                    }

                });

                item = menu.findItem(R.id.ALL_ANNOTATE_BUTTON);
                // For an annotated highlight, the same item edits the existing note instead of
                // adding a new one.
                if (highlight.isAnnotation()) {
                    item.setTitle(R.string.all_edit_note_button);
                }
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Application.getAppComponent().navigationHelper().launchTextAnnotation(LibraryInformationPage.this, highlight, false);
                        return true;
                    }

                });

                // Sharing items appear only for social-enabled content, and the plain share item
                // also needs canShareContent.
                if (content.isSocialEnabled()) {
                    item = menu.findItem(R.id.SHARE_CHAPTER_TO_FACEBOOK_BUTTON);
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Posting defers the reopen until the current menu click has been
                            // handled. The tag set here makes the next onCreateContextMenu build
                            // the share sub menu.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    v.setTag(R.id.ADAPTER_SHARE_CHAPTER_TO_FACEBOOK, true);
                                    openContextMenu(v);
                                }
                            });
                            return true;
                        }
                    });

                    item = menu.findItem(R.id.SHARE_BUTTON);
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            ShareHelper.INSTANCE.shareHighlight(LibraryInformationPage.this, content, highlight);
                            return true;
                        }
                    });

                    if (!content.canShareContent()) {
                        menu.removeItem(R.id.SHARE_BUTTON);
                    }
                } else {
                    menu.removeItem(R.id.SHARE_CHAPTER_TO_FACEBOOK_BUTTON);
                    menu.removeItem(R.id.SHARE_BUTTON);
                }

                item = menu.findItem(R.id.ALL_PIN_TO_TAPESTRY_BUTTON);

                // The pin item stays in the menu but is hidden whenever the helper reports pinning
                // as disabled.
                item.setVisible(TapestryPinHelper.INSTANCE.isPinToTapestryEnabled());
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        TapestryPinHelper.INSTANCE.pinVolumeAnnotation(LibraryInformationPage.this, content, highlight);
                        return true;
                    }

                });
            }
        }

        Dogear dogear = (Dogear) v.getTag(R.id.ADAPTER_ITEM_DOGEAR);
        if (dogear != null) {
            getMenuInflater().inflate(R.menu.dogear_context_menu, menu);
            MenuItem item = menu.findItem(R.id.DELETE_DOGEAR_BUTTON);
            final Dogear finalDogear = dogear;
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    deleteDogearFromListAdapter(finalDogear);
                    return true;
                }

            });
        }
    }

    /**
     * The list row is removed right away. Provider removal and the refresh broadcast happen on a
     * background task, so the reader reloads dogears when it resumes.
     */
    private void deleteDogearFromListAdapter(Dogear dogear) {
        if (allAdapter != null) {
            allAdapter.removeItem(dogear);
        }
        final Dogear finalDogear = dogear;
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                contentProvider.removeDogear(finalDogear);
                Intent intent = new Intent("com.mirivio.android.reading.dogear.DogEarController.refreshDogearOnResumeAction");
                // Setting the package keeps the broadcast inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", true);
                LibraryInformationPage.this.sendBroadcast(intent);
            }
        }.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code, RESULT_OK reloads the list and tells the reader to refresh
        // highlights. RESULT_FIRST_USER carries a deleted highlight in data, which is removed only
        // from the list.
        if (requestCode == 199) {
            if (resultCode == Activity.RESULT_OK) {
                populateAllAdapter();
                setEPubViewerToUpdateHighlights();
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                Highlight highlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
                deleteHighlightFromListAdapter(highlight, false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends an in-app broadcast with a flag telling the reader to reload highlights when it next
     * resumes.
     */
    private void setEPubViewerToUpdateHighlights() {
        Intent intent = new Intent("com.mirivio.android.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction");
        intent.setPackage(getPackageName());
        intent.putExtra("REFRESH_HIGHLIGHTS_ON_RESUME_INTENT_PARAM", true);
        this.sendBroadcast(intent);
    }

    @Override
    public boolean doHomeButtonAction() {
        Application.getAppComponent().navigationHelper().goBackToReadingList(this);
        return true;
    }

    /**
     * A background task that loads a volume's highlights and dogears, merges and sorts them into
     * reading order, and hands them to the adapter on completion. Because it is static, it holds
     * only the adapter and volume id, not the activity.
     */
    public static final class AllPopulator extends AsyncResultTask<List<? extends ListItem>> {

        private String volumeID;
        private BaseListAdapter adapter;

        public AllPopulator(String volumeID, BaseListAdapter adapter) {
            this.volumeID = volumeID;
            this.adapter = adapter;
        }

        @Override
        protected List<? extends ListItem> createResult() {
            List<Highlight> highlights = Application.getAppComponent().contentProvider().getHighlightList(volumeID, ContentDbProvider.HighlightFilter.ALL);
            List<Dogear> dogears = Application.getAppComponent().contentProvider().getDogears(volumeID);
            List<ListItem> allItems = new ArrayList<ListItem>();

            allItems.addAll(highlights);
            allItems.addAll(dogears);

            // Every item must be an Annotation, or the casts throw. Items sort by chapter
            // number. Within a chapter, two Kobo-book highlights compare by element path, and any
            // other pair compares by chapter progress.
            Collections.sort(allItems, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem object1, ListItem object2) {
                    Annotation item1 = (Annotation) object1;
                    Annotation item2 = (Annotation) object2;
                    int result = 0;
                    if(item1.getChapterNumber().intValue() == item2.getChapterNumber().intValue()) {
                        if (areKoboHighlights(item1, item2)) {
                            result = compareKoboHighlights((Highlight) item1, (Highlight) item2);
                        } else {
                            double diff = item1.getChapterProgress() - item2.getChapterProgress();
                            result = (diff > 0) ? 1 : (diff < 0 ) ? -1 : 0;
                        }
                    } else {
                        result = item1.getChapterNumber() - item2.getChapterNumber();
                    }
                    return result;
                }

                private boolean areKoboHighlights(Annotation item1, Annotation item2) {
                    return item1 instanceof Highlight && item2 instanceof Highlight
                            && ((Highlight) item1).isKoboBook() && ((Highlight) item2).isKoboBook();
                }

                // The start paths are split into segments and compared numerically from the second
                // segment on; the first differing segment decides. If any segment cannot be read,
                // the exception is logged and the pair compares as equal.
                private int compareKoboHighlights(final Highlight highlight1, final Highlight highlight2) {
                    int result = 0;
                    String startElementPath1 = highlight1.getStartElementPath();
                    String startElementPath2 = highlight2.getStartElementPath();
                    try {
                        final String[] startElementPathSplit1 = startElementPath1.split("\\\\.");
                        final String[] startElementPathSplit2 = startElementPath2.split("\\\\.");
                        for (int i = 1; i < startElementPathSplit1.length; i++) {
                            int diff = Integer.parseInt(startElementPathSplit1[i]) - Integer.parseInt(startElementPathSplit2[i]);
                            if (diff > 0) {
                                result = 1;
                                break;
                            } else if (diff < 0) {
                                result = -1;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(getClass().getName(), "compareKoboHighlights(): Kobo span tags " + startElementPath1 + " and/or "
                                + startElementPath2 + " not in expected format of span#kobo\\.x\\.x", e);
                    }
                    return result;
                }
            });
            return allItems;
        }

        @Override
        protected void onPostExecute(List<? extends ListItem> result) {
            // Replaces the adapter's items in one step with the sorted merged list.
            adapter.setItems(result);
        }

    }
}
