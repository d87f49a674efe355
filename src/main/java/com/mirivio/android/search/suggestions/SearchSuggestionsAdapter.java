/*
 * Feeds suggestion rows to a RecyclerView through HeaderAdapter with header and footer turned off.
 * Each bound row shows the text with every case-insensitive occurrence of the current query in
 * bold, an icon chosen by history or server origin, and a click that passes the text to the
 * listener given at construction.
 */
package com.mirivio.android.search.suggestions;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;

import java.util.List;

public class SearchSuggestionsAdapter extends HeaderAdapter<SearchSuggestion, SearchSuggestionsAdapter.SearchSuggestionViewHolder> {

    public interface SuggestionClickListener {
        void onSuggestionClicked(String text);
    }

    private String mQuery;
    private SuggestionClickListener mSuggestionClickListener;

    public SearchSuggestionsAdapter(SuggestionClickListener suggestionClickListener) {
        super();
        mSuggestionClickListener = suggestionClickListener;
    }

    /**
     * The query is stored before the items are replaced, so the rows bound after this call
     * highlight the new query.
     */
    public void setSuggestions(String query, List<SearchSuggestion> suggestions) {
        mQuery = query;
        setItems(suggestions, true);
    }

    @Override
    public SearchSuggestionViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_list_item, parent, false);
        return new SearchSuggestionViewHolder(itemView);
    }

    @Override
    public SearchSuggestionViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Never called in practice because useHeader returns false; the same holds for the footer
        // below.
        return null;
    }

    @Override
    public SearchSuggestionViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindItem(SearchSuggestionViewHolder holder, SearchSuggestion item) {
        final String suggestion = item.getSuggestionText();
        SpannableString spannableString = new SpannableString(suggestion);
        // With an empty or null query the text is shown without highlighting.
        if (!TextUtils.isEmpty(mQuery)) {
            StringUtil.HighlightTextParams highlightTextParams = new StringUtil.HighlightTextParams(Typeface.BOLD)
                    .firstOccurrenceOnly(false)
                    .shouldIgnoreCase(true);
            StringUtil.INSTANCE.highlightText(spannableString, new String[]{mQuery}, highlightTextParams);
        }

        holder.suggestionTextView.setText(spannableString);
        // History items and server items get different icons so the user can tell their source
        // apart.
        holder.suggestionIcon.setImageResource(item.isFromHistory() ? R.drawable.search_history_icon : R.drawable.search_server_icon);
        // The listener captures this row's text at bind time, and a null listener makes clicks do
        // nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mSuggestionClickListener != null) {
                mSuggestionClickListener.onSuggestionClicked(suggestion);
            }
        });
    }

    @Override
    public void onBindHeader(SearchSuggestionViewHolder holder) {}

    @Override
    public void onBindFooter(SearchSuggestionViewHolder holder) {}

    @Override
    public int getItemViewTypeImp(int position) {
        // All rows share one view type, so any recycled holder can show any suggestion.
        return 0;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    /**
     * Looks up the icon and text views once at creation so binding does not search the row again.
     */
    public class SearchSuggestionViewHolder extends GenericViewHolder {
        ImageView suggestionIcon;
        TextView suggestionTextView;

        public SearchSuggestionViewHolder(View itemView) {
            super(itemView);

            suggestionIcon = itemView.findViewById(R.id.auto_complete_icon);
            suggestionTextView = itemView.findViewById(R.id.auto_complete_text);
        }
    }
}
