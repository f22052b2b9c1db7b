/*
 * Lazily created single shared instance that owns one DtcCodeDatabaseHelper. getDtcCode runs the
 * helper's query, moves to the first row, converts that row to a DtcCode, and closes the cursor
 * before returning. It returns null when no row matches.
 */
package com.evmetro.android.codereader.versionfree;

import android.content.Context;

public class DtcCodeManager {
    private static DtcCodeManager sDtcCodeManager;
    private Context mAppContext;
    private DtcCodeDatabaseHelper mHelper;

    private DtcCodeManager(Context appContext){
        mAppContext = appContext;
        mHelper = new DtcCodeDatabaseHelper(mAppContext);
    }

    /**
     * The context from the first call is kept for the life of the process. Contexts passed to
     * later calls are ignored.
     */
    public static DtcCodeManager get(Context c) {
        if (sDtcCodeManager == null) {
            sDtcCodeManager = new DtcCodeManager(c);
        }
        return sDtcCodeManager;
    }
    
    public void insertDtcCode(DtcCode dtcCode){
    	mHelper.insertDtcCode(dtcCode);
    }
    
    public DtcCode getDtcCode(String code){
    	DtcCode dtcCode = null;
         
    	DtcCodeDatabaseHelper.DtcCodeCursor cursor = mHelper.queryDtcCode(code);

        // With no matching row, the position check below fails, so null is returned.
        cursor.moveToFirst();
        if (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
        	dtcCode = cursor.getDtcCode();
        }
        
        // The cursor is closed before returning. The DtcCode already holds the row's strings, so
        // nothing depends on the cursor staying open.
        cursor.close();
        return dtcCode;
    }
}
