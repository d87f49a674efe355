/*
 * Converts catalogue items between model objects and flat database rows, in both directions. The
 * get...Values methods each build a ContentValues map for one table. The shared map holds fields
 * every item has; the book, volume, audiobook and magazine maps carry their own fields under the
 * same ContentID. populateContent reads a CursorContainer row back: it picks the concrete class
 * from the ContentType column, then applies the shared, book and type-specific setters. Column
 * names are plain strings repeated in the writers and the readers, so a renamed column must change
 * on both sides together. Subscriptions are stored joined by DELIMITER, and a locale is stored as
 * three separate code columns.
 */
package com.mirivio.android.providers.content;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.util.ContentValuesHelper;
import com.mirivio.android.util.EPubUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ContentTransformer {

    /**
     * Separator used to join ApplicableSubscriptions for storage and to split them on read.
     * String.split treats it as a regular expression, so any replacement must stay regex-safe or
     * be quoted.
     */
    private static String DELIMITER = ",";

    /**
     * Used only on read, to set a volume's current EPub level from its id.
     */
    private final EPubUtil mEPubUtil;
    /**
     * Used only on read, to fill a book's phonetic pronunciations from the same cursor container.
     */
    private final PhoneticPronunciationsDbProvider mPhoneticPronunciationsDbProvider;

    ContentTransformer(EPubUtil ePubUtil, PhoneticPronunciationsDbProvider phoneticPronunciationsDbProvider) {
        mEPubUtil = ePubUtil;
        mPhoneticPronunciationsDbProvider = phoneticPronunciationsDbProvider;
    }

    /**
     * Builds the shared columns common to every content kind. Type and origin are encoded here and
     * decoded in populateContent, so the encodings on the two sides must stay matched.
     */
    ContentValues getContentValues(Content content) {
        final ContentValues v = new ContentValues();

        v.put("IsSocialEnabled", content.isSocialEnabled());
        v.put("AverageRating", content.getRating());
        v.put("NumRatings", content.getNumRatings());
        v.put("Publisher", content.getPublisher());
        // Stored by enum name and turned back with ContentType.valueOf on read, so renaming an
        // enum constant breaks rows that are already stored.
        v.put("ContentType", content.getType().name());
        v.put("ContentID", content.getId());
        v.put("CrossRevisionId", content.getCrossRevisionId());
        v.put("Author", content.getAuthor());
        v.put("InvertedAuthor", content.getInvertedAuthor());
        v.put("Title", content.getTitle());
        v.put("ImageID", content.getImageId());
        v.put("SideLoadedUniqueID", content.getSideLoadedUniqueID());
        // Stored as an int via ContentOrigin.toInt and read back through ContentOrigin.fromInt.
        v.put("ContentOrigin", ContentOrigin.toInt(content.getContentOrigin()));
        v.put("Slug", content.getSlug());
        ContentValuesHelper.putNotNull(v, "RelatedGroupId", content.getRelatedGroupId());
        ContentValuesHelper.putNotNull(v, "Description", content.getDescription());
        v.put("Language", content.getLanguage());
        v.put("IsDownloaded", content.isDownloaded());

        return v;
    }

    /**
     * Builds the book-specific row, keyed by ContentID so it can be joined to the shared row.
     * Locale columns are added only when the book has a locale.
     */
    ContentValues getBookValues(Book book) {
        final ContentValues v = new ContentValues();

        v.put("ContentID", book.getId());

        ContentValuesHelper.putNotNull(v, "Series", book.getSeriesName());
        ContentValuesHelper.putNotNull(v, "SeriesId", book.getSeriesId());
        ContentValuesHelper.putNotNull(v, "SeriesNumber", book.getSeriesNumber());
        ContentValuesHelper.putNotNull(v, "SeriesNumberFloat", book.getSeriesNumberFloat());
        v.put("Subtitle", book.getSubtitle());
        v.put("ISBN", book.getISBN());
        // Joins the list with DELIMITER, so [a, b] becomes "a,b". An empty list becomes an empty
        // string, which splitApplicableSubscriptions turns back into an empty list. An entry that
        // itself contains a comma comes back as two entries.
        v.put("ApplicableSubscriptions", TextUtils.join(DELIMITER, book.getApplicableSubscriptions()));

        if (book.getLocale() != null) {
            putLocaleModelValues(book.getLocale(), v);
        }

        return v;
    }

    /**
     * Builds the volume row: EPub file data from addEpubInfoToContentValues, then the key blob,
     * images-only status and pre-order flag.
     */
    ContentValues getVolumeValues(Volume volume) {
        final ContentValues v = new ContentValues();

        v.put("ContentID", volume.getId());

        addEpubInfoToContentValues(volume, v);

        v.put("ObfuscationKey", volume.getObfuscationKey());
        // Encoded with ImagesOnlyStatus.toInt and decoded with ImagesOnlyStatus.fromInt in
        // populateVolume.
        v.put("ImagesOnlyStatus", Volume.ImagesOnlyStatus.toInt(volume.isImagesOnly()));
        v.put("IsPreOrder", volume.getIsPreOrder());

        if (volume.getLocale() != null) {
            putLocaleModelValues(volume.getLocale(), v);
        }

        return v;
    }

    /**
     * Copies URL and size for the full, sample and table-of-contents EPubs, plus layout and media
     * data from the volume's EPubInfo. Sizes are always put. On read, populateVolume decides
     * whether the full and sample EPubs exist only from whether their URL columns are empty.
     */
    private void addEpubInfoToContentValues(final Volume volume, final ContentValues v) {
        ContentValuesHelper.putNotEmpty(v, "FullEpubURL", volume.getEPubInfo().getFullEPub().getURL());
        ContentValuesHelper.putNotEmpty(v, "SampleEpubURL", volume.getEPubInfo().getSampleEPub().getURL());
        ContentValuesHelper.putNotEmpty(v, "TOCEpubURL", volume.getEPubInfo().getTocEPub().getURL());
        v.put("TOCEPubSize", volume.getEPubInfo().getTocEPub().getSize());
        v.put("SampleEPubSize", volume.getEPubInfo().getSampleEPub().getSize());
        v.put("FullEPubSize", volume.getEPubInfo().getFullEPub().getSize());
        // These enums are stored by ordinal, unlike ContentType, so reordering the constants of
        // EPubInfo.Type or PageProgression changes what stored rows mean.
        ContentValuesHelper.putNotDefault(v, "EPubType", volume.getEPubInfo().getType().ordinal());
        ContentValuesHelper.putNotDefault(v, "PageProgression", volume.getEPubInfo().getPageProgression().ordinal());
        ContentValuesHelper.putNotDefault(v, "EPubViewportWidth", volume.getEPubInfo().getViewportWidth());
        ContentValuesHelper.putNotDefault(v, "EPubViewportHeight", volume.getEPubInfo().getViewportHeight());
        ContentValuesHelper.putNotDefault(v, "HasSMILData", volume.getEPubInfo().hasSMILData());
        ContentValuesHelper.putNotDefault(v, "HasMediaContent", volume.getEPubInfo().hasMediaContent());
        ContentValuesHelper.putNotEmpty(v, "NavigationDocumentPath", volume.getEPubInfo().getNavigationDocumentPath());

        RenditionSpreadType spreadType = volume.getEPubInfo().getRenditionSpreadType();
        // The spread is written by name only when it differs from the default spread type, so a
        // default spread leaves the column out of the map.
        if (spreadType != RenditionSpreadType.getDefaultSpreadType()) {
            v.put("RenditionSpread", spreadType.name());
        }

        if (volume.getLocale() != null) {
            putLocaleModelValues(volume.getLocale(), v);
        }
    }

    /**
     * Builds the audiobook row keyed by ContentID. Narrator and manifest URL go through
     * putNotEmpty; duration, size and the two flags go through putNotNull.
     */
    ContentValues getAudiobookValues(Audiobook audiobook) {
        final ContentValues v = new ContentValues();

        v.put("ContentID", audiobook.getId());
        ContentValuesHelper.putNotEmpty(v, "Narrator", audiobook.getNarrator());
        ContentValuesHelper.putNotNull(v, "Duration", audiobook.getDuration());
        ContentValuesHelper.putNotEmpty(v, "ManifestUrl", audiobook.getManifestUrl());
        ContentValuesHelper.putNotNull(v, "Filesize", audiobook.getFilesize());
        ContentValuesHelper.putNotNull(v, "IsAbridged", audiobook.getIsAbridged());
        ContentValuesHelper.putNotNull(v, "HasPreview", audiobook.getHasPreview());

        if (audiobook.getLocale() != null) {
            putLocaleModelValues(audiobook.getLocale(), v);
        }

        return v;
    }

    /**
     * Builds the magazine row keyed by ContentID. It adds no locale columns, and populateMagazine
     * reads none back.
     */
    ContentValues getMagazineValues(Magazine magazine) {
        final ContentValues v = new ContentValues();

        v.put("ContentID", magazine.getId());
        ContentValuesHelper.putNotEmpty(v, "DecryptKey", magazine.getDecryptKey());
        v.put("IssueNumber", magazine.getIssueNumber());
        v.put("PublicationDate", magazine.getPublicationDate());
        v.put("PublicationName", magazine.getPublicationName());
        v.put("PublicationID", magazine.getPublicationID());
        v.put("DeliveryFrequency", magazine.getDeliveryFrequency());
        ContentValuesHelper.putNotNull(v, "DownloadUrl", magazine.getDownloadUrl());
        v.put("ZoomScale", magazine.getZoomScale());

        return v;
    }

    /**
     * Rebuilds one content object from the current cursor row. Magazine gets the shared and
     * magazine fields, and Volume gets the shared, book and volume fields. Every other type
     * becomes an Audiobook with the shared, book and audiobook fields. ContentType.valueOf throws
     * if the column is null or holds a name that is not in the enum.
     */
    Content populateContent(CursorContainer c) {
        final String contentType = c.getString("ContentType");

        final Content result;
        if (ContentType.Magazine == ContentType.valueOf(contentType)) {
            Magazine magazine = new Magazine();
            populateContent(magazine, c);
            populateMagazine(magazine, c);
            result = magazine;
        }
        else if (ContentType.Volume == ContentType.valueOf(contentType)) {
            final Volume volume = new Volume();
            populateContent(volume, c);
            populateBook(volume, c);
            // Shared fields are set before this call so the id is already present when
            // populateVolume asks EPubUtil for the EPub level by volume id.
            populateVolume(volume, c);
            result = volume;
        }
        else {
            final Audiobook audiobook = new Audiobook();
            populateContent(audiobook, c);
            populateBook(audiobook, c);
            populateAudiobook(audiobook, c);
            result = audiobook;
        }

        return result;
    }

    /**
     * Fills an object the caller has already constructed, overwriting each shared field from the
     * matching column that getContentValues writes.
     */
    private void populateContent(Content content, CursorContainer c) {
        content.setId(c.getString("ContentID"));
        content.setCrossRevisionId(c.getString("CrossRevisionId"));
        content.setAuthor(c.getString("Author"));
        content.setInvertedAuthor(c.getString("InvertedAuthor"));
        content.setImageId(c.getString("ImageID"));
        content.setTitle(c.getString("Title"));
        content.setContentOrigin(ContentOrigin.fromInt(c.getInt("ContentOrigin")));
        content.setSideLoadedUniqueID(c.getString("SideLoadedUniqueID"));
        content.setSlug(c.getString("Slug"));
        content.setLanguage(c.getString("Language"));
        content.setPublisher(c.getString("Publisher"));
        content.setRating(c.getInt("AverageRating"));
        content.setNumRatings(c.getInt("NumRatings"));
        content.setIsSocialEnabled(c.getBoolean("IsSocialEnabled"));
        content.setDownloaded(c.getBoolean("IsDownloaded"));
    }

    private void populateMagazine(Magazine magazine, CursorContainer c) {
        magazine.setDecryptKey(c.getString("DecryptKey"));
        magazine.setIssueNumber(c.getInt("IssueNumber"));
        magazine.setPublicationDate(c.getLong("PublicationDate"));
        magazine.setPublicationName(c.getString("PublicationName"));
        magazine.setPublicationID(c.getString("PublicationID"));
        magazine.setDeliveryFrequency(c.getString("DeliveryFrequency"));
        magazine.setDownloadUrl(c.getString("DownloadUrl"));
        magazine.setZoomScale(c.getDouble("ZoomScale"));
    }

    /**
     * Runs for both volumes and audiobooks, since both are passed in as Book. Phonetic
     * pronunciations are filled by the provider from this same cursor container.
     */
    private void populateBook(Book book, CursorContainer c) {
        book.setSeriesName(c.getString("Series"));
        book.setSeriesId(c.getString("SeriesId"));
        book.setSeriesNumber(c.getString("SeriesNumber"));
        book.setSeriesNumberFloat(c.getString("SeriesNumberFloat"));
        book.setSubtitle(c.getString("Subtitle"));
        book.setISBN(c.getString("ISBN"));
        book.setApplicableSubscriptions(splitApplicableSubscriptions(c.getString("ApplicableSubscriptions")));
        book.setPhoneticPronunciations(mPhoneticPronunciationsDbProvider.fillPhoneticPronunciationFieldsFromCursorContainer(c));
        // Set to null unless all three locale code columns are present; see getLocaleModel.
        book.setLocale(getLocaleModel(c));
    }

    private void populateVolume(Volume volume, CursorContainer c) {
        volume.getEPubInfo().getTocEPub().setSize(c.getLong("TOCEPubSize"));
        volume.getEPubInfo().getSampleEPub().setSize(c.getLong("SampleEPubSize"));
        // The exists flag is derived rather than stored: a sample or full EPub counts as existing
        // when its URL column is non-empty. TextUtils.isEmpty treats null and "" alike.
        volume.getEPubInfo().getSampleEPub().setExists(!TextUtils.isEmpty(c.getString("SampleEpubURL")));
        volume.getEPubInfo().getFullEPub().setSize(c.getLong("FullEPubSize"));
        volume.getEPubInfo().getFullEPub().setExists(!TextUtils.isEmpty(c.getString("FullEpubURL")));
        // The current level comes from EPubUtil for this volume id, not from any column of the
        // row.
        volume.getEPubInfo().setCurrentEPubLevel(mEPubUtil.getHighestExistingEPubLevel(volume.getId()));
        volume.getEPubInfo().setType(EPubInfo.Type.fromOrdinal(c.getInt("EPubType")));
        volume.getEPubInfo().setPageProgression(EPubInfo.PageProgression.fromOrdinal(c.getInt("PageProgression")));
        volume.getEPubInfo().setViewportWidth(c.getInt("EPubViewportWidth"));
        volume.getEPubInfo().setViewportHeight(c.getInt("EPubViewportHeight"));
        volume.getEPubInfo().setHasSMILData(c.getBoolean("HasSMILData"));
        volume.getEPubInfo().setHasMediaContent(c.getBoolean("HasMediaContent"));
        volume.getEPubInfo().setNavigationDocumentPath(c.getString("NavigationDocumentPath"));
        // The column is absent from the written map when the spread was the default, so fromText
        // receives whatever the cursor returns for a missing value.
        volume.getEPubInfo().setRenditionSpreadType(RenditionSpreadType.fromText(c.getString("RenditionSpread")));
        volume.setObfuscationKey(c.getBlob("ObfuscationKey"));
        volume.setIsImagesOnly(Volume.ImagesOnlyStatus.fromInt(c.getInt("ImagesOnlyStatus")));
        volume.setIsPreOrder(c.getBoolean("IsPreOrder"));
        volume.setLocale(getLocaleModel(c));
    }

    private void populateAudiobook(Audiobook audiobook, CursorContainer c) {
        audiobook.setNarrator(c.getString("Narrator"));
        audiobook.setDuration(c.getInt("Duration"));
        audiobook.setManifestUrl(c.getString("ManifestUrl"));
        audiobook.setFilesize(c.getLong("Filesize"));
        audiobook.setIsAbridged(c.getBoolean("IsAbridged"));
        audiobook.setHasPreview(c.getBoolean("HasPreview"));
        audiobook.setLocale(getLocaleModel(c));
    }

    /**
     * Null or empty input gives an immutable empty list. Otherwise the string is split on
     * DELIMITER into a fixed-size list, so "a,b" gives [a, b]. String.split drops trailing empty
     * strings, so "a," gives [a].
     */
    private List splitApplicableSubscriptions(String applicableSubscriptions) {
        return (applicableSubscriptions == null || applicableSubscriptions.isEmpty()) ? Collections.emptyList() : Arrays.asList(applicableSubscriptions.split(DELIMITER));
    }

    /**
     * Returns a locale only when all three code columns are non-null, and null otherwise. For
     * example, a row with language and country codes but no script code yields null.
     */
    private LocaleModel getLocaleModel(CursorContainer c) {
        final String languageCode = c.getString("LanguageCode");
        final String scriptCode = c.getString("ScriptCode");
        final String countryCode = c.getString("CountryCode");

        if (languageCode != null && scriptCode != null && countryCode != null) {
            return new LocaleModel(languageCode, scriptCode, countryCode);
        }

        return null;
    }

    /**
     * Writes each code to its own column, in the layout that getLocaleModel reads back.
     */
    private void putLocaleModelValues(LocaleModel localeModel, ContentValues contentValues) {
        ContentValuesHelper.putNotNull(contentValues, "LanguageCode", localeModel.getLanguageCode());
        ContentValuesHelper.putNotNull(contentValues, "ScriptCode", localeModel.getScriptCode());
        ContentValuesHelper.putNotNull(contentValues, "CountryCode", localeModel.getCountryCode());
    }
}
