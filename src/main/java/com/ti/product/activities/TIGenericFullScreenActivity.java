/*
 * Shows HTML content full screen: the intent's "GENERIC_SINGLE_DATA" string becomes the action bar
 * title and its "PARCABLE_DATA" string is handed to a static HTML fragment. That fragment replaces
 * the whole content view, and the home and up buttons are turned off.
 */
package com.ti.product.activities;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIGenericStaticHtmlFragment;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

/**
 * This is a single pane generic web view activity, that shows the TIGenericStaticHtmlFragment
 * fragment to a show html content in full screen
 */
public class TIGenericFullScreenActivity extends TIAppUIBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_generic_web_view);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle(getIntent().getStringExtra("GENERIC_SINGLE_DATA"));

        FragmentTransaction ft = _fragmentManager.beginTransaction();
        TIGenericStaticHtmlFragment genericStaticHtmlFragment = TIGenericStaticHtmlFragment.newInstance(getIntent().getStringExtra("PARCABLE_DATA"));
        // android.R.id.content is the activity's root content view, so the fragment covers the
        // layout set just above.
        ft.replace(android.R.id.content, genericStaticHtmlFragment, TIGenericStaticHtmlFragment.class.getSimpleName());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        TILog.d("TIGenericFullScreenActivity: onCreate called");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation after the superclass has handled the change.
        super.onConfigurationChanged(newConfig);
        TILog.d("TIGenericFullScreenActivity: Configuration Changed = " + newConfig.orientation);
    }

}
