/*
 * Shows the feedback screen: support text rendered from an HTML string resource and a button that
 * offers the user's apps for sending a plain-text email to support. The message ends with the
 * installed version name, or a default resource when the package lookup fails. Each resume reports
 * a "Feedback" screen view.
 */
package com.ti.product.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;

/**
 * Show the feedback screen to collect users feedback
 *
 */
public class TIFeedbackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        setTitle(R.string.feedback);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        TextView supportTextView = (TextView)findViewById(R.id.textView);

        // Markup in the string resource is rendered into styled text.
        supportTextView.setText(
                Html.fromHtml((String) getResources().getText(R.string.appsupporttext)));

        String appVersionName;
        try {
            // Version name of this app's own package, read with no extra flags.
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersionName = getResources().getText(R.string.default_version).toString();
        }

        // EXTRA_EMAIL takes a String array, so the address is wrapped in one.
        final String[] emailAddress = {getResources().getString(R.string.appsupportaddress), ""};
        final String emailSubject = getResources().getString(R.string.appsupportsubject);
        // Support message, a space, the version name and a closing period.
        final String emailMessage = getResources().getString(R.string.appsupportmessage) + " " +
                appVersionName +
                ".";

        Button sendEmail = (Button)findViewById(R.id.email);

        sendEmail.setText(getResources().getString(R.string.sendemailfeedback));
        // The listener captures the final strings built above.
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with a text/plain type lets any app that sends text handle it; the
                // chooser asks the user which.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, emailAddress);
                i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                i.putExtra(Intent.EXTRA_TEXT, emailMessage);
                // Send feedback email using ...
                startActivity(Intent.createChooser(i, "Send feedback using:"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        TIApplication.screenViewGA("Feedback");
    }
}
