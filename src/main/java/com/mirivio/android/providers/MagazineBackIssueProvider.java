package com.mirivio.android.providers;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.images.ImageProvider;

import javax.inject.Inject;

public class MagazineBackIssueProvider {
    private ContentDbProvider database;

    @Inject
    OneStore mOneStore;
    @Inject ImageProvider mImageProvider;

    /**
     * The app component injects mOneStore and mImageProvider before the database is created. Both
     * are set once construction ends.
     */
    private MagazineBackIssueProvider() {
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }
}
