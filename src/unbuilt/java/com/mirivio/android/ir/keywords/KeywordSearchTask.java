/*
 * Scans one reader's HTML text for a volume's keywords and reports each match to the result
 * consumer. run first builds a query tree. Keywords that split into several word tokens become AND
 * sequences, and single-token keywords are grouped by token kind into sorted set lookups. All of
 * them sit under one MultiPathQuery that is then reduced. An HTMLTokenizer then feeds each text
 * token to handleToken, which advances the query, reports hits through addHit and rewinds the
 * tokenizer when a partial match fails. query, tokenizer, stats and startIndex are shared across
 * these calls, and reset clears them once tokenizing ends.
 */
package com.mirivio.android.ir.keywords;

import android.util.SparseArray;

import com.mirivio.android.content.Volume;
import com.mirivio.android.ir.search.analysis.html.HTMLNodeProviderImpl;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenConsumer;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenizer;
import com.mirivio.android.ir.search.analysis.html.TextToken;
import com.mirivio.android.ir.search.analysis.input.WordExtractorTokenManager;
import com.mirivio.android.ir.search.core.ResultHitConsumer;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.query.api.TypedText;
import com.mirivio.android.ir.search.query.model.AndQuery;
import com.mirivio.android.ir.search.query.model.FixedSetQuery;
import com.mirivio.android.ir.search.query.model.MultiPathQuery;
import com.mirivio.android.ir.search.query.model.PlainTextQuery;
import com.mirivio.android.ir.search.query.stats.CombinedStats;
import com.mirivio.android.ir.search.query.stats.MatchStatProvider;
import com.mirivio.android.ir.search.query.stats.MatchStats;
import com.mirivio.android.ir.search.query.stats.SimpleMatchStats;
import com.mirivio.android.ir.search.stream.CachedStream;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeywordSearchTask implements Runnable {

	private final Reader data;
	private final Volume vol;
	private final HTMLNodeProviderImpl nodes;
	private final SearchContextImpl context;
	private final ResultHitConsumer monitor;
	
	private Query query;
	private HTMLTokenizer tokenizer;
	private MatchStats stats;
	private int startIndex = -1;
	
	public KeywordSearchTask(Reader data, Volume vol, int chapterNum, int itemMax, ResultHitConsumer monitor) {
		this.data = data;
		this.vol = vol;
		this.monitor = monitor;
		this.nodes = new HTMLNodeProviderImpl();
		this.context = new SearchContextImpl();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Skips all work when the consumer already has enough hits.
		if (!monitor.needsMore()) {
			return;
		}
		final String[] word = KeywordSource.INSTANCE.getKeywords(vol);
		if (word == null || word.length == 0) {
			return;
		}
		final List<Query> all = new ArrayList<Query>();
		List<SingleDepthQuery> list = new ArrayList<SingleDepthQuery>();
		SparseArray<List<String>> words = new SparseArray<List<String>>();
		// One extractor serves every keyword; reset points it at the next keyword's text.
		WordExtractorTokenManager wordExtractor = new WordExtractorTokenManager(new CachedStream(""));
		int maxSeq = 1;
		for (String text : word) {
			wordExtractor.reset(new CachedStream(text));
			// Holds the kind of the last token read, so a single-token keyword is grouped under
			// that token's kind.
			int kind = 0;
			while (true) {
				Token next = wordExtractor.getNextToken();
				// A null token or kind 0 ends the current keyword.
				if (next == null || next.kind == 0) {
					break;
				}
				kind = next.kind;
				TermType type = TermType.fromCode(kind, TermType.MISC);
				PlainTextQuery plainText = new PlainTextQuery(next.image, type);
				list.add(plainText);
			}
			// For example, a keyword yielding one token goes into the word set for its kind,
			// storing the whole keyword string, while one yielding two tokens becomes an AndQuery
			// of two PlainTextQuery items.
			if (list.size() == 1) {
				List<String> singleWords = words.get(kind);
				if (singleWords == null) {
					singleWords = new ArrayList<String>();
					words.put(kind, singleWords);
				}
				singleWords.add(text);
			} else if (list.size() > 1) {
				// Copied because list is cleared and reused for the next keyword.
				AndQuery aq = new AndQuery(new ArrayList<Query>(list));
				// Length in tokens of the longest keyword, later used to size the tokenizer.
				if (list.size() > maxSeq) maxSeq = list.size();
				all.add(aq);
			}
			list.clear();
		}
		// we can add the single word requests (sorted) in one set
		int singleWordGroups = 0;
		for (int i = 0; i < words.size(); i++) {
			List<String> singleWords = words.valueAt(i);
			if (singleWords != null && !singleWords.isEmpty()) {
				String[] data = singleWords.toArray(new String[singleWords.size()]);
				singleWords.clear();
				// FixedSetQuery binary-searches its array, so the words must be sorted first.
				Arrays.sort(data);
				FixedSetQuery q = new FixedSetQuery(words.keyAt(i), data, 1);
				all.add(q);
				++singleWordGroups;
			}
		}
		// now sort the top level items so the longest ones are first (default depth sorting will do)
		Collections.sort(all, new DepthSorter());
		// now create the top level match set
		// TODO figure out how many matches to collect
		MatchStats mstats = new SimpleMatchStats(1, all.size());
		// run through the existing set and gather the match stats for those that provide them
		if (singleWordGroups > 0) {
			// Keys are positions in the depth-sorted list, the same indexes MultiPathQuery passes
			// to its stats, so the combined stats can reach each provider's own stats.
			SparseArray<MatchStats> allStats = new SparseArray<MatchStats>(singleWordGroups);
			for (int i = 0; i < all.size(); i++) {
				Query q = all.get(i);
				if (q instanceof MatchStatProvider) {
					MatchStatProvider mp = (MatchStatProvider)q;
					allStats.put(i, mp.getStats());
				}
			}
			if (allStats.size() > 0) {
				// this is not a pure OR so we will pick a combined stats obj so they prioritize
				mstats = new CombinedStats(mstats, allStats);
			}
		}
		query = new MultiPathQuery(all, mstats);
		query = query.reduce(context);
		// If reduction left a single stats provider, its stats are used directly. A null result
		// means there is nothing to search.
		if (query instanceof MatchStatProvider) {
			stats = ((MatchStatProvider)query).getStats();
		} else if (query == null) {
			return;
		} else {
			// Fallback stats tracking one item with one match.
			stats = new SimpleMatchStats(1, 1);
		}
		// The buffer argument grows with the longest keyword, e.g. a 3-token keyword gives 7.
		tokenizer = new HTMLTokenizer(
				10,
				data, 
				new HTMLTokenConsumer() {
					@Override
					public boolean onToken(TextToken token) {
						KeywordSearchTask.this.handleToken(token);
						// Passes the consumer's demand back to the tokenizer after each token.
						return monitor.needsMore();
					}
					
					@Override
					public TokenProvider createTokenProvider(CharStream stream) {
						return new WordExtractorTokenManager(stream);
					}
				},
				nodes,
				maxSeq*2+1,
				"");
		tokenizer.run();
		// Drops the tokenizer and query once the whole reader has been processed.
		reset();
	}
	
	/**
	 * Marks that no partial match is in progress.
	 */
	private void clearStack() {
		startIndex = -1;
	}
	
	private void reset() {
		clearStack();
		context.clear();
		tokenizer = null;
		query = null;
	}
	
	private boolean handleToken(TextToken token) {
		boolean needsMore = false;
		context.setActiveToken(token.image, token.kind);
		// if the stack is empty, remember where we started
		if (startIndex == -1) {
			// Records the first token of a possible multi-token match, so a failure can restart
			// just after it.
			startIndex = token.index;
		}
		query.search(context);
		SearchState state = query.getSearchState();
		switch (state) {
		case MATCHED_EXACT:
			// TODO figure out if we want forced case-sensitive matching somehow
		{
			// The hit must be reported before the reset, because addHit reads the match length
			// from the query's current match state.
			addHit(state, token);
			clearStack();
			query.resetSearchState();
		}
			break;
		case FAILED:
		{
			query.resetSearchState();
			// Restarts one token after the failed attempt's first token, e.g. start 5 resumes at
			// 6, so overlapping keyword starts are retried.
			tokenizer.rewind(startIndex + 1);
			clearStack();
		}
			return needsMore;
		// Phonetic and stem matches clear the query without reporting a hit or rewinding.
		case MATCHED_PHONETIC:
		case MATCHED_STEM:
			query.resetSearchState();
			break;
		// Other states, such as pending, keep the query's progress so the next token continues the
		// sequence.
		default:
			break;
		}
		// More tokens are wanted while the stats still have unmatched items.
		if (!stats.areAllItemsMatched()) {
			needsMore = true;
		}
		return needsMore;
	}

	private void addHit(SearchState state, TextToken last) {
		StringBuilder sb = new StringBuilder();
		// First token of the match: last index 12 with match length 3 gives 10.
		int startIndex = last.index - query.getMatchLength() + 1;
		TextToken token;
		if (startIndex == last.index) {
			token = last;
		} else {
			// Earlier tokens of the match are looked up in the tokenizer's buffer.
			token = tokenizer.find(startIndex);
		}
		int contextSizeStart = 0;
		int contextSizeEnd = 0;
		// we provide the nearest node so that the "context" is in the same node where the match started
		int start = Math.max(0, token.offset - token.image.length());
		// Fills sb with the start path; sb is cleared after each path is read out.
		start = nodes.getNearestNodeDistance(start, sb, true);
		String startPath = sb.toString();
		sb.setLength(0);
		int end = last.offset;
		end = nodes.getNearestNodeDistance(end, sb, false);
		String endPath = sb.toString();
		sb.setLength(0);
		// The preview spans the tokens from the first matched index to the last.
		String preview = tokenizer.record(token.index, last.index, contextSizeStart, contextSizeEnd, 50, sb).toString();
		monitor.onHit(state, preview, startPath, start, endPath, end);
	}
	
	private static class DepthSorter implements Comparator<Query> {

		@Override
		public int compare(Query lhs, Query rhs) {
			final int depthLhs = lhs.depth();
			final int depthRhs = rhs.depth();
			// Sorts by descending depth. Because MultiPathQuery stops at its first match, a longer
			// keyword is tried before a single word it contains.
			return depthLhs > depthRhs ? -1 : (depthLhs < depthRhs) ? 1 : 0;
		}
	}
	
	/**
	 * One object serves as the setup context for reduce and as the per-token search context,
	 * holding the current token's text and kind.
	 */
	private class SearchContextImpl implements SearchContext, SearchSetupContext {
		
		private String activeToken;
		private int kind;

		private void clear() {
			activeToken = null;
			kind = 0;
		}

		@Override
		public String tokenImage() {
			return activeToken;
		}

		public void setActiveToken(String activeToken, int kind) {
			this.activeToken = activeToken;
			this.kind = kind;
		}

		@Override
		public boolean isTokenOptional() {
			return false;
		}

		@Override
		public String tokenStem() {
			// TODO compute
			return "";
		}

		@Override
		public String tokenPhonetic() {
			// TODO compute
			return "";
		}

		@Override
		public int tokenType() {
			return kind;
		}

		@Override
		public String getPhonetic(String word) {
			// TODO compute
			return "";
		}

		@Override
		public String getStem(String word) {
			// TODO compute
			return "";
		}

		@Override
		public boolean ignoreCase() {
			// Case is always ignored, consistent with the case-insensitive comparisons in the
			// query classes.
			return true;
		}

		@Override
		public boolean isFuzzyMode() {
			return false;
		}

		@Override
		public void ignoreTokenInOptionals(TypedText text) {
		}

	}

}
