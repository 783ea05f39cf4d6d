/*
 * Base product folder screen unchanged; history saving stays off by default.
 */
package com.ti.product.activities;

public class TIProductFolderFromFolderRelatedProductsActivity extends
        TIProductFolderBaseActivity {
}
