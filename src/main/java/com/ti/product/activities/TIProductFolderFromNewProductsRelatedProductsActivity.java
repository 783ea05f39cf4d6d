package com.ti.product.activities;

/**
 * Product Folder Related
 */
public class TIProductFolderFromNewProductsRelatedProductsActivity extends
        TIProductFolderBaseActivity {
}
