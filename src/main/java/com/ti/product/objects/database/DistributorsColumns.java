/*
 * Holds the column names for distributor rows: location by country, state and city, plus each
 * distributor's name, phone, id and URL, and a language id. The private constructor means it is
 * used only through its constants.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class DistributorsColumns implements BaseColumns {
	
	private DistributorsColumns() {}
	
	public static final String COUNTRY_CODE = "Country_Cd";
	public static final String COUNTRY_NAME = "Country_Name";
	public static final String DISTRIBUTOR_CITY = "City_Name";
	public static final String DISTRIBUTOR_NAME = "Dist_Name";
	public static final String DISTRIBUTOR_PHONE = "Dist_Phone";
	public static final String DISTRIBUTOR_UID = "Dist_UID";
	public static final String DISTRIBUTOR_URL = "Dist_URL";
	public static final String LANGUAGE_ID = "lanId";
	public static final String STATE_CODE = "State_Code";
	public static final String STATE_NAME = "State_Name";
}
