/*
 * Builds the XML request bodies that the synching code sends for social reading data, comments,
 * private books, friends' books, social credentials and user annotations, and each public builder
 * returns the finished document as a String. Every builder takes a fresh serializer that writes
 * into its own StringWriter, opens a root element, adds namespace attributes, writes a
 * SecurityHeader with the user id and current date, writes its body, and ends the document before
 * reading the writer. Root and header namespaces are paired: most builders put the default
 * namespace on the root and none on the header, while the annotation builders leave it off the
 * root and put it on the header instead. The two credentials builders set their own root
 * namespaces and a service namespace on the header. Small private helpers write single elements or
 * groups into the shared serializer and return it so calls can chain.
 */
package com.mirivio.android.readinglife.synching;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationScope;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationType;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationVisibility;
import com.mirivio.android.readinglife.synching.SocialReadingRequest.SparseReadCommentRequestParams;
import com.mirivio.android.util.KXmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no fields, so one instance can build any number of requests; all state lives in the
 * serializer and writer local to each call.
 */
public class SocialRequestBuilder {

    /**
     * Package-private, so only code in this package creates builders.
     */
    SocialRequestBuilder() {}

    /**
     * Each call yields a new serializer, so no request shares output or open-tag state with
     * another.
     */
    private XmlSerializer getNewXmlSerializer() {
        return new KXmlSerializer();
    }

    /**
     * Must run straight after the root startTag and before any child or text, because the
     * serializer accepts attributes only while a start tag is still open. Passing false leaves the
     * root without a default namespace, and callers pair that with a namespaced SecurityHeader.
     */
    private void appendXmlAttributes(XmlSerializer serializer, final boolean xmlnsPostfix) throws IOException {
        serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        if (xmlnsPostfix) {
            serializer.attribute(null, "xmlns", "http://mirivio.com");
        }
    }

