/*
 * Catalog of downloadable dictionaries, each with an id, a download URL and a label resource, plus
 * per-dictionary size bookkeeping. Sizes move in steps. setServerDictionarySize stores a reported
 * size, and updateDictionarySize commits it as the saved size. updateAllDictionariesSizeAsJsonStr
 * then writes every saved size into one settings string shaped like
 * {"dictionaries":[{"id":"en","size":N}]}. getDictionarySize reads that string back whenever its
 * cached value is 0. The size fields live on enum constants, so the whole process shares them.
 */
package com.mirivio.android.dictionary;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.parsing.JsonParser;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum DictionaryInfo {
    ENGLISH("en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml.zip",
            R.string.dictionary_english),
    CATALAN("ca", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-ca.zip",
            R.string.dictionary_catalian),
    GERMAN("de", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-de.zip",
            R.string.dictionary_german),
    GERMAN_ENGLISH("de-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-de-en.zip",
            R.string.dictionary_german_english),
    ENGLISH_GERMAN("en-de", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-de.zip",
            R.string.dictionary_english_german),
    ENGLISH_SPANISH("en-es", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-es.zip",
            R.string.dictionary_english_spanish),
    ENGLISH_FRENCH("en-fr", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-fr.zip",
            R.string.dictionary_english_french),
    ENGLISH_ITALIAN("en-it", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-it.zip",
            R.string.dictionary_english_italian),
    ENGLISH_JAPANESE("en-ja", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-ja.zip",
            R.string.dictionary_english_japanese),
    ENGLISH_DUTCH("en-nl", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-nl.zip",
            R.string.dictionary_english_dutch),
    ENGLISH_PORTUGUESE("en-pt", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-pt.zip",
            R.string.dictionary_english_portuguese),
    ENGLISH_TURKISH("en-tr", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-tr.zip",
            R.string.dictionary_turkish),
    ENGLISH_CHINESE_CN("en-zh-cn", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-zh-CN.zip",
            R.string.dictionary_english_chinese_cn),
    ENGLISH_CHINESE_TW("en-zh-tw", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-en-zh-TW.zip",
            R.string.dictionary_english_chinese_tw),
    SPANISH("es", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-es.zip",
            R.string.dictionary_spanish),
    SPANISH_ENGLISH("es-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-es-en.zip",
            R.string.dictionary_spanish_english),
    FRENCH("fr", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-fr.zip",
            R.string.dictionary_french),
    FRENCH_ENGLISH("fr-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-fr-en.zip",
            R.string.dictionary_french_english),
    FRENCH_DUTCH("fr-nl", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-fr-nl.zip",
            R.string.dictionary_french_dutch),
    ITALIAN("it", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-it.zip",
            R.string.dictionary_italian),
    ITALIAN_ENGLISH("it-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-it-en.zip",
            R.string.dictionary_italian_english),
    JAPANESE("ja", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-jaxxdjs.zip",
            R.string.dictionary_japanese),
    DUTCH("nl", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-nl.zip",
            R.string.dictionary_dutch),
    DUTCH_ENGLISH("nl-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-nl-en.zip",
            R.string.dictionary_dutch_english),
    DUTCH_FRENCH("nl-fr", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-nl-fr.zip",
            R.string.dictionary_dutch_french),
    PORTUGUESE("pt", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-pt.zip",
            R.string.dictionary_portuguese),
    PORTUGUESE_ENGLISH("pt-en", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-pt-en.zip",
            R.string.dictionary_portuguese_english),
    SWEDISH("sv", "https://cdn.ebookstore.example/downloads/ereader/dictionaries/v3/dicthtml-sv.zip",
            R.string.dictionary_swedish);
    /**
     * String resource id for the label, not the label text itself.
     */
    private int displayName;
    private String id;
    private String url;
    /**
     * Key of the array inside the saved settings JSON; reads and writes must use the same key.
     */
    private static String DICTIONARIES_JSON_ARRAY= "dictionaries";
    /**
     * 0 means unknown; getDictionarySize then rescans the settings string.
     */
    private int savedDictionarySize;
    /**
     * Reported size that becomes savedDictionarySize only through updateDictionarySize.
     */
    private int serverDictionarySize;

    private DictionaryInfo(String id, String url, int displayName) {
        this.id = id;
        this.url = url;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName(Context context) {
        return context.getString(displayName);
    }

    /**
     * Returns the cached size, or searches the saved JSON for the entry whose id matches this
     * constant. A cached 0 triggers a new scan on every call, so a dictionary that is missing from
     * the JSON or stored as 0 rereads the settings each time. A JSONException is printed, and the
     * result stays 0.
     */
    public int getDictionarySize(){
        if(savedDictionarySize == 0){
            String value = SettingsProvider.StringPrefs.SETTING_DICTIONARY_VALUES.get();
            try {
                JSONObject dictionariesJsonObj = new JSONObject(value);
                JSONArray dictionariesJsonArray = dictionariesJsonObj.getJSONArray(DICTIONARIES_JSON_ARRAY);
                for(int i = 0; i < dictionariesJsonArray.length(); i++){
                    // Each element is turned back into a JSON string and mapped onto
                    // DictionarySize by field name.
                    JsonParser parser = new JsonParser(new GsonBuilder().disableHtmlEscaping().create());
                    DictionarySize dictionarySize = (DictionarySize) parser.fromJson(dictionariesJsonArray.get(i).toString(), DictionarySize.class);
                    // Stops at the first entry with a matching id.
                    if(dictionarySize != null && dictionarySize.id.equals(id)){
                        savedDictionarySize = dictionarySize.size;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return savedDictionarySize;
    }

    public void setServerDictionarySize(int serverDictionarySize) {
        this.serverDictionarySize = serverDictionarySize;
    }

    public String getLocalDirectory() {
    	// For example, GERMAN_ENGLISH gives the packages dir followed by dictionary/de-en/, ending
    	// in a separator so that DictionaryDownloadTask can append dictionary.zip.
    	return Application.getPackagesDir() + "dictionary/" + getId() + File.separator;
    }

    public int getNotificationId() {
    	// ENGLISH (ordinal 0) gets 300, and SWEDISH, the 28th constant (ordinal 27), gets 327.
    	// Inserting a constant shifts the ids of every constant after it.
    	return ordinal() + 300;
    }
    /**
     * Linear search by id. An unknown id returns ENGLISH rather than null, and a null id throws
     * NullPointerException.
     */
    public static DictionaryInfo getById(String id) {
        DictionaryInfo[] values = values();
        for (DictionaryInfo download : values) {
        	if (id.equals(download.id)) {
        		return download;
        	}
        }
        return ENGLISH;
    }

    public void updateDictionarySize() {
        // Commits the last server size; if none was set, this writes 0, which getDictionarySize
        // treats as unknown.
        savedDictionarySize = serverDictionarySize;
    }

    /**
     * Returns constant names in declaration order, parallel to ids() and displayNames(), so one
     * index names the same dictionary in all three arrays.
     */
    public static String[] names() {
        DictionaryInfo[] types = values();

        String[] typeString = new String[types.length];
        for (int i = 0; i < types.length; i++) {
        	typeString[i] = types [i].name();
        }
        return typeString;
    }

    public static String[] ids() {
    	DictionaryInfo[] types = values();

        String[] typeString = new String[types.length];
        for (int i = 0; i < types.length; i++) {
        	typeString[i] = types [i].getId();
        }
        return typeString;
    }

    public int getServerDictionarySize() {
        return serverDictionarySize;
    }

    public static String[] displayNames(Context context) {
        DictionaryInfo[] types = values();

        String[] typeString = new String[types.length];
        for (int i = 0; i < types.length; i++) {
        	typeString[i] = types [i].getDisplayName(context);
        }
        return typeString;
    }

    /**
     * Formats resource resId with the dictionary's label as its argument; an unknown id gets the
     * English label through getById.
     */
    public static String fillInName(Context context, String dictId, int resId) {
        return context.getString(resId, DictionaryInfo.getById(dictId).getDisplayName(context));
    }

    /**
     * Rebuilds the whole settings string from every constant. For constants whose cache is 0,
     * getDictionarySize first reads the old string, so their earlier saved sizes carry over into
     * the new one.
     */
    public static void updateAllDictionariesSizeAsJsonStr(){
        JSONObject dictionariesJsonObj = new JSONObject();
        JSONArray dictionariesJsonArray = new JSONArray();
        try {
            for (DictionaryInfo d : values()) {
                JSONObject dictionaryJsonObj = new JSONObject();
                dictionaryJsonObj.put("id", d.getId());
                dictionaryJsonObj.put("size", d.getDictionarySize());
                dictionariesJsonArray.put(dictionaryJsonObj);
            }
            dictionariesJsonObj.put(DICTIONARIES_JSON_ARRAY, dictionariesJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingsProvider.StringPrefs.SETTING_DICTIONARY_VALUES.put(dictionariesJsonObj.toString());
    }

    @SuppressWarnings("unused")
    private static class DictionarySize {
        private final int size;
        private final String id;

        private DictionarySize(String id,int size) {
            this.size = size;
            this.id = id;
        }
    }
}
