/*
 * Holds one feed tile: its type, launch intent, ordering keys and a JSON payload read through
 * named getters. compareTo orders tiles by sort class ascending, then newest date stamp first,
 * then data type. generateView inflates the layout chosen by the tile's type.
 */
package com.garridex.readerlibrary.flow.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.TileView;

import org.json.JSONObject;

public class BaseFlowTile implements FlowTile {

    private FlowTileType mType;
    private Intent mIntent;
    private int mIntentType;
    /**
     * The payload for every field getter. The getters call it directly and assume setData has been
     * called, which populateTile always does.
     */
    private JSONObject mData;
    private int mDataType;
    private long mDateStamp;
    private int mSortClass;
    private String mDataId;
    private int mColumnBias;

    public BaseFlowTile(FlowTileType type) {
        mType = type;
    }

    @Override
    public FlowTileType getType() {
        return mType;
    }

    /**
     * Parses the URI with the intent: scheme. If parsing fails the intent is set to null and the
     * earlier intent type is kept.
     */
    public void setIntentUri(String intentUri, int type) {
        try {
            mIntent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            mIntentType = type;
        } catch (Exception e) {
            mIntent = null;
        }
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int getIntentType() {
        return mIntentType;
    }

    @Override
    public TileView generateView(Context context, ViewGroup parent) {
        // Inflates without attaching to the parent, and casts the root of the type's layout to
        // TileView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tileView = inflater.inflate(mType.getLayout(), parent, false);
        return (TileView)tileView;
    }

    public void setData(JSONObject data) {
        mData = data;
    }

    public void setDataType(int dataType){
        mDataType = dataType;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public String getDataId() {
        return mDataId;
    }

    public void setDataId(String dataId){
        mDataId = dataId;
    }

    @Override
    public long getDateStamp() {
        return mDateStamp;
    }

    public void setDateStamp(long dateStamp) {
        mDateStamp = dateStamp;
    }

    @Override
    public int getSortClass() {
        return mSortClass;
    }

    public void setSortClass(int sortClass) {
        mSortClass = sortClass;
    }

    @Override
    public int getColumnBias() {
        return mColumnBias;
    }

    public void setColumnBias(int columnBias) {
        mColumnBias = columnBias;
    }

    /**
     * Determines the sort order
     */
    @Override
    public int compareTo(FlowTile another) {
        // Compare the sort sortClass
        int compare = this.getSortClass() - another.getSortClass();
        // Equal sort classes fall back to date. For this at 1000 and another at 5000 the
        // difference is 4000, which is positive, so the newer tile sorts first.
        if (compare == 0) {
            long longBits = another.getDateStamp() - this.getDateStamp();
            // The long difference is clamped to int range so a gap over about 2.1 billion ms keeps
            // its sign when cast.
            compare = (int) Math.max(Math.min(longBits, Integer.MAX_VALUE), Integer.MIN_VALUE);
        }

        // If equal sort sortClass and dateStamp, compare dataType
        if (compare == 0) {
            // This is the last tie-break, so two tiles equal here compare as 0 even if their ids
            // differ.
            compare = this.getDataType() - another.getDataType();
        }

        return compare;
    }

    public boolean hasField(String key) {
        return mData.has(key);
    }

    /**
     * optString gives "" for a missing key, so the text getters below never return null for absent
     * fields.
     */
    public String getStringField(String key) {
        return mData.optString(key);
    }

    public boolean getBooleanField(String key) {
        return mData.optBoolean(key);
    }

    public int getIntField(String key) {
        return mData.optInt(key);
    }

    /**
     * optDouble gives NaN for a missing key, not 0.
     */
    public double getDoubleField(String key) {
        return mData.optDouble(key);
    }

    public String getMainText() {
        return getStringField("main_text");
    }

    public String getSubText() {
        return getStringField("sub_text");
    }

    public String getHeaderText() {
        return getStringField("header_text");
    }

    public String getAuthorText() {
        return getStringField("author_text");
    }

    public String getDateText() {
        return getStringField("date_text");
    }

    public String getTitleText() {
        return getStringField("title_text");
    }

    public String getQuoteText() {
        return getStringField("quote_text");
    }

    public String getExtraText() {
        return getStringField("extra_text");
    }

    public String getImageKey() {
        return getStringField("image_key");
    }

    public String getImageKey1() {
        return getStringField("image_key_1");
    }

    public String getImageKey2() {
        return getStringField("image_key_2");
    }

    public String getImageKey3() {
        return getStringField("image_key_3");
    }

    public String getImageKey4() {
        return getStringField("image_key_4");
    }

    public int getNumFriendsReading() {
        return getIntField("num_friends_reading");
    }

    public String getFilterOptions() {
        return getStringField("filter_options");
    }

    public boolean isPreview() {
        return getBooleanField("is_preview");
    }

    public boolean getShowRating() {
        return getBooleanField("show_rating");
    }

    public boolean getShowQuote() {
        return getBooleanField("show_quote");
    }

    public int getRating() {
        return getIntField("rating");
    }

    public int getNumHighlights() {
        return getIntField("num_highlights");
    }

    public int getNumNotes() {
        return getIntField("num_notes");
    }

    public int getNumDogears() {
        return getIntField("num_dogears");
    }

    public String getFooterClickIntentUri() {
        return getStringField("footer_click_intent_uri");
    }

    public int getFilterSelection() {
        return getIntField("filter_selection");
    }

    /**
     * Tells an absent book_progress apart from a stored 0, which getBookProgress alone cannot do
     * since it gives NaN when absent.
     */
    public boolean hasBookProgress(){
        return hasField("book_progress");
    }

    public double getBookProgress(){
        return getDoubleField("book_progress");
    }

    public int getColorBand(){
        return getIntField("color_band");
    }

    public boolean isProgressiveDownload(){
        // Unlike the other keys, this one is upper case, and it must match the payload exactly.
        return getBooleanField("IS_PROGRESS_DOWNLOAD");
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

}
