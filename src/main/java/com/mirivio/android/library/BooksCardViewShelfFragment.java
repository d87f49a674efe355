package com.mirivio.android.library;

/**
 * The Books tab of the library: the card view shelf over the books shelf it is given.
 */
public class BooksCardViewShelfFragment extends CardViewShelfFragment {
}
