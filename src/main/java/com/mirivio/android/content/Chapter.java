/*
 * Chapter list item keyed by an id of the form contentID + "-" + chapterNumber. Its constructors
 * either build that id from its parts or parse the parts back out of it, and all of them end in
 * the private constructor. The parent id is the content id, and chapters parsed from an id get
 * level 1 and no anchor.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.KoboException;

public class Chapter implements ListItem
{
    private String chapterID;
    private String contentID;
    private int chapterNumber;
    private String anchor;
    private String title;
    private int level;

    public Chapter(String chapterID, String title)
    {
        // Splits at the last hyphen: "abc-12-3" gives content id "abc-12" and number 3, so content
        // ids may contain hyphens.
        this(chapterID, getContentIdFromChapterId(chapterID), getChapterNumFromId(chapterID), null, title, 1);
    }

    public Chapter(String contentID, int chapterNumber, String title, int level)
    {
        this(createChapterId(contentID, chapterNumber), contentID, chapterNumber, null, title, level);
    }

    public Chapter(String contentID, int chapterNumber, String anchor, String title, int level)
    {
        this(createChapterId(contentID, chapterNumber), contentID, chapterNumber, anchor, title, level);
    }

    private Chapter(String chapterID, String contentID, int chapterNumber, String anchor, String title, int level)
    {
        this.contentID = contentID;
        this.chapterNumber = chapterNumber;
        this.anchor = anchor;
        this.chapterID = chapterID;
        this.title = title;
        this.level = level;
    }

    @Override
    public String getId()
    {
        return chapterID;
    }

    @Override
    public String getParentId()
    {
        return contentID;
    }

    public String getContentID()
    {
        return contentID;
    }

    public int getChapterNumber()
    {
        return chapterNumber;
    }

    public String getAnchor()
    {
        return anchor;
    }

    public String getTitle()
    {
        return title;
    }

    public int getLevel()
    {
        return level;
    }

    @Override
    public boolean equals(Object another)
    {
        boolean isEqual = false;

        // Anchor and level are ignored, and TextUtils.equals treats two nulls as equal.
        if(another instanceof Chapter)
        {
            Chapter anotherChapter = ((Chapter)another);
            isEqual = TextUtils.equals(contentID, anotherChapter.getContentID()) &&
                    TextUtils.equals(chapterID, anotherChapter.getId()) &&
                    TextUtils.equals(title, anotherChapter.getTitle()) &&
                    chapterNumber == anotherChapter.getChapterNumber();
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Equal chapters share a content id, so hashing on it alone stays consistent with equals.
        return contentID.hashCode();
    }

    @Override
    public String toString()
    {
        return String.format("ContentID: %1s; Chapter num: %2s; Title: %3s",contentID, chapterNumber,title);
    }

    /**
     * An id with no hyphen makes substring(0, -1) throw. That failure and a null id are both
     * logged and rethrown as a new exception naming the id.
     */
    private static String getContentIdFromChapterId(final String chapterID)
    {
        String result = null;
        try
        {
            result = chapterID.substring(0, chapterID.lastIndexOf("-"));
        }
        catch (Exception ex)
        {
            Log.e(Chapter.class.getName(), "Bad chapter id: " + chapterID, ex);
            throw new KoboException("Bad chapter id: " + chapterID);
        }
        return result;
    }

    public static String createChapterId(final String contentID, final int chapterNum)
    {
        return contentID + "-" + chapterNum;
    }


    /**
     * With no hyphen, lastIndexOf gives -1 and the whole id is parsed, so "7" yields 7. A
     * non-numeric tail or a null id is logged and rethrown.
     */
    public static int getChapterNumFromId(String chapterId)
    {
        int result = -1;
        try
        {
            result = Integer.parseInt(chapterId.substring(chapterId.lastIndexOf("-") + 1));
        }
        catch(Exception ex)
        {
            Log.e(Chapter.class.getName(), "Bad chapter id: " + chapterId, ex);
            throw new KoboException("Bad chapter id: " + chapterId);
        }
        return result;
    }
}
