/*
 * Builds DeleteContentFilesTransaction objects for a given content item, fetching each
 * collaborator from its injected Provider when create is called. Each provider is checked for null
 * in the constructor, and create checks the content and each fetched dependency. Any null fails at
 * once with a NullPointerException whose message gives the argument's position.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Content;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Provider;

public class DeleteContentFilesTransactionFactory {

    private final Provider ePubUtilProvider;
    private final Provider audiobookDirsProvider;
    private final Provider downloadStatusPublisherProvider;
    private final Provider downloadManagerProvider;
    private final Provider audiobookManifestProviderProvider;
    private final Provider isDownloadedDaoProvider;

    public DeleteContentFilesTransactionFactory(Provider ePubUtilProvider, Provider audiobookDirsProvider, Provider downloadStatusPublisherProvider, Provider downloadManagerProvider, Provider audiobookManifestProviderProvider, Provider isDownloadedDaoProvider) {
        this.ePubUtilProvider = (Provider) checkNotNull(ePubUtilProvider, 1);
        this.audiobookDirsProvider = (Provider) checkNotNull(audiobookDirsProvider, 2);
        this.downloadStatusPublisherProvider = (Provider) checkNotNull(downloadStatusPublisherProvider, 3);
        this.downloadManagerProvider = (Provider) checkNotNull(downloadManagerProvider, 4);
        this.audiobookManifestProviderProvider = (Provider) checkNotNull(audiobookManifestProviderProvider, 5);
        this.isDownloadedDaoProvider = (Provider) checkNotNull(isDownloadedDaoProvider, 6);
    }

    /**
     * Calls get on every provider for each transaction, so each transaction receives whatever
     * instance its provider hands out at that moment. Index 1 is the content; indexes 2 to 7
     * follow the transaction constructor's parameter order.
     */
    public DeleteContentFilesTransaction create(Content content) {
        return new DeleteContentFilesTransaction((Content) checkNotNull(content, 1), (EPubUtil) checkNotNull((EPubUtil) this.ePubUtilProvider.get(), 2), (AudiobookDirs) checkNotNull((AudiobookDirs) this.audiobookDirsProvider.get(), 3), (DownloadStatusPublisher) checkNotNull((DownloadStatusPublisher) this.downloadStatusPublisherProvider.get(), 4), (NewDownloadManager) checkNotNull((NewDownloadManager) this.downloadManagerProvider.get(), 5), (AudiobookManifestProvider) checkNotNull((AudiobookManifestProvider) this.audiobookManifestProviderProvider.get(), 6), (IsDownloadedDao) checkNotNull((IsDownloadedDao) this.isDownloadedDaoProvider.get(), 7));
    }

    /**
     * Returns the reference unchanged or throws with its 1-based argument index in the message.
     * The constructor and create number their arguments separately, so index 1 means a different
     * argument in each.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
