/*
 * Base product folder screen that turns on history saving after the base onCreate, so folders
 * delivered later to onRetainedFragmentProductFolder are saved.
 */
package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.utils.TILog;

/**
 * PRODUCT FOLDER Screen From Search Products
 */
public class TIProductFolderFromSearchProductsActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _saveToHistory = true;
        TILog.d("TIProductFolderFromSearchProductsActivity: onCreate ====");
    }
}
