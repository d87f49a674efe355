/*
 * Rewrites every non-null DecryptKeys value in Volumes into a longer format in which each key
 * carries four extra fields. Rows come from the provider's getGenericColumns as ContentID and
 * DecryptKeys pairs, and each rewritten value is written back by ContentID.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 
 * Changes to the 85 release schema:
 * - Updated decryption keys format
 *
 */

public class DbMigrateR84ToR85 extends DbMigrateHelper {
	
	public DbMigrateR84ToR85(SQLiteDatabase db) {
		super(db);
	}
			
	public void doMigration() throws InstantiationException, SQLException {
		updateDecryptKeysFormat();
	}

	private void updateDecryptKeysFormat() throws InstantiationException{
		final List<Object[]> columnContents = provider.getGenericColumns("Volumes", "ContentID", "DecryptKeys");

		for(int i = 0; i < columnContents.size(); i++) {
    		String contentID = (String) columnContents.get(i)[0];
    		String keys = (String) columnContents.get(i)[1];
            if(keys != null) {
        	    StringBuilder updatedKeys = new StringBuilder();

        	    //add three new parts to each key
        	    String[] keyValuePairs = keys.split("(~:~)+");
        	    for(int j = 0; j < keyValuePairs.length; j++) {
        	       if(j > 0) {
                       updatedKeys.append("~:~");
                   }
        		   updatedKeys.append(keyValuePairs[j]).append("!:!").append("false").append("!:!").append("null").append("!:!").append("null").append("!:!");
               }

        	   final int numRows = db.update("Volumes", 
               		getDecryptKeysContentValues(updatedKeys.toString()),
                     "ContentID = ?", new String[] { contentID });
               // Each update must touch exactly one row; zero or several matches for a ContentID
               // throw SQLException and stop the migration.
               if(numRows != 1) {
                  throw new SQLException("update() changed " + numRows + " numRows");
               }
            }
		}
	}	

	private ContentValues getDecryptKeysContentValues(String decryptKeys) {
        ContentValues values = new ContentValues();

	   	values.put("DecryptKeys", decryptKeys);
        
	   	return values;
	 }
}
