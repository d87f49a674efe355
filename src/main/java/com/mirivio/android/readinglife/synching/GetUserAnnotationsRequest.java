/*
 * Pulls the user's private, span-scoped highlights and notes that changed since the last
 * annotation sync and merges them into local storage. The request runs once, over the window from
 * the stored last-sync time to now. On success, the server's sync time becomes the next starting
 * point. Deletions are applied unless the local copy is newer, and updated server highlights are
 * merged with local ones, with the newer side winning; local copies that win are saved as unsent.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.GetUserAnnotationsResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class GetUserAnnotationsRequest extends SocialRequest<SimpleBatchData> {

    public static enum AnnotationType {
        Note, Highlight
    }

    public static enum AnnotationScope {
        Span, Page, Chapter, Book
    }

    public static enum AnnotationVisibility {
        Private, FriendsOnly, Public, Anonymous
    }

    GetUserAnnotationsRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData restCommand)
            throws IOException {
        // The window starts at the saved sync time and ends at the current standard date.
        long fromDate = SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.get();
        long toDate = DateUtil.getStandardDate();
        AnnotationType[] types = { AnnotationType.Highlight, AnnotationType.Note };
        AnnotationScope[] scopes = { AnnotationScope.Span };
        AnnotationVisibility[] visibility = { AnnotationVisibility.Private };

        return builder.buildGetUserAnnotationsRequestBody(user, fromDate, toDate, types, scopes, visibility);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new GetUserAnnotationsResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/get", socialRequestHelper.getSocialURLBase());
    }

    void onRequestSuccess(User user, IResponseHandler responseHandler, SimpleBatchData restCommand) {
        super.onRequestSuccess(user, responseHandler, restCommand);

        GetUserAnnotationsResponseHandler handler = (GetUserAnnotationsResponseHandler) responseHandler;
        long syncTime = handler.getSyncTime();
        // The sync time reported by the server, not the local clock, starts the next window.
        SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.put(syncTime);

        // Both passes fill this list, so deletions overridden by newer local edits and the merged
        // server updates are saved in one call.
        List highlightsToSave = new ArrayList();

        List deletedList = handleDeletedHighlights(handler, highlightsToSave);
        mContentProvider.deleteCloudHighlights(deletedList);

        handleUpdatedCloudHighlights(handler, highlightsToSave);
        mContentProvider.saveHighlights(highlightsToSave);
    }

    /**
     * Removes from the server's deleted list every entry whose local copy was changed later, and
     * keeps that local copy instead. The list is changed in place, so the index moves only when
     * nothing was removed.
     */
    private List handleDeletedHighlights(GetUserAnnotationsResponseHandler handler, List highlightsToSave) {
        List deletedList = handler.getDeletedList();
        for (int i = 0; i < deletedList.size();) {
            Highlight highlight = (Highlight) deletedList.get(i);
            Highlight cloudHighlight = mContentProvider.getHighlightByCloudId(highlight.getCloudID());
            if (cloudHighlight != null) {
                highlight.setId(cloudHighlight.getId());
            }
            if (cloudHighlight != null && cloudHighlight.getLastModified() > highlight.getLastModified()) {
                deletedList.remove(i);
                // For example, a local change at 200 against a deletion at 150: 200 > 150, so the
                // entry leaves the deleted list and the local copy is saved without its
                // server-specific fields.
                cloudHighlight.removeServerSpecificFields();
                highlightsToSave.add(cloudHighlight);
            } else {
                i++;
            }
        }
        return deletedList;
    }

    /**
     * Works on the handler's list in place: zero-length selections are dropped, newer local copies
     * replace the server entry, and the remaining entries keep the local id and color or get a new
     * id.
     */
    private void handleUpdatedCloudHighlights(GetUserAnnotationsResponseHandler handler, List highlightsToSave) {
        List cloudsToSave = handler.getResult();
        for (int i = 0; i < cloudsToSave.size();) {
            Highlight cloudHighlight = (Highlight) cloudsToSave.get(i);
            Highlight localHighlight = mContentProvider.getHighlightByCloudId(cloudHighlight.getCloudID());
            if (cloudHighlight.hasNoSelectionLength()) {
                cloudsToSave.remove(i);
            } else if (localHighlight != null && localHighlight.getLastModified() > cloudHighlight.getLastModified()) {
                // The local edit wins but takes the server version and is marked unsent; on equal
                // times the server copy wins instead.
                localHighlight.setVersion(cloudHighlight.getVersion());
                localHighlight.setSentToServer(false);
                highlightsToSave.add(localHighlight);
                cloudsToSave.remove(i);
            } else {
                if (localHighlight != null) {
                    cloudHighlight.setId(localHighlight.getId());
                    cloudHighlight.setHighlightColor(localHighlight.getHighlightColor());
                } else {
                    cloudHighlight.generateId();
                }
                cloudHighlight.setSentToServer(true);
                i++;
            }
        }
        highlightsToSave.addAll(cloudsToSave);
    }
}
