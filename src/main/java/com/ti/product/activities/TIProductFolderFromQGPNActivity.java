package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

/**
 * Product Folder Screen for QGPN Activity (different from NewProduct)
 */
public class TIProductFolderFromQGPNActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This applies only to folders fetched by GPN, not to folders passed in through PDdata.
        _saveToHistory = true;
        TILog.d("TIProductFolderFromQGPNActivity: onCreate ==== _singlePane = " + _singlePane);
        // if two panes are shown, finish
        if (getResources().getBoolean(R.bool.has_two_panes)) {
            finish();
        }
    }
}
