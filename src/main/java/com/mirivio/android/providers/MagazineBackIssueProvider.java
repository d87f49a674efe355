/*
 * Lists the issues of one magazine publication that the library already holds, newest first, by
 * filtering the magazines shelf that the app's content provider returns. One lazily created
 * instance is shared, and building it fills the injected store and image fields through the app
 * component and opens a content database helper.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.images.ImageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MagazineBackIssueProvider {
    private ContentDbProvider database;

    @Inject
    OneStore mOneStore;
    @Inject ImageProvider mImageProvider;

    private MagazineBackIssueProvider() {
        // Injection has to run before anything reads mOneStore or mImageProvider, since those
        // fields stay null until the app component fills them here.
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }

    private static MagazineBackIssueProvider instance;

    /**
     * Synchronized so that two threads making the first call at the same time still end up sharing
     * a single instance.
     */
    public static synchronized MagazineBackIssueProvider getInstance() {
        if (instance == null) {
            instance = new MagazineBackIssueProvider();
        }
        return instance;
    }

    /**
     * The issues of the publication that the library holds, newest first. The store serves no
     * list of back issues, so those are all there are.
     */
    public List<Content> getBackIssues(String publicationId) {
        List<Content> issues = new ArrayList<>();
        // Items that are not Magazine instances, or whose publication ID differs, are skipped;
        // TextUtils.equals also treats two null IDs as a match.
        for (Object content : Application.getAppComponent().contentProvider().getShelfContents(LibraryListType.MAGAZINES, null)) {
            if (content instanceof Magazine && TextUtils.equals(publicationId, ((Magazine) content).getPublicationID())) {
                issues.add((Magazine) content);
            }
        }
        // Comparing b's date to a's gives descending order, so issues dated 100 and 200 come out
        // as 200, then 100.
        Collections.sort(issues, (a, b) -> Long.compare(((Magazine) b).getPublicationDate(), ((Magazine) a).getPublicationDate()));
        return issues;
    }
}
