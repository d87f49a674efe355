/*
 * Plays an animated movie resource named by the layout's "movie" attribute and loops it by elapsed
 * wall-clock time. The constructors parse the resource id, onMeasure and onDraw share one softly
 * held decoded Movie and re-decode it whenever it is missing, and each onDraw schedules the next
 * redraw.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.SoftReference;

/**
 * The MovieView displays an animated movie resource.
 * <p/>
 * This class is used by android when you define a view in a xml layout. <br/>
 * The resource is read from the "movie" attribute of the layout.
 *
 */
public class MovieView extends View {

    /**
     * Raw resource id parsed from the "movie" attribute; zero means none was found.
     */
    private int _resource;

    private long _startTime;

    /**
     * A soft reference lets the collector drop the decoded movie under memory pressure, so readers
     * re-decode on null.
     */
    private SoftReference _movieRef;

    public MovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Construct a MovieView
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if ("movie".equals(attrs.getAttributeName(i))) {
                // Drops the first character before parsing, so a value such as "@123" yields 123.
                String aString = attrs.getAttributeValue(i).substring(1);
                _resource = Integer.parseInt(aString);
                break;
            }
        }
        if (_resource == 0) throw new RuntimeException("movie resource not found");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Movie movie = null;

        if (_movieRef != null) {
            movie = (Movie) _movieRef.get();
        }

        if (movie == null) {
            _movieRef = new SoftReference(movie = Movie.decodeStream(getContext().getResources().openRawResource(_resource)));
        }

        long currentTime = System.currentTimeMillis();

        // The first draw fixes the time origin for playback.
        if (_startTime == 0) {
            _startTime = currentTime;
        }

        if (movie != null) {
            // Wraps elapsed time by the duration: with a duration of 1000 ms, a relTime of 2500
            // shows frame time 500.
            int relTime = (int) (currentTime - _startTime);
            int duration = movie.duration();
            // a single-frame movie has no duration
            movie.setTime(duration > 0 ? relTime % duration : 0);
            // Centers horizontally in the measured width, pinned to the top edge.
            movie.draw(canvas, (getMeasuredWidth() - movie.width()) / 2, 0);
        }

        // Posts an invalidate from a background thread, so each frame requests the next and
        // playback keeps advancing.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... objects) {
                postInvalidate();
                return null;
            }
        }.execute();


    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Movie movie = null;
        int width = 0;
        int height = 0;

        if (_movieRef != null) {
            movie = (Movie) _movieRef.get();
        }

        if (movie == null) {
            movie = Movie.decodeStream(getContext().getResources()
                    .openRawResource(_resource));
            _movieRef = new SoftReference(movie);
        }
        if (movie != null) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // UNSPECIFIED uses the movie's size, AT_MOST clamps to it, EXACTLY keeps the spec
            // size.
            if (widthMode == MeasureSpec.UNSPECIFIED)
                width = movie.width();
            else if (widthMode == MeasureSpec.AT_MOST)
                width = Math.min(width, movie.width());
            if (heightMode == MeasureSpec.UNSPECIFIED)
                height = movie.height();
            else if (heightMode == MeasureSpec.AT_MOST)
                height = Math.min(height, movie.height());
        }
        // Reports 0 by 0 when decoding failed.
        setMeasuredDimension(width, height);
    }

}
