package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.ui.R;

/**
 * Full-pane page that shows an error or information message, in place of the content a web
 * service failed to bring.
 */
public class TIAppInformationFragment extends Fragment
{
	public static final String MESSAGE = "info_message";

	public static TIAppInformationFragment newInstance(String message)
	{
		TIAppInformationFragment fragment = new TIAppInformationFragment();
		Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	public TIAppInformationFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_generic_information, container, false);
		TextView infoText = (TextView) view.findViewById(R.id.errorTextView);
		infoText.setText(getArguments().getString(MESSAGE));
		return view;
	}
}
