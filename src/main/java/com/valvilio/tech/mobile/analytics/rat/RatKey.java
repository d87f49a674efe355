/*
 * Holds the string keys for analytics payload fields as public static constants, each pairing a
 * readable Java name with a short string value. The class has no state and no behavior; other code
 * refers to the constants directly, and the single INSTANCE sits alongside a private constructor
 * so no other instance can be made.
 */
package com.valvilio.tech.mobile.analytics.rat;

public final class RatKey {

    /**
     * Only instance the private constructor allows; every member is static, so it carries no data
     * of its own.
     */
    public static final RatKey INSTANCE = new RatKey();

    public static final String CP = "cp";
    public static final String IMP = "impressions";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    /**
     * Names and values need not match: OS holds "mos", and further down DEVICE_BRAND holds "model"
     * and ADVERTISING_ID holds "cka", so search by the string when tracing a field seen in a
     * payload.
     */
    public static final String OS = "mos";
    public static final String CARRIER = "mcn";
    public static final String MODULE_VERSION = "ver";
    /**
     * A trailing D on the name is mirrored by a trailing d on the value, as in mcn and mcnd, so
     * each such pair stays two separate keys.
     */
    public static final String CARRIER_D = "mcnd";
    public static final String NETWORK_TYPE_D = "mnetwd";
    public static final String CGI = "cgi";
    public static final String CID = "cell_id";
    public static final String PHYSICAL_CID = "pcell_id";
    public static final String ECNO = "ecno";
    public static final String ORIENTATION = "mori";
    public static final String USER_ID = "userid";
    public static final String EASY_ID = "easyid";
    public static final String DEVICE_IDS = "deviceid_list";
    public static final String ACCOUNT = "acc";
    public static final String PREVIOUS_VERSION = "previous_version";
    /**
     * The string, not the constant name, is what any code using these keys sees, so editing a
     * value renames the field everywhere the constant is used.
     */
    public static final String TIME_STAMP = "ts1";
    public static final String TIME_ZONE_OFFSET = "tzo";
    public static final String CAMP_ID = "campaign_id";
    public static final String REFERENCE = "ref";
    public static final String REFERENCE_TYPE = "ref_type";
    public static final String APP_NAME = "app_name";
    public static final String APP_VER = "app_ver";
    public static final String PAGE_VISIT = "pv";
    public static final String PAGE = "pgn";
    public static final String REFERRAL_LINK = "ref_link";
    public static final String DEEPLINK = "deeplink";
    public static final String TITLE = "title";
    public static final String AID = "aid";
    public static final String DAYS_SINCE_LAST_USE = "days_since_last_use";
    public static final String DAYS_SINCE_FIRST_USE = "days_since_first_use";
    public static final String LAUNCHES_SINCE_LAST_UPGRADE = "launches_since_last_upgrade";
    public static final String DAYS_SINCE_LAST_UPGRADE = "days_since_last_upgrade";
    public static final String LOGIN_METHOD = "login_method";
    public static final String LOGOUT_METHOD = "logout_method";
    public static final String EVENT = "etype";
    public static final String APP_SET_ID = "gas";
    public static final String ONLINE = "online";
    public static final String LOCATION = "loc";
    public static final String LOC_AREA_ID = "loc_id";
    public static final String LOC_LONGITUDE = "long";
    public static final String LOC_LATITUDE = "lat";
    public static final String LOC_ALTITUDE = "altitude";
    public static final String LOC_ACCURACY = "accu";
    public static final String LOC_BEARING = "bearing";
    public static final String LOC_SPEED = "speed";
    public static final String LOC_TIME_STAMP = "tms";
    public static final String LOC_IS_ACTION = "isaction";
    /**
     * The action keys that follow use short generic values such as id, type and log, yet each is
     * still distinct from every other value in this class.
     */
    public static final String LOC_ACTION_PARAMS = "action_params";
    public static final String LOC_BEARING_ACCURACY = "bearing_accuracy";
    public static final String LOC_SPEED_ACCURACY = "speed_accuracy";
    public static final String LOC_VERTICAL_ACCURACY = "vertical_accuracy";
    public static final String LOC_ACTION_DURATION = "duration";
    public static final String LOC_ACTION_ID = "id";
    public static final String LOC_ACTION_LOG = "log";
    public static final String LOC_ACTION_TYPE = "type";
    public static final String LOC_ACTION_ADD_LOG = "add_log";
    public static final String POWER_STATUS = "powerstatus";
    public static final String BATTERY_TEMP = "device_mbat_temp";
    public static final String BATTERY_VOLT = "device_mbat_volt";

    /**
     * Across the whole class every value is distinct, so no two constants map to the same key;
     * keep it that way when adding one, and check near-twins such as mnetw and mnetwd.
     */
    public static final String ADVERTISING_ID = "cka";
    public static final String DEVICE_BRAND = "model";
    public static final String APP_INFO = "app_info";
    public static final String REFERRAL_MODEL = "ref_model";
    public static final String REFERRAL_COMP = "ref_comp";
    public static final String SESSION_START = "ltm";
    public static final String SESSION_COOKIE = "cks";
    public static final String RSSI = "rssi";
    public static final String SINR = "sinr";
    public static final String SIGNAL_QUAL = "signal_qual";
    public static final String SIGNAL_POW = "signal_pow";
    public static final String BATTERY = "mbat";
    public static final String NETWORK_TYPE = "mnetw";
    public static final String NETWORK_OPERATOR = "netop";
    public static final String NETWORK_OPERATOR_NAME = "netopn";
    public static final String SIM_OPERATOR = "simop";
    public static final String SIM_SERVICE_PROVIDER_NAME = "simopn";
    public static final String NETWORK_IS_ROAMING = "isroam";
    public static final String DEVICE_LANG = "dln";
    public static final String RESOLUTION = "res";
    public static final String USER_AGENT = "ua";
    public static final String PERSISTENT_COOKIE = "ckp";

    /**
     * These SIM keys are separate from SIM_OPERATOR and SIM_SERVICE_PROVIDER_NAME above, whose
     * values simop and simopn differ from simcid and simcn.
     */
    public static final String SIM_CARRIER_ID = "simcid";
    public static final String SIM_CARRIER_ID_NAME = "simcn";
    public static final String SUBS_ID = "subscription_id";
    public static final String DEVICE_BASEBAND = "device_baseband";

    public static final String WIFI_RSSI = "wifi_rssi";
    public static final String WIFI_STANDARD = "wifi_standard";
    public static final String WIFI_SSID = "wifi_ssid";

    /**
     * Private so the class cannot be instantiated beyond INSTANCE.
     */
    private RatKey() {
    }
}
