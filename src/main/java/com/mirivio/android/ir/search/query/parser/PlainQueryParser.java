/*
 * Turns plain text into an AND of term queries without any operator syntax. Each token from the
 * word extractor becomes a term whose type comes from the token kind, falling back to ENG_WORD.
 * parse then wraps the terms with the builder's AND and optimize steps.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.analysis.input.WordExtractorTokenManager;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.stream.CachedStream;
import com.mirivio.android.ir.search.stream.Token;

import java.util.LinkedList;
import java.util.List;

public abstract class PlainQueryParser {

    public static Query parse(QueryBuilder parser, String str) {
        List terms = new LinkedList();
        terms.add(parseToList(parser, terms, str, TermType.ENG_WORD));
        return parser.optimize(parser.newAndQuery(terms));
    }

    /**
     * Adds every term except the last to terms and returns the last one, which parse appends
     * itself, so token order is kept. Input with no tokens returns null.
     */
    protected static SingleDepthQuery parseToList(QueryBuilder parser,
            List terms, String str, TermType defaultType) {

        CachedStream stream = new CachedStream(str);
        WordExtractorTokenManager tkMgr = new WordExtractorTokenManager(
                stream);

        SingleDepthQuery last = null;
        while (true) {
            Token tk = tkMgr.getNextToken();
            // A null token or kind 0 ends the scan.
            if (tk == null || tk.kind == 0) {
                break;
            }
            if (last != null) {
                terms.add(last);
            }
            last = parser.newTermQuery(tk.image, TermType.fromCode(tk.kind,
                    defaultType));
        }

        return last;
    }
}
