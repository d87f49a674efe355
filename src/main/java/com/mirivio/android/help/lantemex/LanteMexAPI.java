/*
 * Describes the JSON wire format and HTTP endpoints of a device support service, for use with Gson
 * and Retrofit. Request classes carry @SerializedName keys and fixed defaults, response classes
 * expose what the server returns, and LanteMexAPIInterface binds each call to a verb and a path.
 * Registration yields a device token that login and queryPIN carry back. The PIN calls return a
 * reference plus a Categories block, whose per-category CategoryAction decides what a
 * ProfileRequest gathers before sendProfile. Messages are fetched by index or by id range, and
 * their short status codes are decoded by the nested enums.
 */
package com.mirivio.android.help.lantemex;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.mime.TypedString;

/**
 * Holds no state or methods of its own and is used only through its nested types.
 */
public class LanteMexAPI {

    /**
     * Body for both markMessageRead and markMessageUnread; the endpoint, not the body, tells the
     * server which way to set the flag.
     */
    static class MarkReadRequest {
        @SerializedName("msgIdArray")
        private int[] mIds;

        @SerializedName("msgDirection")
        private int mDirection = MessageDirection.CSR_TO_USR.ordinal();

        /**
         * The array is stored as given and serialized under msgIdArray; an empty array still
         * produces a request, just with no ids.
         */
        public MarkReadRequest(int[] ids) {
            mIds = ids;
        }

    }

    /**
     * Body for markMessageDeleted; the ids go out under the key delmsgs.
     */
    static class MarkDeletedRequest {
        @SerializedName("delmsgs")
        private int[] mIds;

        public MarkDeletedRequest(int[] ids) {
            mIds = ids;
        }

    }

    /**
     * Body of sendFixUpdate, carrying a message id, a MessageActionStatus code and a result
     * string.
     */
    static class FixUpdateRequest {
        @SerializedName("msgId")
        private int mId;
        @SerializedName("msgActionResult")
        private String mActionResult;
        @SerializedName("msgActionStatus")
        private String mActionStatus;

        /**
         * status.toString() yields the short code, so COMPLETE becomes "C" and NONE an empty
         * string; a null status throws a NullPointerException here rather than at send time.
         */
        public FixUpdateRequest(int id, MessageActionStatus status, String result) {
            mId = id;
            mActionStatus = status.toString();
            mActionResult = result;
        }
    }

    /**
     * sendLogs takes a TypedString, which Retrofit sends as is, so this class supplies its own
     * JSON text through toJSON rather than going through Gson's converter.
     */
    static class SendLogRequest {
        @SerializedName("deviceId")
        private String mDeviceId;
        @SerializedName("act")
        private String mAct = "1";
        @SerializedName("companyId")
        private int mCompanyId = 3;
        @SerializedName("ref")
        private String mRef;
        @SerializedName("fulllog")
        private String mLog;
        @SerializedName("suppressMsg")
        private String mSuppressMsg = Options.YES.toString();

        public SendLogRequest(String deviceId, String ref, String log) {
            mDeviceId = deviceId;
            mRef = ref;
            mLog = log;
        }

        public String toJSON() throws JSONException {
            JSONObject root = new JSONObject();
            root.put("deviceId", mDeviceId);
            root.put("act", mAct);
            root.put("companyId", mCompanyId);
            root.put("ref", mRef);
            root.put("fulllog", mLog);
            root.put("suppressMsg", mSuppressMsg);
            return root.toString();
        }
    }

    /**
     * Body of register; lantemexId keeps its field default because the constructor never assigns
     * it.
     */
    static class RegistrationRequest {
        @SerializedName("deviceId")
        private String mDeviceId;
        @SerializedName("model")
        private String mModel;
        @SerializedName("os_type")
        private String mOsType;
        @SerializedName("pushType")
        private String mPushType;
        @SerializedName("pushToken")
        private String mPushToken;
        @SerializedName("primary_acct")
        private String mPrimaryAccount;
        @SerializedName("pushStatus")
        private String mPushStatus;
        @SerializedName("lantemexId")
        private String mLanteMexId="YOUR_LANTEMEX_ID";
        @SerializedName("primary_acct_type")
        private String mPrimaryAccountType;
        @SerializedName("manufacturer")
        private String mManufacturer;

