/*
 * Base product folder screen with history saving turned on. When the has_two_panes resource is
 * true, it finishes right after the base onCreate has already added its fragments and may have
 * started loading.
 */
package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

/**
 * Product Folder Screen for New Products.
 */
public class TIProductFolderFromNewProductsActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _saveToHistory = true;
        TILog.d("TIProductFolderFromNewProductsActivity: onCreate ==== _singlePane = " + _singlePane);
        // if two panes are shown, finish
        if (getResources().getBoolean(R.bool.has_two_panes)) {
            finish();
        }
    }
}
