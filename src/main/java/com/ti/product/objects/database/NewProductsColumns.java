/*
 * Gives the column names for new-product rows: a family id, a short alias and the shared language
 * column.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class NewProductsColumns implements BaseColumns {
	
    private NewProductsColumns(){}

    public final static String FAMILY_ID		    = "Family_Id";

    public final static String SHORT_ALIAS         = "Short_Alias";

    public final static String LANGUAGE_ID         = "lanId";
}
