/*
 * Models a stack content item as a Content subclass. Its constructors fix the content type and
 * origin. Each capability check it overrides (social reading, cloud bookmarking, progressive
 * download, rating, BTB, download, archive and close) returns false. It also carries a stack type,
 * which can be set from an enum value or parsed from text, and a free context string.
 */
package com.mirivio.android.content;

public class Stack extends Content {

    private StackType stackType;
    private String context;

    public Stack() {
        // With no title given, the title is set to an empty string rather than left null.
        this("");
    }

    public Stack(String title) {
        // Type and origin are passed to the superclass, and the inherited title field is assigned
        // only after that call.
        super(ContentType.Stack, ContentOrigin.KOBO);
        this.title = title;
    }

    @Override
    public boolean isSocialReadingSupported() {
        return false;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        return false;
    }

    @Override
    public boolean supportsProgressiveDownload() {
        return false;
    }

    @Override
    public boolean canBeRated() {
        return false;
    }

    @Override
    public boolean isBTBSupported() {
        return false;
    }

    public StackType getStackType() {
        return stackType;
    }

    public void setStackType(StackType type) {
        stackType = type;
    }

    /**
     * Matching ignores case, so "author" or "AUTHOR" both yield Author. Input that matches no
     * constant, including null, leaves stackType null because it is cleared before the loop.
     */
    public void setStackType(String type) {
        stackType = null;
        for (StackType t : StackType.values()) {
            if (t.name().equalsIgnoreCase(type)) {
                stackType = t;
                break;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Stack [id=").append(id)
                .append(", imageId=").append(imageId)
                .append(", title=").append(title)
                .append(", description=").append(description)
                .append(", type=").append(stackType)
                .append("]");
        return builder.toString();
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    @Override
    public boolean canBeDownloaded() {
        return false;
    }

    @Override
    public boolean canBeArchived() {
        return false;
    }

    @Override
    public boolean canBeClosed() {
        return false;
    }

    /**
     * The return type is narrowed to Stack, so callers get this object without casting.
     */
    @Override
    public Stack getContent() {
        return this;
    }

    public enum StackType {
        Author,
        Keyword,
        Curated,;
    }
}
