/*
 * Converts store API product responses into the app's content models, prices and recommendation
 * pages. The single-item converters build on layered fill helpers: fillContentFromProduct sets the
 * fields all products share, fillBookFromProduct adds book fields on top, and fillIssueFromProduct
 * adds magazine fields. Volumes and audiobooks both pass through the book layer. The collection
 * methods walk the ProductWrapper items of a PagedCollection and convert whichever of book, issue
 * or audiobook is non-null, checked in that order. The only shared state is the publication-date
 * formatter, guarded by synchronizing on it.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.responses.Keywords;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.products.Product;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class OneStoreTransformers {

    /**
     * Reads up to whole seconds with no zone, for example 2020-01-31T00:00:00.0000000; the
     * fractional digits that follow are ignored. With no zone in the pattern, parsing uses the
     * device default time zone. Callers synchronize on this shared instance while parsing.
     */
    private static final SimpleDateFormat PUBLICATION_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    private OneStoreTransformers() {
    }

    public static Volume book2Volume(@NonNull Book book) {
        // Starts from a fresh Volume; the package-level overload below fills a Volume the caller
        // already holds.
        return book2Volume(book, new Volume());
    }

    /**
     * Product fields are filled first, then the sample URL is set on the same Volume from the
     * book's redirect preview URLs. That same Volume is returned.
     */
    static Volume book2Volume(@NonNull Book book, @NonNull Volume volume) {
        fillBookFromProduct(book, volume);
        OneStoreDownloadUrlFiller.fillSampleUrl(volume, book.getRedirectPreviewUrls());
        return volume;
    }

    static com.mirivio.android.content.Stack stack2Stack(@NonNull Keywords.Stack stack) {
        com.mirivio.android.content.Stack result = new com.mirivio.android.content.Stack();
        result.setId(stack.getStackId());
        result.setImageId(stack.getImageId());
        result.setTitle(stack.getTitle());
        result.setDescription(stack.getDescription());
        return result;
    }

    static Magazine issue2Magazine(@NonNull Issue issue) {
        Magazine magazine = new Magazine();
        fillIssueFromProduct(issue, magazine);
        return magazine;
    }

    /**
     * The response audiobook is passed to fillBookFromProduct as a Book, so it gets all book and
     * shared product fields before the audiobook-only fields below.
     */
    public static Audiobook audiobook2Audiobook(@NonNull com.mirivio.android.providers.api.onestore.responses.products.Audiobook audiobook) {
        Audiobook output = new Audiobook();
        fillBookFromProduct(audiobook, output);
        output.setDuration(audiobook.getDuration());
        // The narrator is built from the names of contributors for which isNarrator holds, joined
        // with a comma and a space, so two narrators A and B give "A, B".
        output.setNarrator(TextUtils.join(", ",
                Helper.map(
                        Helper.filter(
                        audiobook.getContributorRoles(), (contributor) -> ((Contributor)contributor).isNarrator()),
                        (narrator) -> ((Contributor)narrator).getName())
                )
        );
        output.setIsAbridged(audiobook.getIsAbridged());
        output.setHasPreview(audiobook.getmHasPreview());
        output.setLocale(audiobook.getLocale());
        return output;
    }

    private static void fillBookFromProduct(Book book, com.mirivio.android.content.Book output) {
        fillContentFromProduct(book, output);
        output.setSubtitle(book.getSubtitle());
        output.setSeriesName(book.getSeriesName());
        output.setSeriesNumber(book.getSeriesNumber());
        output.setISBN(book.getIsbn());
        output.setIsPreOrder(book.getIsPreOrder());
        output.setLocale(book.getLocale());
        // A missing subscription list is replaced by an empty one, so the output never holds null
        // for this field.
        List<String> applicableSubscriptions = book.getApplicableSubscriptions();
        if (applicableSubscriptions == null) {
            applicableSubscriptions = Collections.emptyList();
        }
        output.setApplicableSubscriptions(applicableSubscriptions);
    }

    private static void fillContentFromProduct(Product product, Content output) {
        output.setId(product.getId());
        output.setCrossRevisionId(product.getCrossRevisionId());
        output.setTitle(product.getTitle());
        output.setDescription(product.getDescription());
        output.setImageId(product.getImageId());
        output.setLanguage(product.getLanguage());
        // Audiobooks reach this method as Books, so books, issues and audiobooks all take this
        // branch. Any other Product subclass leaves rating, publisher and sharing unset.
        if (product instanceof Book || product instanceof Issue) {
            // The rating is rounded half up to a whole number, so 3.5 becomes 4 and 3.49 becomes
            // 3.
            output.setRating(Math.round(product.getRating()));
            output.setNumRatings(product.getNumRatings());
            output.setPublisher(product.getPublisherName());
            output.setIsSocialEnabled(product.isContentSharingEnabled());
        }
        // The author is built from the names of contributors for which isAuthor holds, joined with
        // a comma and a space. invertedAuthor is derived from that joined string by invertName,
        // not from each name.
        String author = TextUtils.join(", ",
                Helper.map(
                        Helper.filter(
                        product.getContributorRoles(), (contributor) -> ((Contributor)contributor).isAuthor()),
                        (author_) -> ((Contributor)author_).getName())
        );
        String invertedAuthor = StringUtil.INSTANCE.invertName(author);
        output.setAuthor(author);
        output.setInvertedAuthor(invertedAuthor);
        output.setSlug(product.getSlug());
        output.setRelatedGroupId(product.getRelatedGroupId());
    }

    private static void fillIssueFromProduct(Issue issue, Magazine output) {
        fillContentFromProduct(issue, output);
        try {
            synchronized (PUBLICATION_DATE_FMT) {
                // SimpleDateFormat is not thread-safe, so parsing holds the formatter's lock.
                // getTime turns the parsed date into epoch milliseconds.
                output.setPublicationDate(PUBLICATION_DATE_FMT.parse(issue.getPublicationDate()).getTime());
            }
        } catch (ParseException e) {
            // A date the pattern cannot read is logged and the publication date keeps whatever
            // value the Magazine already had. The fields below are still filled.
            Log.e("OneStore", "Exception while getting publication date", e);
        }
        output.setIssueNumber(issue.getIssueNumber());
        output.setPublicationID(issue.getPublicationId());
        output.setPublicationName(issue.getPublicationTitle());
        output.setLocale(issue.getLocale());
    }

    @Nullable
    static Collection collectionToPrices(@Nullable PagedCollection collection) {
        // Null input gives null, unlike collectionToContent, which returns an empty list.
        if (collection == null) {
            return null;
        }

        Collection input = new ArrayList<>();
        // A wrapper holding none of the three product kinds is skipped, so the result can be
        // shorter than the page.
        for (ProductWrapper wrapper : (List<ProductWrapper>) collection.getItems()) {
            if (wrapper.getBook() != null) {
                input.add(productToPrice(wrapper.getBook()));
            } else if (wrapper.getIssue() != null) {
                input.add(productToPrice(wrapper.getIssue()));
            } else if (wrapper.getAudiobook() != null) {
                input.add(productToPrice(wrapper.getAudiobook()));
            }
        }
        return input;
    }

    @Nullable
    static Price productToPrice(@Nullable Product product) {
        if (product == null) {
            return null;
        }
        // Active prices win over listed ones for both the default and love types. If neither is
        // present, that type is left unset on the Price.
        Price price = new Price(product.getId());
        if (product.getActivePrice() != null) {
            price.setValues(Price.Type.DEFAULT, product.getActivePrice().getCurrency(), product.getActivePrice().getPrice());
        } else if (product.getPrice() != null) {
            price.setValues(Price.Type.DEFAULT, product.getPrice().getCurrency(), product.getPrice().getPrice());
        }

        if (product.getActiveLovePrice() != null) {
            price.setValues(Price.Type.LOVE, product.getActiveLovePrice().getCurrency(), product.getActiveLovePrice().getPrice());
        } else if (product.getLovePrice() != null) {
            price.setValues(Price.Type.LOVE, product.getLovePrice().getCurrency(), product.getLovePrice().getPrice());
        }

        // The active love-points value is used only when it is above zero; otherwise the listed
        // value is used. For example, active 0 and listed 300 gives 300.
        if (product.getActiveLovePointsPrice() > 0) {
            price.setLovePoints(product.getActiveLovePointsPrice());
        }
        else {
            price.setLovePoints(product.getLovePointsPrice());
        }

        price.setIsEligibleForLoveDiscount(product.isEligibleForKoboLoveDiscount());
        price.setCreditPrice(product.getCreditPrice());


        return price;
    }

    @Nullable static PagedCollection collectionToRecommendations(@Nullable PagedCollection collection, @NonNull RecommendationType type) {
        if (collection == null) {
            return null;
        }

        // Paging metadata is copied from the source page, while the items are rebuilt as
        // Recommendation objects.
        PagedCollection recommendations =  new PagedCollection(collection.getItemCount(),
                collection.getTotalPageCount(),
                collection.getTotalItemCount(),
                collection.getCurrentPageIndex(),
                collection.getItemsPerPage());

        // index counts only converted items, so positions stay contiguous. A page of book, empty
        // wrapper, issue yields positions 0 and 1.
        int index = 0;
        for (ProductWrapper element : (List<ProductWrapper>) collection.getItems()) {
            if (element.getBook() != null) {
                recommendations.addItem(new Recommendation(
                        book2Volume(element.getBook()),
                        type,
                        index++));
            } else if (element.getIssue() != null) {
                recommendations.addItem(new Recommendation(
                        issue2Magazine(element.getIssue()),
                        type,
                        index++));
            } else if (element.getAudiobook() != null) {
                recommendations.addItem(new Recommendation(
                        audiobook2Audiobook(element.getAudiobook()),
                        type,
                        index++));
            }
        }

        return recommendations;
    }

    @NonNull
    static List collectionToContent(@Nullable PagedCollection collection) {
        if (collection == null) {
            return new ArrayList<>();
        }

        // The page's item count is used only to presize the list.
        List contentList = new ArrayList(collection.getItemCount());

        for (ProductWrapper element : (List<ProductWrapper>) collection.getItems()) {
            // Each wrapper adds exactly one entry, with a null where it holds no book, issue or
            // audiobook. Positions in the list therefore match positions in the page.
            contentList.add(
                    element.getBook() != null ? book2Volume(element.getBook()) :
                            element.getIssue() != null ? issue2Magazine(element.getIssue()) :
                            element.getAudiobook() != null ? audiobook2Audiobook(element.getAudiobook()) :
                                    null);
        }

        return contentList;
    }
}
