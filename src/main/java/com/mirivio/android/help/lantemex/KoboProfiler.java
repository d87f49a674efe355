/*
 * Collects device profile data per category by calling the matching getter of the Profiler base
 * class and turning its result into a JSON string. Each string is wrapped in PreParsedJSON.
 * PreParsedJSONSerializer lets Gson write that string back as nested JSON rather than as a quoted
 * string. A category without a case here yields null instead of a profile.
 */
package com.mirivio.android.help.lantemex;

import android.content.Context;

import com.lantemex.lib.profiler.Profiler;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garridex.readerlibrary.util.Log;

import java.lang.reflect.Type;

import org.json.JSONArray;

/**
 * Builds the device profile categories that LanteMexService sends with sendProfile.
 */
public class KoboProfiler extends Profiler {
    /**
     * Account types handed to the Profiler constructor.
     */
    private final static String[] PRIMARY_ACCOUNTS = { "com.mirivio.android.account", "com.google" };
    private static final String TAG = KoboProfiler.class.getSimpleName();

    public KoboProfiler(Context context) {
        super(context, PRIMARY_ACCOUNTS, true, false, null);
    }

    /**
     * Returns the profile of the given category as a JSON string wrapped in a PreParsedJSON,
     * or null for an unknown category.
     */
    public PreParsedJSON getCategoryProfile(LanteMexAPI.Category category) {
        // Stays null only for a category with no case below, which is how the unknown-category
        // branch further down is detected.
        String jsonStr = null;
        switch (category) {
        case ACCESS_SETTINGS:
            jsonStr = getAccessibilitySettings().toString();
            break;
        case BTOOTH_SETTINGS:
            jsonStr = getBluetoothSettings().toString();
            break;
        case BACKUP_SETTINGS:
            jsonStr = getBackupSettings().toString();
            break;
        case AUDIO_SETTING:
            jsonStr = getAudioSettings().toString();
            break;
        case FULLLOG_PROFILE:
            jsonStr = getFullLog().toString();
            break;
        case INPUT_SETTINGS:
            jsonStr = getInputSettings().toString();
            break;
        case KOBO_INFO:
            jsonStr = getKoboEbooks().toString();
            break;
        case LOGS:
            jsonStr = getLogs().toString();
            break;
        case MOBILE_SETTINGS:
            jsonStr = getMobileSettings().toString();
            break;
        case SENSOR_SETTINGS:
            jsonStr = getSensorInfo().toString();
            break;
        case DATE_TIME_SETTINGS:
            jsonStr = getDateTimeSettings().toString();
            break;
        case SECURITY_SETTINGS:
            jsonStr = getSecuritySettings().toString();
            break;
        case SYS_PROPS:
            jsonStr = getSystemPropInfo().toString();
            break;
        case WIFI_SETTINGS:
            jsonStr = getWifiSettings().toString();
            break;
        case DEVELOPER_SETTINGS:
            jsonStr = getDeveloperOptions().toString();
            break;
        case ACCOUNTS:
            jsonStr = getAccounts().toString();
            break;
        case DISPLAY_SETTINGS:
            jsonStr = getDisplaySettings().toString();
            break;
        case DEVICE_INFO:
            jsonStr = getDeviceInfo().toString();
            break;
        case CPU_INFO:
            jsonStr = getCpuInfo().toString();
            break;
        case MEMORY_INFO:
            jsonStr = getMemoryInfo().toString();
            break;
        case BATTERY_INFO:
            jsonStr = getBatteryInfo().toString();
            break;
        case STORAGE_INFO:
            jsonStr = getStorageInfo().toString();
            break;
        case APPLICATIONS:
            // queryAppInfo runs first so getApplications has data to return; if it still returns
            // null, the profile is the empty object "{}" rather than an array.
            queryAppInfo();
            jsonStr = "{}";
            JSONArray appObj = getApplications();
            if(appObj != null) {
                jsonStr = appObj.toString();
            }
            break;
        case CAMERA_SETTINGS:
            jsonStr = getCameraSettings().toString();
            break;
        default:
            break;
        }
        if (jsonStr == null) {
            Log.e(TAG, "getCategoryProfile unknown category " + category.name());
            return null;
        } else {
            return new KoboProfiler.PreParsedJSON(jsonStr);
        }
    }

    /**
     * Parses the stored string back into a JsonElement so Gson nests the profile as JSON;
     * malformed text makes the parse throw. One parser instance serves every call on this
     * serializer.
     */
    static class PreParsedJSONSerializer implements JsonSerializer<PreParsedJSON> {
        private JsonParser mParser = new JsonParser();
        public PreParsedJSONSerializer() {

        }
        @Override
        public JsonElement serialize(PreParsedJSON json, Type type, JsonSerializationContext context) {
            return mParser.parse(json.getParsedJSON());
        }
    }

    /**
     * Holds an already serialized JSON string; getParsedJSON returns it unchanged for the
     * serializer to parse.
     */
    static class PreParsedJSON {
        String mJson;
        public PreParsedJSON(String json) {
            mJson = json;
        }
        public String getParsedJSON() {
            return mJson;
        }
    }
}
