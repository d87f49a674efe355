/*
 * Sends social-service requests and owns the state they share: one HTTP client, a cached
 * authorization header value, a single-thread executor and a list of delayed stat events. Public
 * methods create or reuse SocialRequest subclasses, each given this helper and the same executor,
 * so spawned requests run one after another in submission order. Each request calls back into
 * performRequest, which builds an XML POST with the cached token and sends it only when connected.
 * A 401 clears the token, and the request is retried once with a fresh one. Stat events held back
 * by delayStatEventHandling are replayed to their listeners by handleDelayedStatEvents.
 */
package com.mirivio.android.readinglife.synching;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.providers.HTTPClientFactory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseReader;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;
import com.mirivio.android.social.facebook.FacebookUser;
import com.mirivio.android.util.BackgroundThreadFactory;
import com.mirivio.android.util.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class SocialRequestHelper {
    /** Broadcast when the server's stats and awards answer has arrived; the Reading Life pages refresh on it. */
    public static final String STATS_AND_AWARDS_RESPONSE_RECEIVED_FROM_SERVER_ACTION = "com.mirivio.android.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction";

    private final SocialRequestBuilder builder;
    private final ExecutorService threadExecutor;
    private final HttpClient client;
    /**
     * Stat events queued by delayStatEventHandling. It is a synchronized list and is also locked
     * explicitly, so that copying and clearing happen as one step.
     */
    private final List delayedStatEvents;

    /**
     * The four annotation requests are created once and reused on every call; the other requests
     * are created anew on each call.
     */
    private final CreateUserAnnotationRequest createUserAnnotationRequest;
    private final GetUserAnnotationsRequest getUserAnnotationsRequest;
    private final UpdateUserAnnotationRequest updateUserAnnotationRequest;
    private final DeleteUserAnnotationRequest deleteUserAnnotationRequest;

    @Inject AuthenticationHandler mAuthenticationHandler;
    @Inject UrlConfigurationProvider mUrlConfigurationProvider;
    @Inject LiveContentRepository mContentRepository;

    /**
     * Authorization header value, cached until clearAuthToken or a 401 response clears it; read
     * and written under this object's lock.
     */
    private String authToken;

    SocialRequestHelper(SocialRequestBuilder builder) {
        // Fills the @Inject fields from the app component while the helper is being built.
        Application.getAppComponent().inject(this);
        this.builder = builder;
        this.threadExecutor = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());
        this.client = HTTPClientFactory.createHttpClient(30000, 30000);

        createUserAnnotationRequest = new CreateUserAnnotationRequest(builder, this, threadExecutor);
        getUserAnnotationsRequest = new GetUserAnnotationsRequest(builder, this, threadExecutor);
        updateUserAnnotationRequest = new UpdateUserAnnotationRequest(builder, this, threadExecutor);
        deleteUserAnnotationRequest = new DeleteUserAnnotationRequest(builder, this, threadExecutor);

        delayedStatEvents = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Asks for the comments of every chapter in chapterList, with limits of 50 (setMaxThreads) and
     * 10 (setMaxRepliesPerThread). The request runs on the executor, and successHandler receives
     * the result.
     */
    public void getAllChapterComments(List chapterList, Map chapterNumMapping, ISuccessHandler successHandler) {
        SocialReadingRequest readingRequest = new SocialReadingRequest(this.builder, this, threadExecutor);
        readingRequest.setChapterList(chapterList);
        readingRequest.setIsAllChapters(true);
        readingRequest.setSuccessHandler(successHandler);
        readingRequest.setMaxThreads(50);
        readingRequest.setMaxRepliesPerThread(10);
        readingRequest.setChapterNumMap(chapterNumMapping);
        readingRequest.setCommentRequestType(CommentRequestType.COMMENTS_FOR_PULSE_UNDERLAY);
        readingRequest.execute(true);
    }

    /**
     * Queues the create, update and delete passes in that order; the single-thread executor runs
     * them in that same order.
     */
    public void sendUnsentHighlights() {
        createUserAnnotationRequest.execute();
        updateUserAnnotationRequest.execute();
        deleteUserAnnotationRequest.execute();
    }

    public void getUserAnnotations() {
        getUserAnnotationsRequest.execute();
    }

    void performRequest(final String requestUrl, final byte[] data, final IResponseHandler responseHandler) {
        performRequest(requestUrl, data, responseHandler, true);
    }

    /**
     * tryAgain allows a single retry. An IOException, including the one thrown for a 401 after the
     * token is cleared, calls this again with tryAgain false, so getAuthToken fetches a new token.
     * When offline nothing is sent and the handler is left as it was.
     */
    void performRequest(final String requestUrl, final byte[] data, final IResponseHandler responseHandler, boolean tryAgain) {
        try {
            // The token is read before each attempt, so a retry after a 401 picks up the newly
            // fetched value.
            final HttpPost request = createSocialRequest(requestUrl, getAuthToken(), data);

            if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
                Helper.logLongText("SocialRequest", APIRequest.requestToString(request));
            }

            if (mContentRepository.isConnected()) {
                sendSocialRequest(request, responseHandler);
            }
        } catch (IOException e) {
            if (tryAgain) {
                Log.e(SocialRequestHelper.class.getName(), "Retrying the request: " + requestUrl);
                performRequest(requestUrl, data, responseHandler, false);
            }
        } catch (Exception e) {
            //don't retry and don't do anything
        }
    }

    /**
     * An empty list sends nothing. Otherwise all comments go in one request, run on the executor
     * or on the caller's thread as spawnThread says.
     */
    public void createComment(List commentsToBeSaved, boolean spawnThread) {
        if (commentsToBeSaved.isEmpty()) {
            return;
        }

        CreateCommentRequest createCommentRequest = new CreateCommentRequest(builder, this, threadExecutor);
        Comment[] comments = (Comment[]) commentsToBeSaved.toArray(new Comment[commentsToBeSaved.size()]);
        createCommentRequest.setComment(comments);
        createCommentRequest.execute(spawnThread);
    }

    public void deleteComment(final Comment comment) {
        DeleteCommentRequest deleteCommentRequest = new DeleteCommentRequest(builder, this, threadExecutor);
        deleteCommentRequest.setComment(comment);
        deleteCommentRequest.execute();
    }

    /**
     * Fetches the server's private books; once they are merged in, the local changes are sent
     * (addAndRemovePrivateBooks).
     */
    public void syncPrivateBooks() {
        new GetPrivateBooksRequest(builder, this, threadExecutor).execute();
    }

    /**
     * Both requests are queued on the executor, add before remove.
     */
    public void addAndRemovePrivateBooks() {
        new AddPrivateBooksRequest(builder, this, threadExecutor).execute();
        new RemovePrivateBooksRequest(builder, this, threadExecutor).execute();
    }

    /**
     * Runs on the caller's thread (spawnThread false), so the errors are read only after the
     * request has finished.
     */
    public List addSocialCredentialsRequest() {
        return executeAddSocialCredentialsRequest(false).getResponseErrors();
    }

    /**
     * Runs on the executor and returns at once, without any result.
     */
    public void deleteSocialCredentialsAsync() {
        executeDeleteSocialCredentialsRequest(true);
    }

    /**
     * The books that the given Facebook friends read, at most maxNumResults. The request runs on
     * the caller's thread; null when it did not succeed.
     */
    public List<FriendPublishedContent> getFriendsBooks(HashMap<String, FacebookUser> friends, int maxNumResults) {
        FriendsBooksRequest request = new FriendsBooksRequest(builder, this, threadExecutor);
        request.setFriendIds(friends);
        request.setMaxBooks(maxNumResults);
        request.execute(false);
        return request.getResult();
    }

    private AddSocialCredentialsRequest executeAddSocialCredentialsRequest(final boolean spawnThread) {
        final AddSocialCredentialsRequest addSocialCredentialsRequest = new AddSocialCredentialsRequest(builder, this, threadExecutor);
        addSocialCredentialsRequest.execute(spawnThread);
        return addSocialCredentialsRequest;
    }

    private DeleteSocialCredentialsRequest executeDeleteSocialCredentialsRequest(final boolean spawnThread) {
        final DeleteSocialCredentialsRequest deleteSocialCredentialsRequest = new DeleteSocialCredentialsRequest(builder, this, threadExecutor);
        deleteSocialCredentialsRequest.execute(spawnThread);
        return deleteSocialCredentialsRequest;
    }

    /**
     * Both base URLs are read from the configuration on every call; a null from either one stops
     * SocialRequest.execute before anything runs.
     */
    String getSocialURLBase() {
        return mUrlConfigurationProvider.getUrls().social_host;
    }

    public synchronized void clearAuthToken() {
        authToken = null;
    }

    /**
     * Fetches the header value once and reuses it until it is cleared. It is synchronized so that
     * concurrent callers and the 401 path all see one value.
     */
    synchronized String getAuthToken() {
        if (authToken == null) {
            this.authToken = mAuthenticationHandler.getAuthHeaderValue();
        }
        return authToken;
    }

    String getAuthURLBase() {
        return mUrlConfigurationProvider.getUrls().social_authorization_host;
    }


    /**
     * Status 200 parses the body into responseHandler. Status 401 consumes the body, drops the
     * cached token and throws an IOException so performRequest can retry. Any other status reads
     * the body line by line and logs it with the status, and the handler is not filled.
     */
    private void sendSocialRequest(final HttpPost request, final IResponseHandler responseHandler) throws IOException {
        final HttpResponse response = FirebasePerfHttpClient.execute(client, request);

        if (response.getStatusLine().getStatusCode() == 200) {
            final ResponseReader responseReader = new ResponseReader();
            responseReader.handleResponse(responseHandler, response.getEntity().getContent());
        } else if (response.getStatusLine().getStatusCode() == 401) {
            if (response.getEntity() != null) {
                // Consumes the body so the client's connection can be reused.
                response.getEntity().consumeContent();
            }
            synchronized (this) {
                this.authToken = null;
                throw new IOException("Auth token expired");
            }
        } else {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            final StringBuilder responseBody = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                responseBody.append(line);
            }
            Log.e(SocialRequestHelper.class.getName(), String.format("Request failed with status %d", response.getStatusLine().getStatusCode()));
            Log.e(SocialRequestHelper.class.getName(), responseBody.toString());
        }
    }

    /**
     * Every request is a POST with an XML content type and the raw bytes as its body.
     */
    private HttpPost createSocialRequest(final String url, final String authurizationHeaderValue, final byte[] content) {
        final HttpPost request = new HttpPost(url);
        request.setHeader("Content-Type", "application/xml");
        request.setHeader("Authorization", authurizationHeaderValue);
        request.setEntity(new ByteArrayEntity(content));
        return request;
    }

    /**
     * Stores the arguments for later. The third argument becomes the set that
     * handleDelayedStatEvents walks, calling each item as a StatsEngineListener.
     */
    public void delayStatEventHandling(Set affectedStats, Map stats, Set richCardTypes) {
        synchronized (delayedStatEvents) {
            delayedStatEvents.add(new DelayedStatEventHandler(affectedStats, stats, richCardTypes));
        }
    }

    /**
     * Notifies the listeners of the stat events delayed during a library sync, once it has ended.
     */
    public void handleDelayedStatEvents() {
        List events;
        // Copies and clears under the lock, then notifies outside it. Listeners therefore never
        // run while the lock is held, and events added during notification wait for the next call.
        synchronized (delayedStatEvents) {
            events = new ArrayList(delayedStatEvents);
            delayedStatEvents.clear();
        }
        for (Object event : events) {
            DelayedStatEventHandler handler = (DelayedStatEventHandler) event;
            // Each listener of each stored event gets onEventProcessed with that event's stats and
            // data, in the order the events were stored.
            for (Object listener : handler.listeners) {
                ((StatsEngineListener) listener).onEventProcessed(handler.affectedStats, handler.data);
            }
        }
    }

    /**
     * Holds one delayed event's arguments until they are replayed.
     */
    private class DelayedStatEventHandler {
        Set affectedStats;
        Map data;
        Set listeners;

        public DelayedStatEventHandler(Set affectedStats, Map data, Set listeners) {
            this.affectedStats = affectedStats;
            this.data = data;
            this.listeners = listeners;
        }
    }
}
