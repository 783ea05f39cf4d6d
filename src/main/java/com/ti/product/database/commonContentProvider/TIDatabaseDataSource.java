/*
 * Shared names and schema versions for the users database, which holds history, and for the older
 * products database, whose favorites table is read during migration.
 */
package com.ti.product.database.commonContentProvider;

public class TIDatabaseDataSource {

	public static final String USERS_DATABASE_NAME = "userRelatedData.db";

	public static final int USERS_DATABASE_VERSION = 1;

	public static final String PRODUCTS_DATABASE_NAME = "Product.db";

	public static final int PRODUCTS_DATABASE_VERSION = 9001;

	public static final String PRODUCTS_FAVORITES_TABLE = "favorites";

	public static final String HISTORY_TABLE = "ti_history";
	
}
