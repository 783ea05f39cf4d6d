/*
 * Product folder screen that sets the inherited _saveToHistory flag after the base activity's
 * onCreate; all else is inherited.
 */
package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.utils.TILog;

public class TIProductFolderActivity extends TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _saveToHistory = true;
        TILog.d("TIProductFolderActivity: onCreate ==== _=======");
    }

}
