/*
 * Stores install-referrer records and billing records in a local SQLite database named "referrer"
 * at schema version 2, in the tables mst_referrer and trn_billing. Creation and upgrade share
 * onUpgradeOneToTwo, so a new database ends up with the same column order as one upgraded from
 * version 1. Each public method is synchronized, opens the database with getWritableDatabase, runs
 * one query or write, and closes the database before it returns. Rows carry a sent flag that
 * updateReferrer and updateBilling set to 1, while getLatestReferrer (by default) and
 * getUnsendBillings read only rows whose sent is 0.
 */
package com.valdadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SeedDBHelper extends SQLiteOpenHelper {

    private Context context;
    
    /**
     * Column names of mst_referrer, reused as the keys of the map that getLatestReferrer returns;
     * KEY_ID and KEY_SENT also name columns of trn_billing.
     */
    private static String KEY_ID = "_id";
    private static String KEY_REFERRER = "referrer";
    private static String KEY_APPNAME = "appname";
    private static String KEY_DATE = "date";
    private static String KEY_PKGNAME = "pkgname";
    private static String KEY_VERCODE = "vercode";
    private static String KEY_VERNAME = "vername";
    private static String KEY_BRAND = "brand";
    private static String KEY_MANUFACTURER = "manufacturer";
    private static String KEY_MODEL = "model";
    private static String KEY_OSVER = "osver";
    private static String KEY_OPERATOR = "operator";
    private static String KEY_COUNTRY = "country";
    private static String KEY_SENT = "sent";
    private static String KEY_FIRST_INSTALL = "first_install";
    private static String KEY_UPDATE_FROM = "update_from";
    private static String KEY_UPDATE_COUNT = "update_count";
    
    public SeedDBHelper(Context context) {
        // No cursor factory and schema version 2; when a stored database has a lower version, the
        // framework calls onUpgrade with the old and new numbers.
        super(context, "referrer", null, 2);
        this.context = context;
    }

    public synchronized void onCreate(SQLiteDatabase db) {
        // Builds the version-1 table and then applies the 1-to-2 step, so referer_id becomes the
        // last column just as on an upgraded database; the positional reads in getLatestReferrer
        // rely on that order.
        createMstReferrer(db);
        onUpgradeOneToTwo(db);
    }

    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only the exact pair 1 and 2 is handled; any other pair leaves the schema unchanged.
    	if (oldVersion == 1 && newVersion == 2) {
    		onUpgradeOneToTwo(db);
    	}
    }
    
    /**
     * Runs once per database, because SQLite rejects adding a column or creating a table that
     * already exists.
     */
    private void onUpgradeOneToTwo(SQLiteDatabase db){
    	alterRefererId(db);
        createTrnBilling(db);
    }
    
    private void createMstReferrer(SQLiteDatabase db){
        String sb = "CREATE TABLE mst_referrer ( "
            + KEY_ID 				+ " integer PRIMARY KEY, "
            + KEY_REFERRER 			+ " text, "
            + KEY_DATE 				+ " text, "
            + KEY_APPNAME 			+ " text, "
            + KEY_PKGNAME 			+ " text, "
            + KEY_VERCODE 			+ " integer, "
            + KEY_VERNAME 			+ " text, "
            + KEY_BRAND 			+ " text, "
            + KEY_MANUFACTURER 		+ " text, "
            + KEY_MODEL 			+ " text, "
            + KEY_OSVER 			+ " text, "
            + KEY_OPERATOR 			+ " text, "
            + KEY_COUNTRY 			+ " text, "
           	+ KEY_FIRST_INSTALL 	+ " integer, "
            + KEY_UPDATE_FROM 		+ " integer, "
            + KEY_UPDATE_COUNT 		+ " integer, "
            + KEY_SENT 				+ " integer "
            + ")   ";
        db.execSQL(sb);
    }
    
    private void alterRefererId(SQLiteDatabase db){
        // ADD COLUMN appends referer_id after sent, the last column created in createMstReferrer.
        String sb = "ALTER TABLE mst_referrer "
	        + " ADD COLUMN referer_id text ";
        db.execSQL(sb);
    }
    
    private void createTrnBilling(SQLiteDatabase db){
        // getUnsendBillings reads these columns by position, so this order must match its reads.
        String sb = "CREATE TABLE trn_billing ( "
            + KEY_ID + " integer PRIMARY KEY, "
            + "referer_id text , "
            + "order_id text, "
            + "product_id text, "
            + "purchase_time text, "
            + "purchase_state integer , "
            + "developer_payload text , "
            + KEY_SENT 				+ " integer "
            + ")   ";
        db.execSQL(sb);
    }
    
    /**
     * Returns {first_install, vercode, update_count} from the row for pkgname with the highest
     * vercode; for example, with rows at vercode 3 and 5 the values come from the row at 5. All
     * three stay -1 when no row matches.
     */
    public synchronized int[] getUpdateInfo(String pkgname){
    	int[] result = {-1, -1, -1};
    	SQLiteDatabase db = getWritableDatabase();
    	String[] columns = {KEY_FIRST_INSTALL, KEY_VERCODE, KEY_UPDATE_COUNT};
    	String id = KEY_PKGNAME + " = ?";
    	String[] args = {pkgname};
    	String orderBy = KEY_VERCODE + " DESC ";
    	try{
            Cursor cursor = db.query("mst_referrer", columns, id, args, null, null, orderBy);
            // Only the first row of the descending sort is read; if two rows share the top
            // vercode, the row SQLite returns first wins.
            if(cursor.moveToNext()){
            	int index = 0;
            	result[0] = cursor.getInt(index++);
            	result[1] = cursor.getInt(index++);
            	result[2] = cursor.getInt(index++);
            }
            cursor.close();
    	}catch(Exception e){
    		result[0] = -1;
    		result[1] = -1;
    		result[2] = -1;
    	}finally{
    		db.close();
    	}
    	return result;
    }
    
    public synchronized boolean insertReferrer(ContentValues peteListValues){
        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so true means a row was stored.
        long count = db.insert("mst_referrer", "", peteListValues);
        db.close();
        return count != -1;
    }
    
    public synchronized boolean insertBilling(ContentValues peteListValues){
        SQLiteDatabase db = this.getWritableDatabase();
        long count = db.insert("trn_billing", "", peteListValues);
        db.close();
        return count != -1;
    }
    
    public synchronized boolean updateReferrer(String pkg, String date){
    	deleteOldReferrer(pkg, date);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Marks as sent every row that matches both pkg and date; the result is true when at least
        // one row changed.
        cv.put(KEY_SENT, 1);
        long result = db.update("mst_referrer", cv, KEY_PKGNAME + " = ? AND " + KEY_DATE + " = ?",
                new String[]{String.valueOf(pkg), String.valueOf(date)});
        db.close();
        return result != 0;
    }
    
    public synchronized boolean updateBilling(String referer_id, String order_id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_SENT, 1);
        // referer_id is matched with LIKE and % on both sides, so any referer_id containing the
        // given text matches, and % or _ inside that text act as wildcards. order_id must match
        // exactly.
        long result = db.update("trn_billing", cv, " referer_id LIKE ? " + " AND order_id = ?",
                new String[]{"%" + referer_id + "%", String.valueOf(order_id)});
        db.close();
        return result != 0;
    }
    
    public synchronized HashMap getLatestReferrer(String pkgname){
    	// Passes includeSent as false, so only rows with sent = 0 are considered.
    	return getLatestReferrer(pkgname, false);
    }
    
    /**
     * Returns the newest row (highest _id) for pkgname as a map from column name to string value.
     * The map is empty when no row matches, and the result is null when the query throws.
     */
    public synchronized HashMap getLatestReferrer(String pkgname, boolean includeSent){
    	SQLiteDatabase db = this.getWritableDatabase();
    	HashMap req = new HashMap();
    	String selection = KEY_PKGNAME + "=?";
    	if(!includeSent)
    		selection += " and " + KEY_SENT + "=0";
    	String[] args = {String.valueOf(pkgname)};
    	String orderBy = KEY_ID + " DESC ";
    	try{
            // A null column list returns every column in table order, and the reads below depend
            // on it: the 17 created columns followed by referer_id from the ALTER. The limit "1"
            // keeps only the newest row.
            Cursor cursor = db.query("mst_referrer", null, selection, args, null, null, orderBy, "1");
            if(cursor.moveToNext()){
        		int index = 0;
        		req.put(KEY_ID, Integer.toString(cursor.getInt(index++)));
	            req.put(KEY_REFERRER, cursor.getString(index++));
	            req.put(KEY_DATE, cursor.getString(index++));
	            req.put(KEY_APPNAME, cursor.getString(index++));
	            req.put(KEY_PKGNAME, cursor.getString(index++));
	            // vercode is read with getString, so SQLite hands back the stored integer as text,
	            // while the other integer columns pass through getInt and Integer.toString.
	            req.put(KEY_VERCODE, cursor.getString(index++));
	            req.put(KEY_VERNAME, cursor.getString(index++));
	            req.put(KEY_BRAND, cursor.getString(index++));
	            req.put(KEY_MANUFACTURER, cursor.getString(index++));
	            req.put(KEY_MODEL, cursor.getString(index++));
	            req.put(KEY_OSVER, cursor.getString(index++));
	            req.put(KEY_OPERATOR, cursor.getString(index++));
	            req.put(KEY_COUNTRY, cursor.getString(index++));
	            req.put(KEY_FIRST_INSTALL, Integer.toString(cursor.getInt(index++)));
	            req.put(KEY_UPDATE_FROM, Integer.toString(cursor.getInt(index++)));
	            req.put(KEY_UPDATE_COUNT, Integer.toString(cursor.getInt(index++)));
	            req.put(KEY_SENT, Integer.toString(cursor.getInt(index++)));
	            req.put("referer_id", cursor.getString(index++));
            }
            cursor.close();
    	}catch(Exception e){
    		// The return inside catch still runs the finally block, so the database is closed on
    		// failure too.
    		return null;
    	}finally{
    		db.close();
    	}
        return req;
    }
    
    /**
     * Collects every unsent trn_billing row whose referer_id contains gp_order_id, newest _id
     * first, with each row turned into ContentValues of string values. The list is empty when
     * nothing matches, and the result is null when the query throws.
     */
    public synchronized ArrayList getUnsendBillings(String gp_order_id){
    	SQLiteDatabase db = this.getWritableDatabase();
    	ArrayList list = new ArrayList();
        String selection = "referer_id LIKE ? "
            + " and " + KEY_SENT + "=0";
        String[] args = {"%" + gp_order_id + "%"};
        String orderBy = KEY_ID + " DESC ";
    	try{
            Cursor cursor = db.query("trn_billing", null, selection, args, null, null, orderBy);
            while(cursor.moveToNext()){
    	        ContentValues req = new ContentValues();
        		int index = 0;
        		req.put(KEY_ID, Integer.toString(cursor.getInt(index++)));
	            req.put("referer_id", cursor.getString(index++));
	            req.put("order_id", cursor.getString(index++));
	            req.put("product_id", cursor.getString(index++));
	            req.put("purchase_time", cursor.getString(index++));
	            req.put("purchase_state", Integer.toString(cursor.getInt(index++)));
	            req.put("developer_payload", cursor.getString(index++));
	            req.put(KEY_SENT, Integer.toString(cursor.getInt(index++)));
	            list.add(req);
            }
            cursor.close();
    	}catch(Exception e){
    		return null;
    	}finally{
    		db.close();
    	}
	    return list;
    }
    
    /**
     * True when at least one mst_referrer row has both pkg and date; a query error also returns
     * false, so it reads the same as no match.
     */
    public synchronized boolean checkExist(String pkg, String date){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = false;
        String selection = KEY_PKGNAME + "=? "
            +" and " + KEY_DATE + "=? ";
        String[] args = {String.valueOf(pkg), String.valueOf(date)};
    	try{
            Cursor cursor = db.query("mst_referrer", null, selection, args, null, null, null);
            result = cursor.moveToNext();
            cursor.close();
    	}catch(Exception e){
    		return false;
    	}finally{
    		db.close();
    	}
        return result;
    }
    
    public synchronized boolean deleteOldReferrer(String pkg, String date){
        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
        return false;
    }
    
    // 現在のバージョンのreferrerがすでに送信済みかどうかを返す。
	public synchronized boolean isSent(String pkgname, int vercode){
        boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		String[] columns = {KEY_SENT};
		// vercode is an int and is joined into the selection text directly; only pkgname is bound
		// as an argument.
		String selection = KEY_PKGNAME + "=?" + " and " + KEY_VERCODE + " = " + vercode + " ";
		String[] args = {String.valueOf(pkgname)};
		String orderBy = KEY_ID + " DESC ";
	    try{
	        Cursor cursor = db.query("mst_referrer", columns, selection, args, null, null, orderBy);
	        try{
		        // Only the newest row (highest _id) for this package and version counts, and its
		        // sent must be exactly 1. Any error, including one rethrown from the inner block
		        // after the cursor closes, gives false.
		        if(cursor.moveToNext()){
		        	int sent = cursor.getInt(0);
		        	if(sent == 1)
		        		result = true;
		        }
	        }catch(Exception e){
	        	throw e;
	        }finally{
	        	cursor.close();
	        }
	    }catch(Exception e){
	    	return false;
	    }finally{
	    	db.close();
	    }
	    return result;
	}
}
