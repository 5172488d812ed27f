/*
 * Opens the app's SQLite database through SQLiteOpenHelper, creating the COMPANYUSER table from
 * the schema string kept in LoginDataBaseAdapter on first use, and rebuilding it empty when the
 * version number rises.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LoginDataBaseAdapter.DATABASE_CREATE_RTA);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// The table is dropped before onCreate runs again because the create statement has no IF
		// NOT EXISTS clause and would fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS COMPANYUSER");
		onCreate(db);

	}

}
