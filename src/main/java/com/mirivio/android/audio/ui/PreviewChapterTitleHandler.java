/*
 * Chapter-title handler for preview playback: start() puts a fixed sample string in the title,
 * shows it only if non-empty, and turns off title clicks; it holds no subscription, so stop() has
 * nothing to release.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.StringUtil;

class PreviewChapterTitleHandler implements ChapterTitleHandler {

    private final AudiobookPlayerChapterView mView;
    private final String mSampleValue;

    PreviewChapterTitleHandler(AudiobookPlayerChapterView view, String sampleValue) {
        this.mView = view;
        this.mSampleValue = sampleValue;
    }

    @Override
    public void start() {
        disableChapterTitleFeatures();
    }

    @Override
    public void stop() {
        // Nothing to do
    }

    private void disableChapterTitleFeatures() {
        mView.setChapterTitleAndVisibility(mSampleValue, !StringUtil.isEmpty(mSampleValue));
        mView.disableChapterTitleClicks();
    }
}
