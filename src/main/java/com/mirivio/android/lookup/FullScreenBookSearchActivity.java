/*
 * Opens the book search full screen and drops the view's focus blocker when the view reports it
 * needs input.
 */
package com.mirivio.android.lookup;

import android.content.Context;

import com.mirivio.android.ir.search.ui.BookSearchView;

public class FullScreenBookSearchActivity extends BookSearchActivity {
    @Override
    protected BookSearchView createMainView(Context context) {
        BookSearchView result = super.createMainView(context);
        // needsInput reads the view that the parent call has just created and stored.
        if (needsInput()) {
            result.removeFocusBlocker(FullScreenBookSearchActivity.this);
        }
        return result;
    }
}
