/*
 * Supplies one fixed account-registration web address as a static string.
 */
package com.mirivio.android.util;

public class RakutenHelper {
    public static String getRakutenAcntCreationURI() {
        return "https://member.id.example/rms/nid/registfwd?service_id=k02";
    }

}
