/*
 * Wraps a remote store service for product details, metadata, reviews and ratings, library sync,
 * shelves, search, recommendations and a few other calls, turning its responses into the app's
 * content models. Most methods run the service call synchronously with execute(), so they block
 * the calling thread. Most of them also catch exceptions, log them and return null, false or an
 * empty result instead of throwing. Product lookups, searches and lists pass each product through
 * OneStoreTransformers and store its price with the price provider as a side effect. A few methods
 * return RxJava types, either built around a synchronous call or handed back from the service
 * unchanged.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.billing.network.models.FunnelMetrics;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.crosssell.CrossSellProducts;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetsResponse;
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.ProductSearchType;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.api.onestore.responses.ApiResponseWrapper;
import com.mirivio.android.providers.api.onestore.responses.AutoCompleteSuggestion;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.Keywords;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.Subscription;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.PublicationDescriptionResponse;
import com.mirivio.android.providers.api.onestore.responses.ReadingSessionRequest;
import com.mirivio.android.providers.api.onestore.responses.Summary;
import com.mirivio.android.providers.api.onestore.responses.WishlistPage;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemsRequest;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagRenameRequest;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.reviews.Item;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.RatingResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewRequest;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewResponse;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.reviews.RatingsList;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no mutable state of its own apart from the shared date format. Every dependency is
 * injected through the constructor and kept in a final field, so an instance can be shared;
 * per-call helpers such as RecommendationsSender and LibraryItemSender are created fresh inside
 * the methods that need them.
 */
