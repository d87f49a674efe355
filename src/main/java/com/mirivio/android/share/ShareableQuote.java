/*
 * Holds a quote from a volume, either a free text selection with its chapter title or a Highlight,
 * and shares it by posting directly to Facebook or by handing it to ShareHelper's generic chooser.
 * It is Parcelable, but only the volume ID is written, so an unparceled quote has no Volume and
 * share() first loads it from the content provider by ID before innerShare dispatches. Both routes
 * record the same ga4 event plus an analytics event labelled with the channel name.
 */
package com.mirivio.android.share;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.social.facebook.FacebookHelper;

public class ShareableQuote implements Parcelable {
    /**
     * Required by Parcelable; rebuilds instances through the parcel constructor.
     */
    public static final Parcelable.Creator<ShareableQuote> CREATOR = new Parcelable.Creator<ShareableQuote>() {
        public ShareableQuote createFromParcel(Parcel in) {
            return new ShareableQuote(in);
        }

        public ShareableQuote[] newArray(int size) {
            return new ShareableQuote[size];
        }
    };

    /**
     * Set once at construction; innerShare uses it to choose the Facebook or the generic route.
     */
    private final boolean mShareToFacebook;
    private String mSelectionText;
    /**
     * When non-null, both share routes use the highlight and ignore mSelectionText.
     */
    private Highlight mHighlight;
    /**
     * Kept next to mVolume so the volume can be reloaded by ID after parceling.
     */
    String mVolumeId;
    private Volume mVolume; // Create on demand from Volume Id
    private String mChapterTitle;

    public ShareableQuote(Volume volume, String chapterTitle, String selectionText, boolean shareToFacebook) {
        setVolume(volume);
        mSelectionText = selectionText;
        mShareToFacebook = shareToFacebook;
        mChapterTitle = chapterTitle;
    }

    public ShareableQuote(Volume volume, Highlight highlight, boolean shareToFacebook) {
        setVolume(volume);
        mHighlight = highlight;
        mShareToFacebook = shareToFacebook;
    }

    /**
     * The volume must be non-null because its ID is read at once; this keeps mVolumeId in step
     * with mVolume.
     */
    private void setVolume(Volume volume) {
        mVolume = volume;
        mVolumeId = mVolume.getId();
    }

    public void share(final Activity activity) {
        if (mVolume == null) {
            new AsyncResultTask<Volume>() {
                @Override
                protected Volume createResult() {
                    // Looks up the local content by ID, passing true as the second argument, and
                    // casts the result to Volume.
                    return (Volume) Application.getAppComponent().contentProvider().getLocalContent(mVolumeId, true);
                }

                @Override
                protected void onPostExecute(Volume result) {
                    // Caches the loaded volume so later share calls skip the lookup.
                    mVolume = result;
                    innerShare(activity);
                }
            }.submit();
        } else {
            innerShare(activity);
        }
    }

    /**
     * Prefers non-empty highlight text; otherwise returns the selection text, which is null for
     * quotes built from a highlight.
     */
    public String getBasicTextToShare() {
        if (mHighlight != null && !TextUtils.isEmpty(mHighlight.getHighlightText())) {
            return mHighlight.getHighlightText();
        }
        return mSelectionText;
    }

    /**
     * Null after unparceling until share() has loaded the volume.
     */
    public Volume getVolumeIfSet() {
        return mVolume;
    }

    public String getVolumeId() {
        return mVolumeId;
    }

    public boolean getShareToFacebook() {
        return mShareToFacebook;
    }

    void innerShare(final Activity activity) {
        if (mShareToFacebook) {
            shareToFacebook(activity);
        } else {
            shareThroughIntent(activity);
        }
    }

    private void shareToFacebook(Activity activity) {
        Analytics analytics = Application.getAppComponent().analytics();
        Application.getAppComponent().ga4analytics().trackTextQuoteShare(mVolume.getId());
        if (mHighlight != null) {
            FacebookHelper.postHighlightToWall(activity, mVolume, mHighlight);
            analytics.trackTextQuoteShare(mVolume, "FacebookDirectShare");
        } else {
            FacebookHelper.postHighlightToWall(activity, mVolume, mSelectionText);
            analytics.trackTextQuoteShare(mVolume, "FacebookDirectShare");
        }
    }

    private void shareThroughIntent(Activity activity) {
        Analytics analytics = Application.getAppComponent().analytics();
        Application.getAppComponent().ga4analytics().trackTextQuoteShare(mVolume.getId());
        if (mHighlight != null) {
            ShareHelper.INSTANCE.shareHighlight(activity, mVolume, mHighlight);
            analytics.trackTextQuoteShare(mVolume, "GenericShare");
        } else {
            ShareHelper.INSTANCE.shareSelection(activity, mVolume, mSelectionText, mChapterTitle);
            analytics.trackTextQuoteShare(mVolume, "GenericShare");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor; the boolean is
        // stored as 1 or 0.
        dest.writeInt(mShareToFacebook ? 1 : 0);
        dest.writeString(mSelectionText);
        // writeSerializable needs Highlight to be Serializable.
        dest.writeSerializable(mHighlight);
        dest.writeString(mVolumeId);
        dest.writeString(mChapterTitle);
    }

    /**
     * mVolume stays null here; share() fills it before dispatching.
     */
    ShareableQuote(final Parcel iParcel) {
        mShareToFacebook = iParcel.readInt() == 1;
        mSelectionText = iParcel.readString();
        mHighlight = (Highlight) iParcel.readSerializable();
        mVolumeId = iParcel.readString();
        mChapterTitle = iParcel.readString();
    }
}
