package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIGenericStaticHtmlFragment;

/**
 * Displays an HTML string passed in the CONTENT_TAG extra, with the TITLE_TAG extra as the window
 * title.
 */
public class TIGenericStaticHtmlContentActivity extends TIAppUIBaseActivity {
    
	public static final String TITLE_TAG = "html_content_title";
	public static final String CONTENT_TAG  = "html_content";
	
    
    /**
     * onCreate init components
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	//Add html content fragment 
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(TITLE_TAG));
        final FragmentTransaction ft = _fragmentManager.beginTransaction();
        final TIGenericStaticHtmlFragment fragment = TIGenericStaticHtmlFragment.newInstance(intent.getStringExtra(CONTENT_TAG));
        // No layout is set; the fragment goes directly into the window's content view. After
        // recreation the fresh fragment replaces the restored one.
        ft.replace(android.R.id.content, fragment, TIGenericStaticHtmlFragment.class.getSimpleName());
        ft.commit();
    }

    
}
