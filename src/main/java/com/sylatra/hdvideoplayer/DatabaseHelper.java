package com.sylatra.hdvideoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Maps each vault folder, named by a generated number, to the phone folder its pictures came
 * from.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "hdvideoplayer.db";
	static final String TABLE_PHOTO_VOLT = "photovolt";
	static final String COLUMN_ORIGINAL_PATH = "originalpath";
	static final String COLUMN_ENCRYPTED_NAME = "encryptedname";
	static final String CREATE_TABLE_PHOTO_VOLT = "CREATE TABLE IF NOT EXISTS " + TABLE_PHOTO_VOLT + " ("
			+ COLUMN_ORIGINAL_PATH + " TEXT, " + COLUMN_ENCRYPTED_NAME + " TEXT)";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_PHOTO_VOLT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Answers the vault folder name of a phone folder, or empty when it has none yet. */
	public String checkderictoryalreadyexistinphotovolt(String originalpath) {
		return findOne(COLUMN_ENCRYPTED_NAME, COLUMN_ORIGINAL_PATH, originalpath);
	}

	/** Answers the phone folder of a vault folder, or empty when it is unknown. */
	public String getOriginalphonefoldernamefromencryptedname(String encryptedname) {
		return findOne(COLUMN_ORIGINAL_PATH, COLUMN_ENCRYPTED_NAME, encryptedname);
	}

	private String findOne(String column, String whereColumn, String value) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_PHOTO_VOLT, new String[] { column }, whereColumn + " = ?",
				new String[] { value }, null, null, null);
		String result = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		db.close();
		return result;
	}

	public void insertintophotovoltTable(String originalpath, String encryptedname) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ORIGINAL_PATH, originalpath);
		values.put(COLUMN_ENCRYPTED_NAME, encryptedname);
		db.insert(TABLE_PHOTO_VOLT, null, values);
		db.close();
	}

	public void deleterowfromphotopvoltDetailTable(String encryptedname) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_PHOTO_VOLT, COLUMN_ENCRYPTED_NAME + " = ?", new String[] { encryptedname });
		db.close();
	}

	/**
	 * The whole table as text, a row a line: the vault folder name, a tab, then the phone folder.
	 * Utils.restorePhotoVaultTableData reads it back.
	 */
	public String generateBackupFileForPhotosTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_PHOTO_VOLT, new String[] { COLUMN_ENCRYPTED_NAME, COLUMN_ORIGINAL_PATH },
				null, null, null, null, null);
		StringBuilder data = new StringBuilder();
		while (cursor.moveToNext()) {
			data.append(cursor.getString(0)).append('\t').append(cursor.getString(1)).append('\n');
		}
		cursor.close();
		db.close();
		return data.toString();
	}
}
