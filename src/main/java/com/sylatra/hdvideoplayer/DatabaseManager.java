package com.sylatra.hdvideoplayer;

import android.content.Context;

public class DatabaseManager {

	/** Makes sure the photo vault table exists. */
	public void createTableLockApplication(Context context) {
		// Opening the database runs DatabaseHelper.onCreate, which makes the table, on first use.
		new DatabaseHelper(context).getWritableDatabase().close();
	}
}
