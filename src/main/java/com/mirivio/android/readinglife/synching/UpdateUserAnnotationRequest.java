/*
 * Sends each locally updated highlight that is not yet on the server to the annotation update
 * endpoint, one per batch, and stores the result. getRequestData loads the unsent updated
 * highlights. getRequestBody records the highlight's lastModified before building the body, and
 * onRequestSuccess compares against it to tell whether the highlight changed while the request was
 * out. A conflict reply is settled by the newer lastModified. A highlight that still needs sending
 * is added back to the batch data, so the loop in SocialRequest sends it again.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.UpdateUserAnnotationResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class UpdateUserAnnotationRequest extends SocialRequest {

    /**
     * The highlight's lastModified at the time its body was built; set for each batch and read in
     * the same batch's onRequestSuccess. The helper reuses one instance, so this holds only the
     * latest batch's value.
     */
    private long lastModified;

    UpdateUserAnnotationRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, BatchData batchData) throws IOException {
        return getRequestBody(user, (SingleAnnotationData) batchData);
    }

    String getRequestBody(User user, SingleAnnotationData batchData) throws IOException {
        final Highlight highlight = batchData.getCurrentHighlight();
        lastModified = highlight.getLastModified();
        return builder.buildUpdateUserAnnotationsRequestBody(user, highlight);
    }

    @Override
    SingleAnnotationData getRequestData(User user) {
        List<Highlight> highlights = mContentProvider.getUnsentUpdatedHighlights();
        return new SingleAnnotationData(highlights);
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler responseHandler, BatchData batchData) {
        onRequestSuccess(user, responseHandler, (SingleAnnotationData) batchData);
    }

    void onRequestSuccess(User user, IResponseHandler responseHandler, SingleAnnotationData batchData) {
        super.onRequestSuccess(user, responseHandler, batchData);
        final Highlight updatedHightlight = batchData.getCurrentHighlight();
        UpdateUserAnnotationResponseHandler.AnnotationResponse response = (UpdateUserAnnotationResponseHandler.AnnotationResponse) responseHandler.getResult();
        Highlight highlightToSave;

        // On a conflict, a server copy that is at least as new wins: server 200 against local 150
        // keeps the server copy, with the local id and color, marked as sent. Otherwise the local
        // copy takes the server's version and is queued again to be resent.
        if (response.isConflicting == true) {
            final Highlight conflicting = response.conflictingHighlight;
            if (conflicting.getLastModified() >= updatedHightlight.getLastModified()) {
                highlightToSave = conflicting;
                updatedHightlight.isAnnotation();
                highlightToSave.isAnnotation();
                highlightToSave.setId(updatedHightlight.getId());
                highlightToSave.setHighlightColor(updatedHightlight.getHighlightColor());
                highlightToSave.setSentToServer(true);
            } else {
                highlightToSave = updatedHightlight;
                highlightToSave.setVersion(conflicting.getVersion());
                batchData.addHighlight(highlightToSave);
            }
        } else {
            highlightToSave = updatedHightlight;
            // Only mark as sent if the highlight was not changed while the request was in flight
            if (updatedHightlight.getLastModified() == lastModified) {
                highlightToSave.setLastModified(response.lastModified);
                highlightToSave.setSentToServer(true);
            } else {
                batchData.addHighlight(highlightToSave);
            }
            // The server's version is taken whether or not the highlight was marked as sent.
            highlightToSave.setVersion(response.version);
        }
        mContentProvider.saveHighlight(highlightToSave);
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new UpdateUserAnnotationResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/update", socialRequestHelper.getSocialURLBase());
    }

}
