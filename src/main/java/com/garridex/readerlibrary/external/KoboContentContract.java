/*
 * Queries an external content provider for yes/no account flags, using URIs built from SCHEME,
 * AUTHORITY and a path under a ROOT segment. Each query reads the first column of the first row as
 * text and passes it to Boolean.parseBoolean, so only "true" in any letter case gives true, and
 * null gives false. Any exception is caught and logged as a warning, and the method then returns
 * false. This includes a null cursor, which throws on moveToFirst, and an empty cursor, which
 * throws on getString. So false can mean either that the flag is off or that the provider could
 * not be reached.
 */
package com.garridex.readerlibrary.external;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garridex.readerlibrary.util.Log;

public final class KoboContentContract{

    private static final String LOG_TAG = "KoboContentContract";
    public static final String PACKAGE_NAME = "com.mirivio.android";
    public static final String AUTHORITY = PACKAGE_NAME + ".providers.external.KoboContentProvider";
    public static final String SCHEME = ContentResolver.SCHEME_CONTENT + "://";

    public static final class Facebook{

        public static final String ROOT = "facebook";

        public static final String LOGIN_STATUS = ROOT+"/logged_in";
        public static final Uri LOGIN_STATUS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + LOGIN_STATUS);

        /**
         * If query returns null, moveToFirst throws a NullPointerException that the catch turns
         * into false, and the finally block skips close.
         */
        public static boolean isFacebookLoggedIn(Context context){
            Cursor cursor = context.getContentResolver().query(LOGIN_STATUS_URI, null, null, null, null);
            try {
                cursor.moveToFirst();
                return Boolean.parseBoolean(cursor.getString(0));
            } catch (Exception e) {
                Log.w(LOG_TAG, "Couldn't access KoboContentProvider", e);
            } finally {
                if (cursor != null) cursor.close();
            }
            return false;
        }

    }

    public static final class User{

        public static final String ROOT = "user";

        public static final String IS_CHILD_USER = ROOT+"/is_child_user";
        public static final Uri IS_CHILD_USER_URI = Uri.parse(SCHEME + AUTHORITY + "/" + IS_CHILD_USER);

        public static final String IS_MAGAZINE_USER = ROOT +"/is_magazine_user";
        public static final Uri IS_MAGAZINE_USER_URI = Uri.parse(SCHEME + AUTHORITY + "/" + IS_MAGAZINE_USER);

        public static final String LOAD_USER_PROFILE = ROOT +"/load_user_profile";
        public static final Uri FORCE_USER_PROFILE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + LOAD_USER_PROFILE);

        public static boolean isChildUser(Context context){
            return getUserProperty(context, IS_CHILD_USER_URI);
        }

        public static boolean isMagazineUser(Context context){
            return getUserProperty(context, IS_MAGAZINE_USER_URI);
        }

        /**
         * Shared by isChildUser and isMagazineUser. It has the same failure rules as the login
         * check above, so every provider failure yields false.
         */
        private static boolean getUserProperty(Context context, Uri uri) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                cursor.moveToFirst();
                return Boolean.parseBoolean(cursor.getString(0));
            } catch (Exception e) {
                Log.w(LOG_TAG, "Couldn't access KoboContentProvider", e);
            } finally {
                if (cursor != null) cursor.close();
            }
            return false;
        }

        /**
         * With a refresh requested, the child flag is read from the first column returned by the
         * load-profile URI. Otherwise this delegates to isChildUser(context), which queries the
         * is_child_user URI.
         */
        public static boolean isChildUser(Context context, boolean forceUserProfileRefresh) {
            if (forceUserProfileRefresh) {
                Cursor cursor = context.getContentResolver().query(FORCE_USER_PROFILE_URI, null, null, null, null);
                try {
                    cursor.moveToFirst();
                    return Boolean.parseBoolean(cursor.getString(0));
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Couldn't access KoboContentProvider", e);
                } finally {
                    if (cursor != null) cursor.close();
                }
            } else {
                return isChildUser(context);
            }
            // Reached only on the refresh path, after an exception was caught and logged.
            return false;
        }
    }
}
