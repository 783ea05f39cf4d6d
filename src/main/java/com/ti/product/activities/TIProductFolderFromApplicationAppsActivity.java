/*
 * Base product folder screen with only one change: history saving is turned on after
 * super.onCreate.
 */
package com.ti.product.activities;

import android.os.Bundle;

public class TIProductFolderFromApplicationAppsActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _saveToHistory = true;
    }
}
