/*
 * Fills one table-of-contents row from a Chapter and reacts to taps on it. populate runs on every
 * bind and sets the pressed state, title, duration, click listener and content description anew
 * each time. Tapping a row seeks playback to the chapter start unless that chapter is already
 * current, then runs the dismiss action passed in by the adapter.
 */
package com.mirivio.android.audio.ui.toc;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.Range;
import com.mirivio.android.util.ReaderDateUtil;

public class TocItemViewHolder extends RecyclerView.ViewHolder {

    private final Runnable mDismissAction;
    private final ReaderDateUtil mDateUtil;
    private final AudiobookPlaybackHandler mPlaybackHandler;
    /**
     * Looked up once in the constructor and reused on each bind.
     */
    TextView mChapterTitle;
    TextView mChapterTotalTime;

    TocItemViewHolder(@NonNull View itemView,
                      @NonNull Runnable dismissAction,
                      ReaderDateUtil readerDateUtil,
                      AudiobookPlaybackHandler playbackHandler) {
        super(itemView);
        mDismissAction = dismissAction;
        mDateUtil = readerDateUtil;
        mPlaybackHandler = playbackHandler;

        mChapterTitle = (TextView) itemView.findViewById(R.id.audiobook_chapter_title);
        mChapterTotalTime = (TextView) itemView.findViewById(R.id.audiobook_chapter_total_time);
    }

    void populate(Chapter chapter, boolean isPlaying) {
        setupBackground(isPlaying);
        setupTitle(chapter, isPlaying);
        setupTime(chapter);
        setupClickHandler(chapter, isPlaying);
        setupAccessibility(chapter, isPlaying);
    }

    private void setupBackground(boolean isPlaying) {
        // The pressed state serves as the highlight for the current chapter.
        itemView.setPressed(isPlaying);
    }

    private void setupTitle(Chapter chapter, boolean isPlaying) {
        String title = chapter.getTitle();
        if (title == null) {
            // Hides the title for untitled chapters. The else branch must set the title VISIBLE
            // again because a recycled row may have been hidden.
            mChapterTitle.setVisibility(View.GONE);
        }
        else {
            mChapterTitle.setText(title);
            // Holds a resolved color value, not a resource id: primary_color for the current
            // chapter, otherwise black_to_white_bg.
            int colorId = mChapterTitle.getContext()
                    .getResources().getColor(isPlaying
                                             ? R.color.primary_color
                                             : R.color.black_to_white_bg);
            mChapterTitle.setTextColor(colorId);
            mChapterTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setupTime(Chapter chapter) {
        mChapterTotalTime.setText(getTotalTime(chapter));
        mChapterTotalTime.setVisibility(View.VISIBLE);
    }

    private String getTotalTime(Chapter chapter) {
        Range range = chapter.getRangeMillis();
        // The duration is end minus start: a chapter spanning 60000 to 185000 ms gives 125000 ms,
        // which ReaderDateUtil formats. Both ends are cast to Long, so the range must hold Long
        // values.
        long durationMillis = (Long) range.getEnd() - (Long) range.getStart();
        return mDateUtil.getTimestamp(durationMillis);
    }

    private void setupClickHandler(Chapter chapter, boolean selected) {
        itemView.setOnClickListener((view) -> {
            Range range = chapter.getRangeMillis();
            // Tapping the current chapter does not seek, so playback keeps its position; every tap
            // still closes the screen.
            if (!selected) {
                mPlaybackHandler.seekTo((Long) range.getStart());
            }
            mDismissAction.run();
        });
    }

    private void setupAccessibility(Chapter chapter, boolean selected) {
        // Untitled chapters get no content description; one from an earlier bind is cleared.
        if (chapter.getTitle() == null) {
            itemView.setContentDescription(null);
            return;
        }
        // The spoken duration is built from the formatted timestamp string, not from the raw
        // milliseconds.
        String timeForSpeech = mDateUtil.getChapterStatsForSpeech(getTotalTime(chapter));

        String accessibilityDescription;
        Context ctx = itemView.getContext();
        // Selected rows use their own string resource so the current chapter is announced as such.
        if (selected) {
            accessibilityDescription = ctx.getString(R.string.accessibility_chapter_view_holder_selected,
                                                     chapter.getTitle(), timeForSpeech);
        }
        else {
            accessibilityDescription = ctx.getString(R.string.accessibility_chapter_view_holder,
                                                     chapter.getTitle(), timeForSpeech);
        }

        itemView.setContentDescription(accessibilityDescription);
    }
}
