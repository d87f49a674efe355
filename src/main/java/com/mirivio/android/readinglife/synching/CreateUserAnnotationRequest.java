/*
 * Uploads locally created highlights and notes one at a time. getRequestData gathers the unsent
 * new highlights into a SingleAnnotationData, which steps through them by index. For each
 * highlight, getRequestBody describes the current one, and onRequestSuccess stores the server's
 * id, version and modification time on that same object, marks it sent and saves it.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.CreateUserAnnotationResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class CreateUserAnnotationRequest extends SocialRequest<SingleAnnotationData> {

    CreateUserAnnotationRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    String getRequestBody(User user, SingleAnnotationData restCommand)
            throws IOException {
        Highlight highlight = restCommand.getCurrentHighlight();

        ChapterSyncObject chapter = new ChapterSyncObject(highlight.getContentID(), highlight.getChapterPath());
        // A highlight that is an annotation is sent as Note, otherwise as Highlight; the scope is
        // always Span and the visibility always Private.
        GetUserAnnotationsRequest.AnnotationType sharedType = highlight.isAnnotation() ? GetUserAnnotationsRequest.AnnotationType.Note : GetUserAnnotationsRequest.AnnotationType.Highlight;
        GetUserAnnotationsRequest.AnnotationScope scope = GetUserAnnotationsRequest.AnnotationScope.Span;
        GetUserAnnotationsRequest.AnnotationVisibility visibility = GetUserAnnotationsRequest.AnnotationVisibility.Private;
        // The selection is described by start and end element paths, each with a character offset.
        int startCharPos = highlight.getStartCharOffset();
        int endCharPos = highlight.getEndCharOffset();
        String startNode = highlight.getStartElementPath();
        String endNode = highlight.getEndElementPath();
        String chapterName = highlight.getChapterTitle();
        String annotationText = highlight.getNoteText();
        String highlightText = highlight.getHighlightText();

        return builder.buildCreateUserAnnotationRequestBody(user, chapter, chapterName, sharedType, scope, visibility,
                         startNode, startCharPos, endNode, endCharPos, highlightText, annotationText);
    }

    @Override
    SingleAnnotationData getRequestData(User user) {
        // Only highlights the provider reports as new and unsent are queued; an empty list gives
        // no batches, because hasNextBatch compares -1 with -1.
        List newHighlights = mContentProvider.getUnsentNewHighlights();
        return new SingleAnnotationData(newHighlights);
    }

    void onRequestSuccess(User user, IResponseHandler responseHandler, SingleAnnotationData restCommand) {
        super.onRequestSuccess(user, responseHandler, restCommand);
        // getCurrentHighlight still returns the highlight just sent, because the index moves only
        // on getNextBatch.
        Highlight highlight = restCommand.getCurrentHighlight();
        CreateUserAnnotationResponseHandler.AnnotationResponse response = (CreateUserAnnotationResponseHandler.AnnotationResponse) responseHandler.getResult();
        highlight.setCloudID(response.annotationId);
        highlight.setVersion(response.version);
        highlight.setSentToServer(true);
        highlight.setLastModified(response.lastModified);
        Log.d(getClass().getName(), "Annotation added.");
        // Saving after every field is set means the stored record carries the cloud id and version
        // that DeleteUserAnnotationRequest later sends.
        mContentProvider.saveHighlight(highlight);
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new CreateUserAnnotationResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/create", socialRequestHelper.getSocialURLBase());
    }
}
