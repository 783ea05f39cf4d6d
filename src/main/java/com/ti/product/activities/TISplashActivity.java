/*
 * Shows a pulsing loading message while a retained fragment fetches new products, then hands the
 * result to the home activity and finishes. onCreate adds or finds the fetch fragment, and
 * onResume starts its task. Whichever callback the fetch calls removes the fragment and forwards
 * the data.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ti.product.fragments.appData.TINewProductsWSFragment;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TISplashActivity extends TIAppUIBaseActivity {

	TINewProductsWSFragment _newProducts;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);

		TextView loadingMessage = (TextView) findViewById(R.id.loading);
		
	    // Opacity pulses between full and half, one second each way, until the activity ends.
	    AlphaAnimation textAnimation = new AlphaAnimation(1.0f, 0.5f);
	    textAnimation.setDuration(1000);
	    textAnimation.setRepeatCount(Animation.INFINITE);
	    textAnimation.setRepeatMode(Animation.REVERSE);
	    
	    loadingMessage.startAnimation(textAnimation);

		if (savedInstanceState == null) {
			// The fragment is added only on a fresh start; a recreation finds the retained one by
			// its tag, and onResume needs it non-null.
			_newProducts = TINewProductsWSFragment.newInstance("pageSize");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(_newProducts, TINewProductsWSFragment.class.getSimpleName());
			ft.commit();
		} else {
			_newProducts = (TINewProductsWSFragment) getSupportFragmentManager().findFragmentByTag(TINewProductsWSFragment.class.getSimpleName());
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// The task is started on every resume, not only the first one.
		getHomePageData();		
	}
	
	private void getHomePageData() {
		
		_newProducts.startTask(this, "pageSize");
	}

	@Override
	public void onRetainedFragmentGenericList(ArrayList<? extends Parcelable> data) { 
		TILog.d("TISplashActivity: onRetainedFragmentGenericList: item size = " + (data != null ? data.size() : 0));

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Removes the fetch fragment before starting the home activity; finish then takes the
		// splash screen off the back stack.
		ft.remove(_newProducts);
		ft.commit();
		
		Intent intent = new Intent (TISplashActivity.this, TIHomeActivity.class) ;

		Bundle extras = new Bundle();

		// With no list, the home activity receives empty extras.
		if (data != null) {
			extras.putParcelableArrayList("GENERIC_LIST_DATA", data);
		}    

		intent.putExtras(extras);    
		startActivity (intent) ;
		finish();
	}

	@Override
	public void onRetainedFragmentMultipleDataWithTaskName(String name, ArrayList<? extends Parcelable> data, String... args) {
		TILog.d("TISplashActivity: onRetainedFragmentMultipleData called");

		String severMessage = null;
		if (args != null && args.length > 0 && args[0] != null){
			severMessage = args[0];
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(_newProducts);
		ft.commit();

		Intent intent = new Intent (TISplashActivity.this, TIHomeActivity.class) ;

		Bundle extras = new Bundle();

		// A failed fetch passes its server message under "network error"; with neither a list nor
		// a message, the extras stay empty.
		if (data == null) {
			if (severMessage != null){
				extras.putString("network error", severMessage);
			}

		} else {
			TILog.d("TISplashActivity: onRetainedFragmentMultipleData: item size = " + data.size());
			extras.putParcelableArrayList("GENERIC_LIST_DATA", data);
		}

		intent.putExtras(extras);    
		startActivity (intent) ;
		finish();
	}
}
