package com.ti.product.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.ti.product.ui.R;

/**
 * Shows the web page whose URL comes in "PARCABLE_DATA" in its layout's WebView.
 */
public class TIGenericFullScreenWebViewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_web_view_title);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("PARCABLE_DATA"));
    }

}
