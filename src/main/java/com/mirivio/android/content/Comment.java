/*
 * Holds one reader comment or reply on a span of a chapter in a volume. It keeps a local id, a
 * cloud id and flags that track what has been sent to the server. The no-argument constructor
 * gives each new comment a random local id, and the text constructor builds on it for comments
 * written on the device. The long constructor rebuilds a stored comment field by field. Identity
 * in equals matches on either id, isValid decides whether a comment is complete, and
 * getId/getParentId give list code the local ids so that replies attach to parents by local id.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.readinglife.synching.CommentScope;

import java.io.Serializable;
import java.util.UUID;

public class Comment implements ListItem,Serializable{
	/**
	 * The ids not known at creation start as empty strings rather than null, so TextUtils.isEmpty
	 * treats them as unset until setters or the long constructor fill them in.
	 */
	private String cloudId = "";
	private String parentLocalId = "";
	private String parentCloudId = "";
	private String threadID = "";
	private String localId;
	private boolean sentToServer;
	private String volumeID;
	private String chapterPath;
	private double startPercentage;
	private double endPercentage;
	private long dateCreated;
	private long lastModified;
	private String text;
	/**
	 * Because this field is transient, Java serialization skips it, so a comment that is
	 * serialized and read back loses any reply draft.
	 */
	private transient String replyDraft;
	private int publicLikes;
	private int publicDislikes;
	private int totalReplies;
	private int privateLikeStatus = 0;
	/**
	 * The long constructor sets this from the same argument as privateLikeStatus, so a rebuilt
	 * comment starts with both equal. setPrivateLikeStatus changes only the local value, which
	 * lets the two differ until setCloudPrivateLikeStatus brings this one into line.
	 */
	private int cloudPrivateLikeStatus = 0;
	private boolean privateLikeSentToServer;
	private String uncommittedText = "";
    private boolean isSpoiler;
    private boolean isAnonymous;
    private boolean isDeleted;
    private UserProfile userProfile;
    private int chapterNumber;
    private String version;
    private String initialVersion;
    
    private long lastReplyDate; 
    
    private String startPath;
    private String endPath;
    private int startChar;
    private int endChar;
    private CommentScope commentScope;
    private String  spanContent;

	/**
	 * A random UUID string is the local id. The private-like flag starts as sent, so a fresh
	 * comment has no like waiting to go out.
	 */
	public Comment (){
		localId = UUID.randomUUID().toString();
		this.privateLikeSentToServer = true;
	}
	
	/**
	 * Copies every argument into its field and also seeds cloudPrivateLikeStatus from
	 * privateLikeStatus. uncommittedText is always reset to empty and is not taken as a parameter.
	 */
	public Comment (String localId, String cloudId, String parentLocalId, String parentCloudId,String threadID, 
			boolean sentToServer, String volumeID, String chapterPath, 
			double startPercentage, double endPercentage, long dateCreated, long lastModified, long lastReplyDate, String text, 
			boolean isSpoiler, boolean isAnonymous, boolean isDeleted, 
			int publicLikes, int publicDislikes, int totalReplies, int privateLikeStatus, boolean privateLikeSentToServer,
			UserProfile userProfile, int chapterNumber,
			String version, String initialVersion,
			String startPath, String endPath, int startChar, int endChar, CommentScope commentScope,String spanContent) {
		this.localId = localId;
		this.cloudId = cloudId;
		this.parentLocalId = parentLocalId;
		this.parentCloudId = parentCloudId;
		this.threadID = threadID;
		this.sentToServer = sentToServer;
		this.volumeID = volumeID;
		this.chapterPath = chapterPath;
		this.startPercentage = startPercentage;
		this.endPercentage = endPercentage;
		this.dateCreated = dateCreated;
		this.lastModified = lastModified;
		this.lastReplyDate = lastReplyDate;
		this.publicLikes = publicLikes;
		this.publicDislikes = publicDislikes;
		this.totalReplies = totalReplies;
		this.privateLikeStatus = privateLikeStatus;
		this.text = text;
		this.isSpoiler = isSpoiler;
		this.isAnonymous = isAnonymous;
		this.isDeleted = isDeleted;
		this.privateLikeSentToServer = privateLikeSentToServer;
		this.cloudPrivateLikeStatus = privateLikeStatus;
		this.userProfile = userProfile;
		this.chapterNumber = chapterNumber;
		this.uncommittedText = "";
		this.version = version;
		this.initialVersion = initialVersion;
		this.startPath = startPath;
		this.endPath = endPath;
		this.startChar = startChar;
		this.endChar = endChar;
		this.commentScope = commentScope;
		this.spanContent = spanContent;
	}
	/**
	 * Creates a new local comment with a fresh local id, stamped with the current date.
	 */
	public Comment(String text, String volumeID, String parentLocalId, String parentCloudId,
			String threadID, String chapterPath, double startPercentage, double endPercentage, UserProfile userProfile, int chapterNumber) {
		// Calling this() first gives the comment its random local id. cloudId stays empty and
		// sentToServer stays false until sync code sets them.
		this();
		this.parentLocalId = parentLocalId;
		this.parentCloudId = parentCloudId;
		this.threadID = threadID;
		this.volumeID = volumeID;
		this.chapterPath = chapterPath;
		this.startPercentage = startPercentage;
		this.endPercentage = endPercentage;
		// Both dates take the same reading of DateUtil.getStandardDate(), so a new comment starts
		// with lastModified equal to dateCreated.
		dateCreated = lastModified = DateUtil.getStandardDate();
		this.text = text;
		this.privateLikeSentToServer = true;
		this.userProfile = userProfile;
		this.chapterNumber = chapterNumber;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equal when both local ids match and are non-empty, or both cloud ids match and are
		// non-empty. For example, comments with local ids "a" and "b" and the same cloud id "c1"
		// are equal. Two comments that both have an empty cloud id never match on it.
		if (obj != null && obj instanceof Comment) {
			return !TextUtils.isEmpty(localId) && TextUtils.equals(((Comment) obj).getLocalId(), localId) ||
					!TextUtils.isEmpty(cloudId) && TextUtils.equals(((Comment) obj).getCloudId(), cloudId);
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// equals can match on either localId or cloudId, so no single id yields hashes that agree
		// for all equal comments; a constant keeps every equal pair in the same bucket.
		return -1;
	}

	public boolean isReply() {
		// Only parentLocalId is checked. A comment with just a parentCloudId set counts as
		// top-level here.
		return !TextUtils.isEmpty(this.parentLocalId);
	}
	
	public String getLocalId() {
		return localId;
	}
	
	public String getCloudId() {
		return cloudId;
	}
	
	public String getParentLocalId() {
		return parentLocalId;
	}
	
	public void setParentLocalId(String parentLocalId) {
		this.parentLocalId = parentLocalId;
	}
	
	public String getParentCloudId() {
		return parentCloudId;
	}
	
	public void setParentCloudId(String parentCloudId) {
		this.parentCloudId = parentCloudId;
	}
	
	public String getThreadID() {
		return threadID;
	}
	
	public boolean isSentToServer() {
		return sentToServer;
	}
	
	public String getVolumeID() {
		return volumeID;
	}
	
	public String getChapterPath() {
		return chapterPath;
	}

	public double getStartPercentage() {
		return startPercentage;
	}
	
	public double getEndPercentage() {
		return endPercentage;
	}
	
	public long getDateCreated() {
		return dateCreated;
	}

	public String getText() {
		return text;
	}
	
	public int getPublicLikes() {
		return publicLikes;
	}
	
	public int getPublicDislikes() {
		return publicDislikes;
	}
	
	public int getTotalReplies() {
		return totalReplies;
	}

	/**
	 * Returns the chapter progress midway between the start and end percentages of this comment.
	 */
	public double getChapterProgress() {
		// For example, start 0.20 and end 0.40 give 0.30.
		return (startPercentage + endPercentage) / 2;
	}
	
	public int getPrivateLikeStatus() {
		return privateLikeStatus;
	}
	
	public int getChapterNumber() {
		return chapterNumber;
	}
	
	public void setPrivateLikeStatus(int privateLikeStatus) {
		this.privateLikeStatus = privateLikeStatus;
	}
	
	public void setCloudId(String cloudId) {
		this.cloudId = cloudId;
	}
	
	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}
	
	public void setSentToServer(boolean sentToServer) {
		this.sentToServer = sentToServer;
	}	

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public void setVolumeID(String volumeId) {
		this.volumeID = volumeId;
	}

	public void setChapterPath(String chapterPath) {
		this.chapterPath = chapterPath;
	}

	public void setStartPercentage(double startPercentage) {
		this.startPercentage = startPercentage;
	}

	public void setEndPercentage(double endPercentage) {
		this.endPercentage = endPercentage;
	}

	public void setPublicLikes(int publicLikes) {
		this.publicLikes = publicLikes;
	}

	public void setPublicDislikes(int publicDislikes) {
		this.publicDislikes = publicDislikes;
	}

	public void incrementPublicLikes() {
		// Each like or dislike counter moves by exactly one per call, with no floor or ceiling.
		// Callers have to pair each increment with its matching decrement themselves.
		++publicLikes;
	}

	public void decrementPublicLikes() {
		--publicLikes;
	}

	public void incrementPublicDislikes() {
		++publicDislikes;
	}

	public void decrementPublicDislikes() {
		--publicDislikes;
	}

	public void addTotalReplies(int totalReplies) {
		// Adds a delta instead of replacing the count. A negative argument lowers totalReplies.
		this.totalReplies += totalReplies;
	}

	public void setDateCreated(long dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setText(String text) {
		this.text = text;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
	
	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public boolean isSpoiler() {
		return isSpoiler;
	}

	public void setSpoiler(boolean isSpoiler) {
		this.isSpoiler = isSpoiler;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setChapterNumber(int chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

	public boolean isPrivateLikeSentToServer() {
		return privateLikeSentToServer;
	}
	
	public void setPrivateLikeSentToServer(boolean privateLikeSentToServer) {
		this.privateLikeSentToServer = privateLikeSentToServer;
	}
	
	public int getCloudPrivateLikeStatus() {
		return cloudPrivateLikeStatus;
	}
	
	public void setCloudPrivateLikeStatus(int cloudPrivateLikeStatus) {
		this.cloudPrivateLikeStatus = cloudPrivateLikeStatus;
	}
	
	public boolean isValid() {
		// Needs local and cloud ids, thread, volume, chapter path and a user profile. Text may be
		// empty only when the comment is deleted. For example, a freshly created comment with an
		// empty cloudId is invalid until setCloudId runs, while a deleted comment with empty text
		// is valid if every other check holds.
		boolean isValid = !TextUtils.isEmpty(localId) && !TextUtils.isEmpty(cloudId) &&
				!TextUtils.isEmpty(threadID) && !TextUtils.isEmpty(volumeID) && !TextUtils.isEmpty(chapterPath) &&
				(isDeleted() || !TextUtils.isEmpty(text)) && userProfile != null;
		
		return isValid;
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getInitialVersion() {
		return initialVersion;
	}

	public void setInitialVersion(String initialVersion) {
		this.initialVersion = initialVersion;
	}
	
	public long getLastReplyDate() {
		return lastReplyDate;
	}

	public void setLastReplyDate(long lastReplyDate) {
		this.lastReplyDate = lastReplyDate;
	}

	public String getStartPath() {
		return startPath;
	}
	
	public void setStartPath(String startPath) {
		this.startPath = startPath;
	}

	public String getEndPath() {
		return endPath;
	}
	
	public void setEndPath(String endPath) {
		this.endPath = endPath;
	}
	
	public int getStartChar() {
		return startChar;
	}

	public void setStartChar(int startChar) {
		this.startChar = startChar;
	}

	public int getEndChar() {
		return endChar;
	}

	public void setEndChar(int endChar) {
		this.endChar = endChar;
	}
	
	public CommentScope getCommentScope() {
		return commentScope;
	}
	
	public void setCommentScope(CommentScope commentScope) {
		this.commentScope = commentScope;
	}
	
	public String getSpanContent() {
		return spanContent;
	}

	public void setSpanContent(String spanContent) {
		this.spanContent = spanContent;
	}
	
	@Override
	public String getId() {
		// For ListItem, the identity is the local id, not the cloud id, and getParentId below
		// likewise returns the parent's local id.
		return this.getLocalId();
	}

	@Override
	public String getParentId() {
		return this.getParentLocalId();
	}

	/** The reply being typed under this comment. */
	public void setReplyDraft(String replyDraft) {
		// The value lives in the transient replyDraft field, so it does not survive serialization.
		this.replyDraft = replyDraft;
	}
}
