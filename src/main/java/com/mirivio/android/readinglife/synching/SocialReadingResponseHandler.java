/*
 * Turns the XML social reading response, delivered as start, character and end events, into
 * comments, replies, author profiles, chapter pulse records, who's-reading lists and volume stats.
 * Start tags set either a leaf State or the inComment, inReplies and inPopularity flags. Character
 * data is routed by that state into the current comment, reply or profile, and end tags finish and
 * store objects and reset the state. Inside a WhosReadingResponse or SocialBookStatsResponse
 * element, every event goes to a filler that writes into the shared whosReadingList and
 * volumeSocialDataList maps. setLocalComments must be called before parsing, and callers read the
 * getters once parsing is done.
 */
package com.mirivio.android.readinglife.synching;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller;
import com.mirivio.android.providers.responsehandlers.SocialBookStatsResponseFiller;
import com.mirivio.android.providers.responsehandlers.WhosReadingResponseFiller;
import com.mirivio.android.reading.data.ChapterPulseData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

@SuppressWarnings("ucd") public class SocialReadingResponseHandler extends BaseResponseHandler implements IResponseHandler {
    /**
     * Names the leaf element whose text is being read. doEndElement resets it to None after every
     * ordinary end tag, so text between elements is ignored.
     */
    private enum State {
        None,
        InVolumeId,
        InChapterFileName,
        InPulse,
        InLike,
        InDislike,
        InCommentId,
        InParentId,
        InThreadId,
        InUserId,
        InDisplayName,
        InAvatarURI,
        InCreated,
        InLastModified,
        InBody, 
        InStartPercentage, 
        InEndPercentage,
        InIsSpoiler, 
        InIsAnonymous,
        InIsDeleted,
        InUserOpinion, 
        InNumAdditionalReplies, 
        InVersion, 
        InInitialVersion, 
        InCommentScope,
        InStartPath, 
        InEndPath, 
        InStartChar, 
        InEndChar, 
        InSpanContent
    }

    /**
     * Wrapper elements whose content is handed to a filler. They are matched against element local
     * names through toString, so each constant must spell the element name exactly.
     */
    private enum ResponseBodyState {
        None,
        WhosReadingResponse,
        SocialBookStatsResponse,
    }

    /**
     * While not None, events bypass the comment parsing below and go to currentFiller.
     */
    private ResponseBodyState responseBodyState;
    private IResponseHandlerFiller currentFiller;
    private Map chapterNumMap;
    /**
     * Cloud id to locally stored comment. It must be set before a reply starts or any Comment
     * ends, since both look it up without a null check.
     */
    private HashMap localCommentsByCloudId;

    private String currentVolumeId;
    private String currentChapterFile;
    /**
     * Set between the Replies start and end tags; getCurrent uses it to pick the reply over the
     * top-level comment.
     */
    private boolean inReplies;
    private boolean inComment;
    private boolean inPopularity;
    private Comment currentComment;
    private Comment currentReply;
    private String pulseString;
    /**
     * Keyed by volume id followed directly by chapter file name; holds one record per chapter.
     */
    private HashMap chapterPulseData = new HashMap();
    private UserProfile currentUserProfile;
    /**
     * Cloud id to parsed comment or reply; a later one with the same cloud id replaces the
     * earlier.
     */
    private HashMap comments = new HashMap();
    private HashMap userProfiles = new HashMap();
    private State state = State.None;
    /**
     * One timestamp taken when the handler is built and shared by every pulse record it creates.
     */
    private long currentTime = System.currentTimeMillis();
    private Map volumeSocialDataList = new HashMap();
    private Map whosReadingList = new HashMap();

    private double commentSortStat;
    private boolean isSpoilerMode;

    public SocialReadingResponseHandler(Map chapterNumMap) {
        responseBodyState = ResponseBodyState.None;
        this.chapterNumMap = chapterNumMap;
    }

    public void setLocalComments(HashMap localCommentsByCloudId) {
        this.localCommentsByCloudId = localCommentsByCloudId;
    }

    public HashMap getComments() {
        return comments;
    }

    public Map getUserProfiles() {
        return userProfiles;
    }

    public Map getWhosReading() {
        return whosReadingList;
    }

    /**
     * A reply's fields only ever go to currentReply, while the thread's top-level comment stays in
     * currentComment for the reply counters.
     */
    private Comment getCurrent() {
        return inReplies ? currentReply : currentComment;
    }