        /**
         * The parameter order differs from the field order, and pushType comes before pushStatus;
         * all nine parameters are Strings, so swapped arguments compile without complaint.
         */
        public RegistrationRequest(String manufacturer,String model,String deviceId,String osType, String primaryAccount,String primaryAccountType,String pushType,String pushStatus,
                               String pushToken) {
            mManufacturer = manufacturer;
            mModel = model;
            mDeviceId = deviceId;
            mOsType = osType;
            mPrimaryAccount = primaryAccount;
            mPrimaryAccountType = primaryAccountType;
            mPushStatus = pushStatus;
            mPushType = pushType;
            mPushToken = pushToken;
        }
    }

    /**
     * Reply to register; getToken returns the deviceToken value, the same key LoginRequest sends
     * and queryPIN takes as a header.
     */
    public static class RegistrationResponse {
        @SerializedName("deviceToken")
        private String mToken;

        public String getToken() {
            return mToken;
        }
    }
    /**
     * Body of login, pairing the device id with its device token; login returns the raw Response,
     * so nothing in the reply is parsed here.
     */
    public static class LoginRequest {
        @SerializedName("deviceId")
        private String mDeviceId;
        @SerializedName("deviceToken")
        private String mDeviceToken;

        public LoginRequest(String id,String token) {
            mDeviceId = id;
            mDeviceToken = token;
        }
    }
    /**
     * Body of updatePushTokens; pushStatus is fixed at "Y" (Options.YES) and cannot be changed
     * through this class.
     */
    public static class PushTokenRequest {
        @SerializedName("pushStatus")
        private String mPushStatus = LanteMexAPI.Options.YES.toString();
        @SerializedName("pushToken")
        private String mPushToken;
        @SerializedName("pushType")
        private String mPushType;

        /**
         * Takes the type first and the token second; both are Strings, so swapped arguments still
         * compile.
         */
        public PushTokenRequest(String type,String token) {
            mPushToken = token;
            mPushType = type;
        }
    }
    /**
     * Reply to queryPIN: the reference string plus the Categories block that gives a
     * CategoryAction for each profile category.
     */
    public static class QueryPinResponse {
        @SerializedName("ref")
        private String mRef;
        @SerializedName("categories")
        private Categories mCategories;

        public String getReference() {
            return mRef;
        }

        public Categories getCategories() {
            return mCategories;
        }
    }
    /**
     * Body of requestNewPIN; it carries only companyId, fixed at 3, and no device fields.
     */
    public static class NewPinRequest {

        @SerializedName("companyId")
        private int mCompanyId =3;
    }

    /**
     * Reply to requestNewPIN: the same reference and Categories as QueryPinResponse, plus the
     * newly issued pin.
     */
    public static class NewPinResponse {
        @SerializedName("ref")
        private String mRef;

        @SerializedName("pin")
        private String mPin;
        @SerializedName("categories")
        private Categories mCategories;

        public String getReference() {
            return mRef;
        }

        public String getPin() {
            return mPin;
        }

        public Categories getCategories() {
            return mCategories;
        }

    }

    /**
     * Second part of a two-part profile upload: partNum "2" of totalParts "2", profileComplete
     * "Y", act "2".
     */
    static class SecondProfileRequest extends ProfileRequest {
        @SerializedName("profileComplete")
        private String mComplete = Options.YES.toString();
        @SerializedName("partNum")
        private String mPart = "2";
        @SerializedName("totalParts")
        private String mtotalParts = "2";
        @SerializedName("act")
        private String mAct = "2";

        public SecondProfileRequest(String deviceId, String pin, String ref) {
            super(deviceId, pin, ref);
        }

    }

    /**
     * First part of a two-part upload: partNum "1" of "2", profileComplete "N", act "1"; it pairs
     * with a SecondProfileRequest that carries the same deviceId, pin and ref.
     */
    static class FirstProfileRequest extends ProfileRequest {
        @SerializedName("profileComplete")
        private String mComplete = Options.NO.toString();
        @SerializedName("partNum")
        private String mPart = "1";
        @SerializedName("totalParts")
        private String mTotalParts = "2";
        @SerializedName("act")
        private String mAct = "1";
        public FirstProfileRequest(String deviceId, String pin, String ref) {
            super(deviceId, pin, ref);
        }

    }

