/*
 * Holds one award's state: its type, progress as a fraction where 1 or more means done, and the
 * completion strings filled from templates. An award is complete only once dateEarned differs from
 * -1, which setupCompleteAward sets along with the filled description and share strings, so high
 * progress alone does not make it complete. canBeCompleted uses getRequiredDataFields, which scans
 * the type's templates for |-EVENT_PARAMETER_...-| placeholders, to check that event data holds
 * every value needed. Awards compare by type, so sorted sets order them as AwardType does.
 */
package com.mirivio.android.readinglife.awardsengine.awards;

import android.content.Context;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Award implements Comparable<Award>, ListItem {

    // Base fields: not updated on completion
    private AwardType type;
    private String achievementId;
    private String facebookImageUrl;

    // Fields that change on completion.
    private double progress;
    private boolean synced;
    private String completeDescription;

    // Fields that only have values on completion. Null if incomplete.
    private String facebookShareMessage;
    private String facebookShareTitle;

    /**
     * -1 until the award is earned; isComplete and getCompleteDescription both test for this
     * sentinel.
     */
    private long dateEarned;

    /**
     * A new award is incomplete whatever its progress; even with 1.0, isComplete stays false until
     * setupCompleteAward runs.
     */
    public Award(AwardType type, double progress) {
        this.type = type;
        achievementId = type.getAchievementId();
        facebookImageUrl = Application.getContext().getString(type.getFacebookImageUrlId());
        this.progress = progress;
        dateEarned = -1;
        synced = false;
    }

    // Used to recreate a complete award when loaded from the DB
    public Award(String achievementId, String completeDescription, String facebookShareMessage, String facebookShareTitle, long dateEarned, boolean isSynced) {
        // Progress is set to 1 and the type is looked up from the stored achievement id.
        this(AwardType.fromAchievementId(achievementId), 1);
        this.completeDescription = completeDescription;
        this.facebookShareMessage = facebookShareMessage;
        this.facebookShareTitle = facebookShareTitle;
        this.dateEarned = dateEarned;
        synced = isSynced;
    }

    @Override
    public String getId() {
        return getAchievementId();
    }

    @Override
    public String getParentId() {
        // Awards are top-level list items with no parent.
        return null;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return Application.getContext().getString(type.getNameId());
    }

    public int getLargeImageId() {
        return type.getLargeImageId();
    }

    public AwardType getType() {
        return type;
    }

    @Override
    public int compareTo(Award another) {
        // Enum comparison, so the order follows AwardType declaration order.
        return type.compareTo(another.getType());
    }

    public String getFacebookShareMessage() {
        return facebookShareMessage;
    }

    public String getFacebookShareTitle() {
        return facebookShareTitle;
    }

    public String getCompleteDescription() {
        // Before the award is earned this is the raw template with placeholders unfilled;
        // afterwards it is the filled copy stored on completion.
        return dateEarned == -1 ? Application.getContext().getString(type.getCompleteDescriptionId()) : completeDescription;
    }

    public String getIncompleteDescription() {
        return Application.getContext().getString(type.getIncompleteDescriptionId());
    }

    public String getEventLogMessage() {
        return Application.getContext().getString(type.getEventLogMessageId());
    }

    public long getDateEarned() {
        return dateEarned;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public double getProgress() {
        return progress;
    }

    public void updateProgress(double progress) {
        // Overwrites the value with no clamping, so progress above 1 is kept as given.
        this.progress = progress;
    }

    public boolean isComplete() {
        // dateEarned is either a real date or -1
        return dateEarned != -1;
    }

    public void setupCompleteAward(Map<EventParameterKey, Object> eventData) {
        final Context context = Application.getContext();

        // Each template is filled from eventData; any placeholder whose key is absent depends on
        // how filledString handles it, which is why canBeCompleted checks keys first.
        completeDescription = EventParameterKey.filledString(context.getString(type.getCompleteDescriptionId()), eventData);
        facebookShareMessage = EventParameterKey.filledString(context.getString(type.getFacebookShareMessageId()), eventData);
        facebookShareTitle = EventParameterKey.filledString(context.getString(type.getFacebookShareTitleId()), eventData);
        dateEarned = DateUtil.getStandardDate();
    }

    public boolean canBeCompleted(Map<EventParameterKey, Object> eventData) {
        // Both tests must hold: with progress 1.0 but no EVENT_PARAMETER_AUTHOR in the map when a
        // template needs it, the result is false.
        return getProgress() >= 1 && eventData.keySet().containsAll(getRequiredDataFields());
    }

    /*
     * Finds which data fields are required in order to complete this award,
     * by scanning the award strings for |-EVENT_PARAMETER_...-| placeholders.
     */
    public Set<EventParameterKey> getRequiredDataFields() {
        // Strings here come from AwardType.getStringContext, not the application context the other
        // getters use.
        final Context context = AwardType.getStringContext();
        final Set<EventParameterKey> dataFields = new HashSet<EventParameterKey>();
        // Group 1 captures the key name: "|-EVENT_PARAMETER_AUTHOR-|" yields
        // EVENT_PARAMETER_AUTHOR.
        final Pattern dataFieldPattern = Pattern.compile("\\|-(EVENT_PARAMETER_[A-Z_0-9]+)-\\|");
        final String completeDescription = context.getString(type.getCompleteDescriptionId());
        final String facebookMessage = context.getString(type.getFacebookShareMessageId());
        final String facebookTitle = context.getString(type.getFacebookShareTitleId());

        extractDataFields(dataFieldPattern.matcher(completeDescription), dataFields);
        extractDataFields(dataFieldPattern.matcher(facebookMessage), dataFields);
        extractDataFields(dataFieldPattern.matcher(facebookTitle), dataFields);

        return dataFields;
    }

    private void extractDataFields(Matcher m, Set<EventParameterKey> dataFields) {
        while (m.find()) {
            // A placeholder repeated across templates is added once, since the result is a set.
            dataFields.add(EventParameterKey.valueOf(m.group(1)));
        }
    }
}
