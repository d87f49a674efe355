/*
 * Hands out the single shared factory that builds the view used to display content; the content
 * argument plays no part in choosing the view class.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;

import com.mirivio.android.content.Content;

public class ContentViewFactory {
    public static final ContentViewFactory INSTANCE = new ContentViewFactory();
    private ContentViewFactory(){}

    public ContentView createView(Context context, ContentViewDelegate delegate, Content content)
    {
        // Every content type is shown in an AccessContentView.
        return new AccessContentView(context, delegate);
    }
}
