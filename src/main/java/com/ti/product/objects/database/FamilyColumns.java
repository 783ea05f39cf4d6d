/*
 * Gives the column names for a family table whose rows form a tree through Parent_Id and Is_Leaf,
 * keyed by family and language.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class FamilyColumns implements BaseColumns {
	
	private FamilyColumns() {}

	public final static String FAMILY_ID = "Family_Id";

	public final static String SHORT_ALIAS = "Short_Alias";

	public final static String LANGUAGE_ID = "lanId";

	public static final String IS_LEAF = "Is_Leaf";
	
	public static final String PARENT_ID = "Parent_Id";
	
}
