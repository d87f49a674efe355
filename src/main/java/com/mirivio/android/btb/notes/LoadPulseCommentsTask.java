/*
 * Background task that fetches the first page of up to 25 pulse comments for a volume and chapter
 * range. It cleans the comments up and sorts them by closeness to the chapter plus the end
 * percentage.
 */
package com.mirivio.android.btb.notes;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.Collections;
import java.util.List;

public abstract class LoadPulseCommentsTask extends AsyncResultTask<List> {
    private boolean isSpoilerMode;
    protected int pageOffset;
    private Volume volume;
    private double startPercentage;
    private double endPercentage;
    private int chapterNumber;

    public LoadPulseCommentsTask(Volume volume, final double startPercentage, final double endPercentage, final int chapterNumber, boolean isSpoilerMode){

        this.volume = volume;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        this.chapterNumber = chapterNumber;
        this.isSpoilerMode = isSpoilerMode;
    }

    @Override
    protected List createResult() {
        try {
            List<Comment> ret = SocialContentProvider.getInstance().getBookCommentsForPulse(volume.getId(), "", startPercentage, endPercentage, chapterNumber, 25,0,isSpoilerMode);
            // Taken before cleanUpComments, so the offset counts what the provider returned for
            // the next page request.
            pageOffset = ret.size();
            SocialContentProvider.getInstance().cleanUpComments(ret,volume.getId(),"");
            Collections.sort(ret, new CommentsComparator(chapterNumber, endPercentage, isSpoilerMode));
            return ret;
        } catch (Exception e) {
            // On any failure the result is null and the offset resets to 0, so callers must handle
            // a null list.
            Log.e("LoadPulseCommentsTask","LoadPulseCommentsTask",e);
            pageOffset = 0;
            return null;
        }

    }
}
