/*
 * Shows a support screen whose text comes from an HTML string resource, with a button that opens a
 * chooser to send a feedback email. The body of that email ends with the installed app's version
 * name.
 */
package com.ti.product.fragments.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ti.product.ui.R;

public class TIFeedbackFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {	 	  
	     		
		View root = inflater.inflate(R.layout.activity_feedback,null);
		
		TextView appSupport = (TextView)root.findViewById(R.id.textView);
		// The resource text is cast to String and then rendered with its HTML markup by
		// Html.fromHtml.
		appSupport.setText(Html.fromHtml((String)getResources().getText(R.string.appsupporttext)));
		
		String versionName;
		try {
		    // The version name is read from the package manager for this app's own package; if
		    // that lookup fails, a default version string from resources is used.
		    versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		    versionName = getResources().getText(R.string.default_version).toString();
		}
		
		// These values are final so the anonymous click listener can capture them; for example,
		// version 2.1 gives a body made of the support message, a space and "2.1.".
		final String emailAddress[] = {getResources().getString(R.string.appsupportaddress),""};
        final String emailSubject = getResources().getString(R.string.appsupportsubject);
        final String emailMessage = getResources().getString(R.string.appsupportmessage) +" "+ versionName + ".";
        
         Button sendemail = (Button)root.findViewById(R.id.email);
         sendemail.setText(getResources().getString(R.string.sendemailfeedback));
         sendemail.setOnClickListener(new View.OnClickListener() {
    		 
			public void onClick(View v) {
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddress);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage);
			 
				// The chooser lets the user pick which installed app sends the email, under the
				// given title.
				startActivity(Intent.createChooser(emailIntent, "Send feedback using:"));
			}
		});
		 
		return root;
	}
}