    /**
     * Single-part upload: part "1" of "1", with profileComplete "Y" and act "1", so all the data
     * goes in one request.
     */
    static class CompleteProfileRequest extends ProfileRequest {
        @SerializedName("profileComplete")
        private String mComplete = Options.YES.toString();
        @SerializedName("partNum")
        private String mPart = "1";
        @SerializedName("totalParts")
        private String mtotalParts = "1";
        @SerializedName("act")
        private String mAct = "1";
        public CompleteProfileRequest(String deviceId, String pin, String ref) {
            super(deviceId, pin, ref);
        }
    }

    /**
     * Common profile payload. Subclass JSON keys must stay distinct from these, because Gson
     * refuses to serialize a class whose hierarchy declares the same JSON name twice. sendProfile
     * is typed to this base class, but Gson's converter serializes the runtime object, so the
     * subclass chosen decides which part fields are sent.
     */
    abstract static class ProfileRequest {
        @SerializedName("deviceId")
        private String mDeviceId;
        /**
         * Fixed company id, the same 3 that SendLogRequest and NewPinRequest send.
         */
        @SerializedName("companyId")
        private int mCompanyId = 3;

        @SerializedName("pin")
        private String mPin;
        @SerializedName("ref")
        private String mRef;

        /**
         * Starts empty and grows by one "name;" entry per addCategorySettings call.
         */
        @SerializedName("categories")
        private String mCategory = "";

        @SerializedName("profileData")
        private Map<Category, KoboProfiler.PreParsedJSON> mProfileData;

        /**
         * Each request gets its own new HashMap, so category data added to one request never
         * appears in another.
         */
        public ProfileRequest(String deviceId, String pin, String ref) {
            mDeviceId = deviceId;
            mPin = pin;
            mRef = ref;
            mProfileData = new HashMap<Category, KoboProfiler.PreParsedJSON>();
        }
        /**
         * Stores the data under the Category in the map and appends the category's lower-case name
         * plus a semicolon to the categories string. Adding MEMORY_INFO and then CPU_INFO gives
         * "memory_info;cpu_info;". Adding the same category twice replaces its map entry but lists
         * the name twice in the string.
         */
        public void addCategorySettings(Category category, KoboProfiler.PreParsedJSON guts) {
            mProfileData.put(category, guts);
            mCategory += category + ";";
        }
    }

    /**
     * Reply type for sendProfile; it declares no fields, so Gson reads any body the server returns
     * and keeps none of it.
     */
    static class ProfileResponse {

    }

    /**
     * Retrofit 1 service definition. Every method returns its result directly rather than through
     * a Callback, so each call blocks the calling thread until the reply arrives. Retrofit reports
     * network failures and non-2xx replies by throwing RetrofitError. Methods that return Response
     * hand back the raw reply without parsing the body.
     */
    interface LanteMexAPIInterface {

        @PUT("/ws/deviceRegistration")
        public RegistrationResponse register(@Body RegistrationRequest request);

        @POST("/ws/deviceLogin")
        public Response login(@Body LoginRequest request);

        @PUT("/ws/devicePushStatus")
        public Response updatePushTokens(@Body PushTokenRequest request);

        /**
         * Sends deviceId and deviceToken as HTTP headers rather than in a body; the pin becomes
         * the last path segment.
         */
        @GET("/ws/pinDetails/{pin}")
        public QueryPinResponse queryPIN(@Header("deviceId") String deviceID, @Header("deviceToken") String deviceToken,
                @Path("pin") String pin);

        /**
         * startIndex and maxNum fill the first two path segments; the trailing deviceId segment is
         * literal text, not a parameter, and the reply is a bare JSON array of Message.
         */
        @GET("/ws/supportMsg/msgs/{startIndex}/{maxNum}/deviceId")
        public Message[] getMessagesByIndex(@Path("startIndex") int startIndex, @Path("maxNum") int maxNum);

        /**
         * Places the two ids and the cap into the path; unlike getMessagesByIndex, the reply is an
         * object with the list under msgs.
         */
        @GET("/ws/supportMsg/msgs/device/{earliestMsgId}/{latestMsgId}/{maxNumOfMsgsToReturn}")
        public LanteMexAPI.MessageCheckResponse getMessagesById(@Path("earliestMsgId") int earliestMsgId, @Path("latestMsgId") int latestMsgId,
                @Path("maxNumOfMsgsToReturn") int maxNum);

        @PUT("/ws/supportMsg/msgs/delete")
        public Response markMessageDeleted(@Body MarkDeletedRequest request);

        /**
         * markMessageUnread and markMessageRead share MarkReadRequest; only the path differs.
         */
        @PUT("/ws/supportMsg/msgs/device/unread")
        public Response markMessageUnread(@Body MarkReadRequest request);