    /**
     * Each field is set from this.characters, the buffer kept by the base class, not from the
     * characters argument.
     */
    protected void doCharacters(String characters) {
        super.doCharacters(characters);

        // While a wrapper is open, text goes only to its filler.
        if (ResponseBodyState.None != responseBodyState) {
            currentFiller.doCharacters(this.characters.toString());
        } else {
            switch (state) {
                // Each case converts the text to the field's type; numeric cases throw on text
                // that is not a number.
                case InVolumeId:
                    // Volume Id
                    if (inComment) {
                        getCurrent().setVolumeID(this.characters.toString());
                    } else {
                        // We get the volume ID as part of the Chapter
                        currentVolumeId = this.characters.toString();
                    }

                    break;
                case InChapterFileName:
                    if (inComment) {
                        getCurrent().setChapterPath(this.characters.toString());
                    } else {
                        currentChapterFile = this.characters.toString();
                    }

                    break;
                case InPulse:
                    pulseString = this.characters.toString();
                    break;
                case InLike:
                    // Likes and Dislikes are stored only inside a Popularity element, which sets
                    // inPopularity.
                    if (inPopularity) {
                        getCurrent().setPublicLikes(Integer.valueOf(this.characters.toString()));
                    }
                    break;
                case InDislike:
                    if (inPopularity) {
                        getCurrent().setPublicDislikes(Integer.valueOf(this.characters.toString()));
                    }
                    break;
                case InCommentId:
                    getCurrent().setCloudId(this.characters.toString());
                    break;
                case InParentId:
                    getCurrent().setParentCloudId(this.characters.toString());
                    break;
                case InThreadId:
                    getCurrent().setThreadID(this.characters.toString());
                    break;
                case InUserId:
                    currentUserProfile.setUserId(this.characters.toString());
                    break;
                case InDisplayName:
                    currentUserProfile.setDisplayName(this.characters.toString());
                    break;
                case InAvatarURI:
                    currentUserProfile.setAvatarURI(this.characters.toString());
                    break;
                case InCreated:
                    getCurrent().setDateCreated(DateUtil.parseDateStringToLong(this.characters.toString()));
                    break;
                case InLastModified:
                    getCurrent().setLastModified(DateUtil.parseDateStringToLong(this.characters.toString()));
                    break;
                case InBody:
                    getCurrent().setText(this.characters.toString());
                    break;
                case InStartPercentage:
                    double startPercent = Double.parseDouble(this.characters.toString());
                    // Values above 1 are taken as percents and scaled to a fraction: 45 becomes
                    // 0.45, while 0.45 and exactly 1 are kept as they are. The end percentage
                    // below uses the same rule.
                    double startPercentage = startPercent > 1 ? startPercent / 100.0 : startPercent;

                    getCurrent().setStartPercentage(startPercentage);
                    break;
                case InEndPercentage:
                    double endPercent = Double.parseDouble(this.characters.toString());
                    double endPercentage = endPercent > 1 ? endPercent / 100.0 : endPercent;

                    getCurrent().setEndPercentage(endPercentage);
                    break;
                case InIsSpoiler:
                    getCurrent().setSpoiler(Boolean.parseBoolean(this.characters.toString()));
                    break;
                case InIsAnonymous:
                    getCurrent().setAnonymous(Boolean.parseBoolean(this.characters.toString()));
                    break;
                case InIsDeleted:
                    getCurrent().setDeleted(Boolean.parseBoolean(this.characters.toString()));
                    break;
                case InUserOpinion:
                    String userOpinion = this.characters.toString();
                    // 1 = like, -1 = dislike, 0 = no opinion
                    int likeStatus;
                    // The match is case-sensitive, so "like" gives 0. The private and cloud like
                    // statuses get the same value.
                    if (userOpinion.equals("Like")) {
                        likeStatus = 1;
                    } else if (userOpinion.equals("Dislike")) {
                        likeStatus = -1;
                    } else {
                        likeStatus = 0;
                    }
                    getCurrent().setPrivateLikeStatus(likeStatus);
                    getCurrent().setCloudPrivateLikeStatus(likeStatus);
                    break;
                case InNumAdditionalReplies:
                    // Always added to the top-level comment, even while a reply is current. It
                    // comes on top of the 1 that postProcessComment adds for each parsed reply.
                    currentComment.addTotalReplies(Integer.parseInt(this.characters.toString()));
                    break;
                case InVersion:
                    getCurrent().setVersion(this.characters.toString());
                    break;
                case InInitialVersion:
                    getCurrent().setInitialVersion(this.characters.toString());
                    break;
                case InStartPath:
                    getCurrent().setStartPath(this.characters.toString());
                    break;
                case InEndPath:
                    getCurrent().setEndPath(this.characters.toString());
                    break;
                case InStartChar:
                    getCurrent().setStartChar(Integer.parseInt(this.characters.toString()));
                    break;
                case InEndChar:
                    getCurrent().setEndChar(Integer.parseInt(this.characters.toString()));
                    break;
                case InCommentScope:
                    // CommentScope.parseString turns the text into the scope value stored on the
                    // comment or reply.
                    CommentScope commentScope = CommentScope.parseString(this.characters.toString());

                    getCurrent().setCommentScope(commentScope);
                    break;
                case InSpanContent:
                    getCurrent().setSpanContent(this.characters.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An Author start tag creates a new profile, which UserId, DisplayName and AvatarURI then
     * fill. A Chapter start tag clears the chapter-level volume id, file name and pulse, so pulse
     * text can't be stored under the previous chapter.
     */
    protected void doStartElement(String uri, String localName, String qName, Attributes attributes) {
        super.doStartElement(uri, localName, qName, attributes);

        // An element named like a ResponseBodyState constant turns on delegation and creates a new
        // filler, which then also receives this start tag.
        for (ResponseBodyState state : ResponseBodyState.values()) {
            if (localName.equals(state.toString())) {
                responseBodyState = state;
                currentFiller = getFillerForResponseBodyState(responseBodyState);
                break;
            }
        }
        if (ResponseBodyState.None != responseBodyState) {
            currentFiller.doStartElement(uri, localName, qName, attributes);
        } else {

            // Comment-level tags only set a state or a flag here; the values arrive in
            // doCharacters.
            if (localName.equals("Replies")) {
                // The replies started
                inReplies = true;
            } else if (localName.equals("Chapter")) {
                // Nuke the old volume ID, Chapter file and pulse
                currentVolumeId = null;
                currentChapterFile = null;
                pulseString = null;
            } else if (localName.equals("VolumeId")) {
                // We're about to get the Volume ID
                state = State.InVolumeId;
            } else if (localName.equals("ChapterFileName")) {
                // We're about to get the ChapterFileName
                state = State.InChapterFileName;
            } else if (localName.equals("Pulse")) {
                // We're about to get the pulse
                state = State.InPulse;
            } else if (localName.equals("Likes")) {
                // We're about to get the number of likes
                state = State.InLike;
            } else if (localName.equals("Dislikes")) {
                // We're about to get the number of dislikes
                state = State.InDislike;
            } else if (localName.equals("Comment")) {
                inComment = true;

                // A Comment inside Replies is a reply to currentComment, the last top-level
                // comment started.
                if (inReplies) {
                    currentReply = createComment(inReplies);
                    // The reply's parent local id comes from the stored copy of the top-level
                    // comment when it has a non-empty local id; otherwise the parsed top-level
                    // comment's own local id is used.
                    Comment localParent = (Comment)localCommentsByCloudId.get(currentComment.getCloudId());
                    if (localParent != null && !TextUtils.isEmpty(localParent.getLocalId())) {
                        currentReply.setParentLocalId(localParent.getLocalId());
                    } else {
                        currentReply.setParentLocalId(currentComment.getLocalId());
                    }
                } else {
                    currentComment = createComment(inReplies);
                }
            } else if (localName.equals("CommentId")) {
                // We're about to get the CommentId
                state = State.InCommentId;
            } else if (localName.equals("ParentId")) {
                // We're about to get the parent ID
                state = State.InParentId;
            } else if (localName.equals("ThreadId")) {
                // we're about to get the Thread ID
                state = State.InThreadId;
            } else if (localName.equals("UserId")) {
                // We're about to get the user ID
                state = State.InUserId;
            } else if (localName.equals("DisplayName")) {
                // We're about to get the displayname
                state = State.InDisplayName;
            } else if (localName.equals("AvatarURI")) {
                // We're about to get the avatar
                state = State.InAvatarURI;
            } else if (localName.equals("StartPercentage")) {
                // We're about to get the StartPercentage
                state = State.InStartPercentage;
            } else if (localName.equals("EndPercentage")) {
                // We're about to get the EndPercentage
                state = State.InEndPercentage;
            } else if (localName.equals("Created")) {
                // We're about to get the Created date/time
                state = State.InCreated;
            } else if (localName.equals("LastModified")) {
                // We're about to get LastModified date/time
                state = State.InLastModified;
            } else if (localName.equals("Popularity")) {
                // about to get Popularity info
                inPopularity = true;
            } else if (localName.equals("IsSpoiler")) {
                // We're about to get the IsSpoiler
                state = State.InIsSpoiler;
            } else if (localName.equals("IsAnonymous")) {
                // We're about to get the IsAnonymous
                state = State.InIsAnonymous;
            } else if (localName.equals("Body")) {
                // We're about to get the comment text
                state = State.InBody;
            } else if (localName.equals("IsDeleted")) {
                // We're about to get the IsDeleted
                state = State.InIsDeleted;
            } else if (localName.equals("Author")) {
                // This is the user that created the post
                currentUserProfile = new UserProfile();
            } else if (localName.equals("UserOpinion")) {
                // We're about to get the user opinion
                state = State.InUserOpinion;
            } else if (localName.equals("NumAdditionalReplies")) {
                // We're about to get the number of additional replies
                state = State.InNumAdditionalReplies;
            } else if (localName.equals("Version")) {
                // We're about to get the version
                state = State.InVersion;
            } else if (localName.equals("InitialVersion")) {
                // We're about to get initial version
                state = State.InInitialVersion;
            } else if (localName.equals("StartPath")) {
                // We're about to get the path for the start char
                state = State.InStartPath;
            } else if (localName.equals("EndPath")) {
                // We're about to get the path for the end char
                state = State.InEndPath;
            } else if (localName.equals("StartChar")) {
                // We're about to get the start char
                state = State.InStartChar;
            } else if (localName.equals("EndChar")) {
                // We're about to get the end char
                state = State.InEndChar;
            } else if (localName.equals("CommentScope")) {
                // We're about to get the commentscope
                state = State.InCommentScope;
            } else if (localName.equals("SpanContent")) {
                // We're about to get the spancontent
                state = State.InSpanContent;
            }
        }
    }

    /**
     * Each call returns a new filler over the shared maps, so both wrapper kinds write into the
     * same volumeSocialDataList; None gives null.
     */
    private IResponseHandlerFiller getFillerForResponseBodyState(ResponseBodyState responseBodyState) {
        switch(responseBodyState) {
            case WhosReadingResponse:
                return new WhosReadingResponseFiller(whosReadingList, volumeSocialDataList);
            case SocialBookStatsResponse:
                return new SocialBookStatsResponseFiller(volumeSocialDataList);
            default:
                return null;
        }
    }

    /**
     * The base version ignores inReplies. Text starts as "", so a comment with no Body element
     * ends with empty text.
     */
    protected Comment createComment(boolean inReplies) {
        Comment comment = new Comment();
        comment.setText("");
        return comment;
    }

    /**
     * For a reply, the top-level comment's reply count goes up by 1, and its last reply date moves
     * forward to the reply's creation time when that is later.
     */
    protected void postProcessComment(Comment comment, boolean inReplies, Comment currentComment) {
        if (inReplies) {
            currentComment.addTotalReplies(1);
            if (comment.getDateCreated() > currentComment.getLastReplyDate()) {
                currentComment.setLastReplyDate(comment.getDateCreated());
            }
        }
        // The lookup key is the save path for the highest stored EPUB level of the comment's
        // volume, with the comment's chapter path appended.
        int level = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(comment.getVolumeID());
        String key = Application.getAppComponent().epubUtil().getEPubSavePath(comment.getVolumeID(), level) + comment.getChapterPath();
        Integer chapterNumber = null;
        // With no map or no entry for the key, the chapter number stays null and is stored as -1.
        if (chapterNumMap != null) {
            chapterNumber = (Integer)chapterNumMap.get(key);
        }

        comment.setChapterNumber(chapterNumber == null ? -1 : chapterNumber);        
    }

    /**
     * The base version ignores inReplies and defers to Comment.isValid.
     */
    protected boolean isCommentValid(Comment comment, boolean inReplies) {
        return comment.isValid();
    }

    protected void doEndElement(String uri, String localName, String qName) {
        super.doEndElement(uri, localName, qName);

        // When a wrapper ends, its filler gets the end tag and delegation stops. The tag then
        // falls into the ordinary branch, where it matches nothing and only resets state.
        for (ResponseBodyState state : ResponseBodyState.values()) {
            if (localName.equals(state.toString())) {
                currentFiller.doEndElement(uri, localName, qName);
                responseBodyState = ResponseBodyState.None;
                break;
            }
        }
        // Tags nested inside a wrapper reach only the filler, so they never touch comments or
        // state.
        if (ResponseBodyState.None != responseBodyState) {
            currentFiller.doEndElement(uri, localName, qName);
        } else {

            if (localName.equals("Replies")) {
                inReplies = false;
            } else if (localName.equals("Comment")) {
                // The ending Comment is a reply or a top-level comment, depending on inReplies.
                inComment = false;

                Comment comment = getCurrent();
                // Every parsed comment is marked as already sent to the server, both its body and
                // its private like status.
                updateLocalFields(comment);

                // Invalid comments are logged and dropped: they are not stored, get no local id
                // and are not counted as replies.
                if (comment != null && isCommentValid(comment, inReplies)) {
                    comments.put(comment.getCloudId(), comment);

                    // Reusing the stored local id makes the later save update the existing row
                    // instead of adding a second one for the same cloud id.
                    Comment localComment = (Comment)localCommentsByCloudId.get(comment.getCloudId());

                    // If one already exists in the local database with the same cloud id, then this
                    // needs to use the same localID for our updates.
                    if (localComment != null && !TextUtils.isEmpty(localComment.getLocalId())) {
                        comment.setLocalId(localComment.getLocalId());
                    }

                    // currentComment is passed as the thread root, so a reply updates its
                    // counters.
                    postProcessComment(comment, inReplies, currentComment);
                } else {
                    Log.w(getClass().getSimpleName(), "comment is not valid");
                }

            } else if (localName.equals("Popularity")) {
                // no more Popularity info
                inPopularity = false;
            } else if (localName.equals("Author")) {
                // Only a valid profile is attached to the current comment or reply and stored by
                // user id, so a later profile with the same id replaces the earlier.
                if (currentUserProfile != null && currentUserProfile.isValid()) {
                    getCurrent().setUserProfile(currentUserProfile);
                    userProfiles.put(currentUserProfile.getUserId(), currentUserProfile);
                }
            } else if (isSocialReadingDataValid(currentVolumeId, currentChapterFile)) {
                // Pulse is stored only when both a volume id and a chapter file name were read
                // after the last Chapter start.
                if (localName.equals("PulseData")) {
                    ChapterPulseData pulse = getOrCreateCurrentChapterPulseData();

                    pulse.setPulse(pulseString);
                } 
            } 

            // Clearing the state after each end tag stops later text from overwriting the value
            // just read.
            state = State.None;
        }
    }

    protected void updateLocalFields(Comment comment) {
        comment.setSentToServer(true);
        comment.setPrivateLikeSentToServer(true);
    }

    /**
     * For example, volume "v1" and file "c2.xhtml" give the key "v1c2.xhtml", and the record for
     * that key is reused rather than replaced.
     */
    private ChapterPulseData getOrCreateCurrentChapterPulseData() {
        String chapterPulseKey = currentVolumeId + currentChapterFile;
        ChapterPulseData result = (ChapterPulseData)chapterPulseData.get(chapterPulseKey);

        if (result == null) {
            result = new ChapterPulseData(currentVolumeId, currentChapterFile, currentTime);
            chapterPulseData.put(chapterPulseKey, result);
        }

        return result;
    }

    @Override
    public Collection getResult() {
        // HashMap.values is a live view, so it reflects records added after this call.
        return chapterPulseData.values();
    }
    public void setCommentSortStat(double commentSortStat) {
        this.commentSortStat = commentSortStat;
    }

    public void setSpoilerMode(boolean isSpoilerMode) {
        this.isSpoilerMode = isSpoilerMode;

    }

    /**
     * Filled only by the fillers for the two wrapper elements.
     */
    public Map getVolumeSocialDataList() {
        return volumeSocialDataList;
    }


    /**
     * A chapter with either value missing gets no pulse record.
     */
    private boolean isSocialReadingDataValid(String volumeId, String chapterFileName) {
        return chapterFileName != null && volumeId != null;
    }
}
