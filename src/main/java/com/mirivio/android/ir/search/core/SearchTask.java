/*
 * Runs one query over an HTML document read from a Reader and reports each match to a
 * ResultHitConsumer. run reduces the query, then HTMLTokenizer streams tokens into handleToken,
 * which loads each token into the shared SearchContextImpl, advances the query and acts on its
 * state. A match goes to addHit, which gathers the surrounding text and nearest node paths. A
 * failure rewinds the tokenizer to the token after the attempt's start. Tokenizing goes on while
 * the monitor's needsMore() returns true.
 */
package com.mirivio.android.ir.search.core;

import com.mirivio.android.ir.search.analysis.html.HTMLNodeProviderImpl;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenConsumer;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenizer;
import com.mirivio.android.ir.search.analysis.html.TextToken;
import com.mirivio.android.ir.search.analysis.lang.NaturalLanguageAnalysis;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TypedText;
import com.mirivio.android.ir.search.query.model.AndQuery;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTask implements Runnable {
    private final SearchContextImpl context;
    final private Reader data;
    final private Query queryObj;
    final private ResultHitConsumer monitor;
    final private SearchConfig config;
    /**
     * Read once from the original query; together with monitor.needsPhonetic() it decides whether
     * tokenPhonetic computes anything.
     */
    final private boolean needPhoneticData;
    final private HTMLNodeProviderImpl nodes;
    final private NaturalLanguageAnalysis languageAnalysis;

    /**
     * The reduced query used while run is active; queryObj keeps the original.
     */
    private Query query;
    /**
     * Tokenizer index of the first token of the match being tried, or -1 when none is in progress.
     */
    private int startIndex = -1;
    private HTMLTokenizer tokenizer;

    public SearchTask(Reader input, NaturalLanguageAnalysis languageAnalysis, SearchConfig config, Query query, ResultHitConsumer monitor) {
        this.data = input;
        this.queryObj = query;
        this.monitor = monitor;
        this.config = config;
        nodes = new HTMLNodeProviderImpl();
        this.languageAnalysis = languageAnalysis;
        this.context = new SearchContextImpl();
        this.needPhoneticData = queryObj.needsPhoneticData();
    }

    private void reset() {
        clearStack();
        context.clear();
        query = null;
        tokenizer = null;
    }

    @Override
    public void run() {
        query = queryObj.reduce(context);
        if (query instanceof AndQuery) {
            ((AndQuery) query).limitItems(300);
        }

        // The tokenizer argument below is at least 300 and grows with query depth: depth 10 gives
        // 300, and depth 200 gives 401.
        int maxOptionals = query.depth();
        tokenizer = new HTMLTokenizer(10, data, new HTMLTokenConsumer() {

            @Override
            public boolean onToken(TextToken t) {
                // handleToken's result is ignored; whether tokenizing continues depends only on
                // the monitor.
                handleToken(t);
                return monitor.needsMore();
            }

            @Override
            public TokenProvider createTokenProvider(CharStream in) {
                return languageAnalysis.createTokenProvider(in);
            }
        }, nodes, Math.max(300, 2 * maxOptionals + 1), config.selectionColor());
        tokenizer.run();
        reset();
    }


    private boolean handleToken(TextToken t) {
        // Replacing the active token drops the stem, phonetic and optional values cached for the
        // previous one.
        context.setActiveToken(t.image, t.kind);

        if (startIndex == -1)
            startIndex = t.index;

        query.search(context);

        SearchState state = query.getSearchState();
        switch (state) {
            default:
                // If the attempt began at this very token and that token is optional, the start is
                // dropped so the match is anchored at a later token rather than a leading optional
                // one.
                if (startIndex == t.index) {
                    // handle case when we skipped an optional token
                    // and still match the query
                    if (context.isTokenOptional())
                        startIndex = -1;
                }
                break;

            case MATCHED_STEM:
            case MATCHED_EXACT:
            case MATCHED_PHONETIC:
                // The state is reset before reporting so the next token starts a fresh match.
                query.resetSearchState();
                addHit(state, t);
                break;

            case FAILED:
                // For an optional failing token, the element from getElement(true) is reset and
                // the state is read again; PENDING means the token is passed over and the partial
                // match goes on.
                if (context.isTokenOptional() && query.getElement(false) != null) {
                    Query optional = query.getElement(true);
                    if (optional != null) {
                        optional.resetSearchState();
                    }
                    state = query.getSearchState();
                    if (state == SearchState.PENDING)
                        break;
                }

                query.resetSearchState();
                // This token sets startIndex at the latest, so it is never -1 here; an attempt
                // that began at index 12 resumes at 13.
                tokenizer.rewind(startIndex + 1);
                clearStack();
                return false;
        }

        return true;
    }

    private void clearStack() {
        startIndex = -1;
    }

    private void addHit(SearchState hitState, TextToken t) {
        TextToken stack = t;
        StringBuilder contextMiddle = new StringBuilder();
        String textLeft = "";
        String textRight = "";
        int gapLeft = 0;
        int gapRight = 0;
        int contextLeft = 0;
        int contextRight = 0;

        // For a match spanning several tokens, the first token is fetched back from the tokenizer
        // by index.
        if (startIndex != t.index) {
            stack = tokenizer.find(startIndex);
        }

        // Phonetic hits get no node paths, gaps or surrounding context unless mergePhonetic is
        // set; the defaults stay "", 0 and 0.
        if (hitState != SearchState.MATCHED_PHONETIC || config.mergePhonetic()) {
            // The left search starts at the first token's offset minus its length, floored at 0,
            // so offset 10 with image "cat" gives 7.
            gapLeft = nodes.getNearestNodeDistance(Math.max(0, stack.offset - stack.image.length()), contextMiddle, true);
            textLeft = contextMiddle.toString();
            // contextMiddle is emptied after each read so record receives an empty builder.
            contextMiddle.setLength(0);

            gapRight = nodes.getNearestNodeDistance(t.offset, contextMiddle, false);
            textRight = contextMiddle.toString();
            contextMiddle.setLength(0);
            contextLeft = 7;
            contextRight = 14;
        }

        clearStack();

        String contextMatching = tokenizer.record(stack.index, t.index, contextLeft, contextRight, 50, contextMiddle).toString();

        // Consumers that only override the six-argument onHit still receive the hit through the
        // default.
        monitor.onHit(hitState, contextMatching, textLeft, gapLeft, textRight, gapRight, tokenizer.getPrevStart(), tokenizer.getPrevEnd());
    }

    @SuppressWarnings("all")
    private class SearchContextImpl implements SearchContext, SearchSetupContext {
        private String activeToken;
        private String stem;
        private String phonetic;
        private boolean isOptValue;
        private boolean isOptFound;
        private int kind;
        /**
         * Optional TypedText entries registered through ignoreTokenInOptionals. A token with the
         * same kind and equal text is not treated as optional. The list is created on first use.
         */
        private List ignoredTokens;

        private void clear() {
            activeToken = null;
            kind = 0;
            clearDer();
        }

        private void clearDer() {
            stem = null;
            isOptValue = isOptFound = false;
            phonetic = null;
        }

        @Override
        public String tokenImage() {
            return activeToken;
        }

        public void setActiveToken(String t, int kind) {
            this.activeToken = t;
            this.kind = kind;
            clearDer();
        }

        @Override
        public boolean isTokenOptional() {
            // The optional flag, including the ignored-token check, is worked out once per token,
            // but the peek check below runs on every call.
            if (!isOptFound) {
                isOptFound = true;
                if ((isOptValue = isOptional(activeToken, kind)) && ignoredTokens != null) {
                    Iterator<TypedText> e = ignoredTokens.iterator();
                    while (e.hasNext()) {
                        TypedText t = e.next();
                        if (t.kind == kind && t.text.equals(activeToken)) {
                            isOptValue = false;
                            break;
                        }
                    }
                }
            }
            return isOptValue && tokenizer.peek() != '\0';
        }

        @Override
        public String tokenStem() {
            // The empty string returned outside fuzzy mode is cached too, since only null triggers
            // a recompute.
            if (stem == null)
                stem = getStem(activeToken);
            return stem;
        }

        @Override
        public String tokenPhonetic() {
            // Nothing is computed when neither the query nor the monitor wants phonetic data.
            if (!needPhoneticData && !monitor.needsPhonetic())
                return "";

            if (phonetic == null) {
                phonetic = getPhonetic(activeToken);
            }
            return phonetic;
        }

        @Override
        public int tokenType() {
            return kind;
        }

        /** Get the phonetic representation of image.
         *
         * @param image
         * @return a phonetic word or "" if an image should not be phonetically hashed.
         */
        @Override
        public String getPhonetic(final String image) {
            return languageAnalysis.getPhonetic(image);
        }

        /**
         * Outside fuzzy mode no token is optional. In fuzzy mode kinds 6 to 10 and 23 always are,
         * and other kinds are optional only when they are stop words for the language.
         */
        private boolean isOptional(String image, int kind) {
            if (!config.isFuzzyMode())
                return false;

            switch (kind) {
                default:
                    return languageAnalysis.isStopWord(image, kind);

                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 23:
                    return true;
            }
        }

        @Override
        public void ignoreTokenInOptionals(TypedText t) {
            // Only tokens that would count as optional are stored, since only those can be
            // overridden.
            if (isOptional(t.text, t.kind)) {
                if (ignoredTokens == null)
                    ignoredTokens = new ArrayList<TypedText>(1);
                ignoredTokens.add(t);
            }
        }

        @Override
        public String getStem(final String image) {
            // Stems are produced only in fuzzy mode; otherwise every token's stem is the empty
            // string.
            if (!config.isFuzzyMode())
                return "";
            return languageAnalysis.getStem(image);
        }

        @Override
        public boolean ignoreCase() {
            return config.ignoreCase();
        }

        @Override
        public boolean isFuzzyMode() {
            return config.isFuzzyMode();
        }
    }
}
