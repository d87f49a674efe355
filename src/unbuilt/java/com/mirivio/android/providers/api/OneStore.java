/*
 * Wraps a JSON store web service behind one lazily built singleton and turns its replies into the
 * app's own content objects. The constructor builds a Retrofit client whose interceptor adds an
 * Accept header and the current user key to every request. Public methods call the matching
 * OneStoreService endpoint and then either return the reply as is or convert it: Book becomes
 * Volume, Issue becomes Magazine, Stack becomes the app's Stack, and product wrappers become
 * Recommendations. Nested static classes mirror the service's JSON through Gson @SerializedName
 * names. Store URLs come from an initialization reply kept in memory and cached in shared
 * preferences for a day per app version.
 */
package com.mirivio.android.providers.api;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.content.ContentAccessibility;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.library.sync.LibrarySyncTask;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public class OneStore
{	
	/**
	 * Created by the first getInstance call and never replaced, so the Retrofit service, its
	 * server address and its logging level are fixed from that first call onward.
	 */
	private static OneStore INSTANCE;
	private static final String DEFAULT_STACKS_HOST_URL = "http://store.bookshop.example/collections/byproductid/";
	private static final String PERF_STACKS_HOST_URL = "http://storeperf.bookshop.example/collections/byproductid/";
	/**
	 * A SimpleDateFormat keeps mutable state while parsing, so any caller that shares this
	 * instance must synchronize on it, as fillIssueFromProduct does.
	 */
	public static final SimpleDateFormat PUBLICATION_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.ENGLISH);
	/**
	 * Same pattern as PUBLICATION_DATE_FMT with a trailing zone offset; the same rule of
	 * synchronizing on the shared instance applies.
	 */
	public static final SimpleDateFormat CLIENT_LAST_MODIFIED_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.ENGLISH);

	/**
	 * Groups UrlFormat constants by kind (samples and previews, tables of contents, full
	 * downloads) so a PlatformUrl's format can be sorted with a contains check instead of a
	 * switch.
	 */
	public static final EnumSet<UrlFormat> SAMPLE_URL_FORMATS     = EnumSet.of(UrlFormat.EPUB_SAMPLE, UrlFormat.JPUB_SAMPLE, UrlFormat.EPUBAV_SAMPLE,
																			   UrlFormat.EPUB3_SAMPLE, UrlFormat.EPUB3FL_SAMPLE, UrlFormat.EPUB3FL_SAMPLE,
																			   UrlFormat.EPUB3AV_SAMPLE, UrlFormat.EPUB3OMF_SAMPLE,
																			   UrlFormat.ADF_AVE_SAMPLE, UrlFormat.ADF_SWF_SAMPLE, 
																			   UrlFormat.ADF_WEB_PREVIEW, UrlFormat.ADF_TABLET_PREVIEW, 
																			   UrlFormat.ADF_PHONE_PREVIEW);
	public static final EnumSet<UrlFormat> TOC_URL_FORMATS        = EnumSet.of(UrlFormat.EPUB_TABLEOFCONTENTS, UrlFormat.EPUBAV_TABLEOFCONTENTS, UrlFormat.EPUB3_TABLEOFCONTENTS);
	public static final EnumSet<UrlFormat> FULL_URL_FORMATS       = EnumSet.of(UrlFormat.KXML, UrlFormat.KEPUB, UrlFormat.PDF, UrlFormat.EPUB, 
																			   UrlFormat.FLEPUB, UrlFormat.JPUB, UrlFormat.EPUBAV, UrlFormat.EPUB3,
																			   UrlFormat.EPUB3FL, UrlFormat.EPUB3AV, UrlFormat.EPUB3OMF, 
																			   UrlFormat.EPUB3WEB, UrlFormat.ADF_AVE, 
																			   UrlFormat.ADF_TABLET_LOW, UrlFormat.ADF_PHONE_LOW,
																			   UrlFormat.ADF_PHONE_HIGH, UrlFormat.ADF_TABLET_HIGH);
	private static String json = "application/json";
	private static String TAG = OneStore.class.getName();
	/**
	 * Retrofit proxy created once in the constructor; each call blocks the calling thread and
	 * reports network or HTTP failures by throwing Retrofit's unchecked error.
	 */
	public OneStoreService service;
	/**
	 * In-memory copy of the initialization reply; stays null until getInitializationResources gets
	 * a non-null value from the network or from the preference cache.
	 */
	private Initialization initialization;
	/**
	 * Currency value the store sends when a product has no price; fillContentFromProduct tests for
	 * it before copying amount and currency.
	 */
	private static final String ONESTORE_PRICE_NOTSET = "NOTSET";
	
	/**
	 * These three preference keys are written together in one editor commit, so the cached JSON,
	 * its save time and its app version always describe the same fetch.
	 */
	private static final String INITIALIZATION_CACHE_TIME_KEY = "INITIALIZATION_CACHE_TIME_KEY";
	private static final String INITIALIZATION_VERSION_KEY = "INITIALIZATION_VERSION_KEY";
	private static final String INITIALIZATION_CACHE_KEY = "INITIALIZATION_CACHE_KEY";
	
	/**
	 * Synchronized so two threads calling at once cannot each build their own RestAdapter; every
	 * later call returns the same instance.
	 */
	public static synchronized OneStore getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new OneStore();
		}
		
		return INSTANCE;
	}

	private OneStore()
	{
		// Overrides connection opening to set both timeouts to 60 * 1000 = 60000 ms on each
		// HttpURLConnection before Retrofit uses it.
		Client client = new UrlConnectionClient() {
			@Override
			protected HttpURLConnection openConnection(Request request) throws IOException {
				HttpURLConnection connection = super.openConnection(request);
				connection.setConnectTimeout(60 * 1000);
				connection.setReadTimeout(60 * 1000);
				return connection;
			}
		};
		
		RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
		// The debug flag is read once here, so changing it later has no effect on the instance
		// that already exists.
		if (DebugPrefs.getInstance().shouldLogRetrofit())
		{
			logLevel = RestAdapter.LogLevel.FULL;
		}

		// The server base comes from SettingsProvider when the adapter is built; every relative
		// path in OneStoreService is resolved against it.
		RestAdapter restAdapter = new RestAdapter.Builder()
			.setLogLevel(logLevel)
			.setClient(client)
			.setServer(SettingsProvider.getInstance().getOneStoreApiServerAddress())
			.setRequestInterceptor(new RequestInterceptor() 
			{
				// Runs for every request, so the user key is read at request time and follows
				// whichever user UserProvider holds at that moment.
				@Override
				public void intercept(RequestFacade facade) 
				{
					facade.addHeader("Accept", json);
					facade.addHeader("x-kobo-userkey", UserProvider.getInstance().getUser().getUserKey());
				}
			}).build();

	    service = restAdapter.create(OneStoreService.class);
	}
	
	/**
	 * Converts into a brand-new Volume, so the locale-based currency fallback for an unpriced
	 * product applies.
	 */
	private static Volume book2Volume(Book book)
	{
		return book2Volume(book, new Volume(), false);
	}
	
	/**
	 * Fills the given Volume in place and returns that same object, letting getBook refresh
	 * content the caller already has.
	 */
	private static Volume book2Volume(Book book, Volume existingVolume, boolean hasExistingContent)
	{
		fillBookFromProduct(book, existingVolume, hasExistingContent);
		return existingVolume;
	}
	
	/**
	 * Copies only id, image, title and description; the id comes from getStackId, so a reply
	 * without StackId uses its Id instead.
	 */
	private static com.mirivio.android.content.Stack stack2Stack(OneStore.Stack stack)
	{
		com.mirivio.android.content.Stack result = new com.mirivio.android.content.Stack();
		
		result.setId(stack.getStackId());
		result.setImageId(stack.getImageId());
		result.setTitle(stack.getTitle());
		result.setDescription(stack.getDescription());
		
		return result;
	}
	
	/**
	 * Turns a store bookmark into the app's bookmark: the chapter path is taken from
	 * ContentSource, the date string from ClientLastModified unchanged, and the tag id from the
	 * part of Location inside the wrapper. For example, a Location of KOBO_SPAN(abc) yields the
	 * tag id abc.
	 */
	public static com.mirivio.android.content.Bookmark bookmark2Bookmark(ContentType type, String contentId, Bookmark bmk)
	{
		String tagId = null;
		String chapterPath = bmk.contentSource;
		String date = bmk.clientLastModified;
		
		// Extracts the tag id wrapped in KOBO_SPAN(...) or AF_LOCATION(...)
		if (!TextUtils.isEmpty(bmk.location))
		{
			// Stays null when Location starts with neither wrapper, so no extraction happens and
			// the default tag id below is used.
			Pattern p = null;
			if(bmk.location.startsWith(Bookmark.BOOK_WRAPPER))
			{
				// The lazy group stops at the first closing parenthesis, and DOTALL lets the
				// wrapped text cross line breaks.
				p = Pattern.compile(Bookmark.BOOK_WRAPPER + "\\((.*?)\\)", Pattern.DOTALL);
			}
			else if(bmk.location.startsWith(Bookmark.MAGAZINE_WRAPPER))
			{
				p = Pattern.compile(Bookmark.MAGAZINE_WRAPPER + "\\((.*?)\\)", Pattern.DOTALL);
			}
			
			if (p != null)
			{
				Matcher m = p.matcher(bmk.location);
				// The pattern is anchored to a prefix that startsWith already confirmed, so find
				// is expected to succeed before group(1) is read.
				m.find();
				tagId = m.group(1);
			}
		}
		
		// An empty or missing Location, an unknown wrapper or empty parentheses all reach this
		// fallback and get the fixed tag id.
		if (TextUtils.isEmpty(tagId))
		{
    		if (type == ContentType.Volume)
			{
    			tagId = "kobo.1.1";
			}
			else
			{
				tagId = "kobo.1.1";
			}
		}
		
		return new com.mirivio.android.content.Bookmark(contentId, chapterPath, tagId, date);
	}
	
	/**
	 * The common product fields are filled first so the free flag below can read the price that
	 * step settled.
	 */
	private static void fillBookFromProduct(Book book, Volume result, boolean hasExistingContent)
	{
		fillContentFromProduct(book, result, hasExistingContent);
		
		result.setSubtitle(book.subtitle);
		result.setSeries(book.seriesName);
		result.setSeriesNumber(book.seriesNumber);
		// Reads the price now on the Volume, so when the store sent the NOTSET currency the amount
		// already on the Volume decides whether it counts as free.
		result.setIsFree(result.getPrice().getAmount() == 0.0);
	}

	/**
	 * Shared by book and issue conversion: basic fields are always copied, while rating, price,
	 * publisher and sharing are set only for Book and Issue products. hasExistingContent controls
	 * whether an unpriced product may change the currency of content the caller passed in.
	 */
	private static void fillContentFromProduct(Product product, Content result, boolean hasExistingContent)
	{
		result.setId(product.id);
		result.setTitle(product.title);
		result.setDescription(product.description);
		result.setImageId(product.imageId);
		result.setLanguage(product.language);
		
		// The cast relies on callers pairing a Book with a Volume and an Issue with a Magazine,
		// both of which must be BookmarkableContent.
		if (product instanceof Book || product instanceof Issue)
		{
			BookmarkableContent bookmarkableContent = (BookmarkableContent)result;

			bookmarkableContent.setRating(product.rating);
			
			// A reply with no Price object leaves the target's price untouched.
			if (product.price != null)
			{
				if (ONESTORE_PRICE_NOTSET.equals(product.price.currency))
				{
					/*
					 * No price from the store: use the default locale's currency
					 * (US when the locale has no country).
					 */
					if (!hasExistingContent)
					{
						// Example: a default locale of plain English with no country becomes
						// English in the US, whose currency code is USD.
						Locale locale = Locale.getDefault();
						if (TextUtils.isEmpty(locale.getCountry()))
						{
							locale = new Locale(locale.getLanguage(), Locale.US.getCountry());
						}
						// Only the currency is set here; the amount stays whatever the new content
						// object already had.
						bookmarkableContent.getPrice().setCurrencyCode(Currency.getInstance(locale).getCurrencyCode());
					}
				}
				else
				{
					// A real price replaces both amount and currency, even on existing content.
					bookmarkableContent.getPrice().setAmount(product.price.price);
					bookmarkableContent.getPrice().setCurrencyCode(product.price.currency);
				}
			}
			bookmarkableContent.setPublisher(product.publisherName);
			
			bookmarkableContent.setIsSocialEnabled(product.isContentSharingEnabled);
		}
		
		// The store's Contributors string is stored as the author without being split.
		result.setAuthor(product.contributors);
		result.setSlug(product.slug);
	}
	
	/**
	 * Adds the issue-only fields to the shared product fields: publication date in epoch
	 * milliseconds, issue number and publication id and name. Accessibility defaults to FULL only
	 * when the magazine has none yet.
	 */
	private static void fillIssueFromProduct(Issue issue, Magazine result, boolean hasExistingContent)
	{
		fillContentFromProduct(issue, result, hasExistingContent);
	

		try
		{
			Date tempDate;
			// The lock on the shared formatter keeps concurrent conversions from corrupting each
			// other's parse.
			synchronized (OneStore.PUBLICATION_DATE_FMT)
			{
				tempDate = OneStore.PUBLICATION_DATE_FMT.parse(issue.publicationDate);
			}
			result.setPublicationDate(tempDate.getTime());
		}
		catch (ParseException e)
		{
			// On a ParseException the publication date keeps its previous value and conversion
			// goes on with the remaining fields.
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception while getting publication date", e);
		}
		
		result.setIssueNumber(issue.issueNumber);
		result.setPublicationID(issue.publicationId);
		result.setPublicationName(issue.publicationTitle);
		
		// Checks for null first so an accessibility already set on the Magazine is kept.
		if (result.getOneStoreAccessibility() == null)
		{
			result.setOneStoreAccessibility(ContentAccessibility.FULL);
		}
	}

	/**
	 * Always converts into a new Magazine, so the currency fallback for unpriced issues applies.
	 */
	private static Magazine Issue2Magazine(Issue issue)
	{
		Magazine mag = new Magazine();
		
		fillIssueFromProduct(issue, mag, false);
		
		return mag;
	}

	public Content getBook(String Id)
	{
		return getBook(Id, null);
	}

	/**
	 * Passing null fetches into a new Volume; passing a Volume updates that object and returns it.
	 * The service call is not wrapped, so a network or HTTP failure is thrown to the caller.
	 */
	public Content getBook(String Id, Volume existingContent)
	{
		boolean hasExistingContent = true;
		if (existingContent == null)
		{
			existingContent = new Volume();
			hasExistingContent = false;
		}
		
		Book book = service.getBook(Id);
		
		existingContent = book2Volume(book, existingContent, hasExistingContent);
		return existingContent;
	}

	public DrmInfo getBookDrm(String productId)
	{
		// Asks for access data for the Android display profile, which Retrofit sends as the query
		// value Android; failures are thrown.
		DrmInfo drmInfo = service.getBookDrm(productId, DisplayProfile.Android);
		return drmInfo;
	}

	public Content getIssue(String Id)
	{
		// Fetches and converts in one step; failures are thrown to the caller.
		Issue issue = service.getIssue(Id);
		return Issue2Magazine(issue);
	}
	
	public DrmInfo getIssueDrm(String productId)
	{
		DrmInfo drmInfo = service.getIssueDrm(productId, DisplayProfile.Android);
		return drmInfo;
	}
	
	/**
	 * Returns one page of a publication's issues, leaving out issues whose id is already in the
	 * local library. Any failure, including from the library lookup, is logged and yields null
	 * instead of an exception.
	 */
	public PagedCollection<Content> getBackIssuesList(String publicationId, int pageSize, int pageIndex)
	{
		PagedCollection<Content> result = null;
		try
		{
			OneStore.PagedCollection<OneStore.Issue> backIssues = service.getBackIssuesList(publicationId, pageSize, pageIndex);
			// The paging counts are copied from the server before filtering, so itemCount can
			// exceed the number of items actually added. For example, a page of 10 with 3 owned
			// issues still reports 10 but holds 7.
			result = new PagedCollection<Content>(backIssues.itemCount, backIssues.totalPageCount, backIssues.totalItemCount, backIssues.currentPageIndex, backIssues.itemsPerPage);
			
			// Read once per page so each issue test is a set lookup instead of a query.
			Set<String> libraryContentIds = SaxLiveContentProvider.getInstance().getLibraryContentIDs();
			
			for (Issue issue : backIssues.getItems())
			{
				if (!libraryContentIds.contains(issue.id)) {
					result.addItem(Issue2Magazine(issue));
				}
			}
		}
		catch (Exception e)
		{
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception in UserLibrary", e);
		}

		return result;
	}
	
	/**
	 * Returns the server's paged collection unchanged, or null after logging if the request fails.
	 */
	public PagedCollection<Subscription> getSubscriptionList(String publicationId, int pageSize, int pageIndex) {
	    PagedCollection<Subscription> subscriptionList = null;
	    try
        {
	        subscriptionList = service.getSubscriptions(publicationId, pageSize, pageIndex);
        }
        catch (Exception e)
        {
            com.garridex.readerlibrary.util.Log.e(TAG, "Exception while getting the Subscription list", e);
        }
	    
	    return subscriptionList;
	}

	public Keywords getKeywords(String productId)
	{
		OneStore.Keywords keywords = service.getKeywords(productId);
		return keywords;
	}

	/**
	 * Always returns a non-null Keywords holding only the author stacks; its other lists stay
	 * null. A failed request is still thrown from getKeywords.
	 */
	public Keywords getAuthorKeywords(String productId)
	{
		Keywords fullKeywords = getKeywords(productId);
		Keywords result = new Keywords();
		
		if (fullKeywords != null)
		{
			result.authors = fullKeywords.authors;
		}
		
		return result;
	}
	
	/**
	 * Recommendations tied to one product, tagged CONTENT; request failures are thrown.
	 */
	public PagedCollection<Recommendation> getProductRecommendations(String productId, int pageSize, int pageIndex) 
	{
		PagedCollection<OneStore.ProductWrapper> collection = service.getProductRecommendations(productId, pageSize, pageIndex);
		return collectionToRecommendations(collection, RecommendationType.CONTENT);
	}
	
	/**
	 * Builds Recommendations from a page of product wrappers, copying the paging counts from the
	 * server. A wrapper holding a Book is used over one holding an Issue; a wrapper with neither
	 * is skipped. Each Recommendation gets the current time as its last-recommended date.
	 */
	private PagedCollection<Recommendation> collectionToRecommendations(PagedCollection<OneStore.ProductWrapper> collection, RecommendationType recommendationType)
	{
		PagedCollection<Recommendation> recommendationCollection = new PagedCollection<Recommendation>(collection.itemCount, collection.totalPageCount, collection.totalItemCount, collection.currentPageIndex, collection.itemsPerPage);
		
		// recNumber counts only the items actually added, so server order stays 0, 1, 2 and so on
		// with no gaps from skipped wrappers.
		int recNumber = 0;
		for (ProductWrapper data : collection.items)
		{
			BookmarkableContent recommendedContent = null;
			if (data.book != null)
			{
				Book book = data.book;
				recommendedContent = book2Volume(book);
			}
			else if (data.issue != null)
			{
				Issue issue = data.issue;
				recommendedContent = Issue2Magazine(issue);
			}
			
			if (recommendedContent != null)
			{
				Recommendation rec = new Recommendation();
				rec.setType(recommendationType);
				rec.setDateLastRecommended(System.currentTimeMillis());
				rec.setRecommendedContent(recommendedContent);
				rec.setRecommendedVolumeId(recommendedContent.getId());
				rec.setImageId(recommendedContent.getImageId());
				rec.setTitle(recommendedContent.getTitle());
				rec.setAuthor(recommendedContent.getAuthor());
				// Copies the price values into the Recommendation's own price object instead of
				// sharing the content's price instance.
				rec.getPrice().set(recommendedContent.getPrice());
				rec.setOrderFromServer(recNumber++);
				rec.setDescription(recommendedContent.getDescription());
				rec.setRating(recommendedContent.getRating());
				recommendationCollection.addItem(rec);
			}
		}
		
		return recommendationCollection;
	}
	
	public com.mirivio.android.content.Stack getStack(String stackId) 
	{
		// A failed request is thrown; a reply is mapped with stack2Stack.
		OneStore.Stack stack = service.getStack(stackId);
		return stack2Stack(stack);
	}

	/**
	 * Posts a new library item with the stack id as its ProductId and returns the item the server
	 * creates; failures are thrown.
	 */
	public LibraryItem addStack(String stackId)
	{
		NewLibraryItem newLibraryItem = new NewLibraryItem();
		newLibraryItem.productId = stackId;
		return service.addNewLibraryItem(newLibraryItem);
	}
	
	public boolean updateLibraryItemBookmark(Content currentContent) 
	{
		return updateLibraryItem(currentContent, true);
	}
	
	public boolean updateLibraryItem(Content currentContent) 
	{
		return updateLibraryItem(currentContent, false);
	}
	
	/**
	 * Sends the content's reading position, and unless bookmarkOnly also its finished and open
	 * flags, to its library item. Returns true only when the server answers with status 200;
	 * content not in the library, types other than Magazine and Volume, other statuses and thrown
	 * errors all give false.
	 */
	private boolean updateLibraryItem(Content currentContent, boolean bookmarkOnly)
	{
		ProductType productType;
		
		// Returns before any network call, since content outside the library has no library id to
		// address.
		if (!currentContent.isInLibrary())
		{
			return false;
		}
		
		ContentType type = currentContent.getType();
		
		if (type == ContentType.Magazine)
		{
			productType = ProductType.issues;
		}
		else if(type == ContentType.Volume)
		{
			productType = ProductType.books;
		}
		else
		{
			return false;
		}
		
		// The ProductType given here picks the wrapper that setLocation writes around the tag id.
		OneStore.Bookmark bookmark = new OneStore.Bookmark(productType);
		com.mirivio.android.content.Bookmark currentBookmark = ((BookmarkableContent)currentContent).getBookmark();
		
		// The app bookmark's date string, chapter path and tag id are reused as they are; only the
		// location is rewrapped.
		bookmark.clientLastModified = currentBookmark.getDate();
		bookmark.contentSource = currentBookmark.getChapterPath();
		// Example: tag id abc on a book becomes KOBO_SPAN(abc), and on a magazine
		// AF_LOCATION(abc), the forms bookmark2Bookmark unwraps.
		bookmark.setLocation(currentBookmark.getTagId());
		
		try
		{
			retrofit.client.Response response;
			
			if (bookmarkOnly)
			{
				// The bookmark-only body carries CurrentPosition alone, so the server is not sent
				// the finished or open flags.
				EditableLibraryItemBookmark item = new EditableLibraryItemBookmark(bookmark);
				response = service.updateEditableLibraryItemBookmark(productType, currentContent.getLibraryId(), item);
			}
			else
			{
				BookmarkableContent bmkContent = (BookmarkableContent)currentContent;
				// The server's open flag is the opposite of the app's closed flag.
				EditableLibraryItem item = new EditableLibraryItem(bookmark, bmkContent.isFinished(), !bmkContent.isClosed());
				response = service.updateLibraryItem(productType, currentContent.getLibraryId(), item);
			}
	
			// Only status 200 counts as success here.
			if (response != null && response.getStatus() == 200)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception while updating Library item", e);
		}
		
		return false;
	}
	
	/**
	 * Maps the app type to the path segment issues, books or stacks; other types return null
	 * without a request, and a failed request is logged and also returns null.
	 */
	public LibraryItem getLibraryItem(String libraryItemId, ContentType type)
	{
		LibraryItem rs = null;

		ProductType productType;
		if (type == ContentType.Magazine)
		{
			productType = ProductType.issues;
		}
		else if(type == ContentType.Volume)
		{
			productType = ProductType.books;
		}
		else if(type == ContentType.Stack)
		{
			productType = ProductType.stacks;
		}
		else
		{
			return null;
		}

		try
		{
			rs = service.getLibraryItem(productType, libraryItemId);		
		}
		catch (Exception e)
		{
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception while getting Library item", e);
		}
		
		return rs;
	}

	/**
	 * Same type mapping as getLibraryItem, but unknown types return silently and a failed delete
	 * is thrown to the caller instead of logged.
	 */
	public void removeLibraryItem(String productId, ContentType type)
	{
		ProductType productType;
		if (type == ContentType.Magazine)
		{
			productType = ProductType.issues;
		}
		else if(type == ContentType.Volume)
		{
			productType = ProductType.books;
		}
		else if(type == ContentType.Stack)
		{
			productType = ProductType.stacks;
		}
		else
		{
			return;
		}

		service.removeLibraryItem(productType, productId);
	}

	/**
	 * Joins the filter names into the types query, fetches one page and marks each item with the
	 * ProductType of the wrapper field that held it. Any failure, including a null filter set, is
	 * logged and returns null.
	 */
	public PagedCollection<LibraryItem> getUserLibrary(int pageSize, int pageIndex, EnumSet<LibraryFilter> filters)
	{
		PagedCollection<LibraryItem> result = null;

		try
		{
			StringBuilder sb = new StringBuilder();
			// EnumSet iterates in declaration order, so a set of stack and issue is sent as
			// issue,stack; an empty set sends an empty types value.
			Iterator<LibraryFilter> iterator = filters.iterator();
			while(iterator.hasNext())
			{
				sb.append(iterator.next().name());
				if (iterator.hasNext())
				{
					sb.append(",");
				}
			}
			PagedCollection<OneStore.LibraryItemWrapper> collection = service.getUserLibrary(pageSize, pageIndex, sb.toString());
			
			result = new PagedCollection<LibraryItem>(collection.itemCount, collection.totalPageCount, collection.totalItemCount, collection.currentPageIndex, collection.itemsPerPage);
			
			// A page without Items returns the paging counts with an empty list.
			if (collection.items != null)
			{
				for (LibraryItemWrapper data : collection.items)
				{
					LibraryItem item;
					
					// The magazine entry is checked first, then the book, then the stack. A
					// wrapper holding none of the three makes the type assignment throw, which the
					// catch below turns into a null result.
					if (data.magazineIssueLibraryItem != null)
					{
						item = data.magazineIssueLibraryItem;
						item.type = ProductType.issues;
					}
					else if (data.bookLibraryItem != null)
					{
						item = data.bookLibraryItem;
						item.type = ProductType.books;
					}
					else
					{
						item = data.stackLibraryItem;
						item.type = ProductType.stacks;
					}
					
					result.addItem(item);
				}
			}		
		}
		catch (Exception e)
		{
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception in UserLibrary", e);
		}

		return result;
	}

	/**
	 * Returns the profile reply unchanged; failures are thrown.
	 */
	public OneStore.Profile getUserProfile()
	{
		OneStore.Profile profile = service.getUserProfile();
		return profile;
	}

	/**
	 * Same conversion as product recommendations, tagged USER; failures are thrown.
	 */
	public PagedCollection<Recommendation> getUserRecommendations(int pageSize, int pageIndex)
	{
		PagedCollection<OneStore.ProductWrapper> collection = service.getUserRecommendations(pageSize, pageIndex);
		return collectionToRecommendations(collection, RecommendationType.USER);
	}

	/**
	 * Converts one page of search results into Volumes and Magazines, skipping wrappers with
	 * neither product. The paging counts come from the server even when items are skipped, and any
	 * failure is logged and returns null.
	 */
	public PagedCollection<Content> search(String query, int pageSize, int pageIndex)
	{
		PagedCollection<Content> result = null;

		try
		{
			// The service method takes the page index before the page size, and its query names
			// differ from the other paged endpoints, so the arguments here follow that signature.
			PagedCollection<OneStore.ProductWrapper> collection = service.search(query, pageIndex, pageSize);

			result = new PagedCollection<Content>(collection.itemCount, collection.totalPageCount, collection.totalItemCount, collection.currentPageIndex, collection.itemsPerPage);
			List<ProductWrapper> products = collection.items;

			for (ProductWrapper data : products)
			{
				Content content = null;
				// A Book takes precedence; the Issue field is read only when no Book was sent.
				Product product = data.book;
				
				if (product == null)
				{
					product = data.issue;
					if (product != null)
					{
						content = Issue2Magazine((Issue)product);
					}
				}
				else
				{
					content = book2Volume((Book)product);
				}
				
				if (content != null)
				{
					result.addItem(content);
				}
			}		
		}
		catch (Exception e)
		{
			com.garridex.readerlibrary.util.Log.e(TAG, "Exception in search", e);
		}
		
		return result;
	}

	/**
	 * Fixed table telling callers whether each feature goes through this store service; nothing
	 * here reads settings or the server.
	 */
	public boolean useOneStore(OneStoreFeature endpoint)
	{
		boolean result = false;

		switch (endpoint)
		{
			case LIBRARY_ALL:
				result = false;
			break;
			
			case LIBRARY_BOOKS:
				result = false;
			break;
			
			case LIBRARY_ISSUES:
				result = true;
			break;
			
			case RECOMMENDATION:
				result = false;
			break;
			
			case ISSUES_ACCESS:
				result = true;
			break;
			
			case BOOKS_ACCESS:
				result = false;
			break;

			case BACK_ISSUES:
				result = true;
			break;

			case SEARCH:
				result = true;
			break;

			case ISSUES_BOOKMARK:
				result = true;
			break;
			
			case BOOKS_BOOKMARK:
				result = false;
			break;

			case LIBRARY_ISSUE_UPDATE:
				result = true;
			break;
			
			case LIBRARY_BOOK_UPDATE:
				result = false;
			break;

			case LIBRARY_ISSUE_DELETE:
			case LIBRARY_STACK_DELETE:
				result = true;
			break;

			case LIBRARY_BOOK_DELETE:
				result = false;
			break;
			
            case PURCHASE_PAGE:
            	result = true;
            break;
			
			// Any constant not named in a case falls here and keeps the false result.
			default:
			break;
		}

		return result;
	}

	/**
	 * Returns the in-memory copy if present; otherwise uses the preference cache when it is under
	 * a day old and was saved by the current app version, and fetches from the service in every
	 * other case.
	 */
	private Initialization getInitializationResources()
	{
		if (initialization == null)
		{
			SharedPreferences prefs = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, 0);
			// A missing save time reads as 0, so on first run 0 plus one day is already past and a
			// fetch happens.
			long previousCacheTime = prefs.getLong(INITIALIZATION_CACHE_TIME_KEY, 0);
			String previousCacheVersion = prefs.getString(INITIALIZATION_VERSION_KEY, "");
			
			Gson gson = new Gson();
			// The cached copy is reused for one day and only for the same app version
			if ((previousCacheTime + DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis() || !TextUtils.equals(previousCacheVersion, SettingsProvider.getInstance().getLastVersionString()))
			{
				// Example: a copy saved at 10:00 is still used at 09:00 the next day and refetched
				// after 10:00; an app version change forces a refetch at once.
				initialization = service.getInitializationResources();
				String initJson = gson.toJson(initialization);
				// A null reply is not cached, so initialization stays null and the next call tries
				// the service again.
				if (initialization != null)
				{
					prefs.edit()
					     .putString(INITIALIZATION_CACHE_KEY, initJson)
					     .putLong(INITIALIZATION_CACHE_TIME_KEY, System.currentTimeMillis())
					     .putString(INITIALIZATION_VERSION_KEY, SettingsProvider.getInstance().getLastVersionString())
					     .apply();
				}
			}
			else
			{
				// Reads back the JSON saved with the time and version just checked.
				initialization = gson.fromJson(prefs.getString(INITIALIZATION_CACHE_KEY, null), Initialization.class);
			}
		}
		
		return initialization;
	}
	
	/**
	 * This getter and the similar ones below look up one URL from the initialization resources and
	 * expect both the initialization and its resources to be present.
	 */
	public String getBookDetailsUrl()
	{
		String url = getInitializationResources().getResources().book_detail_page;
		return url;
	}

	public String getMagazineDetailsUrl()
	{
		String url = getInitializationResources().getResources().magazine_detail_page;
		return url;
	}

	public String getBooksLandingPage()
	{
		String url = getInitializationResources().getResources().book_landing_page;
		return url;
	}

	public String getMagazinesLandingPage()
	{
		String url = getInitializationResources().getResources().magazine_landing_page;
		return url;
	}

	public String getPurchaseUrl()
	{
		String url = getInitializationResources().getResources().purchase_buy;
		return url;
	}

	public String getTop50Url()
	{
		String url = getInitializationResources().getResources().store_top50;
		return url;
	}

	public String getNewReleasesUrl()
	{
		String url = getInitializationResources().getResources().store_newreleases;
		return url;
	}
		
	/**
	 * Unlike the other URL getters, any failure while getting the resources is swallowed here, and
	 * an empty or missing value falls back to DEFAULT_STACKS_HOST_URL.
	 */
	public String getStacksHostUrl()
	{
		String url = null;

		try
		{
			url = getInitializationResources().getResources().stacks_host_productId;
		}
		catch (Exception e)
		{
		}
		
		
		if (TextUtils.isEmpty(url))
		{
			url = DEFAULT_STACKS_HOST_URL; 
		}

		return url;
	}

	/**
	 * Waits for a library sync after a purchase and, when the purchased content arrives among the
	 * new magazines and stacks, saves it, adds it to the library and starts its download. Volume
	 * sync, start and finish events are ignored.
	 */
	public static class PurchaseLibrarySyncListener implements LibrarySyncTask.LibrarySyncListener {
        /**
         * wasInLibrary and wasPreview describe the content before the purchase and decide below
         * whether it is flagged new and tracked as added.
         */
        private boolean wasInLibrary;
        private Activity context;
        private String contentID;
        private boolean wasPreview;

        public PurchaseLibrarySyncListener(Activity context, String contentID, boolean wasInLibrary, boolean wasPreview) {
            this.context = context;
            this.contentID = contentID;
            this.wasInLibrary = wasInLibrary;
            this.wasPreview = wasPreview;
        }

        @Override
        public void onSyncFinished(LibrarySyncTask.LibrarySyncResult syncResult) {
        }

        @Override
        public void onMagazinesAndStacksSynced(Collection<Content> newContent, Collection<Content> deletedContent) {
            // Matches by content id, so only the purchased item is handled even when the sync
            // brings several.
            for ( Content content : newContent) {
                if ( TextUtils.equals(content.getId(), contentID)) {
                    try {
                        // Content that was already in the library is not flagged new again.
                        if(!wasInLibrary) {
                            content.setNew(true);
                        }
                        SaxLiveContentProvider.getInstance().saveContent(content);
                        // The cast expects the matched content to be BookmarkableContent; any
                        // exception from saving, casting or adding is logged and does not stop the
                        // loop.
                        BookmarkHelper.INSTANCE.addBookmarkableContentToLibraryAndDownload((BookmarkableContent) content, context, wasInLibrary, wasPreview, null);
                        // Tracking runs only for content new to the library, so a repurchase or
                        // upgrade is not counted as an addition.
                        if ( !wasInLibrary ) {
                            BookmarkHelper.INSTANCE.trackContentAdded(content);
                        }
                    } catch (Exception e) {
                        Log.e(PurchaseLibrarySyncListener.class.getSimpleName(), "Could not get the content for id: " + contentID, e);
                    }
                 }
            }
        }

        @Override
        public void onVolumesSynced(Collection<Content> newContent, Collection<Content> deletedContent) {

        }

        @Override
        public void onSyncStarted() {

        }
    }
	
	/**
	 * Keys for useOneStore; each constant is mapped to a fixed answer there.
	 */
	public enum OneStoreFeature
	{
		LIBRARY_ALL,
		LIBRARY_BOOKS,
		LIBRARY_ISSUES,
		RECOMMENDATION,
		ISSUES_ACCESS,
		BOOKS_ACCESS, 
		BACK_ISSUES,
		SEARCH,
		ISSUES_BOOKMARK,
		BOOKS_BOOKMARK,
		LIBRARY_BOOK_UPDATE,
		LIBRARY_ISSUE_UPDATE,
		LIBRARY_BOOK_DELETE,
		LIBRARY_ISSUE_DELETE,
        PURCHASE_PAGE,
		LIBRARY_STACK_DELETE,
	}

	/**
	 * Gson reads the DRMType field of PlatformUrl by matching the JSON text to these constant
	 * names exactly.
	 */
	public enum DRMType
	{
		AdfDrm,
		AdobeDrm,
		JpubDRM,
		KDRM,
		None,
		SignedNoDrm
	}

	/**
	 * Matched by constant name from the UrlFormat JSON field; the format sets near the top group
	 * these constants.
	 */
	public enum UrlFormat
	{
		KXML,
		KEPUB,
		PDF,
		EPUB_SAMPLE,
		EPUB_TABLEOFCONTENTS,
		EPUB,
		FLEPUB,
		JPUB,
		JPUB_SAMPLE,
		EPUBAV,
		EPUB3,
		EPUBAV_SAMPLE,
		EPUBAV_TABLEOFCONTENTS,
		EPUB3_SAMPLE,
		EPUB3_TABLEOFCONTENTS,
		EPUB3FL, 
		EPUB3FL_SAMPLE,
		EPUB3AV, 
		EPUB3AV_SAMPLE,
		EPUB3OMF, 
		EPUB3OMF_SAMPLE,
		EPUB3WEB,
		ADF_AVE,
		ADF_AVE_SAMPLE,
		ADF_SWF_SAMPLE,
		ADF_WEB_PREVIEW,
		ADF_TABLET_PREVIEW, 
		ADF_TABLET_LOW,
		ADF_PHONE_LOW,
		ADF_PHONE_HIGH,
		ADF_PHONE_PREVIEW,
		ADF_TABLET_HIGH
	}
	
	/**
	 * Retrofit turns these lowercase constants into the library path segments issues, books and
	 * stacks, so the names must match the server's paths.
	 */
	public enum ProductType implements Serializable
	{
		issues,
		books,
		stacks
	}
	
	/**
	 * Names are joined with commas into the types query of getUserLibrary, so their spelling is
	 * what the server receives.
	 */
	public enum LibraryFilter
	{
		issue,
		book,
		stack
	}
	
	/**
	 * Sent by name as the display_profile query; only Android is used in this class.
	 */
	public enum DisplayProfile
	{
		Android, 
        Desktop, 
        Generic, 
        HTML5, 
        IPad, 
        IPhone
	}
	
	/**
	 * One page of a server reply plus its paging counts. It is an inner class, so code creating
	 * one needs an enclosing OneStore instance, which the instance methods here supply.
	 */
	public class PagedCollection<T>
	{
		@SerializedName("ItemCount")
		int itemCount;

		@SerializedName("TotalPageCount")
		int totalPageCount;

		@SerializedName("TotalItemCount")
		int totalItemCount;

		@SerializedName("CurrentPageIndex")
		int currentPageIndex;

		@SerializedName("ItemsPerPage")
		int itemsPerPage;

		@SerializedName("Items")
		List<T> items;

		public PagedCollection(int itemCount, int totalPageCount, int totalItemCount, int currentPageIndex, int itemsPerPage)
		{
			this.itemCount = itemCount;
			this.totalPageCount = totalPageCount;
			this.totalItemCount = totalItemCount;
			this.currentPageIndex = currentPageIndex;
			this.itemsPerPage = itemsPerPage;
			// Presizes the list from itemCount; items are added afterwards through addItem.
			items = new ArrayList<T>(this.itemCount);
		}
		
		/**
		 * Package-private so only code here fills pages it builds itself.
		 */
		void addItem(T item)
		{
			items.add(item);
		}
		
		/**
		 * @return the items
		 */
		public List<T> getItems()
		{
			return items;		
		}
		
		/**
		 * @return the itemCount
		 */
		public int getItemCount() 
		{
			return itemCount;
		}

		/**
		 * @return the totalPageCount
		 */
		public int getTotalPageCount() 
		{
			return totalPageCount;
		}

		/**
		 * @return the totalItemCount
		 */
		public int getTotalItemCount() 
		{
			return totalItemCount;
		}

		/**
		 * @return the currentPageIndex
		 */
		public int getCurrentPageIndex() 
		{
			return currentPageIndex;
		}

		/**
		 * @return the itemsPerPage
		 */
		public int getItemsPerPage() 
		{
			return itemsPerPage;
		}
		
	}
	
	/**
	 * Category reply entry; isLeaf is read straight from the IsLeaf JSON field.
	 */
	public static class Category
	{
		@SerializedName("Id")
		String id;
		
		@SerializedName("IsLeaf")
		boolean isLeaf;
		
		@SerializedName("Name")
		String name;
		
		/**
		 * @return the id
		 */
		public String getId()
		{
			return id;
		}

		/**
		 * @return the name
		 */
		public String getName() 
		{
			return name;
		}

		/**
		 * @return the isLeaf
		 */
		public boolean isLeaf() 
		{
			return isLeaf;
		}
	}
	
	/**
	 * Request body for the library POST; only ProductId is sent.
	 */
	public static class NewLibraryItem
	{
		@SerializedName("ProductId")
		String productId;

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("NewLibraryItem [productId=").append(productId).append("]");
			return builder.toString();
		}
	}
	
	/**
	 * Library reply entry where exactly one of the three fields is expected to be set;
	 * getUserLibrary picks the first non-null in magazine, book, stack order.
	 */
	public static class LibraryItemWrapper 
	{
		@SerializedName("BookLibraryItem")
		LibraryItem bookLibraryItem;
		
		@SerializedName("MagazineIssueLibraryItem")
		LibraryItem magazineIssueLibraryItem;
		
		@SerializedName("StackLibraryItem")
		LibraryItem stackLibraryItem;
		
		@Override
		public String toString() 
		{
			return "LibraryItemWrapper [BookLibraryItem=" + bookLibraryItem + ", MagazineIssueLibraryItem="
					+ magazineIssueLibraryItem + ", StackLibraryItem=" + stackLibraryItem + "]";
		}
	}
	
	/**
	 * Maps the store's Accessibility text to the app's ContentAccessibility; Gson matches the JSON
	 * values Full, None, Preview and Free to these constant names.
	 */
	private enum Accessibility
	{
		Full(ContentAccessibility.FULL),
		None(ContentAccessibility.NONE),
		Preview(ContentAccessibility.PREVIEW),
		Free(ContentAccessibility.FREE);
		
		private ContentAccessibility accessibility;
		
		Accessibility(ContentAccessibility accessibility)
		{
			this.accessibility = accessibility;
		}
		
		public ContentAccessibility getAccessibility()
		{
			return accessibility;
		}
	}
	
	/**
	 * Reading position in the store's format, where Location wraps a tag id as KOBO_SPAN(tag) for
	 * books or AF_LOCATION(tag) for magazines.
	 */
	public static class Bookmark
	{
		public static final String BOOK_WRAPPER = "KOBO_SPAN";
		public static final String MAGAZINE_WRAPPER = "AF_LOCATION";
		private static final String LOC_FORMAT_STR = "%s(%s)";
		
		@SerializedName("ClientLastModified")
		String clientLastModified;
		
		@SerializedName("Location")
		String location;
		
		@SerializedName("ContentSource")
		String contentSource;
		
		/**
		 * Not annotated, so Gson reads and writes it under its field name type; it also chooses
		 * the wrapper in setLocation.
		 */
		ProductType type;
		
		public Bookmark()
		{			
		}
		
		public Bookmark(ProductType type)
		{
			this.type = type;
		}
		
		/**
		 * Any type other than books, including a null type from the no-argument constructor, gets
		 * the magazine wrapper.
		 */
		void setLocation(String rsLocation)
		{
			location = String.format(LOC_FORMAT_STR, (type == ProductType.books) ? BOOK_WRAPPER : MAGAZINE_WRAPPER, rsLocation);
		}
		
		@Override
		public String toString()
		{
			return "Bookmark [ClientLastModified=" + clientLastModified + ", Location=" + location + ", ContentSource="
					+ contentSource + "]";
		}
	}
	
	/**
	 * PUT body that updates only CurrentPosition.
	 */
	public static class EditableLibraryItemBookmark
	{
		@SerializedName("CurrentPosition")
		Bookmark currentPosition;
		
		public EditableLibraryItemBookmark(Bookmark currentPosition)
		{
			this.currentPosition = currentPosition;
		}
	}
	
	/**
	 * PUT body that updates position, finished flag and open flag together.
	 */
	public static class EditableLibraryItem
	{
		@SerializedName("CurrentPosition")
		Bookmark currentPosition;
		
		@SerializedName("IsFinished")
		boolean isFinished;
		
		@SerializedName("IsOpen")
		boolean isOpen;
		
		public EditableLibraryItem(Bookmark currentPosition, boolean isFinished, boolean isOpen)
		{
			this.currentPosition = currentPosition;
			this.isFinished = isFinished;
			this.isOpen = isOpen;
		}
	}
	
	/**
	 * Library item as the server returns it; type is not in the JSON reply and is set by
	 * getUserLibrary from the wrapper field that held the item.
	 */
	public static class LibraryItem
	{
		@SerializedName("Accessibility")
		Accessibility accessibility;

		@SerializedName("Created")
		String created;

		@SerializedName("CurrentPosition")
		Bookmark currentPosition;

		@SerializedName("Id")
		String id;

		@SerializedName("IsDeleted")
		boolean isDeleted;

		@SerializedName("IsFinished")
		boolean isFinished;

		@SerializedName("IsOpen")
		boolean isOpen;

		@SerializedName("LastModified")
		String lastModified;

		@SerializedName("ProductId")
		String productId;

		ProductType type;
		
		/**
		 * @return the accessibility
		 */
		public ContentAccessibility getAccessibility()
		{
			// Dereferences the parsed enum, so the reply must have carried an Accessibility value
			// that Gson recognized.
			return accessibility.getAccessibility();
		}
		/**
		 * @return the created
		 */
		public String getCreated()
		{
			return created;
		}
		/**
		 * @return the currentPosition
		 */
		public Bookmark getCurrentPosition()
		{
			return currentPosition;
		}
		/**
		 * @return the id
		 */
		public String getId()
		{
			return id;
		}
		/**
		 * @return the lastModified
		 */
		public String getLastModified()
		{
			return lastModified;
		}
		/**
		 * @return the productId
		 */
		public String getProductId()
		{
			return productId;
		}
		/**
		 * @return the isFinished
		 */
		public boolean isFinished()
		{
			return isFinished;
		}
		/**
		 * @return the isOpen
		 */
		public boolean isOpen()
		{
			return isOpen;
		}
		/**
		 * @return the isDeleted
		 */
		public boolean isDeleted()
		{
			return isDeleted;
		}
		/**
		 * @return the type
		 */
		public ProductType getType()
		{
			return type;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("LibraryItem [Id=").append(id)
					.append(", ProductId=").append(productId)
					.append(", Created=").append(created)
					.append(", LastModified=").append(lastModified)
					.append(", Accessibility=").append(accessibility)
					.append(", IsOpen=").append(isOpen)
					.append(", IsFinished=").append(isFinished)
					.append(", IsDeleted=").append(isDeleted)
					.append(", CurrentPosition=").append(currentPosition)
					.append("]");
			return builder.toString();
		}
	}

	/**
	 * Store price; a Currency of NOTSET marks a product with no price, and fillContentFromProduct
	 * then ignores Price.
	 */
	public static class Price
	{
		@SerializedName("Currency")
		String currency; 
		
		@SerializedName("Taxes")
		Collection<OneStore.Tax> taxes;

		@SerializedName("Price")
		float price;

		@Override
		public String toString()
		{
			return "Price [Value=" + price + ", Taxes=" + taxes + ", Currency=" + currency + "]";
		}	
	}
	
	public static class Tax
	{
		@SerializedName("Name")
		String name; 
		
		@SerializedName("Amount")
		float amount; 

		@Override
		public String toString()
		{
			return "Tax [Name=" + name + ", Amount=" + amount + "]";
		}	
	}
	
	/**
	 * Book product; the series number is text, not a number.
	 */
	public static class Book extends OneStore.Product
	{
		@SerializedName("SeriesName")
		String seriesName; 
		
		@SerializedName("SeriesNumber")
		String seriesNumber; 

		@SerializedName("Subtitle")
		String subtitle; 
	}
	
	/**
	 * Magazine issue; publicationDate is text parsed with PUBLICATION_DATE_FMT during conversion.
	 */
	public static class Issue extends OneStore.Product
	{
		@SerializedName("IssueNumber")
		int issueNumber; 
		
		@SerializedName("PublicationDate")
		String publicationDate; 

		@SerializedName("PublicationId")
		String publicationId; 

		@SerializedName("PublicationTitle")
		String publicationTitle; 
	}
	
	/**
	 * Fields shared by books and issues and copied by fillContentFromProduct; rating and price
	 * reach the app object only for these two subclasses.
	 */
	public static class Product
	{
		@SerializedName("Contributors")
		String contributors; 
		
		@SerializedName("Description")
		String description; 
		
		@SerializedName("Id")
		String id; 
		
		@SerializedName("ImageId")
		String imageId; 
		
		@SerializedName("Language")
		String language; 
		
		@SerializedName("Price")
		OneStore.Price price; 
		
		@SerializedName("PublisherName")
		String publisherName; 
		
		@SerializedName("Rating")
		int rating;
		
		@SerializedName("Slug")
		String slug;
		
		@SerializedName("Title")
		String title; 
		
		@SerializedName("IsContentSharingEnabled")
		boolean isContentSharingEnabled; 
	}

	/**
	 * Wrapper used in search and recommendation replies; conversion uses book over issue when both
	 * are set.
	 */
	public static class ProductWrapper 
	{
		@SerializedName("Book")
		Book book;
		
		@SerializedName("MagazineIssue")
		Issue issue;
		
		@Override
		public String toString() 
		{
			return "ProductWrapper [Book=" + book + ", Issue=" + issue + "]";
		}
	}

	/**
	 * Access reply for one product: keys from ContentKeys and download URLs per display profile
	 * from ContentUrls.
	 */
	public static class DrmInfo
	{
		@SerializedName("ContentKeys")
		List<OneStore.ContentKey> contentKeys;
		
		@SerializedName("ContentUrls")
		List<OneStore.PlatformUrl> platformUrls;
		
		/**
		 * @return the contentKeys
		 */
		public List<OneStore.ContentKey> getContentKeys()
		{
			return contentKeys;
		}
		/**
		 * @return the platformUrls
		 */
		public List<OneStore.PlatformUrl> getPlatformUrls()
		{
			return platformUrls;
		}
	}
	
	/**
	 * One downloadable file: format, DRM type, display profile and size in bytes as the server
	 * reports them.
	 */
	public static class PlatformUrl
	{
		@SerializedName("DisplayProfile")
		OneStore.DisplayProfile displayProfile;
		
		@SerializedName("DownloadUrl")
		String downloadUrl;

		@SerializedName("DRMType")
		OneStore.DRMType drmType;

		@SerializedName("UrlFormat")
		OneStore.UrlFormat urlFormat;

		@SerializedName("ByteSize")
		int byteSize;
		
		/**
		 * @return the downloadUrl
		 */
		public String getDownloadUrl()
		{
			return downloadUrl;
		}
		/**
		 * @return the drmType
		 */
		public OneStore.DRMType getDrmType()
		{
			return drmType;
		}
		/**
		 * @return the displayProfile
		 */
		public OneStore.DisplayProfile getDisplayProfile()
		{
			return displayProfile;
		}
		/**
		 * @return the urlFormat
		 */
		public OneStore.UrlFormat getUrlFormat() 
		{
			return urlFormat;
		}
		
		/**
		 * @return the byteSize
		 */
		public int getByteSize() 
		{
			return byteSize;
		}
		
		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("PlatformUrl [displayProfile=").append(displayProfile).append(", downloadUrl=").append(downloadUrl)
				   .append(", drmType=").append(drmType).append(", urlFormat=").append(urlFormat)
				   .append(", byteSize=").append(byteSize).append("]");
			return builder.toString();
		}
	}
	
	public static class ContentKey
	{
		@SerializedName("Name")
		String name;
		
		@SerializedName("Value")
		String value;
		/**
		 * @return the name
		 */
		public String getName() 
		{
			return name;
		}

		/**
		 * @return the value
		 */
		public String getValue() 
		{
			return value;
		}
	}

	/**
	 * Reply of the book keywords endpoint; authors and stack items are lists of Stack, and
	 * getAuthorKeywords keeps only authors.
	 */
	public static class Keywords
	{
		@SerializedName("BookKeywords")
		List<OneStore.KeywordItem> bookKeywords;

		@SerializedName("Authors")
		List<OneStore.Stack> authors;

		@SerializedName("ChapterKeywords")
		List<OneStore.ChapterKeywordItem> chapterKeywords;

		@SerializedName("StackItems")
		List<OneStore.Stack> stackItems;

		@SerializedName("TopicKeywords")
		List<OneStore.TopicKeywordItem> topicKeywords;
		
		/**
		 * @return the stackItems
		 */
		public List<OneStore.Stack> getStackItems() 
		{
			return stackItems;
		}
		
		/**
		 * @return the authors
		 */
		public List<OneStore.Stack> getAuthors() 
		{
			return authors;
		}
		/**
		 * @return the chapterKeywords
		 */
		public List<OneStore.ChapterKeywordItem> getChapterKeywords() 
		{
			return chapterKeywords;
		}
		/**
		 * @return the bookKeywords
		 */
		public List<OneStore.KeywordItem> getBookKeywords() 
		{
			return bookKeywords;
		}
		
		/**
		 * @return the TopicKeywords
		 */
		public List<OneStore.TopicKeywordItem> getTopicKeywords()
		{
			return topicKeywords;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Keywords [authors=").append(authors).append(", chapterKeywords=").append(chapterKeywords).append(", bookKeywords=")
				   .append(bookKeywords).append("]");
			return builder.toString();
		}
	}

	public static class KeywordItem
	{

		@SerializedName("Keywords")
		List<String> keywords;

		@SerializedName("StackId")
		String stackId;
		
		/**
		 * @return the stackId
		 */
		public String getStackId() 
		{
			return stackId;
		}

		/**
		 * @return the keywords
		 */
		public List<String> getKeywords() 
		{
			return keywords;
		}

		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("KeywordItem [keywords=").append(keywords).append(", stackId=").append(stackId).append("]");
			return builder.toString();
		}
	}

	public static class TopicKeywordItem
	{

		@SerializedName("Keywords")
		List<OneStore.KeywordItem> keywords;

		@SerializedName("Topic")
		String topic;
		
		/**
		 * @return the keywords
		 */
		public List<OneStore.KeywordItem> getKeywords() 
		{
			return keywords;
		}

		/**
		 * @return the topic
		 */
		public String getTopic() 
		{
			return topic;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("TopicKeywordItem [topic=").append(topic).append(", keywords=").append(keywords).append("]");
			return builder.toString();
		}
	}	
	
	public static class ChapterKeywordItem
	{

		@SerializedName("Keywords")
		List<OneStore.KeywordItem> keywords;

		@SerializedName("ContentPath")
		String contentPath;
		
		/**
		 * @return the keywords
		 */
		public List<OneStore.KeywordItem> getKeywords() 
		{
			return keywords;
		}

		/**
		 * @return the contentPath
		 */
		public String getContentPath() 
		{
			return contentPath;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("ChapterKeywordItem [contentPath=").append(contentPath).append(", keywords=").append(keywords).append("]");
			return builder.toString();
		}
	}
	
	/**
	 * The JSON may carry the identifier in StackId or in Id; getStackId prefers StackId.
	 */
	public static class Stack
	{
		@SerializedName("Description")
		String description;

		@SerializedName("Id")
		String id;

		@SerializedName("ImageId")
		String imageId;

		@SerializedName("StackId")
		String stackId;

		@SerializedName("Title")
		String title;

		/**
		 * @return the description
		 */
		public String getDescription() 
		{
			return description;
		}
		
		/**
		 * @return the imageId
		 */
		public String getImageId() 
		{
			return imageId;
		}

		/**
		 * @return the stackId, or the id when no stackId is set
		 */
		public String getStackId() 
		{
			return stackId != null ? stackId : id;
		}

		/**
		 * @return the title
		 */
		public String getTitle() 
		{
			return title;
		}
		
		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Stack [stackId=").append(stackId).append(", title=").append(title).append(", description=")
					.append(description).append(", imageId=").append(imageId).append("]");
			return builder.toString();
		}
	}

	/**
	 * User profile reply; toString prints only the two flags, leaving out geo and affiliate.
	 */
	public static class Profile
	{
		@SerializedName("Geo")
		String geo;
		
		@SerializedName("AffiliateName")
		String affiliate;
		
		@SerializedName("IsChildAccount")
		boolean isChildAccount;

		@SerializedName("IsOneStore")
		boolean isOneStore;

		/**
		 * @return the isUserChild
		 */
		public boolean isUserChild() 
		{
			return isChildAccount;
		}
		
		/**
		 * @return the isOneStore
		 */
		public boolean isOneStoreUser() 
		{
			return isOneStore;
		}

		/**
		 * @return the affiliate
		 */
		public String getAffiliate() 
		{
			return affiliate;
		}
		
		/**
		 * @return the geo
		 */
		public String getGeo() 
		{
			return geo;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Profile [isOneStore=").append(isOneStore).append(", isChildAccount=").append(isChildAccount).append("]");
			return builder.toString();
		}
	}

	/**
	 * Subscription offer for a publication, returned unchanged by getSubscriptionList.
	 */
	public static class Subscription
	{
		@SerializedName("Id")
		String id;
		
		@SerializedName("IsActive")
		boolean isActive;
		
		@SerializedName("NumberOfIssues")
		int numberOfIssues;
		
		@SerializedName("NumberOfMonths")
		int numberOfMonths;
		
		@SerializedName("PublicationId")
		String publicationId;
		
		@SerializedName("PublisherId")
		String publisherId;
		
		@SerializedName("PublisherName")
		String publisherName;
		
		@SerializedName("PublisherProvidedPrices")
		List<PublisherProvidedPrices> publisherProvidedPrices;
		
		public String getId()
		{
			return id;
		}

		public boolean isActive()
		{
			return isActive;
		}

		public int getNumberOfIssues()
		{
			return numberOfIssues;
		}

		public int getNumberOfMonths()
		{
			return numberOfMonths;
		}

		public String getPublicationId()
		{
			return publicationId;
		}

		public String getPublisherId()
		{
			return publisherId;
		}

		public String getPublisherName()
		{
			return publisherName;
		}

		public List<PublisherProvidedPrices> getPublisherProvidedPrices() 
		{
			return publisherProvidedPrices;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Subscription [id=").append(id).append(", isActive=").append(isActive)
				   .append(", numberOfIssues=").append(numberOfIssues)
				   .append(", numberOfMonths=").append(numberOfMonths)
				   .append(", publicationId=").append(publicationId)
				   .append(", publisherId=").append(publisherId)
				   .append(", publisherName=").append(publisherName)
				   .append(", publisherProvidedPrices=").append(publisherProvidedPrices).append("]");
			return builder.toString();
		}
	}

	/**
	 * One publisher price within a subscription, read straight from the JSON.
	 */
	public static class PublisherProvidedPrices
	{
		
		@SerializedName("Amount")
		float amount;
		
		@SerializedName("COGSPercentage")
		float cogsPercentage;
		
		@SerializedName("Currency")
		String currency;
		
		@SerializedName("From")
		String from;
		
		@SerializedName("Geo")
		String geo;
		
		@SerializedName("Id")
		String id;
		
		@SerializedName("IsListPriceOverride")
		boolean isListPriceOverride;

		@SerializedName("IsSellPriceOverride")
		boolean isSellPriceOverride;

		@SerializedName("OverrideType")
		String overrideType;

		@SerializedName("PriceType")
		String priceType;

		@SerializedName("TaxIncluded")
		boolean taxIncluded;

		public float getAmount()
		{
			return amount;
		}

		public float getCogsPercentage()
		{
			return cogsPercentage;
		}

		public String getCurrency()
		{
			return currency;
		}
		
		public String getFrom()
		{
			return from;
		}

		public String getGeo()
		{
			return geo;
		}

		public String getId()
		{
			return id;
		}

		public boolean isListPriceOverride()
		{
			return isListPriceOverride;
		}

		public boolean isSellPriceOverride()
		{
			return isSellPriceOverride;
		}

		public String getOverrideType()
		{
			return overrideType;
		}

		public String getPriceType()
		{
			return priceType;
		}

		public boolean isTaxIncluded()
		{
			return taxIncluded;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("PublisherProvidedPrices [amount=").append(amount)
				   .append(", cogsPercentage=").append(cogsPercentage)
				   .append(", currency=").append(currency)
				   .append(", from=").append(from)
				   .append(", geo=").append(geo)
				   .append(", id=").append(id)
				   .append(", isListPriceOverride=").append(isListPriceOverride)
				   .append(", isSellPriceOverride=").append(isSellPriceOverride)
				   .append(", overrideType=").append(overrideType)
				   .append(", priceType=").append(priceType)
				   .append(", taxIncluded=").append(taxIncluded).append("]");
			return builder.toString();
		}
	}

	public static class Resources
	{
		public String categories;
		public String products;
		public String content_access_book;
		public String content_access_issue;
		public String review_sentiment;
		public String library_book;
		public String library_issue;
		public String category;
		public String featured_lists;
		public String user_ratings;
		public String user_recommendations;
		public String taste_profile;
		public String fte_feedback;
		public String user_reviews;
		public String publication;
		public String back_issues;
		public String publication_subscriptions;
		public String library_items;
		public String user_profile;
		public String category_products;
		public String featured_list;
		public String feedback;
		public String book;
		public String magazine_issue;
		public String magazine_subscription;
		public String stacks;
		public String book_keywords;
		public String product_recommendations;
		public String product_reviews;
		public String review;
		public String image_host;
		public String store_host;
		public String social_authorization_host;
		public String social_host;
		public String discovery_host;
		public String eula_page;
		public String password_retrieval_page;
		public String sign_in_page;
		public String registration_page;
		public String privacy_page;
		public String magazine_detail_page;
		public String book_detail_page;
		public String stacks_host_productId;
		public String book_landing_page;
		public String magazine_landing_page;
		public String store_top50;
		public String store_newreleases;
		public String purchase_buy;

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Resources [categories=").append(categories)
			       .append(", products=").append(products)
			       .append(", content_access_book=").append(content_access_book)
			       .append(", content_access_issue=").append(content_access_issue)
			       .append(", review_sentiment=").append(review_sentiment)
			       .append(", library_book=").append(library_book)
			       .append(", library_issue=").append(library_issue)
			       .append(", category=").append(category)
			       .append(", featured_lists=").append(featured_lists)
			       .append(", user_ratings=").append(user_ratings)
			       .append(", user_recommendations=").append(user_recommendations)
			       .append(", taste_profile=").append(taste_profile)
			       .append(", fte_feedback=").append(fte_feedback)
			       .append(", user_reviews=").append(user_reviews)
			       .append(", publication=").append(publication)
			       .append(", back_issues=").append(back_issues)
			       .append(", publication_subscriptions=").append(publication_subscriptions)
			       .append(", library_items=").append(library_items)
			       .append(", user_profile=").append(user_profile)
			       .append(", category_products=").append(category_products)
			       .append(", featured_list=").append(featured_list)
			       .append(", feedback=").append(feedback)
			       .append(", book=").append(book)
			       .append(", magazine_issue=").append(magazine_issue)
			       .append(", magazine_subscription=").append(magazine_subscription)
			       .append(", stacks=").append(stacks)
			       .append(", book_keywords=").append(book_keywords)
			       .append(", product_recommendations=").append(product_recommendations)
			       .append(", product_reviews=").append(product_reviews)
			       .append(", review=").append(review)
			       .append(", image_host=").append(image_host)
			       .append(", store_host=").append(store_host)
			       .append(", social_authorization_host=").append(social_authorization_host)
			       .append(", social_host=").append(social_host)
			       .append(", discovery_host=").append(discovery_host)
			       .append(", eula_page=").append(eula_page)
			       .append(", password_retrieval_page=").append(password_retrieval_page)
			       .append(", sign_in_page=").append(sign_in_page)
			       .append(", registration_page=").append(registration_page)
			       .append(", privacy_page=").append(privacy_page)
			       .append(", magazine_detail_page=").append(magazine_detail_page)
			       .append(", book_detail_page=").append(book_detail_page)
			       .append(", stacks_host_productId=").append(stacks_host_productId)
			       .append(", book_landing_page=").append(book_landing_page)
			       .append(", magazine_landing_page=").append(magazine_landing_page)
			       .append(", store_top50=").append(store_top50)
			       .append(", store_newreleases=").append(store_newreleases)
			       .append(", purchase_buy=").append(purchase_buy).append("]");
			return builder.toString();
		}
	}

	/**
	 * Top-level initialization reply; Gson also uses it to write and read the copy cached in
	 * shared preferences.
	 */
	public static class Initialization 
	{
		@SerializedName("Resources")
		OneStore.Resources resources;

		/**
		 * @return the resources
		 */
		public OneStore.Resources getResources() 
		{
			return resources;
		}

		@Override
		public String toString() 
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Initialization [resources=").append(resources).append("]");
			return builder.toString();
		}
	}

	/**
	 * Retrofit 1 endpoint definitions, relative to the server address set in the constructor. Path
	 * and query values come from the parameters, with enums sent by name, and Body objects are
	 * written as JSON by Gson.
	 */
	interface OneStoreService
	{
		@GET("/v1/categories/{CategoryId}")
		PagedCollection<OneStore.Category> getCategories(@retrofit.http.Path("CategoryId") String Id);
		
		@GET("/v1/categories")
		PagedCollection<OneStore.Category> getCategories();

		@GET("/v1/categories/{CategoryId}/products")
		PagedCollection<OneStore.ProductWrapper> getCategoriesProducts(@retrofit.http.Path("CategoryId") String Id, @retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);

		@GET("/v1/products/books/{ProductId}")
		OneStore.Book getBook(@retrofit.http.Path("ProductId") String Id);
		
		@GET("/v1/products/issues/{ProductId}")
		OneStore.Issue getIssue(@retrofit.http.Path("ProductId") String Id);
		
		@GET("/v1/products/reviews/{ReviewId}")
		void getProductReview(@retrofit.http.Path("ReviewId") String Id);
		
		@GET("/v1/products/reviews/{ReviewId}/sentiment")
		void getProductReviewSentiment(@Path("ReviewId") String Id);
		
		@GET("/v1/products/{ProductId}/reviews")
		void getProductReviews(@retrofit.http.Path("ProductId") String Id);

		@GET("/v1/products/featured/{FeaturedListId}")
		PagedCollection<OneStore.ProductWrapper> getFeaturedList(@retrofit.http.Path("FeaturedListId") String Id, @retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);
		
		@GET("/v1/products/featured")
		void getFeaturedLists();
		
		@GET("/v1/user/ratings")
		void getUserRatings();
		
		@GET("/v1/user/recommendations")
		PagedCollection<OneStore.ProductWrapper> getUserRecommendations(@retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);

		@GET("/v1/user/reviews")
		void getUserReviews();
		
		@GET("/v1/products/{ProductId}/recommendations")
		PagedCollection<OneStore.ProductWrapper> getProductRecommendations(@retrofit.http.Path("ProductId") String productId, @retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);
		
		@GET("/v1/products/issues")
		PagedCollection<OneStore.Issue> getBackIssuesList(@retrofit.http.Query("publicationId") String publicationId, @retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);
		
		@GET("/v1/products/subscriptions")
		PagedCollection<OneStore.Subscription> getSubscriptions(@retrofit.http.Query("publicationId") String publicationId, @retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex);
		
		/**
		 * types carries the comma-joined LibraryFilter names built by getUserLibrary.
		 */
		@GET("/v1/user/library")
		PagedCollection<OneStore.LibraryItemWrapper> getUserLibrary(@retrofit.http.Query("page_size") int pageSize, @retrofit.http.Query("page_index") int pageIndex, @retrofit.http.Query("types") String types);

		@GET("/v1/user/library/{type}/{LibraryItemId}")
		OneStore.LibraryItem getLibraryItem(@retrofit.http.Path("type") ProductType type, @retrofit.http.Path("LibraryItemId") String LibraryItemId);

		@DELETE("/v1/user/library/{type}/{LibraryItemId}")
		Object removeLibraryItem(@retrofit.http.Path("type") ProductType type, @retrofit.http.Path("LibraryItemId") String LibraryItemId);

		/**
		 * Shares its path and verb with updateLibraryItem below; only the body type differs, so
		 * the server tells the two updates apart by the body fields.
		 */
		@PUT("/v1/user/library/{type}/{LibraryItemId}")
		retrofit.client.Response updateEditableLibraryItemBookmark(@retrofit.http.Path("type") ProductType type, @retrofit.http.Path("LibraryItemId") String LibraryItemId, @retrofit.http.Body EditableLibraryItemBookmark libraryItem);

		@PUT("/v1/user/library/{type}/{LibraryItemId}")
		retrofit.client.Response updateLibraryItem(@retrofit.http.Path("type") ProductType type, @retrofit.http.Path("LibraryItemId") String LibraryItemId, @retrofit.http.Body EditableLibraryItem libraryItem);

		@POST("/v1/user/library/")
		OneStore.LibraryItem addNewLibraryItem(@retrofit.http.Body OneStore.NewLibraryItem newLibraryItem);

		@GET("/v1/user/profile")
		OneStore.Profile getUserProfile();

		@GET("/v1/initialization")
		OneStore.Initialization getInitializationResources();
		
		/**
		 * Uses pageindex and pagesize as query names where the other paged endpoints use
		 * page_index and page_size.
		 */
		@GET("/v1/products")
		PagedCollection<OneStore.ProductWrapper> search(@retrofit.http.Query("q") String query, @retrofit.http.Query("pageindex") int pageIndex, @retrofit.http.Query("pagesize") int pageSize);
		
		@GET("/v1/products/books/{ProductId}/btb-data")
		OneStore.Keywords getKeywords(@retrofit.http.Path("ProductId") String Id);
		
		@GET("/v1/products/stacks/{StackId}")
		OneStore.Stack getStack(@retrofit.http.Path("StackId") String Id);

		/**
		 * The issue endpoint below takes the same arguments under the issues path.
		 */
		@GET("/v1/products/books/{ProductId}/access")
		OneStore.DrmInfo getBookDrm(@Path("ProductId") String productId, @Query("display_profile") DisplayProfile displayProfile);

		@GET("/v1/products/issues/{ProductId}/access")
		OneStore.DrmInfo getIssueDrm(@Path("ProductId") String productId, @Query("display_profile") DisplayProfile displayProfile);
	}
}