public class OneStore {
    /**
     * SimpleDateFormat is not thread-safe, so every format and parse of this shared instance runs
     * inside a block synchronized on it. The same pattern stamps outgoing reviews in postReview
     * and reads review creation dates in handleReviewResponse.
     */
    private static final SimpleDateFormat RATE_REVIEW_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.ENGLISH);

    /**
     * Header read from the raw response in getDrmLinkAndDownloadUrl as the download address. It is
     * public, so other classes can refer to the same header name.
     */
    public static final String LOCATION = "Location";
    /**
     * Header whose value is handed to StringUtil.getUrlFromLinkHeader to pull out the DRM link.
     */
    private static final String LINK = "Link";

    /**
     * Service whose calls are executed synchronously by most methods here; it is also handed to
     * each new RecommendationsSender and AudiobookPurchaser.
     */
    private final OneStoreService mService;
    /**
     * Used only by getDrmLinkAndDownloadUrl, which reads headers from the first response it gets
     * back.
     */
    private final OkHttpClient mNoRedirectsClient;
    /**
     * Both get() calls are made at each use, first on the Provider and then on the Lazy, so the
     * content provider is only resolved when a method actually needs it.
     */
    private final Provider<Lazy<SaxLiveContentProvider>> mContentProvider;
    private final UserProvider mUserProvider;
    private final ReadingStateSender mReadingStateSender;
    private final PriceProvider mPriceProvider;
    private final GetAuthHeaderUseCase mGetAuthHeaderUseCase;

    /**
     * Package-private, so only code in this package can construct it; the arguments are stored as
     * given, with no null checks.
     */
    OneStore(OneStoreService service, OkHttpClient noRedirectsClient, Provider<Lazy<SaxLiveContentProvider>> contentProvider,
             UserProvider userProvider, ReadingStateSender readingStateSender, PriceProvider priceProvider,
             GetAuthHeaderUseCase getAuthHeaderUseCase) {
        mService = service;
        mNoRedirectsClient = noRedirectsClient;
        mContentProvider = contentProvider;
        mUserProvider = userProvider;
        mReadingStateSender = readingStateSender;
        mPriceProvider = priceProvider;
        mGetAuthHeaderUseCase = getAuthHeaderUseCase;
    }

    /**
     * Fetches a book synchronously, saves its price, then fills volumeToUse from the response, or
     * a fresh Volume when volumeToUse is null. A null id, an empty body or any exception gives
     * null; the exception is logged.
     */
    public Volume getBook(@Nullable String legacyId, Volume volumeToUse) {
        if (legacyId == null) {
            return null;
        }

        try {
            retrofit2.Response<Book> response = mService.getBook(legacyId, false).execute();
            Book productResponse = response.body();
            // Retrofit leaves the body null on non-2xx responses, so this check also covers server
            // errors.
            if (productResponse == null) {
                return null;
            }
            // The price is saved before conversion, so it is stored even if book2Volume then
            // throws.
            mPriceProvider.savePrice(OneStoreTransformers.productToPrice(productResponse));
            return OneStoreTransformers.book2Volume(productResponse, volumeToUse != null ? volumeToUse : new Volume());
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting book", e);
        }
        return null;
    }

    /**
     * Follows the same flow as getBook for audiobooks. The store's audiobook model is fully
     * qualified because its simple name clashes with the app's Audiobook.
     */
    public Audiobook getAudiobook(String legacyId) {
        if (legacyId == null) {
            return null;
        }
        try {
            retrofit2.Response<com.mirivio.android.providers.api.onestore.responses.products.Audiobook> response = mService.getAudiobook(legacyId, false).execute();
            com.mirivio.android.providers.api.onestore.responses.products.Audiobook onestoreAudiobook = response.body();
            if (onestoreAudiobook == null) {
                return null;
            }
            mPriceProvider.savePrice(OneStoreTransformers.productToPrice(onestoreAudiobook));
            return OneStoreTransformers.audiobook2Audiobook(onestoreAudiobook);
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting audiobook", e);
            return null;
        }
    }

    /**
     * Anonymous users get null without any request being sent. The server can return several
     * metadata entries, and getDesiredBookMetadata picks the one to use.
     */
    public BookMetadata getBookMetadata(String legacyId) {
        if (legacyId == null || mUserProvider.isAnonymousUser()) {
            return null;
        }
        try {
            retrofit2.Response<List<BookMetadata>> response = mService.getBookMetadata(legacyId, Platforms.REQUEST_FILTER).execute();
            List<BookMetadata> metaDataResponse = response.body();
            if (metaDataResponse == null || metaDataResponse.isEmpty()) {
                return null;
            }
            else {
                return getDesiredBookMetadata(metaDataResponse, legacyId);
            }
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting book metadata", e);
        }
        return null;
    }

    @Nullable
    private BookMetadata getDesiredBookMetadata(Iterable<BookMetadata> onestoreMetaDataResponses, String legacyId) {
        LibraryItem contentLibraryItem = mContentProvider.get().get().getLibraryItem(legacyId);
        if (contentLibraryItem == null) {
            return null;
        }
        for (BookMetadata metadata : onestoreMetaDataResponses) {
            // legacyId is the receiver of equals, so a null mRevisionId just fails the match. A
            // null entitlement id on the library item would throw here, and getBookMetadata turns
            // that into a logged null.
            if (legacyId.equals(metadata.mRevisionId) && contentLibraryItem.getEntitlementId().equals(metadata.mEntitlementId)) {
                return metadata;
            }
        }
        return null;
    }

    public MagazineIssueMetadata getMagazineMetadata(String legacyId) {
        if (legacyId == null || mUserProvider.isAnonymousUser()) {
            return null;
        }
        try {
            retrofit2.Response<List<MagazineIssueMetadata>> response = mService.getMagazineMetadata(legacyId, Platforms.REQUEST_FILTER).execute();
            List<MagazineIssueMetadata> metaDataResponses = response.body();
            if (metaDataResponses == null || metaDataResponses.isEmpty()) {
                return null;
            }
            else {
                // Unlike the book path, the first entry is taken without matching it against the
                // library.
                return metaDataResponses.get(0);
            }
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting magazine metadata", e);
        }
        return null;
    }

    /**
     * Picks the audiobook or book endpoint from productType, then reads the active id through the
     * Book type. Any exception is logged and gives null.
     */
    public String getActiveId(String legacyId, ContentType productType) {
        if (legacyId == null) {
            return null;
        }
        try {
            Object product;
            if (productType == ContentType.Audiobook) {
                product = mService.getAudiobook(legacyId, false).execute().body();
            }
            else {
                product = mService.getBook(legacyId, false).execute().body();
            }
            Book productResponse = (Book) product;
            return productResponse != null ? productResponse.getActiveId() : null;
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting activeId", e);
        }
        return null;
    }

    /**
     * The address a stack's id is appended to for its web page. The configuration names no stacks
     * host of its own, so the stacks are the pages under the configured discovery host.
     */
    public String getStacksHostUrl() {
        return com.mirivio.android.Application.getAppComponent().urlConfigurationProvider().getUrls().discovery_host + "/stacks/";
    }

    /**
     * Sends the same product request as getBook or getAudiobook, but with the flag set to true,
     * and ignores the response. Failures are only logged.
     */
    public void trackItemDetailsForBrowserHistory(String legacyId, ContentType productType) {
        if (legacyId == null) {
            return;
        }
        try {
            if (productType == ContentType.Audiobook) {
                mService.getAudiobook(legacyId, true).execute();
            }
            else {
                mService.getBook(legacyId, true).execute();
            }
        } catch (Exception e) {
            Log.e("OneStore", "Exception while sending item id", e);
        }
    }

    /**
     * Does no null check on legacyId. The body is returned as is; it is null on a non-2xx response
     * or after a logged exception.
     */
    public DrmInfo getDrm(String legacyId) {
        try {
            retrofit2.Response<DrmInfo> response = mService.getDrm(legacyId).execute();
            return response.body();
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting DRM info", e);
        }
        return null;
    }

    /**
     * Makes a second synchronous request for the publication's description before conversion, so
     * one issue lookup costs two calls. A failed description lookup only leaves the description
     * null.
     */
    public Content getIssue(String legacyId) {
        if (legacyId == null) {
            return null;
        }
        try {
            retrofit2.Response<Issue> response = mService.getIssue(legacyId).execute();
            Issue issueResponse = response.body();
            issueResponse.setDescription(getPublicationDescription(issueResponse.getPublicationId()));
            mPriceProvider.savePrice(OneStoreTransformers.productToPrice(issueResponse));
            return OneStoreTransformers.issue2Magazine(issueResponse);
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting issue", e);
        }
        return null;
    }

    /**
     * Returns the server's list unchanged, or null after a logged failure.
     */
    public List<AvailableSubscription> getAvailableBookSubscriptions() {
        try {
            retrofit2.Response<List<AvailableSubscription>> response = mService.getAvailableBookSubscriptions().execute();
            return response.body();
        } catch (Exception e) {
            Log.e("OneStore", "Exception while fetching book subscriptions", e);
        }
        return null;
    }

    /**
     * Unlike most methods here, this one lets network errors reach the caller as IOException.
     */
    public Keywords getKeywords(String productId) throws IOException {
        return mService.getKeywords(productId).execute().body();
    }

    /**
     * Converts the stack only when a body came back; IOException reaches the caller.
     */
    public com.mirivio.android.content.Stack getStack(String stackId) throws IOException {
        Keywords.Stack stack = mService.getStack(stackId).execute().body();
        return stack == null ? null : OneStoreTransformers.stack2Stack(stack);
    }

    /**
     * pageSize comes before pageIndex in this signature and is forwarded in that order, which is
     * the reverse of getProductRecommendations.
     */
    public PagedCollection<Subscription> getSubscriptionList(String publicationId, int pageSize, int pageIndex) {
        try {
            return mService.getSubscriptions(publicationId, pageSize, pageIndex).execute().body();
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting the Subscription list", e);
        }
        return null;
    }

    public PagedCollection<Recommendation> getProductRecommendations(String legacyId, int pageIndex, int pageSize) {
        if (legacyId == null) {
            return null;
        }
        try {
            // Asks for both audiobooks and books as one comma-separated string built from the enum
            // values' toString forms.
            String productTypes = TextUtils.join(",", new ProductSearchType[]{ProductSearchType.AUDIOBOOK, ProductSearchType.BOOK});
            retrofit2.Response<PagedCollection<ProductWrapper>> response = mService.getProductRecommendations(legacyId, pageIndex, pageSize, productTypes).execute();
            PagedCollection<ProductWrapper> productWrapperPagedCollection = response.body();
            // Prices are saved before the page is turned into CONTENT recommendations, so they are
            // stored even if that conversion fails.
            mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(productWrapperPagedCollection));
            return OneStoreTransformers.collectionToRecommendations(productWrapperPagedCollection, RecommendationType.CONTENT);
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting recommendations", e);
        }
        return null;
    }

    /**
     * The response is a map keyed by product id, and only the entry for legacyId is used. Returns
     * null when the request fails or that entry is missing; otherwise returns recommendations
     * ranked by their position in the response.
     */
    public List<Recommendation> getProductNextRead(String legacyId) {
        if (legacyId == null) {
            return null;
        }

        Map<String, List<Book>> productsAsMap = null;
        try {
            retrofit2.Response<Map<String, List<Book>>> response = mService.getProductNextRead(legacyId).execute();
            // A failed request is only logged; productsAsMap stays null and the method falls
            // through to return null.
            productsAsMap = response.body();
        } catch (Exception e) {
            Log.e("OneStore", "Exception while getting product next read", e);
        }

        List<Recommendation> recs = null;

        if (productsAsMap != null && productsAsMap.get(legacyId) != null) {
            List<Book> productResponses = productsAsMap.get(legacyId);

            recs = new ArrayList<>(productResponses.size());
            // Rank counter: three books become positions 0, 1 and 2, in response order.
            int i = 0;
            Collection prices = new ArrayList<>();
            for (Book product : productResponses) {
                Volume volume = OneStoreTransformers.book2Volume(product);
                recs.add(new Recommendation(volume, RecommendationType.CONTENT, i++));
                prices.add(OneStoreTransformers.productToPrice(product));
            }
            // All prices for the list are stored in one call after the loop.
            mPriceProvider.savePrices(prices);
        }
        return recs;
    }

    /**
     * The wrapper's flag is true only when a page came back, so a null legacyId or an empty body
     * yields false. IOException from the request reaches the caller.
     */
    public ApiResponseWrapper<List<Content>> getFeaturedList(String legacyId, int pageIndex) throws IOException {
        PagedCollection<ProductWrapper> collection = getFeaturedListPage(legacyId, pageIndex);
        return new ApiResponseWrapper<>(OneStoreTransformers.collectionToContent(collection), collection != null);
    }

    /**
     * Used by getFeaturedList. A null id returns null without sending a request; otherwise the
     * page's prices are saved before it is returned.
     */
    private PagedCollection<ProductWrapper> getFeaturedListPage(String legacyId, int pageIndex) throws IOException {
        if (legacyId == null) {
            return null;
        }
        PagedCollection<ProductWrapper> collection = mService.getFeaturedList(legacyId, pageIndex, 0).execute().body();
        mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(collection));
        return collection;
    }

    /**
     * Every exception is swallowed without logging, so a publication with no description cannot be
     * told apart from a failed lookup.
     */
    private String getPublicationDescription(String publicationId) {
        if (publicationId == null) {
            return null;
        }
        try {
            retrofit2.Response<PublicationDescriptionResponse> response = mService.getPublicationDescription(publicationId).execute();
            PublicationDescriptionResponse publicationDescriptionResponse = response.body();
            return publicationDescriptionResponse != null ? publicationDescriptionResponse.getDescription() : null;
        }catch (Exception e){}
        return null;
    }


    /**
     * Each recommendation method creates a new RecommendationsSender over the same service and
     * price provider, so nothing carries over between calls.
     */
    public PagedCollection<Recommendation> getUserRecommendations(final int count) {
        return new RecommendationsSender(mService, mPriceProvider).getUserRecommendations(count);
    }

    public PagedCollection<Recommendation> getSubscriptionRecommendations(final int count) {
        return new RecommendationsSender(mService, mPriceProvider).getSubscriptionRecommendations(count);
    }

    public PagedCollection<Recommendation> getAudiobookRecommendations(final int pageIndex) {
        return new RecommendationsSender(mService, mPriceProvider).getAudiobookRecommendations(pageIndex);
    }

    public PagedCollection<Recommendation> getAudiobookSubscriptionRecommendations(final int count) {
        return new RecommendationsSender(mService, mPriceProvider).getAudiobookSubscriptionRecommendations(count);
    }

    /**
     * Feedback also goes through a fresh sender, and no result comes back to the caller.
     */
    public void sendRecommendationsFeedback(String legacyId, FeedbackType key) {
        new RecommendationsSender(mService, mPriceProvider).sendRecommendationsFeedback(legacyId, key);
    }

    /**
     * Builds an empty page that carries the server's paging numbers, then adds each wrapped
     * product as a volume, magazine or audiobook, checked in that order. A wrapper with none of
     * the three is skipped. On an exception the page built so far is returned, or null if the
     * failure came before the page was created.
     */
    public PagedCollection<Content> search(String query, ProductSearchType[] productSearchTypes, int pageIndex, int count) {
        PagedCollection<Content> dataObject = null;
        try {
            // The search types are sent as one comma-separated string of their toString forms.
            String productTypes = TextUtils.join(",", productSearchTypes);
            retrofit2.Response<PagedCollection<ProductWrapper>> response = mService.search(query, productTypes, count, pageIndex).execute();
            PagedCollection<ProductWrapper> productWrapperPagedCollection = response.body();
            dataObject = new PagedCollection<>(productWrapperPagedCollection.getItemCount(), productWrapperPagedCollection.getTotalPageCount(), productWrapperPagedCollection.getTotalItemCount(), productWrapperPagedCollection.getCurrentPageIndex(), productWrapperPagedCollection.getItemsPerPage());

            Collection prices = new ArrayList<>();
            for (ProductWrapper wr : productWrapperPagedCollection.getItems()) {
                // Only the first non-null product kind is used, so a wrapper holding both a book
                // and an issue adds just the book.
                if (wr.getBook() != null) {
                    dataObject.addItem(OneStoreTransformers.book2Volume(wr.getBook()));
                    prices.add(OneStoreTransformers.productToPrice(wr.getBook()));
                }
                else if (wr.getIssue() != null) {
                    dataObject.addItem(OneStoreTransformers.issue2Magazine(wr.getIssue()));
                    prices.add(OneStoreTransformers.productToPrice(wr.getIssue()));
                }
                else if (wr.getAudiobook() != null) {
                    dataObject.addItem(OneStoreTransformers.audiobook2Audiobook(wr.getAudiobook()));
                    prices.add(OneStoreTransformers.productToPrice(wr.getAudiobook()));
                }
            }
            // Prices are saved only after the whole page is converted, so an exception midway
            // saves none of them.
            mPriceProvider.savePrices(prices);
        } catch (Exception e) {
            Log.e("OneStore", "Exception in search", e);
        }
        return dataObject;
    }

    /**
     * Stamps the request with the current time and POSTs it. If the server answers
     * FAILED_ALREADY_APPROVED, the same request, with the same creation date, is sent again as a
     * PUT and that status is returned instead. Failures are logged at verbose level and give null.
     */
    public PostReviewResponse.Status postReview(Review review) {
        String contentId = review.getContentId();
        ReviewRequest serverRequest = new ReviewRequest();
        serverRequest.setAuthorDisplayName(review.getDisplayName());
        serverRequest.setTitle(review.getHeader());
        serverRequest.setBody(review.getContent());
        serverRequest.setRating(review.getRating());
        // Formatting is synchronized because the shared SimpleDateFormat keeps state between
        // calls.
        synchronized (RATE_REVIEW_DATE_FMT) {
            serverRequest.setCreationDate(RATE_REVIEW_DATE_FMT.format(new Date()));
        }

        try {
            ResponseBody body = mService.postProductReview(contentId, serverRequest).execute().body();
            PostReviewResponse.Status status = handleReviewResponse(body.string());
            if (status == PostReviewResponse.Status.FAILED_ALREADY_APPROVED) {
                return putReview(contentId, serverRequest);
            }
            return status;
        } catch (Exception e) {
            Log.v("OneStore", "Failed to POST review", e);
        }
        return null;
    }

    /**
     * Returns the status parsed from the PUT response body, or null after a logged failure.
     */
    private PostReviewResponse.Status putReview(String contentId, ReviewRequest serverRequest) {
        try {
            ResponseBody response = mService.putProductReview(contentId, serverRequest).execute().body();
            return handleReviewResponse(response.string());
        } catch (Exception e) {
            Log.e("OneStore", "Fail to PUT review", e);
        }
        return null;
    }

    /**
     * A null or empty body counts as CREATED; anything else is parsed as a PostReviewResponse JSON
     * object, with a new Gson built on each call.
     */
    private PostReviewResponse.Status handleReviewResponse(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            return gson.fromJson(responseString, PostReviewResponse.class).getStatus();
        } else {
            return PostReviewResponse.Status.CREATED;
        }
    }

    /**
     * Converts one page of a product's reviews, then adds the rating count and average from the
     * response summary. A null id returns null without a request, and any exception is logged and
     * gives null.
     */
    public ReviewsList getVolumeReviews(String legacyId, int pageSize, String cursor, ReviewSort sortStr) {
        if (legacyId == null) {
            return null;
        }

        String sort = null;
        if (sortStr != null) {
            // The sort is sent as the enum's toString form, or omitted as null when no sort is
            // given.
            sort = sortStr.toString();
        }

        try {
            retrofit2.Response<ReviewResponse> response = mService.getProductReviews(legacyId, pageSize, cursor, sort).execute();
            ReviewResponse reviewResponse = response.body();
            ReviewsList reviews = handleReviewResponse(reviewResponse);

            if (reviewResponse != null && reviewResponse.getReviewSummary() != null) {
                // Only the first value of the summary map is read, whatever its key.
                Summary summary = reviewResponse.getReviewSummary().values().iterator().next();
                if (summary != null) {
                    reviews.setNumRatings(summary.getOpinionCount());
                    reviews.setAvgRating(summary.getAvgRating());
                }
            }

            // Sanitize userId
            List<Review> revs = reviews == null ? null : reviews.getReviews();
            // contentId is overwritten with legacyId, so callers see the requested id even when
            // the server's product id differs.
            if (revs != null) {
                for (Review r : revs) {
                    r.setUserId(null);
                    r.setContentId(legacyId);
                }
            }

            return reviews;
        } catch (Exception e) {
            Log.e("OneStore", "fail to get volume reviews", e);
        }
        return null;
    }

    /**
     * Skips null items and items whose title, body and author name are all empty. Returns null
     * when the response or its item list is null.
     */
    private ReviewsList handleReviewResponse(ReviewResponse reviewResponse) {
        if (reviewResponse == null || reviewResponse.getItems() == null) {
            return null;
        }
        List<Item> resultItems = reviewResponse.getItems();
        List<Review> reviews = new ArrayList<>(resultItems.size());
        for (Item item : resultItems) {
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getBody())
                    && TextUtils.isEmpty(item.getAuthorDisplayName())) {
                continue;
            }
            Review review = new Review(
                    item.getTitle(),
                    item.getBody(),
                    item.getProductId(),
                    item.getAuthorDisplayName(),
                    item.getRating());
            review.setId(item.getId());
            review.setLikes(item.getLikes());
            review.setDislikes(item.getDislikes());

            try {
                Date creationDate;
                synchronized (RATE_REVIEW_DATE_FMT) {
                    creationDate = RATE_REVIEW_DATE_FMT.parse(item.getCreationDate());
                }
                // A date that fails to parse is logged, and the review is still kept without a
                // creation date.
                review.setCreationDate(creationDate.getTime());
            } catch (ParseException e) {
                Log.e("OneStore", "fail to parse creation time: " + item.getCreationDate(), e);
            }

            reviews.add(review);
        }
        // The count passed on is the raw item count, not reviews.size(): 10 items with 2 blank
        // ones give 8 reviews but a count of 10.
        ReviewsList reviewList = new ReviewsList(reviews, reviewResponse.getItems().size());
        // The cursor is passed through so the caller can ask for the next page.
        reviewList.setCursor(reviewResponse.getCursor());
        return reviewList;
    }

    /**
     * Keeps every non-null item, and unlike the review path the count is the size of the filtered
     * list.
     */
    private RatingsList handleRatingResponse(RatingResponse ratingResponse) {
        if (ratingResponse == null || ratingResponse.getItems() == null) {
            return null;
        }

        List<RatingResponse.Item> resultItems = ratingResponse.getItems();
        List<Rating> ratingList = new ArrayList<Rating>(resultItems.size());
        for (RatingResponse.Item item : resultItems) {
            if (item == null) {
                continue;
            }
            Rating rating = new Rating(item.getProductId(), item.getRating(), true);
            ratingList.add(rating);
        }

        RatingsList ratings = new RatingsList(ratingList, ratingList.size());
        ratings.setCursor(ratingResponse.getCursor());
        return ratings;
    }

    /**
     * Converts the signed-in user's reviews through the same handler as product reviews. Any
     * exception is logged and gives null.
     */
    public ReviewsList getUserReviews(int pageSize, String cursor, ReviewSort sortStr, String filter) {
        // We don't do anonymous requests for user reviews
        if (mUserProvider.isAnonymousUser()) {
            return null;
        }

        String sort = null;
        if (sortStr != null) {
            sort = sortStr.toString();
        }
        try {
            retrofit2.Response<ReviewResponse> response = mService.getUserReviews(pageSize, cursor, sort, filter).execute();
            // filter is forwarded to the service unchanged.
            return handleReviewResponse(response.body());
        } catch (Exception e) {
            Log.e("OneStore", "fail to get user reviews", e);
        }
        return null;
    }

    /**
     * Unlike getUserReviews, this method sends the request even for an anonymous user.
     */
    public RatingsList getUserRatings(int pageSize, String cursor, ReviewSort sortStr) {
        String sort = null;
        if (sortStr != null) {
            sort = sortStr.toString();
        }
        try {
            retrofit2.Response<RatingResponse> response = mService.getUserRatings(pageSize, cursor, sort).execute();
            return handleRatingResponse(response.body());
        } catch (Exception e) {
            Log.e("OneStore", "Failed to get user ratings", e);
        }
        return null;
    }

    /**
     * Success means exactly HTTP 200: a 204 or any other code, a null id, or an exception all give
     * false.
     */
    public boolean deleteReview(String productId) {
        if (productId == null) {
            return false;
        }
        try {
            retrofit2.Response<Void> response = mService.deleteProductReview(productId).execute();
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            Log.e("OneStore", "failed to delete review: " + productId, e);
        }
        return false;
    }

    /**
     * A null sentiment throws inside the try and ends as a logged false. Like deleteReview, only
     * HTTP 200 counts as success.
     */
    public boolean setReviewSentiment(String reviewId, ReviewSentiment sentiment) {
        if (reviewId == null) {
            return false;
        }
        try {
            retrofit2.Response<Void> response = mService.postProductReviewSentiment(reviewId, sentiment.toString()).execute();
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            Log.e("OneStore", "failed to send review review sentiment", e);
        }
        return false;
    }

    /**
     * The rating is forwarded as is, with no range check. Only HTTP 200 counts as success.
     */
    public boolean setRating(String productId, int rating) {
        if (productId == null) {
            return false;
        }
        try {
            retrofit2.Response<Void> response = mService.postProductRating(productId, rating).execute();
            if (response != null && response.code() == HttpURLConnection.HTTP_OK){
                return true;
            }
        } catch (Exception e) {
            Log.e("OneStore", "failed to send rating", e);
        }
        return false;
    }

    /**
     * Returns one page of changes together with the next sync token taken from a response header.
     * A null syncToken is passed straight to the service. Exceptions are logged and give null.
     */
    public LibrarySyncPage getLibrarySync(String syncToken) {
        try {
            retrofit2.Response<List<LibrarySyncObjectWrapper>> response = mService.getLibrarySync(syncToken, Platforms.REQUEST_FILTER, true).execute();
            // The page says to continue only when the sync header equals "continue", ignoring
            // case; a missing header gives false, because equalsIgnoreCase(null) returns false.
            boolean shouldContinueSync = "continue".equalsIgnoreCase(response.headers().get("x-kobo-sync"));
            // Headers are read even on a non-2xx response, in which case the body passed in is
            // null.
            return new LibrarySyncPage(response.body(), response.headers().get("x-kobo-synctoken"), shouldContinueSync);
        } catch (Exception e) {
            Log.e("OneStore", "Error while doing library sync", e);
        }

        return null;
    }

    public void sendUnsyncedReadingStates() {
        mReadingStateSender.sendUnsyncedReadingStates();
    }

    /**
     * Library item changes go through a new LibraryItemSender each time. This form passes a null
     * active revision id.
     */
    public boolean addNewLibraryItem(String legacyId) {
        return new LibraryItemSender().addNewLibraryItem(legacyId, null);
    }

    public boolean addNewLibraryItem(String legacyId, String activeRevisionId) {
        return new LibraryItemSender().addNewLibraryItem(legacyId, activeRevisionId);
    }

    public boolean deleteLibraryItem(String entitlementId) {
        return new LibraryItemSender().deleteLibraryItem(entitlementId);
    }

    public boolean convertToPreview(String entitlementId) {
        try {
            // isSuccessful accepts any 2xx code, unlike the 200-only checks used for reviews and
            // ratings.
            return mService.convertToPreview(entitlementId).execute().isSuccessful();
        } catch (Exception e) {
            Log.e("OneStore", "Error while converting to preview: entitlementId=" + entitlementId, e);
        }

        return false;
    }

    /**
     * Returns the response body as text after StringUtil's trimming helper. A null tag, an empty
     * body or a logged failure gives null.
     */
    public String addNewTag(Tag tag) {
        if (tag == null) {
            return null;
        }
        try {
            ResponseBody responseBody = mService.addNewTag(tag).execute().body();
            return responseBody != null ? StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(responseBody.string()) : null;
        }catch (Exception e){
            Log.e("OneStore", "Error while adding a new tag / shelf", e);
        }

        return null;
    }

    /**
     * Both arguments must be non-null or false is returned without a request; any 2xx response
     * counts as success.
     */
    public boolean renameTag(String tagId, String tagName) {
        if (tagId == null || tagName == null) {
            return false;
        }
        try {
            return mService.renameTag(tagId, new TagRenameRequest(tagName)).execute().isSuccessful();
        }catch (Exception e){
            Log.e("OneStore", "Error while renaming a tag / shelf", e);
        }

        return false;
    }

    public boolean deleteTag(String tagId) {
        if (tagId == null) {
            return false;
        }
        try {
            return mService.deleteTag(tagId).execute().isSuccessful();
        }catch (Exception e){
            Log.e("OneStore", "Error while deleting a tag / shelf", e);
        }

        return false;
    }

    public boolean addItemsToTag(String tagId, Collection<TagItem> tagItems) {
        return editTagItems(tagId, tagItems, false);
    }

    public boolean removeItemsFromTag(String tagId, Collection<TagItem> tagItems) {
        return editTagItems(tagId, tagItems, true);
    }

    /**
     * Both public tag-item methods come here. The flag picks the delete or add endpoint, and the
     * items are sent together in one TagItemsRequest. A null id, or a null or empty collection,
     * returns false without a request.
     */
    private boolean editTagItems(String tagId, Collection<TagItem> tagItems, boolean isDeleteMode) {
        if (tagId == null || tagItems == null || tagItems.isEmpty()) {
            return false;
        }
        try {
            Call<Void> voidCall;
            if (isDeleteMode) {
                voidCall = mService.deleteItemsFromTag(tagId, new TagItemsRequest(tagItems));
            }
            else {
                voidCall = mService.addItemsToTag(tagId, new TagItemsRequest(tagItems));
            }
            return voidCall.execute().isSuccessful();
        }catch (Exception e){
            Log.e("OneStore", isDeleteMode ? "Error removing items from a tag / shelf" : "Error adding items to a tag / shelf", e);
        }
        return false;
    }

    @NonNull
    public List<String> getAutoCompleteSuggestions(String baseSuggestion, int maxResults) {
        List<String> autoCompleteSuggestions = new ArrayList<>();
        try {
            retrofit2.Response<PagedCollection<AutoCompleteSuggestion>> response = mService.getAutoCompleteSuggestions(baseSuggestion, maxResults).execute();
            PagedCollection<AutoCompleteSuggestion> suggestionsPage = response.body();
            if (suggestionsPage != null) {
                for (AutoCompleteSuggestion suggestion : suggestionsPage.getItems()) {
                    autoCompleteSuggestions.add(suggestion.getSearchSuggestion());
                }
            }

        }catch (Exception e) {
            Log.e(getClass().getSimpleName(), "AutoComplete Request failed", e);
        }
        return autoCompleteSuggestions;
    }

    /**
     * Sends an authorized request for volumeLink and reads the Link and Location headers from the
     * response it gets back, without following any redirect itself. Location therefore carries the
     * download address only when that client returns the redirect response instead of following
     * it.
     */
    public Pair<String, String> getDrmLinkAndDownloadUrl(String volumeLink) {
        String drmLinkHeader = null;
        String downloadUrl = null;
        Request request =
                new Request.Builder()
                        .url(volumeLink)
                        .header("Authorization", mGetAuthHeaderUseCase.invoke())
                        .build();
        okhttp3.Call call = mNoRedirectsClient.newCall(request);
        // try-with-resources closes the response once both headers have been copied out.
        try (okhttp3.Response response = FirebasePerfOkHttpClient.execute(call)) {
            drmLinkHeader = response.header(LINK);
            downloadUrl = response.header(LOCATION);
            // Only the Link header is parsed into a URL; Location is returned raw.
            String link = StringUtil.INSTANCE.getUrlFromLinkHeader(drmLinkHeader);
            return new Pair<>(link, downloadUrl);
        } catch (IOException e) {
            Log.e(this.getClass().getSimpleName(), "get drm link and download url failed", e);
        }
        // Reached only after an IOException. The pair then holds whatever was read before the
        // failure, which is two nulls if the request itself failed.
        return new Pair<>(drmLinkHeader, downloadUrl);
    }

    /**
     * gets the audiobook preview download url
     */
    public String getAudiobookPreviewDownloadUrl(String legacyId) {
        try {
            retrofit2.Response<DownloadUrl> response = mService.getAudiobookPreviewDownloadUrl(legacyId).execute();
            DownloadUrl responseBody = response.body();
            // Null when the body is empty; any exception is logged and also gives null.
            return responseBody != null ? responseBody.downloadUrl : null;
        } catch (Exception e) {
            Log.e("OneStore", "Failed to retrieve preview download URL", e);
        }
        return null;
    }

    /**
     * Purchasing is delegated to a new AudiobookPurchaser on each call.
     */
    public AudiobookRedemptionResult purchaseAudiobookWithCredits(String legacyId) {
        return new AudiobookPurchaser(mService).purchase(legacyId);
    }

    public Maybe<CrossSellProducts> getCrossSellProducts(String revisionId, String previousRevisionId, int count,
                                                        ContentType targetType) {
        // With both ids empty, no request is made and a Maybe holding an empty product list is
        // returned at once.
        if (TextUtils.isEmpty(previousRevisionId) && TextUtils.isEmpty(revisionId)) {
            return Maybe.just(new CrossSellProducts(Collections.emptyList(), revisionId, previousRevisionId, targetType));
        }
        // Volume maps to BOOK, and every other content type maps to AUDIOBOOK.
        String targetTypeString = targetType == ContentType.Volume ? ProductSearchType.BOOK.toString() : ProductSearchType.AUDIOBOOK.toString();
        // Errors are logged and then turned into completion, so subscribers see an empty Maybe
        // rather than an error. Prices are saved only on success, before mapping to
        // CrossSellProducts.
        return Maybe.<PagedCollection<ProductWrapper>>create(emitter -> attemptToGetCrossSell(revisionId, previousRevisionId, count, targetTypeString, emitter))
                .doOnError(e -> Log.e("OneStore", "Error fetching cross sell products from one store ", e))
                .onErrorComplete()
                .doOnSuccess(p -> mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(p)))
                .map(collection -> new CrossSellProducts(OneStoreTransformers.collectionToContent(collection), revisionId,
                        previousRevisionId, targetType));
    }

    /**
     * The request runs synchronously inside Single.create, so an exception from execute() is
     * delivered as onError. The result is the call's isSuccessful flag, and the user id comes from
     * the current user.
     */
    public Single<Boolean> sendFCMToken(@NonNull String deviceKey, @NonNull  String fcmToken) {
        return Single.<Boolean>create(emitter -> emitter.onSuccess(mService.sendFCMToken(fcmToken, mUserProvider.getUser().getUserID(), deviceKey).execute().isSuccessful()))
                .compose(RxHelper.asyncToUiSingle());
    }

    /**
     * Maps each emitted list of wishlist pages to content, handling only books and audiobooks; any
     * other wrapper is dropped. When something was found, the items are saved to the content
     * provider and their prices stored before the list is emitted.
     */
    public Flowable<ArrayList<Content>> getUserWishlist() {
        return mService.getUserWishlist()
                .map(PagedCollection::getItems)
                .map(wishlistPages -> {
                    final ArrayList<Content> importantBooksList = new ArrayList<>();
                    final Collection prices = new ArrayList<>();
                    for (final WishlistPage page : wishlistPages) {
                        ProductWrapper pw = page.getProductWrapper();
                        if (pw.getBook() != null) {
                            importantBooksList.add(OneStoreTransformers.book2Volume(pw.getBook()));
                            prices.add(OneStoreTransformers.productToPrice(pw.getBook()));
                        }else if (pw.getAudiobook() != null) {
                            importantBooksList.add(OneStoreTransformers.audiobook2Audiobook(pw.getAudiobook()));
                            prices.add(OneStoreTransformers.productToPrice(pw.getAudiobook()));
                        }
                    }
                    if (!importantBooksList.isEmpty()) {
                        mContentProvider.get().get().saveContents(importantBooksList);
                        mPriceProvider.savePrices(prices);
                    }
                    return importantBooksList;
                });
    }

    /**
     * Returns the service's Single directly; no error handling is added here.
     */
    public Single<DealsResponse> requestDeals() {
        return mService.requestDeals();
    }

    /**
     * Runs inside Maybe.create, so it must finish by signalling success or an error on the
     * emitter.
     */
    private void attemptToGetCrossSell(String revisionId, String previousRevisionId, int count, String targetTypeString,
                                       MaybeEmitter<PagedCollection<ProductWrapper>> emitter) {
        // revisionId wins when present. Example: revisionId "" with previousRevisionId "r1"
        // targets r1 with orderBy "CrossRevisionId", while revisionId "r2" targets r2 with a null
        // orderBy.
        String targetId = TextUtils.isEmpty(revisionId) ? previousRevisionId : revisionId;
        String orderBy = TextUtils.isEmpty(revisionId) ? "CrossRevisionId" : null;
        final retrofit2.Call<PagedCollection<ProductWrapper>> call =
                mService.getCrossSellProducts(targetId, count, 0,  targetTypeString,  orderBy);
        // Disposing the subscription cancels the call that is in flight.
        emitter.setCancellable(call::cancel);
        try {
            PagedCollection<ProductWrapper> productWrapperPagedCollection = call.execute().body();
            emitter.onSuccess(productWrapperPagedCollection);
        } catch (IOException e) {
            // tryOnError does not pass the error on once the subscriber has disposed, for example
            // after a cancel makes execute throw.
            emitter.tryOnError(e);
        }
    }

    /**
     * Passes through the service's stream unchanged, including non-2xx responses wrapped in
     * Response.
     */
    public Flowable<Response<AssetsResponse>> getAssetsGroup(String id) {
        return mService.getAssets(id);
    }

    /**
     * Returns the service's Single as is.
     */
    public Single<FunnelMetrics> getFunnelMetrics() {
        return mService.getFunnelMetrics();
    }

    /**
     * Passes id, device token and session list straight to the service; the caller handles the
     * wrapped response.
     */
    public Single<Response<ReadingSessionRequest>> sendReadingSessionData(String id, String deviceToken, List<ReadingSessionRequest> data) {
        return mService.sendReadingSessionData(id, deviceToken, data);
    }

    /**
     * Sends the request to the given url through the service, unchanged.
     */
    public Single<Response<Void>> sendRecapProblem(String url, com.mirivio.android.providers.api.onestore.responses.ReadingSessionRecapProblemRequest request) {
        return mService.sendRecapProblem(url, request);
    }
}
