package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A book's Beyond-the-Book data: its keywords (for the book, per chapter, per topic) and the stacks they lead to. */
public class Keywords {

    @SerializedName("BookKeywords")
    List<KeywordItem> bookKeywords;

    @SerializedName("Authors")
    List<Stack> authors;

    @SerializedName("ChapterKeywords")
    List<ChapterKeywordItem> chapterKeywords;

    @SerializedName("StackItems")
    List<Stack> stackItems;

    @SerializedName("TopicKeywords")
    List<TopicKeywordItem> topicKeywords;

    public List<Stack> getStackItems() {
        return stackItems;
    }

    public List<Stack> getAuthors() {
        return authors;
    }

    public List<ChapterKeywordItem> getChapterKeywords() {
        return chapterKeywords;
    }

    public List<KeywordItem> getBookKeywords() {
        return bookKeywords;
    }

    public List<TopicKeywordItem> getTopicKeywords() {
        return topicKeywords;
    }

    /** Keywords that lead to one stack. */
    public static class KeywordItem {
        @SerializedName("Keywords")
        List<String> keywords;

        @SerializedName("StackId")
        String stackId;

        public String getStackId() {
            return stackId;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }

    /** The keywords of one chapter, by its content path. */
    public static class ChapterKeywordItem {
        @SerializedName("Keywords")
        List<KeywordItem> keywords;

        @SerializedName("ContentPath")
        String contentPath;

        public List<KeywordItem> getKeywords() {
            return keywords;
        }

        public String getContentPath() {
            return contentPath;
        }
    }

    /** The keywords of one topic. */
    public static class TopicKeywordItem {
        @SerializedName("Keywords")
        List<KeywordItem> keywords;

        @SerializedName("Topic")
        String topic;

        public List<KeywordItem> getKeywords() {
            return keywords;
        }

        public String getTopic() {
            return topic;
        }
    }

    /** A stack of the store: an author or keyword page with its description and image. */
    public static class Stack {
        @SerializedName("Description")
        String description;

        @SerializedName("ImageId")
        String imageId;

        @SerializedName("StackId")
        String stackId;

        @SerializedName("Title")
        String title;

        public String getDescription() {
            return description;
        }

        public String getImageId() {
            return imageId;
        }

        public String getStackId() {
            return stackId;
        }

        public String getTitle() {
            return title;
        }
    }
}
