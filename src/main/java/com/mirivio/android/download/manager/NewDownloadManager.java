/*
 * Front end for download requests from the UI. Each queue method picks the SimpleDownloadManager
 * call to make, runs a QueueValidationRunner over the library item and makes that call only if
 * validation succeeds. Magazines always go through queueMagazine with a null version; other types
 * are queued by id and content type. Instant requests skip the accessibility check, and hidden,
 * pause and clear requests go straight to SimpleDownloadManager with no validation. Paused
 * downloads are found by scanning every library item's stored download status.
 */
package com.mirivio.android.download.manager;

import android.app.Activity;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FileStorageValidation;
import com.mirivio.android.download.validator.QueueErrorHandler;
import com.mirivio.android.download.validator.QueueValidation;
import com.mirivio.android.download.validator.QueueValidationRunner;
import com.mirivio.android.util.Action0;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.List;

public class NewDownloadManager {
    private final static String TAG = NewDownloadManager.class.getSimpleName();

    private final ConnectionValidation mConnectionValidation;
    private final AccessibilityValidation mAccessibilityValidation;
    private final FileStorageValidation mFileStorageValidation;
    private final FailedDownloadValidation mFailedDownloadValidation;
    private final SimpleDownloadManager mDownloadManager;
    private final DialogQueueErrorHandlerFactory mDialogQueueErrorHandlerFactory;

    NewDownloadManager(ConnectionValidation connectionValidation,
                    AccessibilityValidation accessibilityValidation,
                    FileStorageValidation fileStorageValidation,
                    FailedDownloadValidation failedDownloadValidation,
                    SimpleDownloadManager downloadManager,
                    DialogQueueErrorHandlerFactory dialogQueueErrorHandlerFactory) {
        mConnectionValidation = connectionValidation;
        mAccessibilityValidation = accessibilityValidation;
        mFileStorageValidation = fileStorageValidation;
        mFailedDownloadValidation = failedDownloadValidation;
        mDownloadManager = downloadManager;
        mDialogQueueErrorHandlerFactory = dialogQueueErrorHandlerFactory;
    }

    public void queue(LibraryItem item, Activity activity) {
        // A fresh dialog error handler is made for each request, tied to the given activity.
        QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);

        // The choice is made now, but the lambda only runs once validation reports the item valid.
        Action0 queueMethod = item.getContent().getType() == ContentType.Magazine
                ? () -> mDownloadManager.queueMagazine(item.getId(), null)
                : () -> mDownloadManager.queue(item.getId(), item.getContent().getType());

