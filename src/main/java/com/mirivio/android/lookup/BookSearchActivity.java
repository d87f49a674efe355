/*
 * Turns the lookup screen into a search inside the current book, with a BookSearchView as the main
 * view and the Wikipedia card underneath. It remembers the last word searched so repeated requests
 * for the same word do not reload the card, and it runs the exact-match search only once per
 * activity instance. Around a configuration change it saves the view's state and input text, lets
 * the parent rebuild the UI, and puts both back into the new view.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ir.search.ui.BookSearchView;

public class BookSearchActivity extends AbsLookupActivity {
    private BookSearchView view;
    private String lastWordSearched;
    private boolean findWordLocked = false;

    @Override
    protected BookSearchView createMainView(Context context) {
        // The search view is given the fixed top area of the lookup layout in addition to its
        // context.
        LinearLayout topParent = (LinearLayout)findViewById(R.id.lookup_view_fixed_top);
        view = new BookSearchView(context, topParent);
        return view;
    }

    @Override
    protected float getResultViewHeightRatio() {
        return UIFactory.getFloat(R.dimen.ibs_view_weight);
    }

    public void findWord(final String word) {
        // Comparison ignores case, so asking again for "Paris" after "paris" does nothing; a null
        // bundle forces a fresh Wikipedia request rather than a restore.
        if (!TextUtils.isEmpty(word) && !word.equalsIgnoreCase(lastWordSearched)) {
            setupSearchResults(word, null);
        }
    }

    @Override
    protected void setupSearchResults(String word, Bundle savedInstanceState) {
        super.setupSearchResults(word, savedInstanceState);
        // Recorded on restores as well, so findWord skips the word the screen was opened with.
        lastWordSearched = word;
    }

    @Override
    protected void initMainView(String word, Intent intent, Bundle savedInstanceState) {
        // The lock keeps the exact-match search from running more than once for this activity
        // instance.
        if (!findWordLocked) {
            findWordLocked = true;

            if (!TextUtils.isEmpty(word)) {
                view.findExact(word);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The state is read before the parent call because that call rebuilds the UI and
        // createMainView assigns a new view to the field.
        Object retainedConfigChange = null;
        CharSequence inputText = null;
        if (view != null) {
            retainedConfigChange = view.saveBeforeConfigChange();
            inputText = view.getInputText();
        }
        super.onConfigurationChanged(newConfig);
        if (view != null && retainedConfigChange != null) {
            view.retoreAfterConfigChange(retainedConfigChange);
        }
        if (view != null && inputText != null) {
            view.restoreInputText(inputText);
        }
    }

    @Override
    public void finish() {
        if (view != null) {
            view.stop();
        }
        super.finish();
    }

    /**
     * False while the view has not been created.
     */
    protected boolean needsInput() {
        return view != null && view.needsInput();
    }

    @Override
    protected int getLookupTitle() {
        return R.string.booksearch_window_title;
    }

    @Override
    public String getTrackingPageName() {
        return "/SearchInBook/FullView";
    }
}
