/*
 * Opens the "dtccodedb" database through SQLiteAssetHelper, which provides it from the app's
 * packaged assets. The helper inserts rows into and queries its dtccode table, whose columns are
 * _code and description. A query returns a DtcCodeCursor, which turns the row it is currently
 * positioned on into a DtcCode.
 */
package com.evmetro.android.codereader.versionfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DtcCodeDatabaseHelper extends SQLiteAssetHelper {

	private static final int VERSION = 1;
	public static final String DB_NAME = "dtccodedb";
	private static final String TABLE_DTC_CODE = "dtccode";
	private static final String COLUMN_DTC_CODE = "_code";
	private static final String COLUMN_DTC_DESCRIPTION = "description";
	
	public DtcCodeDatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public long insertDtcCode(DtcCode dtcCode){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_DTC_CODE, dtcCode.getDtcCode());
		cv.put(COLUMN_DTC_DESCRIPTION, dtcCode.getCodeDescription());
		// Returns the new row id, or -1 if the insert fails. DtcCodeManager ignores this value.
		return getWritableDatabase().insert(TABLE_DTC_CODE, null, cv);
	}
	
	public DtcCodeCursor queryDtcCode(String code){
		// The code is bound as a "?" argument rather than put into the SQL text. The limit "1"
		// returns at most one row even if the key appears more than once.
		Cursor wrapped = getReadableDatabase().query(TABLE_DTC_CODE, null, COLUMN_DTC_CODE + " = ?", new String[] { code.toString() }, null, null, null, "1");
		return new DtcCodeCursor(wrapped);
	}

	public static class DtcCodeCursor extends CursorWrapper {
		public DtcCodeCursor(Cursor c) {
			super(c);
		}

		/**
		 * Returns null unless the cursor sits on a row, so callers must move it first, as
		 * DtcCodeManager does with moveToFirst.
		 */
		public DtcCode getDtcCode(){
			
			if(isBeforeFirst() || isAfterLast())
				return null;

			DtcCode dtcCode = new DtcCode();
			dtcCode.setDtcCode(getString(getColumnIndex(COLUMN_DTC_CODE)));
			dtcCode.setCodeDescription(getString(getColumnIndex(COLUMN_DTC_DESCRIPTION)));

			return dtcCode;
		}
	}
}