        validateDownload(item, queueMethod, createDefaultValidationRunner(), errorHandler);
    }

    /**
     * Magazines take the same queueMagazine path as queue, so only non-magazine items are placed
     * at the front.
     */
    public void queueAtFront(LibraryItem item, QueueErrorHandler errorHandler) {
        Action0 queueMethod = item.getContent().getType() == ContentType.Magazine
                ? () -> mDownloadManager.queueMagazine(item.getId(), null)
                : () -> mDownloadManager.queueAtFront(item.getId(), item.getContent().getType());

        validateDownload(item, queueMethod, createDefaultValidationRunner(), errorHandler);
    }

    public void queueAtFront(LibraryItem item, Activity activity) {
        queueAtFront(item, mDialogQueueErrorHandlerFactory.create(activity));
    }

    public Single<Boolean> queueInstant(final LibraryItem item, Activity activity) {
        QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);
        // Unlike the other queue methods, this one uses three validations, leaving out the
        // accessibility check, and returns the validation result to the caller.
        return validateDownload(item, () -> mDownloadManager.queueInstant(item.getId(), item.getContent().getType()),
                createValidationRunner(mConnectionValidation, mFileStorageValidation, mFailedDownloadValidation),
                errorHandler);
    }

    /**
     * Each item gets its own runner and validation, so one invalid item does not stop the others,
     * and items are queued as their validations succeed.
     */
    public void queueAll(Iterable<LibraryItem> items, QueueErrorHandler errorHandler) {
        for (LibraryItem item : items) {
            Action0 queueMethod = item.getContent().getType() == ContentType.Magazine
                    ? () -> mDownloadManager.queueMagazine(item.getId(), null)
                    : () -> mDownloadManager.queue(item.getId(), item.getContent().getType());

            validateDownload(item, queueMethod, createDefaultValidationRunner(), errorHandler);
        }
    }

    public void queueHidden(final String contentId) {
        mDownloadManager.queueHidden(contentId);
    }

    /**
     * DownloadConnectivity calls this with one content id per in-progress download.
     */
    public void pause(String... contentIds) {
        mDownloadManager.pause(contentIds);
    }

    public void clearAll() {
        mDownloadManager.clearAll();
    }

    /**
     * The default order is connection, accessibility, file storage, then failed download, and the
     * runner receives the validations in this order.
     */
    private QueueValidationRunner createDefaultValidationRunner() {
        return createValidationRunner(mConnectionValidation, mAccessibilityValidation, mFileStorageValidation, mFailedDownloadValidation);
    }

    private QueueValidationRunner createValidationRunner(QueueValidation... queueValidations) {
        return new QueueValidationRunner(queueValidations);
    }

    /**
     * The chain is subscribed here, so validation starts at once even when the caller ignores the
     * returned Single. queueMethod runs in doOnSuccess, before validationSignal gets its value, so
     * a subscriber that sees true knows the queue call was made. A false result still reaches
     * validationSignal but queues nothing, and errors go to the logging action instead of to
     * validationSignal.
     */
    private Single<Boolean> validateDownload(LibraryItem item, Action0 queueMethod, QueueValidationRunner validationRunner,
                             QueueErrorHandler errorHandler) {
        // SingleSubject keeps the result, so subscribers that arrive after validation has finished
        // still receive it.
        SingleSubject<Boolean> validationSignal = SingleSubject.create();
        validationRunner.validate(item, errorHandler)
                .doOnSuccess(isValid -> {
                    if (isValid) {
                        queueMethod.call();
                    }
                })
                .subscribe(validationSignal::onSuccess,
                        RxHelper.errorAction(TAG, "Error Queuing download"));
        return validationSignal;
    }

    /** Downloads waiting or running in the main queue. */
    public int getDownloadQueueSize() {
        return mDownloadManager.getQueueSize();
    }

    /**
     * Builds the whole paused list just to count it, which costs one status lookup per library
     * item.
     */
    public int getPausedDownloadsSize() {
        return getPausedItems().size();
    }

    /** Every download of the main queue is paused (as clearAll does). */
    public void pauseAllActiveDownloads() {
        mDownloadManager.clearAll();
    }

    /** The paused downloads go back to the queue, without the validations of a new request. */
    public void resumeAllPausedDownloads() {
        // Magazines resume with a null version, as in queue.
        for (LibraryItem item : getPausedItems()) {
            if (item.getContent().getType() == ContentType.Magazine) {
                mDownloadManager.queueMagazine(item.getId(), null);
            } else {
                mDownloadManager.queue(item.getId(), item.getContent().getType());
            }
        }
    }

    /** Library items whose download was paused: a pause takes them out of the queue, their status stays. */
    private List<LibraryItem> getPausedItems() {
        // Takes the content provider from the application component instead of a constructor
        // dependency, so the app component must already be set up.
        SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();
        List<LibraryItem> paused = new ArrayList<>();
        // Scans the shelf contents for LibraryListType.ALL and reads each item's status; an item
        // with no stored status (null) is skipped.
        for (LibraryItem item : contentProvider.getLibraryItems(contentProvider.getShelfContents(LibraryListType.ALL, null))) {
            DownloadStatus status = contentProvider.getDownloadStatus(item.getId());
            if (status != null && status.isPaused()) {
                paused.add(item);
            }
        }
        return paused;
    }

    /**
     * DownloadConnectivity treats a null result here as a reason to pause.
     */
    public DownloadJob getJob(String contentId) {
        return mDownloadManager.getJob(contentId);
    }

}
