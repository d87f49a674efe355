/*
 * Maps numeric server error codes to named constants, each paired with the resource ID of its
 * message string. The static block fills a lookup map from every constant when the class loads.
 * get returns the constant for a code, or null when no constant has that code. Codes are grouped
 * by range: low numbers for account, request and content errors, the 200s for billing and
 * purchase, 300 for bookmarks, and 900 and up for platform and server faults.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResponseErrorCodes {    
    /**
     * Unknown carries code 9999, so get(9999) returns it like any other constant.
     */
    Unknown(9999, 2131691147),

    BadEmail(0,  R.string.kobo_strError_0), 
    BadPassword(1,  R.string.kobo_strError_1), 
    BadUserID(2,  R.string.kobo_strError_2), 
    InvalidLoginCredentials(3,  R.string.kobo_strError_3), 
    EmailAlreadyInUse(4,  R.string.kobo_strError_4), 
    BadDeviceID(5,  R.string.kobo_strError_5), 
    BadPlatFormType(6,  R.string.kobo_strError_6), 
    BadPlatFormVersion(7,  R.string.kobo_strError_7),  
    BadAuthorization(20,  R.string.kobo_strError_20), 
    BadUserKey(21, R.string.kobo_strError_21), 
    BadRequest(40,  R.string.kobo_strError_40), 
    BadShortCoverOrVolumeID(41,  R.string.kobo_strError_41), 
    BadShortCoverID(42,  R.string.kobo_strError_42), 
    BadVolumeID(43,  R.string.kobo_strError_43), 
    EmptyRequestBody(44,  R.string.kobo_strError_44), 
    InvalidPagingInfo(45,  R.string.kobo_strError_45), 
    CheckPermissionError(60,  R.string.kobo_strError_60), 
    ContentRemoved(61,  R.string.kobo_strError_61), 
    BadTabName(80,  R.string.kobo_strError_80), 
    NoTabContentLoaded(81,  R.string.kobo_strError_81), 
    BadTabID(86,  R.string.kobo_strError_86), 

    NoBillingInformation(201,  R.string.kobo_strError_201), 
    InvalidBillingInformation(202,  R.string.kobo_strError_202), 
    InvalidTransactionSubmitted(203,  R.string.kobo_strError_203), 
    AddressVerificationFailure(204,  R.string.kobo_strError_204), 
    SecurityCodeVerificationFailure(205,  R.string.kobo_strError_205), 
    PaymentDeclined(206,  R.string.kobo_strError_206), 
    PaymentProcessorError(207,  R.string.kobo_strError_207), 
    ItemNotPurchasableByUser(208,  R.string.kobo_strError_208), 
    BadNameOnCard(209,  R.string.kobo_strError_209), 
    BadCardType(210, R.string.kobo_strError_210), 
    BadCardNumber(211,  R.string.kobo_strError_211), 
    BadExpiryMonth(212,  R.string.kobo_strError_212), 
    BadExpiryYear(213,  R.string.kobo_strError_213), 
    BadTelephoneNumberDay(214,  R.string.kobo_strError_214), 
    BadTelephoneNumberEvening(215,  R.string.kobo_strError_215), 
    BadStreetAddress(216,  R.string.kobo_strError_216), 
    BadCity(217,  R.string.kobo_strError_217), 
    BadZipPostalCode(218,  R.string.kobo_strError_218), 
    BadCountry(219,  R.string.kobo_strError_219), 
    UserAlreadyHasBillingInfo(220,  R.string.kobo_strError_220), 
    CurrencyMistmatch(221,  R.string.kobo_strError_221), 
    PriceMismatch(222,  R.string.kobo_strError_222), 
    BadExpriyDate(224,  R.string.kobo_strError_224), 
    ItemAlreadyPurchased(228,  R.string.kobo_strError_228), 
    GeographicRightError(230,  R.string.kobo_strError_230), 
    
    BadEPubBookmarkAnchor(300,  R.string.kobo_strError_300), 

    PlatformNotSupported(900,  R.string.kobo_strError_900), 
    DeviceModelNotSupported(901,  R.string.kobo_strError_901), 
    ApplicationVersionNoLongerSupported(902,  R.string.kobo_strError_902), 
    ServerError(999,  R.string.kobo_strError_999), 
    TestErrorCode(1000,  R.string.kobo_strError_1000);
    
    private static final Map<Integer,ResponseErrorCodes> lookup 
    = new HashMap<Integer,ResponseErrorCodes>();

    static {
       // EnumSet.allOf visits the constants in declaration order, and every declared code is
       // distinct, so each constant gets its own map key.
       for(ResponseErrorCodes s : EnumSet.allOf(ResponseErrorCodes.class))
            lookup.put(s.getCode(), s);
    }
    
    private int code;
    /**
     * Android string resource ID for the user-facing message, returned by getErrorString.
     */
    private int errorstring;
    
    public int getErrorString() {
        return errorstring;
    }

    /**
     * The lookup map is filled once at class load and is not rebuilt here, so get keeps finding a
     * constant by the code it was declared with.
     */
    public void setCode(int code) {
        this.code = code;
    }
    
    private ResponseErrorCodes(int code, int errorstring)
    {
       this.code = code;
       this.errorstring = errorstring;
    }
    
    public int getCode() 
    { 
        return code; 
    }
    
    public static ResponseErrorCodes get(int code) 
    { 
         // Returns null for any code without a constant, such as 8 or 223, so callers must check
         // the result before using it.
         return lookup.get(code); 
    }
}
