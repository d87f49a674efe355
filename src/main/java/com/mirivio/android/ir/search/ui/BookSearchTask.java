/*
 * Searches a volume's chapters in reading order on a background thread, running a SearchTask on
 * each readable HTML chapter that the config does not exclude. Hits come back through onHit and
 * are added to an adapter that the UI can detach and reattach while the search runs. While no
 * adapter is attached, getAdapter blocks the search until one is set or stop is called. Phonetic
 * suggestions are gathered only while there are no results, and are handed over at the end. A
 * stopped run returns PENDING, which onPostExecute does not report.
 */
package com.mirivio.android.ir.search.ui;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.ir.search.analysis.lang.NaturalLanguageAnalysisImpl;
import com.mirivio.android.ir.search.core.ResultHitConsumer;
import com.mirivio.android.ir.search.core.SearchTask;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.common.ResourceStreamHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookSearchTask extends BaseAsyncTask<Void, Void, SearchState> implements ResultHitConsumer {
  private static final String TAG = "SearchTask";
  /**
   * Cap on adapter results. It is checked before each chapter and through needsMore during a
   * chapter.
   */
  private static final int MAX_RESULTS = 500;
  private static final int MAX_SUGGESTIONS = 10;

  private final Volume volume;
  private BookSearchConfig config;
  private final Query query;
  /**
   * Suggestions gathered while no result has been added, capped at MAX_SUGGESTIONS. It is filled
   * and read on the background thread through onHit.
   */
  private final List phonetic;
  private final Object adapterLock;
  private final AtomicBoolean isStopped;
  private volatile ISearchResultAdapter adapter;
  /**
   * Kept as a field so onHit can tag each result with the chapter being searched.
   */
  private int chapterNum;
  private final AtomicBoolean isComplete;

  public BookSearchTask(Volume volume, BookSearchConfig config, Query query,
      ISearchResultAdapter adapter) {
    super();
    this.volume = volume;
    this.query = query;
    adapterLock = new Object();
    this.adapter = adapter;
    this.config = config;
    
    phonetic = new ArrayList(MAX_SUGGESTIONS);
    isStopped = new AtomicBoolean();
    isComplete = new AtomicBoolean(); // task not yet complete
  }

  /**
   * Passing null detaches the adapter. A non-null adapter wakes a background thread blocked in
   * getAdapter.
   */
  public void setAdapter(ISearchResultAdapter adapter) {
    synchronized (adapterLock) { 
      this.adapter = adapter;
      if (this.adapter != null) {
        adapterLock.notifyAll();  // if somebody is waiting - awake it
      }
    }
  }
  
  /**
   * The fast path reads the volatile field without locking. Otherwise the method waits on
   * adapterLock, rechecking after every wake-up, until an adapter is set or the task is stopped.
   */
  private ISearchResultAdapter getAdapter() {
    ISearchResultAdapter current = adapter;
    if (current != null) {
      return current;
    }
    while(!isStopped.get()) {
      synchronized (adapterLock) {         
        current = this.adapter;
        if (current == null) {
          try {
            adapterLock.wait();
          } catch (InterruptedException e) {
          }
          current = this.adapter;
        }
        if (current != null) {
          return current;
        }
      }
    }
    return DefaultSearchResultAdapter.INSTANCE; // avoid NPE, always return something
  }
  
  @Override
  protected void onPostExecute(SearchState result) {
    ISearchResultAdapter a = this.adapter;
    // PENDING means the run was stopped. A detached adapter also suppresses analytics and the done
    // callback.
    if (result != SearchState.PENDING && a != null) {  // only report when not stopped
      Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.IN_BOOK_SEARCH);
      Application.getAppComponent().ga4analytics().trackPageView(AnalyticsPageView.IN_BOOK_SEARCH);
      a.showTaskDone(result, true);
    }
  }

  @Override
  protected SearchState doInBackground(Void... params) {
    try {
      TOCItemList items = volume.getEPubInfo()
          .getEPubItems().getChaptersInReadingOrder();
      String language = volume.getLanguage(); 
      int chunks = items.size();
      NaturalLanguageAnalysisImpl analysis = new NaturalLanguageAnalysisImpl(
          language);
      for (chapterNum = 0; chapterNum < chunks; chapterNum++) {
        if (isStopped.get()) {
          return SearchState.PENDING;
        }
        // May block here while no adapter is attached.
        if (getAdapter().size() >= MAX_RESULTS) { // no point to go further 
          break;
        }
        // check if chapter should be ignored
        if (config.ignoreChapter(chapterNum)) {
          continue;
        }
        EPubItem item = items.getEPubItem(chapterNum);
        if(!isValidItem(item)) continue;

        InputStreamReader stream = null;
        try {
          stream = new InputStreamReader(ResourceStreamHelper.open(volume, item));
          SearchTask task = new SearchTask(stream, analysis, 
              config, query, this);
          task.run();
        } catch (IOException e) {
          Log.e(TAG, "cannot open stream: " + item.getFullPath(), e);
        } finally {
          // Runs even when opening the stream threw, so stream can still be null here.
          Application.getAppComponent().fileUtil().closeStream(stream);
        }
      }
      if (isStopped.get()) {
        return SearchState.PENDING;
      }

      // The first result added clears the list, and suggestions are only gathered while the
      // adapter is empty, so a non-empty list means suggestions instead of matches.
      if (!phonetic.isEmpty()) { // completed no-errors
        Collections.sort(phonetic);
        getAdapter().set(phonetic);
        return SearchState.MATCHED_PHONETIC;
      }
    } catch(Exception e) {
      Log.e(TAG, "task failed", e);
    } finally {
      // Runs on every exit, including the PENDING returns, so isRunning becomes false after a stop
      // as well.
      phonetic.clear();
      isComplete.set(true);    // indicate Task completion regardless of actual result
    }
    // Reached after a full pass without suggestions, an early stop at MAX_RESULTS, or an
    // exception.
    return getAdapter().size() == 0
        ? SearchState.FAILED
        : SearchState.MATCHED_EXACT;
  }

  public boolean isRunning() {
    return !(isComplete.get() || isStopped.get());
  }
  
  /**
   * Accepts only HTML chapters whose file at the decoded path can be read.
   */
  private static boolean isValidItem(EPubItem item) {
    boolean ret = false;
    if (item.isHtmlChapter()) {

      String path = item.getDecodedFullPath();
      File f = new File(path);

      ret = f.canRead();
    }

    return ret;
  }
 
  /**
   * Besides setting the flag, wakes any thread waiting in getAdapter so its loop sees the stop. A
   * running SearchTask sees it through needsMore.
   */
  public void stop() {
    isStopped.set(true);
    synchronized (adapterLock) {
      adapterLock.notifyAll(); // in case it is locked waiting for view
    }
  }

  @Override
  public void onHit(SearchState matchType, String result, String domStartPath, int startOffset,
      String domEndPath, int endOffset, int prevStart, int prevEnd) {
    if (isStopped.get()) {
      return;
    }
    // Stem matches fall through to the exact-match case only in fuzzy mode; otherwise they are
    // dropped.
    switch (matchType) {
      case MATCHED_STEM:
        if (!config.fuzzyMode) { 
          break;
        }
      case MATCHED_EXACT:
        getAdapter().add(new SearchResult(chapterNum, result, domStartPath, startOffset, domEndPath, endOffset, prevStart, prevEnd));
        // A size of 1 right after adding means this was the first result.
        if (getAdapter().size() == 1) { // at least one exact match - drop possible list
          phonetic.clear();
        }
        break;
      case MATCHED_PHONETIC:
        if (config.mergePhonetics) {
          getAdapter().add(new SearchResult(chapterNum, result, domStartPath, startOffset, domEndPath, endOffset, prevStart, prevEnd));
        } else if (getAdapter().size() == 0 && phonetic.size() != MAX_SUGGESTIONS) {          
          SuggestionResult sugg = new SuggestionResult(result);
          if (!phonetic.contains(sugg)) {
             phonetic.add(sugg);
          }
        }
         break;
      default:
        break;
    }
  }

  @Override
  public boolean needsMore() {
    // Tells the SearchTask to stop early once the task is stopped or the result cap is reached.
    return !(isStopped.get() || getAdapter().size() >= MAX_RESULTS);
  }

  @Override
  public boolean needsPhonetic() {
    // Phonetic matches are wanted when they merge into the results, or while suggestions are still
    // being gathered.
    return config.mergePhonetics
        || (getAdapter().size() == 0 && phonetic.size() < MAX_SUGGESTIONS);
  }
}
