/*
 * Shows a dialog whose body is a web view loading a given URL under a given title. newInstance
 * stores both in the arguments, onCreate copies them into fields, and onCreateView sets the title,
 * configures the web view for zooming and page-fit display, and then starts the load.
 */
package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

public class TIAppGenericWebViewDialogFragment extends DialogFragment
{
	public static final String WEB_URL = "web_URL";
	public static final String TITLE = "web_title";

	private String _title;
	private String _url;

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 * 
	 * @return A new instance of fragment TIAppGenericWebViewDialogFragment.
	 */
	public static TIAppGenericWebViewDialogFragment newInstance(String title, String urlString)
	{
		TIAppGenericWebViewDialogFragment fragment = new TIAppGenericWebViewDialogFragment();

		Bundle args = new Bundle();

		args.putString(TITLE, title);
		args.putString(WEB_URL, urlString);

		fragment.setArguments(args);

		return fragment;
	}

	public TIAppGenericWebViewDialogFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments the title and URL stay null, and loadUrl below receives null.
		if (getArguments() != null)
		{
			_title = getArguments().getString(TITLE);
			_url = getArguments().getString(WEB_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment has to be shown as a dialog, since getDialog() is used here with no null
		// check.
		getDialog().setTitle(_title);

		View view = inflater.inflate(R.layout.fragment_generic_web_view_title, null);
		WebView webView = (WebView) view.findViewById(R.id.web_view);
		// Built-in zoom controls together with zoom support let the user zoom the loaded page.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Overview mode with a wide viewport makes the page open zoomed out so its full width fits
		// the dialog.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(_url);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		if (getDialog() != null)
		{
			TILog.d("TIAppSpinnerFragment: onDestroyView");
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