        @PUT("/ws/supportMsg/msgs/device/read")
        public Response markMessageRead(@Body MarkReadRequest request);

        @PUT("/ws/supportMsg/msg/fix")
        public Response sendFixUpdate(@Body FixUpdateRequest request);

        @POST("/ws/pin/new")
        public NewPinResponse requestNewPIN(@Body NewPinRequest request);

        @POST("/ws/profile/profileData")
        public ProfileResponse sendProfile(@Body ProfileRequest request);

        /**
         * Takes a ready-made TypedString, so the body skips Gson; SendLogRequest.toJSON yields
         * JSON text that can be wrapped for it.
         */
        @POST("/ws/profile/zippedlogsData")
        public Response sendLogs(@Body TypedString request);

    }

    /**
     * Reply to getMessagesById; getMsgs returns the array itself, which is null when the reply has
     * no msgs key.
     */
    public static class MessageCheckResponse {
        @SerializedName("msgs")
        private Message[] mMsgs;

        public Message[] getMsgs() {
            return mMsgs;
        }
    }

    /**
     * Per-category instructions from queryPIN and requestNewPIN. Each field holds the raw numeric
     * string the server sends, and every getter decodes it through CategoryAction.stringToAction
     * on each call. A missing key therefore makes its getter throw NumberFormatException, and an
     * unknown number makes it return null.
     */
    public static class Categories {

        /**
         * Each JSON key here equals Category.toString() of the matching constant, e.g.
         * BTOOTH_SETTINGS to btooth_settings; ACCOUNTS has no key of its own.
         */
        @SerializedName("memory_info")
        private String mMemoryInfo;
        @SerializedName("kobo_info")
        private String mKoboInfo;
        @SerializedName("audio_setting")
        private String mAudioSetting;
        @SerializedName("btooth_settings")
        private String mBluetoothSetting;
        @SerializedName("access_settings")
        private String mAccessSettings;
        @SerializedName("developer_settings")
        private String mDevSettings;
        @SerializedName("logs")
        private String mLogs;
        @SerializedName("cpu_info")
        private String mCPUInfo;
        @SerializedName("battery_info")
        private String mBatteryInfo;
        @SerializedName("sys_props")
        private String mSysProps;
        @SerializedName("device_info")
        private String mDeviceInfo;
        @SerializedName("display_settings")
        private String mDisplaySettings;
        @SerializedName("sensor_settings")
        private String mSensorSettings;
        @SerializedName("storage_info")
        private String mStorageInfo;
        @SerializedName("camera_settings")
        private String mCameraSettings;
        @SerializedName("backup_settings")
        private String mBackupSettings;
        @SerializedName("input_settings")
        private String mInputSettings;
        @SerializedName("wifi_settings")
        private String mWifiSettings;
        @SerializedName("date_time_settings")
        private String mDateTimeSettings;
        @SerializedName("mobile_settings")
        private String mMobileSettings;
        @SerializedName("applications")
        private String mApplications;
        @SerializedName("security_settings")
        private String mSecuritySettings;
        @SerializedName("fulllog_profile")
        private String mFullLogProfile;

        /**
         * For example, a memory_info of "2" yields MANDATORY_PROFILE and "-1" yields HIDE_OPTION.
         */
        public CategoryAction getMemoryInfo() {
            return CategoryAction.stringToAction(mMemoryInfo);
        }

        public CategoryAction getKoboInfo() {
            return CategoryAction.stringToAction(mKoboInfo);
        }

        public CategoryAction getAudioSetting() {
            return CategoryAction.stringToAction(mAudioSetting);
        }

        public CategoryAction getBluetoothSetting() {
            return CategoryAction.stringToAction(mBluetoothSetting);
        }

        public CategoryAction getAccounts() {
            return CategoryAction.stringToAction(mAccessSettings);
        }

        public CategoryAction getDevSettings() {
            return CategoryAction.stringToAction(mDevSettings);
        }

        public CategoryAction getLogs() {
            return CategoryAction.stringToAction(mLogs);
        }

        public CategoryAction getAccessSettings() {
            return CategoryAction.stringToAction(mAccessSettings);
        }

        public CategoryAction getCPUInfo() {
            return CategoryAction.stringToAction(mCPUInfo);
        }

        public CategoryAction getBatteryInfo() {
            return CategoryAction.stringToAction(mBatteryInfo);
        }