    /**
     * Sections appear in a fixed order: security header, pulse data, popularity data, sparse
     * comments, book stats, then who's-reading. Each is written only when its flag in
     * requestParams asks for it and its chapters yield content. With isAllChapters, the pulse and
     * popularity bodies name one volume through an AllChapters element instead of listing
     * chapters, and an empty or null list then writes neither.
     */
    public String buildSocialReadingRequestBody(User user, List<ChapterSyncObject> chaptersToSynch, boolean isAllChapters,
                                                SparseReadCommentRequestParams requestParams,
                                                CommentRequestType commentRequestType) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        // Writes the XML declaration with UTF-8 encoding and no standalone attribute.
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "SocialReadingRequest");

        appendXmlAttributes(xmlSerializer, true);

        // Passing false keeps the header without its own namespace, because the root already
        // declares the default one.
        buildSecurityHeader(user, xmlSerializer, false);

        if (isAllChapters) {
            if (chaptersToSynch != null && chaptersToSynch.size() > 0) {
                // Only the first entry's volume id is read, so chapters of any other volume in the
                // list are not requested by these two bodies.
                ChapterSyncObject chapter = chaptersToSynch.get(0);
                appendSocialReadingDataAllChaptersRequestBody("PulseDataRequestBody", chapter.getVolumeId(), requestParams.requestPulse, xmlSerializer);
                appendSocialReadingDataAllChaptersRequestBody("PopularityDataRequestBody", chapter.getVolumeId(), requestParams.requestPopularity, xmlSerializer);
            }
        } else {
            appendSocialReadingDataRequestBody("PulseDataRequestBody", chaptersToSynch, requestParams.requestPulse, xmlSerializer);
            appendSocialReadingDataRequestBody("PopularityDataRequestBody", chaptersToSynch, requestParams.requestPopularity, xmlSerializer);
        }

        // The pulse variant writes one comment body per chapter, and the page-overlay variant
        // writes at most three, starting at the bookmarked chapter. Any other type adds no comment
        // section.
        switch (commentRequestType) {
            case COMMENTS_FOR_PULSE_UNDERLAY:
                appendSparseReadCommentRequestBodyForPulse(chaptersToSynch, xmlSerializer, requestParams);
                break;
            case COMMENTS_FOR_PAGE_OVERLAY:
                appendSparseReadCommentRequestBody(chaptersToSynch, xmlSerializer, requestParams);
                break;
            default:
                // do nothing
        }


        if (requestParams.requestBookStats) {
            appendSocialReadingBookStats(chaptersToSynch, xmlSerializer);
        }

        if (requestParams.requestWhosReading) {
            appendWhosReadingRequest(chaptersToSynch, xmlSerializer);
        }

        // endDocument closes any open tags and flushes the serializer, so the writer holds the
        // whole document only after this call.
        xmlSerializer.endTag(null, "SocialReadingRequest").endDocument();
        return writer.toString();

    }

    /**
     * Writes nothing when the chapters yield no volume ids, so an empty list leaves out the whole
     * element rather than sending an empty one. The limits are fixed: at most 7 users, with
     * ReadingBefore set to the current date from DateUtil.
     */
    private void appendWhosReadingRequest(List<ChapterSyncObject> chaptersToSynch, XmlSerializer xmlSerializer) throws IOException {
        HashSet<String> volumeIds = getVolumeSetFromChapters(chaptersToSynch);
        if (volumeIds.isEmpty()) {
            return;
        }
        xmlSerializer.startTag(null, "WhosReadingRequestBody");
        for (String volumeId : volumeIds) {
            xmlSerializer.startTag(null, "VolumeId").text(volumeId).endTag(null, "VolumeId");
        }
        // MaxDuration is in seconds (30 days)
        xmlSerializer.startTag(null, "MaxUsers").text("7").endTag(null, "MaxUsers")
                .startTag(null, "MaxDuration").text("2592000").endTag(null, "MaxDuration")
                .startTag(null, "ReadingBefore").text(DateUtil.getDateStringForRequest()).endTag(null, "ReadingBefore");
        xmlSerializer.endTag(null, "WhosReadingRequestBody");
    }

    /**
     * Uses the same volume-id gathering and empty check as the who's-reading body. The three stat
     * flags are always the literal "true", so every listed volume asks for times read, popularity
     * and comment count together.
     */
    private void appendSocialReadingBookStats(List<ChapterSyncObject> chaptersToSynch, XmlSerializer xmlSerializer) throws IOException {
        HashSet<String> volumeIds = getVolumeSetFromChapters(chaptersToSynch);
        if (volumeIds.isEmpty()) {
            return;
        }
        xmlSerializer.startTag(null, "SocialBookStatsRequestBody");
        for (String volumeId : volumeIds) {
            xmlSerializer.startTag(null, "VolumeId").text(volumeId).endTag(null, "VolumeId");
        }
        xmlSerializer.startTag(null, "TimesRead").text("true").endTag(null, "TimesRead")
                .startTag(null, "Popularity").text("true").endTag(null, "Popularity")
                .startTag(null, "NumComments").text("true").endTag(null, "NumComments");
        xmlSerializer.endTag(null, "SocialBookStatsRequestBody");
    }

    /**
     * A HashSet drops repeated ids, so ten chapters from one volume yield a single VolumeId. The
     * set's iteration order, and so the order of the VolumeId elements, does not follow the list.
     */
    private HashSet<String> getVolumeSetFromChapters(List<ChapterSyncObject> chaptersToSynch) {
        HashSet<String> volumeSet = new HashSet<String>();
        for (ChapterSyncObject chapterObj : chaptersToSynch) {
            volumeSet.add(chapterObj.getVolumeId());
        }
        return volumeSet;
    }

    /**
     * One wrapper element, named by the caller, holds every chapter in list order. When the flag
     * is false nothing is written, not even an empty wrapper.
     */
    private void appendSocialReadingDataRequestBody(String name, List<ChapterSyncObject> chaptersToSynch, boolean sendRequestForData, XmlSerializer xmlSerializer) throws IOException {
        if (sendRequestForData) {
            xmlSerializer.startTag(null, name);
            appendChapterList(chaptersToSynch, xmlSerializer);
            xmlSerializer.endTag(null, name);
        }
    }

    /**
     * Works like the list form, but the wrapper holds one AllChapters element for the whole volume
     * instead of individual chapters.
     */
    private void appendSocialReadingDataAllChaptersRequestBody(String name, String volumeId, boolean sendRequestForData, XmlSerializer xmlSerializer) throws IOException {
        if (sendRequestForData) {

            xmlSerializer.startTag(null, name);
            appendAllChapters(volumeId, xmlSerializer);
            xmlSerializer.endTag(null, name);

        }

    }

    /**
     * Negative values in the params act as not set: each optional element is written only for a
     * value of zero or more, so zero is still sent.
     */
    private void appendSparseReadCommentRequestBody(List<ChapterSyncObject> chaptersToSynch, XmlSerializer xmlSerializer, SparseReadCommentRequestParams sparseReadCommentRequestParams) throws IOException {
        if (sparseReadCommentRequestParams.requestComments && chaptersToSynch.size() > 0) {
            final int numChapters = chaptersToSynch.size();
            // request comments for the bookmarked chapter and the two following it
            int firstChapterIndex = Math.max(0, Math.min(numChapters - 1, sparseReadCommentRequestParams.bookmarkChapterNumber));
            // The bookmark index is first clamped into the list range. With 10 chapters, a
            // bookmark of 8 gives first 8 and last min(11, 10) = 10, so chapters 8 and 9; a
            // bookmark of -2 gives chapters 0 to 2; a bookmark of 15 clamps to 9 and requests only
            // chapter 9.
            int lastChapterIndex = Math.min(firstChapterIndex + 3, numChapters);
            for (int i = firstChapterIndex; i < lastChapterIndex; i++) {
                ChapterSyncObject chapter = chaptersToSynch.get(i);
                // Each body repeats the same limits and window; only the chapter differs.
                xmlSerializer.startTag(null, "SparseReadCommentRequestBody");
                appendChapter(chapter, xmlSerializer);
                int numberOfThreadsForChapter = sparseReadCommentRequestParams.maxThreads;
                if (numberOfThreadsForChapter >= 0) {
                    append("MaxThreads", String.valueOf(numberOfThreadsForChapter), xmlSerializer);
                }
                int maxRepliesPerThread = sparseReadCommentRequestParams.maxRepliesPerThread;
                if (maxRepliesPerThread >= 0) {
                    append("MaxRepliesPerThread", String.valueOf(maxRepliesPerThread), xmlSerializer);
                }
                double beforePercentage = sparseReadCommentRequestParams.beforePercentage;
                if (beforePercentage >= 0) {
                    // String.valueOf on a double gives text such as "0.5" or "12.0".
                    append("BeforePercentage", String.valueOf(beforePercentage), xmlSerializer);
                }
                double afterPercentage = sparseReadCommentRequestParams.afterPercentage;
                if (afterPercentage >= 0){
                    append("AfterPercentage", String.valueOf(afterPercentage), xmlSerializer);
                }
                // The modifiedBefore and modifiedAfter values go out under the CreatedBefore and
                // CreatedAfter element names, formatted as dates by DateUtil.
                long modifiedBefore = sparseReadCommentRequestParams.modifiedBefore;
                if (modifiedBefore >= 0) {
                    append("CreatedBefore", DateUtil.getDateStringForRequest(modifiedBefore), xmlSerializer);
                }
                long modifiedAfter = sparseReadCommentRequestParams.modifiedAfter;
                if (modifiedAfter >= 0) {
                    append("CreatedAfter", DateUtil.getDateStringForRequest(modifiedAfter), xmlSerializer);
                }


                xmlSerializer.endTag(null, "SparseReadCommentRequestBody");
            }
        }
    }

    /**
     * Unlike the page-overlay form, every chapter in the list gets its own body, and the
     * percentage window is attached only to the chapter at pulseChapterIndex.
     */
    private void appendSparseReadCommentRequestBodyForPulse(List<ChapterSyncObject> chaptersToSynch, XmlSerializer xmlSerializer, SparseReadCommentRequestParams sparseReadCommentRequestParams) throws IOException {
        if (sparseReadCommentRequestParams.requestComments && chaptersToSynch.size() > 0) {
            final int numChapters = chaptersToSynch.size();
            for (int i = 0; i < numChapters; i++) {
                ChapterSyncObject chapter = chaptersToSynch.get(i);
                xmlSerializer.startTag(null, "SparseReadCommentRequestBody");
                appendChapter(chapter, xmlSerializer);
                int numberOfThreadsForChapter = sparseReadCommentRequestParams.maxThreads;
                if (numberOfThreadsForChapter >= 0) {
                    append("MaxThreads", String.valueOf(numberOfThreadsForChapter), xmlSerializer);
                }
                int maxRepliesPerThread = sparseReadCommentRequestParams.maxRepliesPerThread;
                if (maxRepliesPerThread >= 0) {
                    append("MaxRepliesPerThread", String.valueOf(maxRepliesPerThread), xmlSerializer);
                }
                // Example: with pulseChapterIndex 2, only the third body carries BeforePercentage
                // and AfterPercentage. A pulseChapterIndex outside the list means no body carries
                // them.
                if (sparseReadCommentRequestParams.pulseChapterIndex == i) {
                    double beforePercentage = sparseReadCommentRequestParams.beforePercentage;
                    if (beforePercentage >= 0) {
                        append("BeforePercentage", String.valueOf(beforePercentage), xmlSerializer);
                    }
                    double afterPercentage = sparseReadCommentRequestParams.afterPercentage;
                    if (afterPercentage >= 0) {
                        append("AfterPercentage", String.valueOf(afterPercentage), xmlSerializer);
                    }
                }
                // CreatedBefore here comes per chapter from this map rather than from
                // modifiedBefore. The lookup uses the loop index boxed as an Integer, so only
                // entries keyed by Integer chapter positions match, and each value is cast to
                // Long. A missing entry or a null map leaves CreatedBefore out.
                Map map = sparseReadCommentRequestParams.chapterLastDateModifiedMap;
                if (map != null) {
                    Long l = (Long) map.get(i);
                    if ( l!= null) {
                        append("CreatedBefore", DateUtil.getDateStringForRequest(l.longValue()), xmlSerializer);
                    }
                }
                long modifiedAfter = sparseReadCommentRequestParams.modifiedAfter;
                if (modifiedAfter >= 0) {
                    append("CreatedAfter", DateUtil.getDateStringForRequest(modifiedAfter), xmlSerializer);
                }


                xmlSerializer.endTag(null, "SparseReadCommentRequestBody");
            }
        }
    }

    /**
     * Writes one Chapter element per entry in list order and returns the same serializer for
     * chaining; an empty list writes nothing.
     */
    private XmlSerializer appendChapterList(List<ChapterSyncObject> chaptersToSynch, XmlSerializer xmlSerializer) throws IOException {
        for (ChapterSyncObject chapterSyncObject : chaptersToSynch) {
            appendChapter(chapterSyncObject, xmlSerializer);
        }
        return xmlSerializer;
    }

    private XmlSerializer appendAllChapters(String volumeId, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(null, "AllChapters")
                .startTag(null, "VolumeId").text(volumeId).endTag(null, "VolumeId")
                .endTag(null, "AllChapters");
        return xmlSerializer;
    }

    /**
     * Each child element carries its own default-namespace attribute, so the chapter reference
     * keeps that namespace even inside a root that declares none, as in the annotation requests.
     */
    private XmlSerializer appendChapter(ChapterSyncObject chapter, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(null, "Chapter")
        .startTag(null, "VolumeId").attribute(null, "xmlns", "http://mirivio.com").text(chapter.getVolumeId()).endTag(null, "VolumeId")
                .startTag(null, "ChapterFileName").attribute(null, "xmlns", "http://mirivio.com").text(chapter.getChapterPath()).endTag(null, "ChapterFileName")
        .endTag(null, "Chapter");
        return xmlSerializer;
    }

    /**
     * This form always picks the non-service namespace whenever xmlnsPostfix is true.
     */
    private XmlSerializer buildSecurityHeader(User user, XmlSerializer xmlSerializer, boolean xmlnsPostfix) throws IOException {
        return buildSecurityHeader(user, xmlSerializer, xmlnsPostfix, false);
    }

    /**
     * When xmlnsPostfix is true the header gets a default namespace, and that is the service one
     * if xmlnsService is also true; xmlnsService alone has no effect. Date is the value of
     * getCurrentDate formatted by DateUtil, written after UserId.
     */
    private XmlSerializer buildSecurityHeader(User user, XmlSerializer xmlSerializer, boolean xmlnsPostfix, boolean xmlnsService) throws IOException {
        xmlSerializer.startTag(null, "SecurityHeader");
        if (xmlnsPostfix) {
            xmlSerializer.attribute(null, "xmlns", xmlnsService ? "http://schemas.datacontract.org/2004/07/Kobo.Social.Model.ServiceMessages.Generated" : "http://mirivio.com");
        }
        xmlSerializer.startTag(null, "UserId").text(user.getUserID()).endTag(null, "UserId")
                .startTag(null, "Date").text(DateUtil.getDateStringForRequest(getCurrentDate())).endTag(null, "Date")
        .endTag(null, "SecurityHeader");
        return xmlSerializer;
    }

    /**
     * Package-private and non-final, so a subclass in this package can supply a different time for
     * the header Date.
     */
    long getCurrentDate() {
        return DateUtil.getStandardDate();
    }

    /**
     * Each comment becomes one CreateCommentRequestBody inside a single RequestBody, in array
     * order; an empty array sends an empty RequestBody.
     */
    public String buildCreateCommentRequestBody(User user, Comment[] comments) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "CreateCommentRequest");

        appendXmlAttributes(xmlSerializer, true);

        buildSecurityHeader(user, xmlSerializer, false);

        xmlSerializer.startTag(null, "RequestBody");

        for (Comment comment : comments) {
            // The scope is always Page, whatever the comment holds.
            xmlSerializer.startTag(null, "CreateCommentRequestBody")
                    .startTag(null, "CommentScope").text(CommentScope.Page.toString()).endTag(null, "CommentScope");

            // Element order is fixed: author, body, the anonymity and spoiler flags as "true" or
            // "false", page location, then thread and parent ids for replies only, then the
            // chapter.
            appendAuthor(xmlSerializer, comment.getUserProfile())
            .startTag(null, "Body").text(comment.getText()).endTag(null, "Body")
                    .startTag(null, "IsAnonymous").text(String.valueOf(comment.isAnonymous())).endTag(null, "IsAnonymous")
                    .startTag(null, "IsSpoiler").text(String.valueOf(comment.isSpoiler())).endTag(null, "IsSpoiler");

            appendPageLocation(xmlSerializer, comment.getStartPercentage(), comment.getEndPercentage());
            appendThreadId(xmlSerializer, comment);
            // This Chapter is written inline, without the per-element namespace attributes that
            // appendChapter adds.
            appendParentId(xmlSerializer, comment)
                    .startTag(null, "Chapter")
                        .startTag(null, "VolumeId").text(comment.getVolumeID()).endTag(null, "VolumeId")
                        .startTag(null, "ChapterFileName").text(comment.getChapterPath()).endTag(null, "ChapterFileName")
                    .endTag(null, "Chapter");

            xmlSerializer.endTag(null, "CreateCommentRequestBody");
        }

        xmlSerializer.endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "CreateCommentRequest").endDocument();
        return writer.toString();
    }

    /**
     * Identifies the comment to delete by thread id, cloud id, current version and initial version
     * together.
     */
    public String buildDeleteCommentRequestBody(User user, Comment comment) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "DeleteCommentRequest");

        appendXmlAttributes(xmlSerializer, true);

        buildSecurityHeader(user, xmlSerializer, false);

        xmlSerializer.startTag(null, "RequestBody")
                .startTag(null, "CommentVersion")
                .startTag(null, "ThreadId").text(comment.getThreadID()).endTag(null, "ThreadId")
                .startTag(null, "CommentId").text(comment.getCloudId()).endTag(null, "CommentId")
                .startTag(null, "Version").text(comment.getVersion()).endTag(null, "Version")
                .startTag(null, "InitialVersion").text(comment.getInitialVersion()).endTag(null, "InitialVersion")
                .endTag(null, "CommentVersion")
                .endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "DeleteCommentRequest").endDocument();
        return writer.toString();
    }

    /**
     * Sets its own root namespaces instead of calling appendXmlAttributes, and the header takes
     * the service namespace. The network is always the literal Facebook.
     */
    public String buildDeleteSocialCredentialsRequestBody(User user) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "DeleteSocialCredentialsRequest");
        xmlSerializer.attribute(null, "xmlns", "http://mirivio.com/V2");
        xmlSerializer.attribute(null, "xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");

        buildSecurityHeader(user, xmlSerializer, true, true);

        xmlSerializer.startTag(null, "RequestBody")
                .startTag(null, "SocialNetwork").text("Facebook").endTag(null, "SocialNetwork")
                .endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "DeleteSocialCredentialsRequest").endDocument();
        return writer.toString();
    }

    public String buildGetPrivateBooksRequestBody(User user) throws IOException {
        // An empty array makes the get request send an empty RequestBody, so only the root name
        // tells it apart from the add and remove requests.
        return buildPrivateBooksRequestBody(user, "GetPrivateBooksRequest", new PrivateBook[0]);
    }

    public String buildAddPrivateBooksRequestBody(User user, PrivateBook[] privateBooks) throws IOException {
        return buildPrivateBooksRequestBody(user, "AddPrivateBooksRequest", privateBooks);
    }

    public String buildRemovePrivateBooksRequestBody(User user, PrivateBook[] privateBooks) throws IOException {
        return buildPrivateBooksRequestBody(user, "RemovePrivateBooksRequest", privateBooks);
    }

    /**
     * Each book goes as a guid, the element the private-books response lists them by.
     */
    private String buildPrivateBooksRequestBody(User user, String requestName, PrivateBook[] privateBooks) throws IOException {
        // All three private-book requests share this layout and differ only in the root element
        // name passed in.
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, requestName);

        appendXmlAttributes(xmlSerializer, true);

        buildSecurityHeader(user, xmlSerializer, false);

        xmlSerializer.startTag(null, "RequestBody");
        for (PrivateBook book : privateBooks) {
            xmlSerializer.startTag(null, "guid").text(book.getContentID()).endTag(null, "guid");
        }
        xmlSerializer.endTag(null, "RequestBody");

        xmlSerializer.endTag(null, requestName).endDocument();
        return writer.toString();
    }

    /**
     * Asks for at most maxBooks books of the given Facebook friends; the response names each
     * friend by the id sent here.
     */
    public String buildFriendsBooksRequest(User user, Collection<String> friendIds, int maxBooks) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "FriendsBooksRequest");

        appendXmlAttributes(xmlSerializer, true);

        buildSecurityHeader(user, xmlSerializer, false);

        xmlSerializer.startTag(null, "RequestBody");
        // MaxBooks is written before the friends; an empty collection still sends MaxBooks, with
        // no Friend elements.
        xmlSerializer.startTag(null, "MaxBooks").text(String.valueOf(maxBooks)).endTag(null, "MaxBooks");
        for (String friendId : friendIds) {
            xmlSerializer.startTag(null, "Friend").text(friendId).endTag(null, "Friend");
        }
        xmlSerializer.endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "FriendsBooksRequest").endDocument();
        return writer.toString();
    }

    /**
     * Reads the Facebook SDK's current access token twice, once for the token and once for its
     * expiry, so a token must be present when this runs. The Facebook user id comes from saved
     * settings, not from the token.
     */
    public String buildAddSocialCredentialsRequestBody(User user) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "AddSocialCredentialsRequest");
        xmlSerializer.attribute(null, "xmlns", "http://mirivio.com/V2");
        xmlSerializer.attribute(null, "xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");

        buildSecurityHeader(user, xmlSerializer, true, true);

        // The i:type attribute uses the i prefix declared on the root to mark Credentials as the
        // FacebookCredentials type.
        xmlSerializer.startTag(null, "RequestBody")
                .startTag(null, "Credentials").attribute(null, "i:type", "FacebookCredentials")
                .startTag(null, "AuthToken").text(AccessToken.getCurrentAccessToken().getToken()).endTag(null, "AuthToken")
                .startTag(null, "ExpiryDate").text(DateUtil.getDateStringForRequest(AccessToken.getCurrentAccessToken().getExpires().getTime())).endTag(null, "ExpiryDate")
                .startTag(null, "UserId").text(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get()).endTag(null, "UserId")
                .endTag(null, "Credentials")
                .endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "AddSocialCredentialsRequest").endDocument();
        return writer.toString();
    }

    /**
     * Only replies carry a ParentId; for a top-level comment nothing is written and the serializer
     * is returned as is.
     */
    private XmlSerializer appendParentId(XmlSerializer xmlSerializer, Comment comment) throws IOException {
        if (comment.isReply()) {
            return xmlSerializer.startTag(null, "ParentId").text(comment.getParentCloudId()).endTag(null, "ParentId");
        }
        return xmlSerializer;
    }

    /**
     * Uses the same reply check as appendParentId, writing the thread id instead.
     */
    private XmlSerializer appendThreadId(XmlSerializer xmlSerializer, Comment comment) throws IOException {
        if (comment.isReply()) {
            return xmlSerializer.startTag(null, "ThreadId").text(comment.getThreadID()).endTag(null, "ThreadId");
        }
        return xmlSerializer;
    }

    /**
     * Writes the author's id, display name and avatar URI, in that order, inside one Author
     * element.
     */
    private XmlSerializer appendAuthor(XmlSerializer xmlSerializer, UserProfile userProfile) throws IOException {
        return xmlSerializer.startTag(null, "Author")
                .startTag(null, "UserId").text(userProfile.getUserId()).endTag(null, "UserId")
                .startTag(null, "DisplayName").text(userProfile.getDisplayName()).endTag(null, "DisplayName")
                .startTag(null, "AvatarURI").text(userProfile.getAvatarURI()).endTag(null, "AvatarURI")
                .endTag(null, "Author");
    }

    /**
     * Percentages become text by concatenating a double with an empty string, so 0.25 gives "0.25"
     * and 1 gives "1.0".
     */
    private XmlSerializer appendPageLocation(XmlSerializer xmlSerializer, double startPercentage, double endPercentage) throws IOException {
        return xmlSerializer.startTag(null, "PageLocation")
                .startTag(null, "StartPercentage").text(startPercentage + "").endTag(null, "StartPercentage")
                .startTag(null, "EndPercentage").text(endPercentage + "").endTag(null, "EndPercentage")
                .endTag(null, "PageLocation");
    }

    /**
     * General single-element writer, used for the optional sparse-comment fields.
     */
    private void append(String name, String value, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(null, name).text(value).endTag(null, name);
    }

    /**
     * The type defaults to Highlight and switches to Note when isAnnotation is true. Only then is
     * the note text written, so a plain highlight never sends NoteText. The body order is
     * AnnotationId, Version, ChapterProgress, HighlightedText, NoteText, then AnnotationType.
     */
    public String buildUpdateUserAnnotationsRequestBody(User user, Highlight highlight) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "UpdateUserAnnotationRequest");

        // No default namespace on the root here; the header gets it instead through the true flag
        // passed below.
        appendXmlAttributes(xmlSerializer, false);

        buildSecurityHeader(user, xmlSerializer, true);

        xmlSerializer.startTag(null, "RequestBody");

        xmlSerializer.startTag(null, "AnnotationId").text(highlight.getCloudID()).endTag(null, "AnnotationId");
        xmlSerializer.startTag(null, "Version").text(highlight.getVersion()).endTag(null, "Version");
        // Double.toString gives forms such as "0.5", and scientific notation such as "1.0E-4" for
        // values below 0.001.
        xmlSerializer.startTag(null, "ChapterProgress").text(Double.toString(highlight.getChapterProgress())).endTag(null, "ChapterProgress");

        appendHighlightText(xmlSerializer, highlight.getHighlightText());

        AnnotationType annotationType = AnnotationType.Highlight;
        if (highlight.isAnnotation()) {
            annotationType = AnnotationType.Note;
            appendNoteText(xmlSerializer, highlight.getNoteText());
        }
        appendAnnotationType(xmlSerializer, annotationType);

        xmlSerializer.endTag(null, "RequestBody");

        xmlSerializer.endTag(null, "UpdateUserAnnotationRequest").endDocument();
        return writer.toString();
    }

    /**
     * Both time bounds are always sent, formatted by DateUtil, and each of the three filter arrays
     * is left out entirely when null.
     */
    public String buildGetUserAnnotationsRequestBody(User user, long lastUpdateTime, long maxTimeSinceLastUpdate,
                                                     AnnotationType[] annotationType,
                                                     AnnotationScope[] annotationScope,
                                                     AnnotationVisibility[] annotationVisibilities) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "GetUserAnnotationsRequest");

        appendXmlAttributes(xmlSerializer, false);

        buildSecurityHeader(user, xmlSerializer, true);

        xmlSerializer.startTag(null, "RequestBody");

        xmlSerializer.startTag(null, "ModifiedAfter").text(DateUtil.getDateStringForRequest(lastUpdateTime)).endTag(null, "ModifiedAfter");
        xmlSerializer.startTag(null, "ModifiedBefore").text(DateUtil.getDateStringForRequest(maxTimeSinceLastUpdate)).endTag(null, "ModifiedBefore");
        appendAnnotationTypes(xmlSerializer, annotationType);
        appendAnnotationScopes(xmlSerializer, annotationScope);
        appendAnnotationVisibilities(xmlSerializer, annotationVisibilities);

        xmlSerializer.endTag(null, "RequestBody");
        xmlSerializer.endTag(null, "GetUserAnnotationsRequest").endDocument();
        return writer.toString();
    }

    /**
     * Identifies the annotation to delete by its id and version only, with the same namespace
     * pairing as the other annotation requests.
     */
    public String buildDeleteUserAnnotationRequestBody(User user, String annotationId, String version) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "DeleteUserAnnotationRequest");

        appendXmlAttributes(xmlSerializer, false);

        buildSecurityHeader(user, xmlSerializer, true);

        xmlSerializer.startTag(null, "RequestBody");
        appendAnnotationId(xmlSerializer, annotationId);
        appendAnnotationVersion(xmlSerializer, version);
        xmlSerializer.endTag(null, "RequestBody");
        xmlSerializer.endTag(null, "DeleteUserAnnotationRequest");

        xmlSerializer.endDocument();
        return writer.toString();
    }

    private XmlSerializer appendAnnotationId(XmlSerializer xmlSerializer, String annotationId) throws IOException {
        xmlSerializer.startTag(null, "AnnotationId").text(annotationId).endTag(null, "AnnotationId");
        return xmlSerializer;
    }

    private XmlSerializer appendAnnotationVersion(XmlSerializer xmlSerializer, String version) throws IOException {
        xmlSerializer.startTag(null, "Version").text(version).endTag(null, "Version");
        return xmlSerializer;
    }

    /**
     * The body order is chapter, title, type, scope, visibility, span location, then highlighted
     * and note text. The last two are skipped when empty and a null scope is skipped, but type and
     * visibility must be non-null because their name() is read.
     */
    public String buildCreateUserAnnotationRequestBody(User user, ChapterSyncObject chapter, String chapterTitle,
                                                       AnnotationType annotationType, AnnotationScope scope,
                                                       AnnotationVisibility visibility, final String startMarkup,
                                                       int startOffset, final String endMarkup, int endOffset,
                                                       String highlightedText, String noteText) throws IOException {
        XmlSerializer xmlSerializer = getNewXmlSerializer();

        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.startTag(null, "CreateUserAnnotationRequest");

        appendXmlAttributes(xmlSerializer, false);

        buildSecurityHeader(user, xmlSerializer, true);

        xmlSerializer.startTag(null, "RequestBody");
        appendChapter(chapter, xmlSerializer);
        xmlSerializer.startTag(null, "ChapterTitle").text(chapterTitle).endTag(null, "ChapterTitle");
        appendAnnotationType(xmlSerializer, annotationType);
        appendAnnotationScope(xmlSerializer, scope);
        appendAnnotationVisibility(xmlSerializer, visibility);
        appendSpanLocationString(xmlSerializer, startMarkup, startOffset, endMarkup, endOffset);

        appendHighlightText(xmlSerializer, highlightedText);
        appendNoteText(xmlSerializer, noteText);

        xmlSerializer.endTag(null, "RequestBody");
        xmlSerializer.endTag(null, "CreateUserAnnotationRequest").endDocument();
        return writer.toString();
    }

    /**
     * Start and end each pair a markup path with a character offset, and every child carries its
     * own default-namespace attribute, as in appendChapter.
     */
    private XmlSerializer appendSpanLocationString(XmlSerializer xmlSerializer, final String startMarkup, int startOffset, final String endMarkup, int endOffset) throws IOException {
        xmlSerializer.startTag(null, "SpanLocation")
                .startTag(null, "StartPath").attribute(null, "xmlns", "http://mirivio.com").text(startMarkup).endTag(null, "StartPath")
                .startTag(null, "EndPath").attribute(null, "xmlns", "http://mirivio.com").text(endMarkup).endTag(null, "EndPath")
                .startTag(null, "StartChar").attribute(null, "xmlns", "http://mirivio.com").text(Integer.toString(startOffset)).endTag(null, "StartChar")
                .startTag(null, "EndChar").attribute(null, "xmlns", "http://mirivio.com").text(Integer.toString(endOffset)).endTag(null, "EndChar")
                .endTag(null, "SpanLocation");

        return xmlSerializer;
    }

    /**
     * A null array omits the AnnotationScopes wrapper, while an empty array still writes an empty
     * wrapper. Null entries inside are skipped by appendAnnotationScope.
     */
    private XmlSerializer appendAnnotationScopes(XmlSerializer xmlSerializer, AnnotationScope[] scopes) throws IOException {
        if (scopes != null) {
            xmlSerializer.startTag(null, "AnnotationScopes");
            for (AnnotationScope scope : scopes) {
                appendAnnotationScope(xmlSerializer, scope);
            }
            xmlSerializer.endTag(null, "AnnotationScopes");
        }
        return xmlSerializer;
    }

    private XmlSerializer appendAnnotationScope(XmlSerializer xmlSerializer, AnnotationScope scope) throws IOException {
        if (scope != null) {
            xmlSerializer.startTag(null, "AnnotationScope").text(scope.name()).endTag(null, "AnnotationScope");
        }
        return xmlSerializer;
    }

    /**
     * Null and empty arrays are handled as in the scopes list, but every entry must be non-null,
     * because appendAnnotationType reads name() on each.
     */
    private XmlSerializer appendAnnotationTypes(XmlSerializer xmlSerializer, AnnotationType[] types) throws IOException {
        if (types != null) {
            xmlSerializer.startTag(null, "AnnotationTypes");
            for (AnnotationType type : types) {
                appendAnnotationType(xmlSerializer, type);
            }

            xmlSerializer.endTag(null, "AnnotationTypes");
        }
        return xmlSerializer;
    }

    /**
     * Same wrapper rules as the types list; entries must be non-null, because
     * appendAnnotationVisibility reads name() on each.
     */
    private XmlSerializer appendAnnotationVisibilities(XmlSerializer xmlSerializer, AnnotationVisibility[] annotationVisibilities) throws IOException {
        if (annotationVisibilities != null) {
            xmlSerializer.startTag(null, "AnnotationVisibilities");
            for (AnnotationVisibility annotationVisibility : annotationVisibilities) {
                appendAnnotationVisibility(xmlSerializer, annotationVisibility);
            }

            xmlSerializer.endTag(null, "AnnotationVisibilities");
        }
        return xmlSerializer;
    }

    /**
     * The argument must be non-null; unlike appendAnnotationScope, this helper has no null check.
     */
    private XmlSerializer appendAnnotationVisibility(XmlSerializer xmlSerializer, AnnotationVisibility annotationVisibility) throws IOException {
        xmlSerializer.startTag(null, "AnnotationVisibility").text(annotationVisibility.name()).endTag(null, "AnnotationVisibility");
        return xmlSerializer;
    }

    /**
     * Writes the enum constant's name() as text, so the element holds the constant name exactly,
     * such as Highlight or Note.
     */
    private XmlSerializer appendAnnotationType(XmlSerializer xmlSerializer, AnnotationType annotationType) throws IOException {
        xmlSerializer.startTag(null, "AnnotationType").text(annotationType.name()).endTag(null, "AnnotationType");
        return xmlSerializer;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so either one omits the element.
     */
    private XmlSerializer appendHighlightText(XmlSerializer xmlSerializer, String highlightText) throws IOException {
        if (!TextUtils.isEmpty(highlightText)) {
            xmlSerializer.startTag(null, "HighlightedText").text(highlightText).endTag(null, "HighlightedText");
        }

        return xmlSerializer;
    }

    /**
     * Same empty rule as the highlighted text; a null or empty note writes nothing.
     */
    private XmlSerializer appendNoteText(XmlSerializer xmlSerializer, String noteText) throws IOException {
        if (!TextUtils.isEmpty(noteText)) {
            xmlSerializer.startTag(null, "NoteText").text(noteText).endTag(null, "NoteText");
        }

        return xmlSerializer;
    }


}
