package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.utils.TILog;

/**
 * Product Folder Screen opened from the history list.
 */
public class TIProductFolderFromHistoryActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HISTORY_KEY is "Y" for a new product and "N" for an item already in history, which keeps
        // its place in the history list.
        _saveToHistory = "Y".equals(getIntent().getExtras().getString(PRODUCT_FOLDER_HISTORY_KEY));
        TILog.d("TIProductFolderFromHistoryActivity: onCreate ==== _saveToHistory = " + _saveToHistory);
    }
}
