package com.ti.product.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ti.product.ui.R;

/**
 * Only sets its layout; the screen's content comes entirely from that layout.
 */
public class TIGenericFullScreenWebViewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_web_view_title);
    }

}
