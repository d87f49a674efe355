/*
 * A vertical layout with a search text field, a status message and an expandable list of matches,
 * all backed by the shared Epub3SearchController. A search action parses the typed text either as
 * a keyword query or as a plain phrase. It then clears the controller's selection, stops any
 * running task and submits a BookSearchTask that reports results through the SearchResultAdapter.
 * Query, state, results and groups all live in the controller, so a new view rebuilds its display
 * from it. Tapping a match selects it and calls cascadeFinish on the hosting activity; tapping a
 * suggestion runs an exact search for its text.
 */
package com.mirivio.android.ir.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.model.QueryBuilderImpl;
import com.mirivio.android.ir.search.query.parser.PlainQueryParser;
import com.mirivio.android.ir.search.query.parser.QueryParser;
import com.mirivio.android.ir.search.stream.CachedStream;
import com.mirivio.android.ir.search.stream.ParseException;
import com.mirivio.android.lookup.BookSearchActivity;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

public class BookSearchView extends LinearLayout {
    private BookSearchConfig config;
    private EditText input;
    private TextView msg;
    private View progressBar;
    private View footer;
    private ExpandableListView list;
    private View footerText;
    private SearchResultAdapter adapter;
    private BookSearchTask activeTask;
    private boolean inSelectMode;

