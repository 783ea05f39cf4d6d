package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Indeterminate "loading" indicator. Added into a container it is drawn inline, centred in that
 * pane, while a web-service, database or image task runs.
 */
public class TIAppSpinnerFragment extends DialogFragment
{
	public TIAppSpinnerFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout view = new FrameLayout(getActivity());
		view.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return view;
	}

	/**
	 * Callers often dismiss a field kept from earlier, so a spinner that is no longer added is left
	 * alone.
	 */
	@Override
	public void dismiss()
	{
		if (isAdded())
		{
			dismissAllowingStateLoss();
		}
	}
}
