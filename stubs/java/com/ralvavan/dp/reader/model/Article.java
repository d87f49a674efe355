/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** An article: its title and its pages in each layout. */
public class Article {
    private final String title;
    private final Map<LayoutDescription, Layout> layouts = new LinkedHashMap<>();

    public Article(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Layout getLayout(LayoutDescription layoutDescription) {
        Layout layout = layouts.get(layoutDescription);
        if (layout == null) {
            layout = new Layout();
            layouts.put(layoutDescription, layout);
        }
        return layout;
    }

    /** The first layout the article has, or a new empty one. */
    public LayoutDescription getBestLayout(Context context) {
        if (layouts.isEmpty()) {
            getLayout(new LayoutDescription(null));
        }
        return layouts.keySet().iterator().next();
    }

    public Page getPage(Context context, int index) {
        return getLayout(getBestLayout(context)).getPages().get(index);
    }
}
