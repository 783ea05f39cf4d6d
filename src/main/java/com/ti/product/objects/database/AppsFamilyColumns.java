/*
 * Holds the column-name strings for an app-family table whose rows form a tree through a parent
 * id, a level and a leaf flag. The private constructor blocks instances.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class AppsFamilyColumns implements BaseColumns {
	
    private AppsFamilyColumns() {}

    public static final String FAMILY_ID = "Family_Id";

    public static final String APP_FAMILY_NAME = "App_Family_Name";
    
    public static final String APP_FAMILY_LEVEL = "App_Family_Level";
    
    public static final String LANGUAGE_ID = "lanId";
   
    public static final String IS_LEAF     = "Is_Leaf";
   
    public static final String PARENT_ID    = "Parent_Id";
    
	
}
