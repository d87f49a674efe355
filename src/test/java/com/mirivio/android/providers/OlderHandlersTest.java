/*
 * Feeds each of these older response handlers a minimal XML or JSON body and checks the object it
 * returns. XML bodies go through parse, which hands ResponseReader a stream of the string's UTF-8
 * bytes. JSON bodies go straight to JsonResponseReader. The tab test and the related-reading test
 * both use BOOK, so a change to it affects both.
 */
package com.mirivio.android.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.Application;
import com.mirivio.android.config.Configuration;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.reponsehandlers.ConfigContentHandler;
import com.mirivio.android.providers.reponsehandlers.FTERecommendationsResponseHandler;
import com.mirivio.android.providers.reponsehandlers.GoogleSearchResponseHandler;
import com.mirivio.android.providers.reponsehandlers.KEpubResponseHandler;
import com.mirivio.android.providers.reponsehandlers.RecommendationsResponseHandler;
import com.mirivio.android.providers.reponsehandlers.RelatedReadingResponseHandler;
import com.mirivio.android.providers.reponsehandlers.TabContentResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.JsonResponseReader;
import com.mirivio.android.providers.responsehandlers.ResponseReader;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Response handlers of another version brought back from src/unbuilt, each given the smallest response it parses. */
@RunWith(HostRunner.class)
public class OlderHandlersTest {

    /**
     * One store volume: its AverageRating of 2.5 must read back as 3, and the Title nested in
     * ShortCovers must not replace "Book One".
     */
    private static final String BOOK =
            "<MobileContent type=\"MobileBook\" ContentID=\"v1\"><Title>Book One</Title><AverageRating>2.5</AverageRating>"
            + "<ShortCovers><Title>Skipped</Title></ShortCovers></MobileContent>";

    /**
     * The reader drives the handler over the stream and returns the handler's result as a plain
     * Object, so each caller casts it to the type that handler builds.
     */
    private static Object parse(IResponseHandler handler, String xml) {
        return new ResponseReader().handleResponse(handler, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** A tab's subtabs keep their titles, and each store volume in them is filled, with text inside ShortCovers skipped. */
    @Test
    public void tabContentBuildsTheTabTreeWithItsVolumes() {
        // The outer root Tab becomes the returned tree, and fiction is its first subtab; BOOK sits
        // inside fiction, so it must land in fiction's content.
        Tab root = (Tab) parse(new TabContentResponseHandler(new PopulateTabContext()),
                "<Tabs><Tab TabID=\"root\"><Tab TabID=\"fiction\"><DisplayTitle>Fiction</DisplayTitle>" + BOOK + "</Tab></Tab></Tabs>");
        Tab fiction = root.getSubtabs().get(0);
        assertEquals("Fiction", fiction.getDisplayTitle());
        Content volume = fiction.getContent().get(0);
        assertEquals("Book One", volume.getTitle());
        // The 2.5 average comes back as the whole number 3.
        assertEquals(3, volume.getRating());
    }

    /** The configuration takes its URLs from the parameters and its tabs from the root tab. */
    @Test
    public void configurationTakesParametersAndTabs() {
        // Key and Value attributes of a Parameter fill the matching setting, and the tabs under
        // the root Tab become the configuration's tab list, so "home" is first.
        Configuration config = (Configuration) parse(new ConfigContentHandler(),
                "<Config><Parameter Key=\"WebstoreURL\" Value=\"http://store.test\"/><HasBillingInfo>true</HasBillingInfo>"
                + "<Tab TabID=\"root\"><Tab TabID=\"home\"/></Tab></Config>");
        assertEquals("http://store.test", config.getWebStoreUrl());
        assertTrue(config.isBillingInfoAvailable());
        assertEquals("home", config.getTabs().get(0).getName());
    }

    /** A book's decrypt key is kept for its file under the book's folder. */
    @Test
    public void kepubResponseKeepsTheDecryptKeyOfEachFile() {
        Volume volume = new Volume();
        volume.setId("v1");
        // The handler fills the given volume in place and returns a Boolean, so the title is
        // checked on the volume itself.
        Boolean ok = (Boolean) parse(new KEpubResponseHandler(volume),
                "<Response><Title>Book One</Title><EpubContentKey><ContentPath>OEBPS/a%20b.html</ContentPath><Key>k1</Key></EpubContentKey></Response>");
        assertTrue(ok);
        assertEquals("Book One", volume.getTitle());
        // The key is stored under the full path: the book's save folder followed by the
        // ContentPath with "%20" decoded to a space.
        String path = Application.getAppComponent().epubUtil().getEPubSavePath("v1", 3) + "OEBPS/a b.html";
        assertEquals("k1", volume.getEPubInfo().getEPubItems().get(path).getDecryptKey());
    }

    /** Recommendations follow the server's order, and one with the placeholder image is dropped but keeps its place. */
    @Test
    public void recommendationsKeepTheServerOrderAndDropPlaceholders() {
        // The image ID marks this item as a placeholder, which the handler leaves out of the list.
        String placeholder = "<MobileContent type=\"MobileBook\" ContentID=\"v0\"><Image ID=\"placeholderImageID\"/></MobileContent>";
        String book = "<MobileContent type=\"MobileBook\" ContentID=\"v2\"><Image ID=\"img2\"/></MobileContent>";
        @SuppressWarnings("unchecked")
        List<Recommendation> recs = (List<Recommendation>) parse(new RecommendationsResponseHandler("v1", 0L),
                "<Response>" + placeholder + book + "</Response>");
        assertEquals(1, recs.size());
        assertEquals("v2", recs.get(0).getId());
        // The placeholder held position 0, so v2 keeps position 1 even though it is the only item
        // returned.
        assertEquals(1, recs.get(0).getOrderFromServer());
        assertEquals("v1", recs.get(0).getRelatedVolumeId());
    }

    /** Each JSON object of the first-time-experience list becomes one recommendation. */
    @Test
    public void fteRecommendationsComeOnePerObject() {
        @SuppressWarnings("unchecked")
        List<Recommendation> recs = (List<Recommendation>) new JsonResponseReader().handleResponse(new FTERecommendationsResponseHandler(),
                new ByteArrayInputStream("[{\"Id\":\"v1\",\"Title\":\"One\"},{\"Id\":\"v2\",\"Title\":\"Two\"}]".getBytes(StandardCharsets.UTF_8)));
        // Two objects in the array give two recommendations, in array order, so index 1 is v2.
        assertEquals(2, recs.size());
        assertEquals("v2", recs.get(1).getId());
        assertEquals("Two", recs.get(1).getTitle());
    }

    /** An empty results array gives no result, even when another object follows it. */
    @Test
    public void googleSearchWithNoResultsGivesNoResult() {
        // The results array is empty, so the handler returns null; the cursor object that follows
        // it does not produce a result.
        assertNull(new JsonResponseReader().handleResponse(new GoogleSearchResponseHandler(),
                new ByteArrayInputStream("{\"responseData\":{\"results\":[],\"cursor\":{}}}".getBytes(StandardCharsets.UTF_8))));
    }

    /** Each related volume is tied to the book it was asked for. */
    @Test
    public void relatedReadingTiesEachVolumeToItsBook() {
        @SuppressWarnings("unchecked")
        List<RelatedReading> reads = (List<RelatedReading>) parse(new RelatedReadingResponseHandler("v9"), "<Response>" + BOOK + "</Response>");
        // The id passed to the handler, not the volume's own ContentID v1, becomes the related
        // content id.
        assertEquals("v9", reads.get(0).getRelatedContentId());
        assertEquals("Book One", reads.get(0).getContent().getTitle());
    }
}
