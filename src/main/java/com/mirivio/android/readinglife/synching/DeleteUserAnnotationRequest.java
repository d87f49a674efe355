/*
 * Deletes highlights on the server one at a time and settles version conflicts. getRequestData
 * queues the highlights the provider lists as deleted cloud highlights, and each request sends the
 * current highlight's cloud id and version. A plain success removes the local record. A conflict
 * either keeps the server copy, or retries the delete with the server's version by appending the
 * highlight to the same queue.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.UpdateUserAnnotationResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteUserAnnotationRequest extends SocialRequest<SingleAnnotationData> {

    DeleteUserAnnotationRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    String getRequestBody(User user, SingleAnnotationData restCommand)
            throws IOException {
        Highlight highlight = restCommand.getCurrentHighlight();

        String cloudID = highlight.getCloudID();
        String version = highlight.getVersion();

        return builder.buildDeleteUserAnnotationRequestBody(user, cloudID, version);
    }

    @Override
    SingleAnnotationData getRequestData(User user) {
        List cloudsToDelete = mContentProvider.getDeletedCloudHighlights();
        return new SingleAnnotationData(cloudsToDelete);
    }

    void onRequestSuccess(User user, IResponseHandler responseHandler, SingleAnnotationData restCommand) {
        super.onRequestSuccess(user, responseHandler, restCommand);

        Highlight highlight = restCommand.getCurrentHighlight();
        UpdateUserAnnotationResponseHandler.AnnotationResponse response = (UpdateUserAnnotationResponseHandler.AnnotationResponse) responseHandler.getResult();
        if (response.isConflicting) {
            Highlight conflictingHighlight = response.conflictingHighlight;
            // When the server copy is as new or newer (equal times go to the server), it replaces
            // the local record, keeping the local id and color and marked as sent, and the delete
            // is not queued again.
            if (conflictingHighlight.getLastModified() >= highlight.getLastModified()) {
                conflictingHighlight.setId(highlight.getId());
                conflictingHighlight.setHighlightColor(highlight.getHighlightColor());
                conflictingHighlight.setSentToServer(true);
                mContentProvider.saveHighlight(conflictingHighlight);
            } else {
                // Otherwise the local delete is newer: the highlight takes the server's version
                // and is appended, so hasNextBatch becomes true again and the delete is retried in
                // this run. For example, with 2 queued and index 0, the queue grows to 3.
                highlight.setVersion(conflictingHighlight.getVersion());
                restCommand.addHighlight(highlight);
            }
        } else {
            ArrayList cloudsToDelete = new ArrayList();
            cloudsToDelete.add(highlight);
            mContentProvider.deleteCloudHighlights(cloudsToDelete);
        }
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new UpdateUserAnnotationResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/delete", socialRequestHelper.getSocialURLBase());
    }
}