    public BookSearchView(Context context, LinearLayout textContainer) {
        super(context);

        // Search options cover the whole-book chapter range, starting from the controller's
        // current chapter, and use the dark accent color; the three flags are passed as they
        // stand.
        this.config = new BookSearchConfig(true, true, false, BookSearchConfig.ChapterRange.ALL, Epub3SearchController.INSTANCE.getChapter(), context.getResources().getColor(R.color.dark_accent));
        this.adapter = new SearchResultAdapter(this);

        setOrientation(LinearLayout.VERTICAL);

        // With no separate container, the input widgets are inflated into this view; otherwise the
        // given container is shown and receives them. That is why the lookups for the input, the
        // message and the clear button search textContainer while the list is looked up in this
        // view.
        if (textContainer == null) {
            textContainer = this;
        } else {
            textContainer.setVisibility(View.VISIBLE);
        }

        inflate(context, R.layout.book_search_input, textContainer);
        inflate(context, R.layout.book_search_layout, this);

        // Inflated without a parent so it can be added as the list footer; it holds the progress
        // bar and the end-of-results text that showProgress and showTaskDone toggle.
        footer = View.inflate(getContext(), R.layout.book_search_item_end, null);

        input = (EditText)textContainer.findViewById(R.id.book_search_text);
        msg = (TextView)textContainer.findViewById(R.id.book_search_msg);
        list = (ExpandableListView)findViewById(R.id.book_search_list);

        View clearSearch = textContainer.findViewById(R.id.book_search_text_clear);
        clearSearch.setOnClickListener(v -> clearSearch());

        progressBar = footer.findViewById(R.id.book_search_progress);
        footerText = footer.findViewById(R.id.book_search_end_footer);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Puts the controller's stored query back in the field, which also forwards it to findWord
        // when the host is a BookSearchActivity.
        updateTextField(adapter.getQuery());
        input.setOnEditorActionListener((view, action_id, edit_event) -> {
            if (UIHelper.INSTANCE.isSearchActionID(action_id)) {
                String searchTxt = view.getText().toString();
                // Text with keywords goes through custom parsing unless the controller marks it as
                // a query the user picked, in which case it is searched exactly. Every editor
                // action is consumed, not only search actions.
                if (QueryParser.hasKeywords(searchTxt) && !Epub3SearchController.INSTANCE.isUserSelectedQuery(searchTxt)) {
                    findCustom(searchTxt);
                } else {
                    findExact(searchTxt);
                }
            }
            return true;
        });

        list.setGroupIndicator(null);
        list.addFooterView(footer);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, id) -> {
            // The list's (group, child) position is turned into the flat result index the
            // controller stores results by.
            int selectedIndex = Epub3SearchController.INSTANCE.mapGroupIndex(groupPosition, childPosition);
            gotoResult(selectedIndex);
            return true;
        });
        list.setOnGroupClickListener((expandableListView, view, groupPosition, id) -> {
            Epub3SearchController.INSTANCE.toggleGroupClosed(groupPosition);
            // Returning false lets the list do its own expand or collapse after the controller's
            // closed flag flips, so the two stay in step.
            return false;
        });
        // The context must be a KoboActivity, or this cast throws while the view is being built.
        new ListDropShadowTopNavHelper((KoboActivity) getContext(), this, list, R.id.book_search_list_go_top, R.id.book_search_list_drop_shadow).setSmoothScrollToTop(false);

        // Restores the message and footer from the stored state, and treats a search as having run
        // only if a non-empty query was stored.
        showTaskDone(adapter.getState(), !TextUtils.isEmpty(adapter.getQuery()));

        boolean nightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
        View container = findViewById(R.id.book_search_list_container);
        container.setBackgroundResource(nightModeOn ? 0 : R.color.grey_F7);

        View topContainer = textContainer.findViewById(R.id.book_search_msg_container);
        topContainer.setBackgroundResource(nightModeOn ? R.color.almost_black : R.color.lightest_grey);

        msg.setTextColor(nightModeOn ? Color.WHITE : Color.BLACK);
        // Brings the expansion of any groups already present into line with the controller, then
        // scrolls to a prior selection.
        onListUpdateWithGroupSize(adapter.getGroupCount());
        syncSelection();
    }

    /**
     * Expands or collapses only the groups whose list state disagrees with the controller's closed
     * flag. The adapter calls this after each delayed refresh.
     */
    public void onListUpdateWithGroupSize(int groups) {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        for (int i = 0; i < groups; i++) {
            boolean groupClosed = search.isGroupClosed(i);
            boolean groupExpanded = list.isGroupExpanded(i);
            if (groupClosed == false && !groupExpanded) {
                list.expandGroup(i);
            } else if (groupClosed == true && groupExpanded) {
                list.collapseGroup(i);
            }
        }
    }

    public void removeFocusBlocker(Activity activity) {
        Helper.setSubviewVisibility(activity, R.id.book_search_focus_capture, GONE);
    }

    /**
     * A null result is ignored. While syncSelection is positioning the list, inSelectMode stops a
     * non-suggestion result from being selected and the activity from finishing.
     */
    private void gotoResult(int index) {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        SearchResult result = search.getResult(index);
        if (result == null) {
            return;
        }
        if (result instanceof SuggestionResult) {
            findExact(result.match);
        } else {
            if (!inSelectMode) {
                search.select(index);
                ((BookSearchActivity)getContext()).cascadeFinish();
            }
        }
    }

    /**
     * A negative selection means nothing to restore. Otherwise the flat index is split into group
     * and child, a closed group is reopened, and the child is selected with its group expanded.
     * The finally block clears the flag even if the list call throws.
     */
    private void syncSelection() {
        Epub3SearchController epub3SearchController = Epub3SearchController.INSTANCE;
        int selected = epub3SearchController.getSelected();
        if (selected < 0) {
            return;
        }
        inSelectMode = true;
        try {
            int[] pos = new int[2];
            epub3SearchController.toGroupFormat(pos, selected);
            int group = pos[0];
            int groupPos = pos[1];
            if (epub3SearchController.isGroupClosed(group)) {
                epub3SearchController.toggleGroupClosed(group);
            }
            list.setSelectedChild(group, groupPos, true);
        } finally {
            inSelectMode = false;
        }
    }

    public void stop() {
        stopTask();
    }

    public void findCustom(String searchTerms) {
        // Runs of line breaks become one space, so "foo\r\nbar" searches "foo bar". Null or empty
        // text does nothing.
        String queryStr = searchTerms == null ? "" : searchTerms.replaceAll("[\\r\\n]+", " ");
        if (!TextUtils.isEmpty(queryStr)) {
            UIHelper.INSTANCE.hideKeyboard(input);
            QueryParser qf = new QueryParser(new CachedStream(queryStr), new QueryBuilderImpl());
            Query query;
            try {
                // If strict keyword parsing throws ParseException, the same text is parsed as a
                // plain phrase, so malformed keyword syntax still produces a search.
                query = qf.strict();
            } catch (ParseException e) {
                query = PlainQueryParser.parse(new QueryBuilderImpl(), queryStr);
            }
            search(query, queryStr);
        }
    }

    public void findExact(String searchTerms) {
        String queryStr = searchTerms == null ? "" : searchTerms.replaceAll("[\\r\\n]+", " ");
        if (!TextUtils.isEmpty(queryStr)) {
            UIHelper.INSTANCE.hideKeyboard(input);
            Query query = PlainQueryParser.parse(new QueryBuilderImpl(), queryStr);
            // The field is rewritten only when parsing produced a query; search also does nothing
            // for a null query.
            if (input != null && query != null) {
                updateTextField(queryStr);
            }
            search(query, queryStr);
        }
    }

    /**
     * Empties the controller's results, the field and the stored query. It also stops any task and
     * shows the idle state with searching false, so the message is blank and no state is written.
     */
    private void clearSearch() {
        adapter.clear();
        String resetStr = "";
        updateTextField(resetStr);
        resetForSearch(resetStr);
        showTaskDone(SearchState.PENDING, false);
    }

    private void updateTextField(String queryStr) {
        input.setText(queryStr);
        if (getContext() instanceof BookSearchActivity) {
            ((BookSearchActivity)getContext()).findWord(queryStr);
        }
    }

    public CharSequence getInputText() {
        return input.getText();
    }

    public void restoreInputText(CharSequence inputText) {
        input.setText(inputText != null ? inputText : "");
    }

    /**
     * The selection is reset to -1 and the old task stopped before the new query is stored;
     * setQuery also schedules a list refresh.
     */
    private void resetForSearch(String query) {
        Epub3SearchController.INSTANCE.select(-1);
        stopTask();
        adapter.setQuery(query);
    }

    /**
     * Synchronized so that replacing activeTask happens one call at a time. The task takes its
     * volume from the controller and reports through the adapter.
     */
    private synchronized void search(Query searchQuery, String queryStr) {
        if (searchQuery != null) {
            resetForSearch(queryStr);
            showProgress();
            this.activeTask = new BookSearchTask(Epub3SearchController.INSTANCE.getVolume(), config, searchQuery, adapter);
            this.activeTask.submit();
        }
    }

    /**
     * A still-running task is detached from this view's adapter and returned so it survives the
     * configuration change. A finished or absent task yields null.
     */
    public Object saveBeforeConfigChange() {
        BookSearchTask curTask = this.activeTask;
        if (curTask != null && curTask.isRunning()) {
            curTask.setAdapter(null);
            return curTask;
        } else {
            return null;
        }
    }

    /**
     * Reattaches a carried-over task to this view's adapter and shows progress; any other object
     * is ignored.
     */
    public void retoreAfterConfigChange(Object state) {
        if (state instanceof BookSearchTask) {
            BookSearchTask task = (BookSearchTask) state;
            showProgress();
            this.activeTask = task;
            task.setAdapter(adapter);
        }
    }

    /**
     * activeTask still points to the stopped task afterwards.
     */
    public void stopTask() {
        BookSearchTask task = this.activeTask;
        if (task != null) {
            task.stop();
        }
    }

    /**
     * True while the controller holds no results.
     */
    public boolean needsInput() {
        return adapter.size() == 0;
    }

    private void showProgress() {
        msg.setText(R.string.booksearch_msg_in_progress);
        progressBar.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }


    /**
     * When searching, builds the message from the state and result count and stores the state. For
     * example, MATCHED_STEM with 3 results uses the plural string with 3, and any state not listed
     * leaves the message blank. The progress bar is always hidden, and the end text shows only
     * when results exist.
     */
    protected void showTaskDone(SearchState searchState, boolean searching) {
        Resources res = getResources();
        String msgText = "";
        if (searching) {
            switch (searchState) {
                case PENDING:
                    if (adapter.size() == 0) {
                        break;
                    }
                    // pending with results already found: report them like a finished search
                case MATCHED_EXACT:
                case MATCHED_STEM:
                case FAILED:
                    if (adapter.size() == 0) {
                        msgText = res.getString(R.string.booksearch_msg_found_exact_no_matches);
                    } else {
                        msgText = res.getQuantityString(R.plurals.booksearch_msg_found_exact, adapter.size(), adapter.size());
                    }
                    break;
                default:
                    break;
            }
            adapter.setState(searchState);
        }
        msg.setText(msgText);
        progressBar.setVisibility(View.GONE);
        footerText.setVisibility(adapter.size() != 0 ? View.VISIBLE : View.GONE);
    }
}
