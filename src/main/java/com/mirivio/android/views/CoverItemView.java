package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.coverview.CoverItemViewInterface;
import com.mirivio.android.views.coverview.CoverViewInfo;
import com.mirivio.android.views.coverview.CoverViewLoader;
import com.mirivio.android.views.coverview.OnCoverImageChangedListener;

import kotlin.Pair;

/**
 * Loads a cover into the child with id cover. A loader exists only once both a CoverViewInfo and
 * that ImageView are known.
 */
public class CoverItemView extends RelativeLayout implements CoverItemViewInterface {

    private ImageView mCoverImageView;
    private CoverViewInfo mCoverViewInfo;
    private CoverViewLoader mCoverViewLoader;
    private OnCoverImageChangedListener mOnCoverImageChangedListener;
    private Content mContent;

    public CoverItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * A layoutId of 0 inflates nothing. With this constructor no cover view is then found, so no
     * loader is ever built.
     */
    public CoverItemView(Context context, int layoutId) {
        super(context);
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
            findCoverView();
        }
    }

    @Override
    public void setCoverViewInfo(CoverViewInfo coverViewInfo) {
        // coverViewInfo must not be null. The same info again keeps the current loader rather than
        // reloading.
        if (!coverViewInfo.equals(mCoverViewInfo)) {
            mCoverViewInfo = coverViewInfo;
            resetCoverViewLoader();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads again on each attach, once a loader exists.
        if (mCoverViewLoader != null) {
            mCoverViewLoader.loadCoverImage();
        }
    }

    /**
     * The listener is only subscribed when a loader is built. It must be set before
     * setCoverViewInfo, or before the cover view is found, to receive changes.
     */
    @Override
    public void setOnCoverImageChangedListener(OnCoverImageChangedListener listener) {
        mOnCoverImageChangedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findCoverView();
    }

    /**
     * Propagates the enabled state to every descendant, not just direct children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (int i = 0; i < getChildCount(); i++) {
            setEnabled(getChildAt(i), enabled);

        }
    }

    private void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setEnabled(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    /**
     * Keeps the content this view shows. With an image type its cover is loaded too; without one
     * the caller loads the cover itself through setCoverViewInfo.
     */
    public void setContent(Content content, ImageType imageType) {
        mContent = content;
        if (imageType != null) {
            setCoverViewInfo(new CoverViewInfo(content.getId(), content.getImageId(), imageType, content, false));
        }
    }

    public Content getContent() {
        return mContent;
    }

    /**
     * The id of the content shown; null before any content is set.
     */
    public String getVolumeID() {
        return mContent == null ? null : mContent.getId();
    }

    /**
     * Loads the cover into the given view instead of the one found by id.
     */
    public void setCoverView(ImageView coverView) {
        mCoverImageView = coverView;
        resetCoverViewLoader();
    }

    public ImageView getCoverView() {
        return mCoverImageView;
    }

    /**
     * The title is read out for the cover by accessibility services.
     */
    public void setTitle(String title) {
        setContentDescription(title);
    }

    /**
     * Reached from the layoutId constructor and from onFinishInflate. The view with id cover must
     * be an ImageView. A subclass that places its cover elsewhere overrides this and calls
     * setCoverView.
     */
    protected void findCoverView() {
        mCoverImageView = (ImageView) findViewById(R.id.cover);
        resetCoverViewLoader();
    }

    /**
     * Each change of info or cover view builds a fresh loader and starts loading at once.
     */
    private void resetCoverViewLoader() {
        if (mCoverViewInfo != null && mCoverImageView != null) {
            mCoverViewLoader = new CoverViewLoader(mCoverViewInfo, mCoverImageView);
            if (mOnCoverImageChangedListener != null) {
                mCoverViewLoader.listenToCoverImageChanges()
                        .subscribe(
                                (Pair<CoverViewInfo, Boolean> coverAndSuccess) -> mOnCoverImageChangedListener.onCoverImageChanged(coverAndSuccess.getFirst(), coverAndSuccess.getSecond()),
                                RxHelper.errorAction("CoverItemView", "Error listening to cover image changes")
                        );
            }
            mCoverViewLoader.loadCoverImage();
        }
    }

}