        public CategoryAction getSysProps() {
            return CategoryAction.stringToAction(mSysProps);
        }

        public CategoryAction getDeviceInfo() {
            return CategoryAction.stringToAction(mDeviceInfo);
        }

        public CategoryAction getDisplaySettings() {
            return CategoryAction.stringToAction(mDisplaySettings);
        }

        public CategoryAction getSensorSettings() {
            return CategoryAction.stringToAction(mSensorSettings);
        }

        public CategoryAction getStorageInfo() {
            return CategoryAction.stringToAction(mStorageInfo);
        }

        public CategoryAction getCameraSettings() {
            return CategoryAction.stringToAction(mCameraSettings);
        }

        public CategoryAction getBackupSettings() {
            return CategoryAction.stringToAction(mBackupSettings);
        }

        public CategoryAction getInputSettings() {
            return CategoryAction.stringToAction(mInputSettings);
        }

        public CategoryAction getWifiSettings() {
            return CategoryAction.stringToAction(mWifiSettings);
        }

        public CategoryAction getDateTimeSettings() {
            return CategoryAction.stringToAction(mDateTimeSettings);
        }

        public CategoryAction getMobileSettings() {
            return CategoryAction.stringToAction(mMobileSettings);
        }

        public CategoryAction getApplications() {
            return CategoryAction.stringToAction(mApplications);
        }

        public CategoryAction getSecuritySettings() {
            return CategoryAction.stringToAction(mSecuritySettings);
        }

        public CategoryAction getFullLogProfile() {
            return CategoryAction.stringToAction(mFullLogProfile);
        }
        /**
         * Maps a Category to its getter. The switch has a case for each of the 24 constants, so
         * the default, DONT_PROFILE, is reached only by a constant added to Category without a
         * case here. A null category throws NullPointerException at the switch.
         */
        public CategoryAction getActionForCategory(Category category) {
            CategoryAction action;

            switch (category) {
            case MEMORY_INFO:
                action = getMemoryInfo();
                break;
            case KOBO_INFO:
                action = getKoboInfo();
                break;
            case AUDIO_SETTING:
                action = getAudioSetting();
                break;
            case BTOOTH_SETTINGS:
                action = getBluetoothSetting();
                break;
            case ACCOUNTS:
                action = getAccounts();
                break;
            case DEVELOPER_SETTINGS:
                action = getDevSettings();
                break;
            case LOGS:
                action = getLogs();
                break;
            case ACCESS_SETTINGS:
                action = getAccessSettings();
                break;
            case CPU_INFO:
                action = getCPUInfo();
                break;
            case BATTERY_INFO:
                action = getBatteryInfo();
                break;
            case SYS_PROPS:
                action = getSysProps();
                break;
            case DEVICE_INFO:
                action = getDeviceInfo();
                break;
            case DISPLAY_SETTINGS:
                action = getDisplaySettings();
                break;
            case SENSOR_SETTINGS:
                action = getSensorSettings();
                break;
            case STORAGE_INFO:
                action = getStorageInfo();
                break;
            case CAMERA_SETTINGS:
                action = getCameraSettings();
                break;
            case BACKUP_SETTINGS:
                action = getBackupSettings();
                break;
            case INPUT_SETTINGS:
                action = getInputSettings();
                break;
            case WIFI_SETTINGS:
                action = getWifiSettings();
                break;
            case DATE_TIME_SETTINGS:
                action = getDateTimeSettings();
                break;
            case MOBILE_SETTINGS:
                action = getMobileSettings();
                break;
            case APPLICATIONS:
                action = getApplications();
                break;
            case SECURITY_SETTINGS:
                action = getSecuritySettings();
                break;
            case FULLLOG_PROFILE:
                action = getFullLogProfile();
                break;
            default:
                action = CategoryAction.DONT_PROFILE;
                break;
            }
            return action;
        }
    }

