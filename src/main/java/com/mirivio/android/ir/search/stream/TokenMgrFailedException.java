/*
 * Carries the details of a lexical failure as public final fields and builds its message from
 * them.
 */
package com.mirivio.android.ir.search.stream;

/**
 * A token manager met a character that starts no token.
 */
public class TokenMgrFailedException extends RuntimeException {
    public final boolean eofSeen;
    public final int lexState;
    public final int errorOffset;
    public final String errorAfter;
    public final char curChar;
    public final int reason;

    public TokenMgrFailedException(boolean eofSeen, int lexState, int errorOffset, String errorAfter, char curChar, int reason) {
        // At end of input the message reads "<EOF> ". Otherwise it shows the character in quotes
        // and its code, such as "\"a\" (97), ", then the text before the error.
        super("Lexical error at offset " + errorOffset + ".  Encountered: "
                + (eofSeen ? "<EOF> " : ("\"" + curChar + "\" (" + (int) curChar + "), "))
                + "after : \"" + errorAfter + "\"");
        this.eofSeen = eofSeen;
        this.lexState = lexState;
        this.errorOffset = errorOffset;
        this.errorAfter = errorAfter;
        this.curChar = curChar;
        this.reason = reason;
    }
}
