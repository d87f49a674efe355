package com.evdenor.manager.iam;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An in-app message to show: its view type and either a page URL or inline HTML content.
 * (Stands in for the push SDK's type, which the tree lacks.)
 */
public class EvdeNorMessageAction implements Parcelable {
    private final EvdeNorMessageViewType mViewType;
    private final URL mUrl;
    private final String mContent;

    public EvdeNorMessageAction(EvdeNorMessageViewType viewType, URL url, String content) {
        mViewType = viewType;
        mUrl = url;
        mContent = content;
    }

    protected EvdeNorMessageAction(Parcel in) {
        String viewType = in.readString();
        mViewType = viewType == null ? null : EvdeNorMessageViewType.valueOf(viewType);
        String url = in.readString();
        URL parsed = null;
        if (url != null) {
            try {
                parsed = new URL(url);
            } catch (MalformedURLException e) {
                parsed = null;
            }
        }
        mUrl = parsed;
        mContent = in.readString();
    }

    public EvdeNorMessageViewType getViewType() {
        return mViewType;
    }

    public URL getUrl() {
        return mUrl;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mViewType == null ? null : mViewType.name());
        dest.writeString(mUrl == null ? null : mUrl.toString());
        dest.writeString(mContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EvdeNorMessageAction> CREATOR = new Creator<EvdeNorMessageAction>() {
        @Override
        public EvdeNorMessageAction createFromParcel(Parcel in) {
            return new EvdeNorMessageAction(in);
        }

        @Override
        public EvdeNorMessageAction[] newArray(int size) {
            return new EvdeNorMessageAction[size];
        }
    };
}