    /**
     * Profile categories. toString must keep matching the Categories JSON keys, and it is also
     * what ProfileRequest writes into its categories string.
     */
    public enum Category {
        MEMORY_INFO,
        KOBO_INFO,
        AUDIO_SETTING,
        BTOOTH_SETTINGS,
        ACCOUNTS,
        DEVELOPER_SETTINGS,
        LOGS,
        ACCESS_SETTINGS,
        CPU_INFO,
        BATTERY_INFO,
        SYS_PROPS,
        DEVICE_INFO,
        DISPLAY_SETTINGS,
        SENSOR_SETTINGS,
        STORAGE_INFO,
        CAMERA_SETTINGS,
        BACKUP_SETTINGS,
        INPUT_SETTINGS,
        WIFI_SETTINGS,
        DATE_TIME_SETTINGS,
        MOBILE_SETTINGS,
        APPLICATIONS,
        SECURITY_SETTINGS,
        FULLLOG_PROFILE;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * Action-status codes, sent in FixUpdateRequest and read from a Message's msgActionStatus.
     */
    public enum MessageActionStatus {
        PENDING("P"),
        COMPLETE("C"),
        INCOMPLETE("I"),
        NONE("");

        /**
         * Holds the wire code; toString returns it instead of the constant's name.
         */
        private String mStatus;

        private MessageActionStatus(String status) {
            mStatus = status;
        }

        @Override
        public String toString() {
            return mStatus;
        }

        /**
         * Compares ignoring case and returns the first match in declaration order, so "c" gives
         * COMPLETE. An unknown code and null both fall back to NONE, since equalsIgnoreCase(null)
         * is false, while an empty string matches NONE's own code.
         */
        public static MessageActionStatus fromString(String s) {
            MessageActionStatus match = NONE;
            for (MessageActionStatus status : MessageActionStatus.values()) {
                if (status.mStatus.equalsIgnoreCase(s)) {
                    match = status;
                    break;
                }
            }

            return match;
        }

    }

    /**
     * One support message as Gson reads it. Status-like fields are kept as raw strings and decoded
     * in their getters, so the setters take the wire form: setStatus("R") makes getStatus return
     * READ.
     */
    public static class Message {
        @SerializedName("id")
        private int mId;
        /**
         * A plain long; formattedCreatedDate arrives as a separate text field and is not derived
         * from it.
         */
        @SerializedName("createdDate")
        private long mCreatedDate;
        @SerializedName("deviceId")
        private String mDeviceId;
        @SerializedName("companyId")
        private int mCompanyId;
        @SerializedName("msgAction")
        private String mAction;
        @SerializedName("msgActionStatus")
        private String mActionStatus;
        @SerializedName("msgActionResult")
        private String mActionResult;
        /**
         * Holds a MessageDirection ordinal as a raw int, e.g. 1 for CSR_TO_USR, and is never
         * decoded.
         */
        @SerializedName("msgDirection")
        private int mDirection;
        @SerializedName("msgStatus")
        private String mStatus;
        @SerializedName("msgUserStatus")
        private String mUserStatus;
        @SerializedName("msgUsrDelete")
        private String mUserDelete;
        @SerializedName("msgCsrDelete")
        private String mCsrDelete;
        @SerializedName("msgCsr")
        private String mCSR;
        @SerializedName("createdBy")
        private String mCreatedBy;
        @SerializedName("msgTxt")
        private String mText;
        @SerializedName("msgHeader")
        private String mHeader;
        @SerializedName("msgType")
        private String mType;
        @SerializedName("profileId")
        private int mProfileId;
        @SerializedName("referenceNumber")
        private String mRef;
        @SerializedName("resultId")
        private int mResultId;
        @SerializedName("msgUrl")
        private String mUrl;
        @SerializedName("msgSourceUrl")
        private String mSourceUrl;
        @SerializedName("msgSourceName")
        private String mSourceName;
        @SerializedName("msgSourceDate")
        private String mSourceDate;
        @SerializedName("companyName")
        private String mCompanyName;
        @SerializedName("msgRecommendationClass")
        private String mRecommendationClass;
        @SerializedName("formattedCreatedDate")
        private String mFormattedCreationDate;
        @SerializedName("techAdvisor")
        private String mTechAdvisor;

        public int getId() {
            return mId;
        }

