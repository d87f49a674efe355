package com.mirivio.android.ir.search.stream;

/**
 * A query text that does not follow the query grammar.
 */
public class ParseException extends Exception {

    public ParseException() {
        super();
    }

    public ParseException(String message) {
        super(message);
    }
}
