/*
 * Shows a titled dialog holding one message text. newInstance packs the message and title into the
 * fragment's arguments, onCreate reads them back into fields, and onCreateView sets the dialog
 * title and fills the text view, so both values survive the fragment being recreated from its
 * arguments.
 */
package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

public class TIAppGenericDialogBox extends DialogFragment
{
	public static final String MESSAGE = "box_message";
	public static final String TITLE   = "box_title";

	private String _message;
	private String _title;

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 * 
	 * @return A new instance of fragment TIAppGenericDialogBox.
	 */
	public static TIAppGenericDialogBox newInstance(String message, String title)
	{
		TIAppGenericDialogBox fragment = new TIAppGenericDialogBox();

		Bundle args = new Bundle();

		args.putString(MESSAGE, message);
		args.putString(TITLE, title);

		fragment.setArguments(args);

		return fragment;
	}

	public TIAppGenericDialogBox()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments, as when built through the bare constructor, both fields stay null and
		// the dialog shows no title or text.
		if (getArguments() != null)
		{
			_message = getArguments().getString(MESSAGE);
			_title = getArguments().getString(TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment has to be shown as a dialog, since getDialog() is used here with no null
		// check.
		getDialog().setTitle(_title);
		
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_generic_information, null);
		TextView infoText = (TextView) view.findViewById(R.id.errorTextView);
		infoText.setText(_message);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		if (getDialog() != null)
		{
			TILog.d("TIAppGenericDialogBox: onDestroyView");
			// Setting the dismiss message to null means a later dismissal of the dialog sends no
			// message back to this fragment's dismiss listener.
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}


}
