package com.mirivio.android.ir.search.stream;

/**
 * Gives the tokens of a CharStream one by one; a token of kind 0 ends the input.
 */
public interface TokenProvider {
    Token getNextToken();
}
