package com.mirivio.android.library;

/**
 * The Audiobooks tab of the library: the card view shelf over the audiobooks shelf it is given.
 */
public class AudiobooksCardViewShelfFragment extends CardViewShelfFragment {
}
