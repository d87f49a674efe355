/*
 * Keeps dogears for the current chapter in an in-memory per-page map and in the content provider.
 * save builds a Dogear from the current chapter, page and progress, puts it in the map at once and
 * writes it on a background task. delete clears the current page's dogears from both places, and
 * initializePageMapping reloads the chapter's dogears and places each on a page from its stored
 * progress. pendingDogears, guarded by its own lock, is shared with the background task, so a
 * dogear deleted before its save runs is never written. The map reflects only the chapter loaded
 * at the last initializePageMapping, plus later saves and deletes.
 */
package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.DogearPageMap;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.dogear.DogEarDelegate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class Epub3DogEarDelegate implements DogEarDelegate {

    @Inject
    SaxLiveContentProvider mContentProvider;

    private CurrentChapterLocationDelegate currentChapterLocationDelegate;
    private DogearPageMap dogearPageMap;
    private EPub3Viewer viewer;
    /**
     * Dogears created by save whose background write hasn't run yet; whichever of save's task or
     * delete removes an entry first decides whether the provider is touched.
     */
    private final Set<Dogear> pendingDogears = new HashSet<>();

    Epub3DogEarDelegate(EPub3Viewer viewer, CurrentChapterLocationDelegate currentChapterLocationDelegate) {
        Application.getAppComponent().inject(this);
        this.viewer = viewer;
        this.currentChapterLocationDelegate = currentChapterLocationDelegate;
        dogearPageMap = new DogearPageMap();
    }

    @Override
    public void save() {
        final PageReference pageReference = new PageReference(0, 0, 0);
        pageReference.chapter = currentChapterLocationDelegate.getChapterNumber();
        pageReference.page = currentChapterLocationDelegate.getCurrentPageNumber();
        pageReference.pageCount = currentChapterLocationDelegate.getPageCount();
        final int chapterIndex = currentChapterLocationDelegate.getChapterNumber();
        String toc = viewer.getCurrentChapterName();
        final String chapterId = ((Volume) viewer.getContent()).getChapterRelativePath(chapterIndex);
        final double currentProgress = currentChapterLocationDelegate.getProgress();
        final long createdDateTime = DateUtil.getStandardDate();
        final Dogear dogear = new Dogear(((Volume) viewer.getContent()).getId(),
                chapterId,
                "",
                "",
                toc,
                currentProgress,
                chapterIndex,
                createdDateTime);
        // The id is assigned at once and the dogear saved on a background task. The in-memory map
        // is updated at once, so hasDogEar is true before the save finishes.
        final String dogearId = UUID.randomUUID().toString();
        dogear.setDogearId(dogearId);
        synchronized (pendingDogears) {
            pendingDogears.add(dogear);
        }
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                synchronized (pendingDogears) {
                    // The write happens only if delete hasn't already removed this dogear from the
                    // pending set.
                    if (pendingDogears.remove(dogear)) {
                        mContentProvider.saveDogear(dogear);
                    }
                }
            }
        }.submit();
        dogearPageMap.addDogear(dogear, (int) currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public void delete() {
        // A copy is iterated, so clearing the page map afterwards doesn't disturb the loop.
        List<Dogear> dogears = dogearPageMap.getDogearsListCopy((int) currentChapterLocationDelegate.getCurrentPageNumber());
        for (Dogear dogear : dogears) {
            synchronized (pendingDogears) {
                // A dogear still pending was never written, so taking it out of the set is enough;
                // otherwise it is removed from the provider.
                if (!pendingDogears.remove(dogear)) {
                    mContentProvider.removeDogear(dogear);
                }
            }
        }
        dogearPageMap.clearDogears((int) currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public boolean hasDogEar() {
        return dogearPageMap.isDogearOnPage((int) currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public void initializePageMapping() {
        List<Dogear> dogears = mContentProvider.getDogears(((Volume) viewer.getContent())
                .getId(), currentChapterLocationDelegate.getChapterNumber());
        dogearPageMap.clear();
        for (Dogear dogear : dogears) {
            dogearPageMap.addDogear(dogear, getPageFromProgress(dogear.getChapterProgress()));
        }
    }

    /**
     * Converts a chapter progress fraction to a page: with 10 pages, 0.35 gives floor(3.5) = 3,
     * and 1.0 gives 10, clamped to the last page, 9. With 0 pages the result is -1.
     */
    private int getPageFromProgress(double progress) {
        int page = (int) Math.floor(currentChapterLocationDelegate.getPageCount() * progress);
        if (page >= currentChapterLocationDelegate.getPageCount()) {
            page = currentChapterLocationDelegate.getPageCount() - 1;
        }
        return page;
    }
}
