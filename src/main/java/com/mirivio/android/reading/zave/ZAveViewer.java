package com.mirivio.android.reading.zave;

import com.mirivio.android.content.Magazine;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.settings.ZAveSettingView;
import com.ralvavan.dp.reader.model.AVEDocument;

/**
 * The ZAve magazine viewer as its parts (input listener, settings, article navigation) reach it:
 * an {@link AbstractContentViewer} over a magazine whose document the engine's reader view shows.
 * Nothing in this build opens a magazine in it, so it declares only what those parts call.
 */
public abstract class ZAveViewer extends AbstractContentViewer<Magazine> {

    public abstract AVEDocument getAveDocument();

    /** The article shown now, which the scrubber starts from. */
    public abstract int getChapterNumber();

    public abstract void goToArticleFromScrubber(int article);

    public abstract void stopAnyGuidedReading();

    @Override
    public abstract ZAveSettingView getSettings();
}
