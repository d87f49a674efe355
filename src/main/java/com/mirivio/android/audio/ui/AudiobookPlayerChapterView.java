/*
 * Wraps the chapter title and chapter stats text views of the player activity. It exposes setters
 * for their text and visibility, plus a throttled stream of title clicks. init must run first,
 * because it looks up both views and attaches the click listener. Until then, both fields are
 * null.
 */
package com.mirivio.android.audio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.util.ReaderDateUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

class AudiobookPlayerChapterView implements AudiobookPlayerStartableView {

    private final Activity mActivity;
    private final ReaderDateUtil mReaderDateUtil;
    TextView mChapterTitle;
    TextView mChapterStats;
    /**
     * Emits the clicked View for each tap on the title. PublishSubject gives subscribers only the
     * taps that happen after they subscribe.
     */
    private final Subject mChapterClickSubject = PublishSubject.create();

    AudiobookPlayerChapterView(Activity activity, ReaderDateUtil readerDateUtil) {
        mActivity = activity;
        mReaderDateUtil = readerDateUtil;
    }

    @Override
    public void init() {
        mChapterTitle = mActivity.findViewById(R.id.audiobook_player_chapter_title);
        mChapterStats = mActivity.findViewById(R.id.audiobook_player_chapter_stats);
        setChapterTitleOnClick();
    }

    private void setChapterTitleOnClick() {
        mChapterTitle.setOnClickListener(mChapterClickSubject::onNext);
    }

    Observable listenToChapterClicks() {
        // throttleFirst passes the first click and drops any that follow within 250 ms. For
        // example, taps at 0, 100 and 300 ms let through the ones at 0 and 300.
        return mChapterClickSubject.throttleFirst(250, TimeUnit.MILLISECONDS);
    }

    void setChapterTitleAndVisibility(String title, boolean visible) {
        mChapterTitle.setText(title);
        // INVISIBLE rather than GONE keeps the layout stable when the title disappears.
        mChapterTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void setChapterStatsTextAndVisibility(String statsChapterPosition, String statsChapterLength, boolean visible) {
        // Shown text is "position | length". The content description reads the two parts through
        // the speech formatter instead.
        mChapterStats.setText(statsChapterPosition + " | " + statsChapterLength);
        mChapterStats.setContentDescription(mActivity.getString(R.string.accessibility_chapter_stats,
                mReaderDateUtil.getChapterStatsForSpeech(statsChapterPosition),
                mReaderDateUtil.getChapterStatsForSpeech(statsChapterLength)));
        mChapterStats.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Makes the title non-clickable and resets its colour to white. The click listener stays
     * attached.
     */
    void disableChapterTitleClicks() {
        mChapterTitle.setClickable(false);
        mChapterTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
    }

}
