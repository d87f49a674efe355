package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

/**
 * Receives the tokens an HTMLTokenizer extracts.
 */
public interface HTMLTokenConsumer {
    /**
     * @return true to go on tokenizing, false to stop
     */
    boolean onToken(TextToken token);

    TokenProvider createTokenProvider(CharStream in);
}
