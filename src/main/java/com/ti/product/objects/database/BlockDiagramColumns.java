/*
 * Names the columns of a table that joins categories, apps and block diagrams, each with a name,
 * an order or a description, plus a language id. The class holds only constants.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class BlockDiagramColumns implements BaseColumns {	
	
    private BlockDiagramColumns() {}
    
    public static final	String	CATEGORY_ID        = "Category_Id";			
    public static final String	CATEGORY_NAME      = "Category_Name";
    public static final String	CATEGORY_ORDER     = "Category_Order";
    public static final String	APP_ID             = "App_Id";    
    public static final String	APP_NAME           = "App_Name";    
    public static final String	APP_DESC           = "App_Desc";    
    public static final String	APP_ORDER          = "App_Order";   
    public static final String	BLOCK_DIAGRAM_ID   = "Block_Diagram_Id";    
    public static final String	BLOCK_DIAGRAM_NAME = "Block_Diagram_Name";
    public static final String	GRAPHIC_FILE_NAME  = "Graphic_File_Name"; 
    public static final String	LANGUAGE_ID        = "lanId";
	
    /**
     * Lists all eleven names in declaration order, so an index into this array always picks the
     * same column, starting with CATEGORY_ID at 0 and ending with LANGUAGE_ID at 10.
     */
    public final static String[] columnsInOrder = new String[] {
    	CATEGORY_ID,
    	CATEGORY_NAME,
    	CATEGORY_ORDER,
    	APP_ID,
    	APP_NAME,
    	APP_DESC,
    	APP_ORDER,
    	BLOCK_DIAGRAM_ID,
    	BLOCK_DIAGRAM_NAME,
    	GRAPHIC_FILE_NAME,
    	LANGUAGE_ID
    };
	
}
