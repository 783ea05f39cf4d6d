/*
 * Gives the column names for rows that tie a family to a part, with its description, status,
 * generic part id and two quasi-generic values, per language. Only constants are defined.
 */
package com.ti.product.objects.database;

import android.provider.BaseColumns;

public class QGPNColumns implements BaseColumns {
	
    private QGPNColumns(){}
    
    public final static String 	FAMILY_ID		    = "Family_Id";
    
    public final static String	PART_DESCRIPTION	= "Part_Description";

    public final static String 	PART_STATUS         = "Part_Status";
    
    public final static String  GENERIC_PART_ID     = "Generic_Part_Id";

    public final static String  QUASI_GENERIC_NUMBER      = "Quasi_Generic_Number";
    
    public final static String  QUASI_GENERIC_ID      = "Quasi_Generic_Id";

    public final static String  LANGUAGE_ID         = "lanId";

}
