package com.sylatra.hdvideoplayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

	/** Makes sure the photo vault table exists. */
	public void createTableLockApplication(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		db.execSQL(DatabaseHelper.CREATE_TABLE_PHOTO_VOLT);
		db.close();
	}
}
