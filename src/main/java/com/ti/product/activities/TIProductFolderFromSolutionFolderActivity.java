/*
 * Base product folder screen with history saving on. It closes itself when has_two_panes is true,
 * after the base onCreate has run.
 */
package com.ti.product.activities;

import android.os.Bundle;

import com.ti.product.ui.R;

public class TIProductFolderFromSolutionFolderActivity extends
        TIProductFolderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _saveToHistory = true;

        // if two panes are shown, finish
        if (getResources().getBoolean(R.bool.has_two_panes)) {
            finish();
        }
    }
}
