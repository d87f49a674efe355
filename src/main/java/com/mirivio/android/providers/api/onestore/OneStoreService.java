/*
 * Declares the store web API as a Retrofit interface covering catalog and search lookups,
 * recommendations, reviews and ratings, library sync and metadata, tags, wishlist, deals,
 * notification registration and reading-session reporting. Retrofit generates the implementation
 * and resolves each relative path against the base URL of the Retrofit instance that creates it.
 * Methods taking a @Url argument use the URL they are given instead. Methods returning Call send
 * nothing until the caller executes or enqueues the call, while Single and Flowable methods send
 * the request on subscription. Rx return types wrapped in Response expose the HTTP status and
 * headers instead of signalling an error on non-2xx codes.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.billing.network.models.FunnelMetrics;
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetsResponse;
import com.mirivio.android.providers.api.onestore.configuration.responses.Initialization;
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse;
import com.mirivio.android.providers.api.onestore.responses.AutoCompleteSuggestion;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.Keywords;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.PublicationDescriptionResponse;
import com.mirivio.android.providers.api.onestore.responses.Subscription;
import com.mirivio.android.providers.api.onestore.responses.ReadingSessionRequest;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackRequest;
import com.mirivio.android.providers.api.onestore.responses.WishlistPage;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingStates;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemsRequest;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagRenameRequest;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.reviews.RatingResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewRequest;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewResponse;
import com.mirivio.android.wishlist.api.WishlistRequestBody;
import com.mirivio.android.wishlist.api.WishlistResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OneStoreService {

    /**
     * Paging here uses page_size and page_index. typesToInclude is sent as one string, exactly as
     * the caller builds it, and a null value leaves that key out of the query.
     */
    @GET("v1/products/{ProductId}/recommendations")
    Call<PagedCollection<ProductWrapper>> getProductRecommendations(@Path("ProductId") String productId,
                                                              @Query("page_size") int pageSize,
                                                              @Query("page_index") int pageIndex,
                                                              @Query("typesToInclude") String includeTypes);

    /**
     * Filters and Type are capitalised query keys. A null filter or type is omitted from the query
     * rather than sent empty.
     */
    @GET("v1/user/recommendations")
    Call<PagedCollection<ProductWrapper>> getUserRecommendations(@Query("page_size") int pageSize,
                                                           @Query("page_index") int pageIndex,
                                                           @Query("Filters") String filter,
                                                           @Query("Type") String type);


    /**
     * The Flowable emits the single decoded page and then completes. No paging arguments are sent
     * with this request.
     */
    @GET("v1/user/wishlist")
    Flowable<PagedCollection<WishlistPage>> getUserWishlist();

    /**
     * The boxed Boolean lets a caller pass null, which drops SendToBrowseHistory from the query. A
     * true or false value is sent as text.
     */
    @GET("v1/products/books/{ProductId}")
    Call<Book> getBook(@Path("ProductId") String productId,
                 @Query("SendToBrowseHistory") Boolean sendToBrowseHistory);

    @GET("v1/products/issues/{ProductId}")
    Call<Issue> getIssue(@Path("ProductId") String productId);

    @GET("v1/products/audiobooks/{ProductId}")
    Call<Audiobook> getAudiobook(@Path("ProductId") String productId,
                                 @Query("SendToBrowseHistory") Boolean sendToBrowseHistory);

    /**
     * The reply is decoded as a map from string keys to lists of books, not as a paged collection.
     */
    @GET("v1/products/{ProductId}/nextread")
    Call<Map<String, List<Book>>> getProductNextRead(@Path("ProductId") String productId);

    @GET("v1/products/autocomplete")
    Call<PagedCollection<AutoCompleteSuggestion>> getAutoCompleteSuggestions(@Query("q") String query, @Query("NumResults") int numResults);

    /**
     * The paging keys here are pageindex and pagesize, without underscores, unlike the
     * recommendation and featured-list endpoints. The argument order also puts index before size.
     */
    @GET("v1/products")
    Call<PagedCollection<ProductWrapper>> search(@Query("q") String query,
                               @Query("typesToInclude") String typesToInclude,
                               @Query("pageindex") int pageIndex,
                               @Query("pagesize") int pageSize);
    @GET("v1/products/featured/{FeaturedListId}")
    Call<PagedCollection<ProductWrapper>> getFeaturedList(@Path("FeaturedListId") String featuredListId,
                                                    @Query("page_size") int pageSize,
                                                    @Query("page_index") int pageIndex);

    @GET("v1/products/books/{ProductId}/btb-data")
    Call<Keywords> getKeywords(@Path("ProductId") String productId);

    @GET("v1/products/stacks/{StackId}")
    Call<Keywords.Stack> getStack(@Path("StackId") String stackId);

    /**
     * A null publicationId leaves that key out, so only the paging keys are sent.
     */
    @GET("v1/products/subscriptions")
    Call<PagedCollection<Subscription>> getSubscriptions(@Query("publicationId") String publicationId,
                                                         @Query("page_size") int pageSize,
                                                         @Query("page_index") int pageIndex);

    @GET("v1/publications/{PublicationId}")
    Call<PublicationDescriptionResponse> getPublicationDescription(@Path("PublicationId") String publicationId);

    /**
     * The annotation carries no path, so the caller supplies the whole URL. An absolute URL here
     * replaces the base URL entirely.
     */
    @GET
    Call<DrmInfo> getDrm(@Url String url);

    @GET("v1/products/books/subscriptions")
    Call<List<AvailableSubscription>> getAvailableBookSubscriptions();

    /**
     * Review paging is cursor based, with PageSize rather than page indexes. A null Cursor or
     * SortBy leaves that key out of the query.
     */
    @GET("v1/products/{ProductId}/reviews")
    Call<ReviewResponse> getProductReviews(@Path("ProductId") String productId,
                                           @Query("PageSize") int pageSize,
                                           @Query("Cursor") String cursor,
                                           @Query("SortBy") String sortBy);
    @POST("v1/products/{ProductId}/reviews")
    Call<ResponseBody> postProductReview(@Path("ProductId") String productId,
                                         @Body ReviewRequest reviewRequest);

    /**
     * Uses the same path and body type as postProductReview, and only the HTTP method differs. The
     * raw body is returned for the caller to read.
     */
    @PUT("v1/products/{ProductId}/reviews")
    Call<ResponseBody> putProductReview(@Path("ProductId") String productId,
                                        @Body ReviewRequest reviewRequest);

    /**
     * Both the review id and the sentiment string become path segments, URL-encoded by Retrofit.
     * The Void return type means any response body is discarded.
     */
    @POST("v1/products/reviews/{ReviewId}/sentiment/{Sentiment}")
    Call<Void> postProductReviewSentiment(@Path("ReviewId") String reviewId,
                                          @Path("Sentiment") String sentiment);

    @DELETE("v1/products/reviews/{ReviewId}")
    Call<Void> deleteProductReview(@Path("ReviewId") String reviewId);

    /**
     * ProductIds is sent as one string value, so any joining of several ids happens before this
     * call.
     */
    @GET("v1/user/reviews")
    Call<ReviewResponse> getUserReviews(@Query("PageSize") int pageSize,
                                        @Query("Cursor") String cursor,
                                        @Query("SortBy") String sortBy,
                                        @Query("ProductIds") String productIds);

    /**
     * The int rating is placed in the path as decimal text, so 4 gives .../rating/4. No range
     * check happens here.
     */
    @POST("v1/products/{ProductId}/rating/{Rating}")
    Call<Void> postProductRating(@Path("ProductId") String productId,
                                 @Path("Rating") int rating);

    @GET("v1/user/ratings")
    Call<RatingResponse> getUserRatings(@Query("PageSize") int pageSize,
                                        @Query("Cursor") String cursor,
                                        @Query("SortBy") String sortBy);

    /**
     * With no Response wrapper, the Single fails with an HTTP error on a non-2xx reply instead of
     * emitting.
     */
    @GET("v1/initialization")
    Single<Initialization> getInitializationResources();

    @GET("v1/deals")
    Single<DealsResponse> requestDeals();

    @POST("v1/user/recommendations/feedback")
    Call<Void> sendUserRecommendationsFeedback(@Body RecommendationsFeedbackRequest recommendationsFeedbackRequest);

    /**
     * The Response wrapper lets the subscriber read the status and headers, and a non-2xx reply
     * arrives as an item rather than an error. DiffRequests is a single string value.
     */
    @GET("v1/assets")
    Flowable<Response<AssetsResponse>> getAssets(@Query("DiffRequests") String diffRequests);

    /**
     * Parameter order does not matter to Retrofit: the ReadingStates object becomes the body and
     * entitlementId fills the path.
     */
    @PUT("v1/library/{EntitlementId}/state")
    Call<Void> updateReadingState(@Body ReadingStates readingStates, @Path("EntitlementId") String entitlementId);

    @POST("v1/user/wishlist/items")
    Single<WishlistResponse> updateWishlist(@Body WishlistRequestBody wishlist);

    /**
     * The sync token travels in a request header, and a null token sends no header at all.
     * prioritizeRecentReads is a primitive, so it is always sent as true or false.
     */
    @GET("v1/library/sync")
    Call<List<LibrarySyncObjectWrapper>> getLibrarySync(@Header("x-kobo-synctoken") String syncToken,
                                                        @Query("DownloadUrlFilter") String downloadUrlFilter,
                                                        @Query("PrioritizeRecentReads") boolean prioritizeRecentReads);

    /**
     * ByRevisionIds=True is fixed in the path template, and Retrofit appends DownloadUrlFilter
     * after it as a second query key.
     */
    @GET("v1/library/{ProductId}/metadata?ByRevisionIds=True")
    Call<List<BookMetadata>> getBookMetadata(@Path(("ProductId")) String productId,
                                             @Query("DownloadUrlFilter") String downloadUrlFilter);

    /**
     * Uses the same URL as getBookMetadata; only the type the JSON reply is decoded into differs.
     * The caller therefore picks the method by content kind.
     */
    @GET("v1/library/{ProductId}/metadata?ByRevisionIds=True")
    Call<List<MagazineIssueMetadata>> getMagazineMetadata(@Path(("ProductId")) String productId,
                                                          @Query("DownloadUrlFilter") String downloadUrlFilter);

    @DELETE("v1/library/{EntitlementId}")
    Call<Void> deleteLibraryItem(@Path(("EntitlementId")) String entitlementId);

    /**
     * The bookUuid argument is placed in the EntitlementId path segment.
     */
    @POST("v1/library/{EntitlementId}/preview")
    Call<Void> convertToPreview(@Path("EntitlementId") String bookUuid);

    /**
     * bookId fills the ProductId segment and filter is sent as BookSubId. A null filter omits that
     * key.
     */
    @POST("v1/library/{ProductId}")
    Call<Void> addNewLibraryItem(@Path("ProductId") String bookId, @Query("BookSubId") String filter);

    @POST("v1/store/audiobook/{ProductId}")
    Call<Void> purchaseAudiobookWithCredits(@Path("ProductId") String productId);

    @GET("v1/products/audiobooks/{ProductId}/preview")
    Call<DownloadUrl> getAudiobookPreviewDownloadUrl(@Path("ProductId") String productId);

    /**
     * The URL is supplied whole and the content type is fixed to JSON. The hash header value comes
     * from the caller, and nothing here derives it from the serialized list.
     */
    @Headers("Content-Type: application/json")
    @POST()
    Single<Response<ReadingSessionRequest>> sendReadingSessionData(@Url String url,
                                                                   @Header("x-ms-content-sha256") String sha256,
                                                                   @Body List<ReadingSessionRequest> readingSessionRequests);

    /** Reports a problem with a reading-session recap; a 2xx response means it was taken. */
    @Headers("Content-Type: application/json")
    @POST()
    Single<Response<Void>> sendRecapProblem(@Url String url, @Body com.mirivio.android.providers.api.onestore.responses.ReadingSessionRecapProblemRequest request);

    /**
     * The token, user id and device id travel as query parameters on a POST with no body. The raw
     * response body is handed back unparsed.
     */
    @POST("v1/notifications/registration")
    Call<ResponseBody> sendFCMToken(@Query("RegistrationToken") String token,
                                    @Query("UserId") String userId,
                                    @Query("DeviceId") String deviceId);

    @GET("v1/funnelmetrics")
    Single<FunnelMetrics> getFunnelMetrics();

    @GET("v1/genres")
    Single<com.mirivio.android.tasteprofile.model.GenreResponse> getGenre();

    /**
     * The reply comes back as a raw ResponseBody, so the caller must parse it.
     */
    @POST("v1/library/tags")
    Call<ResponseBody> addNewTag(@Body Tag tagName);

    @POST("v1/library/tags/{TagId}/items")
    Call<Void> addItemsToTag(@Path("TagId") String tagId, @Body TagItemsRequest items);

    @PUT("v1/library/tags/{TagId}")
    Call<Void> renameTag(@Path("TagId") String tagId, @Body TagRenameRequest newName);

    @DELETE("v1/library/tags/{TagId}")
    Call<Void> deleteTag(@Path("TagId") String tagId);

    /**
     * Items are removed with a POST to an items/delete sub-path, using the same body type as
     * addItemsToTag, not the DELETE method.
     */
    @POST("v1/library/tags/{TagId}/items/delete")
    Call<Void> deleteItemsFromTag(@Path("TagId") String tagId, @Body TagItemsRequest items);

    /**
     * Paging uses page_size and page_index. typesToInclude and treatIdsAs are passed as plain
     * strings and are omitted when null.
     */
    @GET("v1/products/{RelatedGroupId}/related")
    Call<PagedCollection<ProductWrapper>> getCrossSellProducts(@Path("RelatedGroupId") String relatedGroupId,
                                                               @Query("page_size") int pageSize,
                                                               @Query("page_index") int pageIndex,
                                                               @Query("typesToInclude") String typesToInclude,
                                                               @Query("treatIdsAs") String treatIdsAs);
}