        public long getCreatedDate() {
            return mCreatedDate;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public int getCompanyId() {
            return mCompanyId;
        }

        public String getAction() {
            return mAction;
        }

        /**
         * Decoded with MessageActionStatus.fromString, so an unknown or missing code reads as
         * NONE.
         */
        public MessageActionStatus getActionStatus() {
            return MessageActionStatus.fromString(mActionStatus);
        }

        public String getActionResult() {
            return mActionResult;
        }

        public int getDirection() {
            return mDirection;
        }

        /**
         * Anything other than exactly "R" reads as UNREAD, including null and a lower-case "r".
         */
        public ReadStatus getStatus() {
            return ReadStatus.getReadStatusFromString(mStatus);
        }

        public String getUserStatus() {
            return mUserStatus;
        }

        /**
         * Only exactly "Y" reads as DELETED; msgCsrDelete, by contrast, comes back raw through
         * getCsrDelete.
         */
        public DeletedStatus getUserDelete() {
            return DeletedStatus.getDeletedStatusFromString(mUserDelete);
        }

        public String getCsrDelete() {
            return mCsrDelete;
        }

        public String getCSR() {
            return mCSR;
        }

        public String getCreatedBy() {
            return mCreatedBy;
        }

        public String getText() {
            return mText;
        }

        public String getHeader() {
            return mHeader;
        }

        /**
         * Returns null when msgType is missing or is not a known MessageType, so a caller that
         * switches on the result must check for null first.
         */
        public MessageType getType() {
            return MessageType.getMessageTypeFromString(mType);
        }

        public int getProfileId() {
            return mProfileId;
        }

        public String getRef() {
            return mRef;
        }

        public int getResultId() {
            return mResultId;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getSourceUrl() {
            return mSourceUrl;
        }

        public String getSourceName() {
            return mSourceName;
        }

        public String getSourceDate() {
            return mSourceDate;
        }

        public String getCompanyName() {
            return mCompanyName;
        }

        public String getRecommendationClass() {
            return mRecommendationClass;
        }

        public String getFormattedCreationDate() {
            return mFormattedCreationDate;
        }

        public String getTechAdvisor() {
            return mTechAdvisor;
        }

        public void setId(int id) {
            mId = id;
        }

        public void setCreatedDate(long createdDate) {
            mCreatedDate = createdDate;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public void setCompanyId(int companyId) {
            mCompanyId = companyId;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setActionStatus(String actionStatus) {
            mActionStatus = actionStatus;
        }

        public void setActionResult(String actionResult) {
            mActionResult = actionResult;
        }

        public void setDirection(int direction) {
            mDirection = direction;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public void setUserStatus(String userStatus) {
            mUserStatus = userStatus;
        }

        public void setUserDelete(String userDelete) {
            mUserDelete = userDelete;
        }

        public void setCsrDelete(String csrDelete) {
            mCsrDelete = csrDelete;
        }

        public void setCSR(String csr) {
            mCSR = csr;
        }

        public void setCreatedBy(String createdBy) {
            mCreatedBy = createdBy;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setHeader(String header) {
            mHeader = header;
        }

        public void setType(String type) {
            mType = type;
        }

        public void setProfileId(int profileId) {
            mProfileId = profileId;
        }

        public void setRef(String ref) {
            mRef = ref;
        }

        public void setResultId(int resultId) {
            mResultId = resultId;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setSourceUrl(String sourceUrl) {
            mSourceUrl = sourceUrl;
        }

        public void setSourceName(String sourceName) {
            mSourceName = sourceName;
        }

        public void setSourceDate(String sourceDate) {
            mSourceDate = sourceDate;
        }

        public void setCompanyName(String companyName) {
            mCompanyName = companyName;
        }

        public void setRecommendationClass(String recommendationClass) {
            mRecommendationClass = recommendationClass;
        }

        public void setFormattedCreationDate(String formattedCreationDate) {
            mFormattedCreationDate = formattedCreationDate;
        }

        public void setTechAdvisor(String techAdvisor) {
            mTechAdvisor = techAdvisor;
        }

        /**
         * Maps msgUsrDelete codes; toString gives the code, which getDeletedStatusFromString
         * compares case-sensitively.
         */
        public enum DeletedStatus {
            DELETED("Y"),
            NOT_DELETED("N");

            private String mStatus;

            private DeletedStatus(String rep) {
                mStatus = rep;
            }

            public static DeletedStatus getDeletedStatusFromString(String rep) {
                DeletedStatus status;

                if (DELETED.toString().equals(rep)) {
                    status = DELETED;
                } else {
                    status = NOT_DELETED;
                }

                return status;
            }

            @Override
            public String toString() {

                return mStatus;
            }
        }

        /**
         * Maps msgStatus codes, R for READ and N for UNREAD; UNREAD is also the fallback for any
         * other value.
         */
        public enum ReadStatus {
            READ("R"),
            UNREAD("N");

            private String mStatus;

            private ReadStatus(String rep) {
                mStatus = rep;
            }

            public static ReadStatus getReadStatusFromString(String rep) {
                ReadStatus status;
                if (READ.toString().equals(rep)) {
                    status = READ;
                } else {
                    status = UNREAD;
                }

                return status;
            }

            @Override
            public String toString() {

                return mStatus;
            }
        }
    }

    /**
     * Message kinds keyed by their msgType code; toString returns that code, so PROFILE_RECV gives
     * "PROFILERECV".
     */
    public enum MessageType {
        TEXT("TXT"),
        FIX("FIX"),
        LOG("LOG"),
        REPROFILE("REPROFILE"),
        PROFILE_RECV("PROFILERECV"),
        LOG_RECV("LOGRECV"),
        REC_TEXT("RECTXT"),
        REC_FIX("RECFIX"),
        CUS_REC_TEXT("CUSRECTXT"),
        CUS_REC_FIX("CUSRECFIX"),
        SYS_REC_TEXT("SYSRECTXT"),
        SYS_REC_FIX("SYSRECFIX"),
        SYS_THX("SYSTHX"),
        SYS_TXT("SYSTXT"),
        SIREN("SIREN"),
        VOICECHAT("VOICECHAT"),
        CALLME("CALLME"),
        DIAGNOSTICS("DIAGNOSTICS"),
        DIAGNOSTICS_REVC("DIAGNOSTICSRECV"),
        SYS_ASSIGN("SYSASSIGN"),
        SYS_TRANSFER("SYSTRANSFER"),
        QUESTION("QUESTION"),
        QUESTION_ESCALATED("QUESTIONESCALATED"),
        QUESTION_SOLVED("QUESTIONSOLVED"),
        QUESTION_CLOSED("QUESTIONCLOSED"),
        QUESTION_DELETED("QUESTIONDELETED"),
        RATE("RATE"),
        ;

        private String mType;

        private MessageType(String type) {
            mType = type;
        }

        @Override
        public String toString() {

            return mType;
        }

        /**
         * Case-insensitive lookup, so "txt" and "TXT" both give TEXT. Unlike
         * MessageActionStatus.fromString, there is no fallback constant: unmatched input and null
         * both return null.
         */
        public static MessageType getMessageTypeFromString(String in) {
            MessageType match = null;
            for (MessageType type : MessageType.values()) {
                if (type.mType.equalsIgnoreCase(in)) {
                    match = type;
                    break;
                }
            }

            return match;
        }
    }

    /**
     * Y/N flags used as field defaults in SendLogRequest, PushTokenRequest and the profile
     * requests.
     */
    public enum Options {
        YES("Y"),
        NO("N");

        private String mOption;

        Options(String rep) {
            mOption = rep;
        }

        @Override
        public String toString() {

            return mOption;
        }
    }

    /**
     * Sent and received by ordinal, so the declaration order is part of the wire format: NONE is
     * 0, CSR_TO_USR 1, USER_TO_CSR 2 and CSR_TO_SCR 3.
     */
    public enum MessageDirection {
        NONE,
        CSR_TO_USR,
        USER_TO_CSR,
        CSR_TO_SCR
    }

    /**
     * Each state carries an explicit id from 0 to 5, so unlike MessageDirection, getId does not
     * depend on declaration order.
     */
    public enum CONTENT_STATE {
        UNKNOWN(0),
        LIBRARY_ONLY(1),
        DOWNLOADING(2),
        ON_DEVICE(3),
        CORRUPT(4),
        SIDELOADED(5);

        private int mId;

        private CONTENT_STATE(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * Per-category instruction carrying a numeric code from 2 down to -1; toString gives that
     * number as text, so HIDE_OPTION becomes "-1".
     */
    public enum CategoryAction {
        MANDATORY_PROFILE(2),
        PROFILE_OPTIONAL(1),
        DONT_PROFILE(0),
        HIDE_OPTION(-1);

        private int mType;

        CategoryAction(int type) {
            mType = type;
        }

        /**
         * Parses the string as a decimal int and returns the constant with that code, so "1" gives
         * PROFILE_OPTIONAL. A null, empty or non-numeric string throws NumberFormatException, and
         * a number with no constant, such as 3, returns null.
         */
        protected static CategoryAction stringToAction(String s) {
            int input = Integer.parseInt(s);
            CategoryAction action = null;
            for (CategoryAction inAction : CategoryAction.values()) {
                if (inAction.mType == input) {
                    action = inAction;
                    break;
                }
            }

            return action;
        }

        @Override
        public String toString() {

            return String.valueOf(mType);
        }

    }
}
