/*
 * Names the columns of the ti_history table and builds its content URI. BaseColumns adds the
 * standard _ID and _COUNT names.
 */
package com.ti.product.objects.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class TIHistoryColumns implements BaseColumns{
	
	public static Uri getCONTENT_URI(String authority){ 
    	return Uri.withAppendedPath(Uri.parse("content://"+authority), "ti_history"); 
    }
	
	public static final String HISTORY_GPN = "gpn";
	
	public static final String HISTORY_DESCRIPTION = "description";
	
	public static final String HISTORY_CREATED_DATE = "created_date";
	
	public static final String HISTORY_MODIFIED_DATE = "modified_date";
	
	public static final String HISTORY_PIN_STATUS = "pin_status";
	
	public static final String HISTORY_DATA_TYPE = "data_type";

	public static final String HISTORY_LANGUAGE_ID = "lanId";
	
	public static final String HISTORY_DATA_SHEET_URL = "sheet_url";
	
	public static final String HISTORY_DATA_SHEET_DOWNLOAD_STATUS = "sheet_status";

}
