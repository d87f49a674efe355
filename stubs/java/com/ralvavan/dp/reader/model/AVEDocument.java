/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A magazine or PDF document: its articles. */
public class AVEDocument {
    private final Constants.AVEDocumentType documentType;
    private final List<Article> articles = new ArrayList<>();

    public AVEDocument(Constants.AVEDocumentType documentType) {
        this.documentType = documentType;
    }

    public Constants.AVEDocumentType getDocumentType() {
        return documentType;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Article getArticle(int index) {
        return articles.get(index);
    }

    /** The layout of the first article, or a new empty one when there is none. */
    public LayoutDescription getBestLayout(Context context) {
        return articles.isEmpty() ? new LayoutDescription(null) : articles.get(0).getBestLayout(context);
    }
}
