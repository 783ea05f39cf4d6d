/*
 * Shows a list of product families in single-choice mode and reports taps on a family to the
 * hosting activity, which must implement the listener interface. The family list and a cursor
 * position arrive through the arguments; the adapter is built from the list once the activity
 * exists, and setFamilyList can later swap the list in place.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.ti.product.adapters.TIProductsBrowseListAdapter;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIProductsFamilyGenericListFragment extends ListFragment {

	private static final String LIST_DATA = "DATA";
	private static final String CURSOR_POSITION = "cursorPosition";

	/**
	 * The same list the adapter shows, so a click position indexes it directly.
	 */
	ArrayList<? extends TIProductRootFamily> _familyList;
	
	int _cursorPosition;

	private OnProductsFamilyGenericListFragmentInteractionListener _eventListener;
	

	public interface OnProductsFamilyGenericListFragmentInteractionListener {

		public void OnProductsFamilyGenericListItemClicked(TIProductRootFamily model, int pos);
	}

	ListView _listView;
	
	TIProductsBrowseListAdapter _listAdapter;

	public static TIProductsFamilyGenericListFragment newInstance( ArrayList<? extends TIProductRootFamily> familyList, int cursorPosition )
	{
		TIProductsFamilyGenericListFragment fragment = new TIProductsFamilyGenericListFragment();

		Bundle args = new Bundle();
		args.putParcelableArrayList(LIST_DATA, familyList);
		args.putInt(CURSOR_POSITION, cursorPosition);
		
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			_familyList = getArguments().getParcelableArrayList(LIST_DATA);
			_cursorPosition = getArguments().getInt(CURSOR_POSITION);
		} 
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		_listView = getListView();

		// Single-choice mode keeps the tapped row checked as the current selection.
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	@Override
	public void onActivityCreated(Bundle icicle) {
		super.onActivityCreated(icicle);


		// Built here, after onViewCreated has already configured the list view.
		_listAdapter = new TIProductsBrowseListAdapter(getActivity(), _familyList);
		setListAdapter(_listAdapter);
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle icicle)
	{
	   super.onSaveInstanceState(icicle);
	   TILog.d("TIProductsFamilyGenericListFragment: onSaveInstanceState called------");
	}
	

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Remembered even for rows that are not reported to the listener.
		_cursorPosition = position;

		TIProductRootFamily model = _familyList.get(position);

		// A family whose id is "-1000" is not reported and its row is unchecked at once, so it
		// never stays selected; every other row is passed on with its position.
		if (!model.getFamilyId().equals("-1000")) {

			if (_eventListener != null && _eventListener instanceof OnProductsFamilyGenericListFragmentInteractionListener)
			{
				_eventListener.OnProductsFamilyGenericListItemClicked(model, position);
			}
		} else {

			l.setItemChecked(position, false);
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Requires the activity to implement the listener; otherwise attaching fails with a
			// ClassCastException naming the activity.
			_eventListener = (OnProductsFamilyGenericListFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnProductsFamilyGenericListFragmentInteractionListener");
		}
	}

	
	@Override
	public void onDetach() {
		super.onDetach();

		// Cleared so no later click is forwarded to an activity that is gone.
		_eventListener = null;
	}
	
	public ArrayList<? extends TIProductRootFamily> getFamilyList()
	{
		return _familyList;
	}
	public void setFamilyList(ArrayList<? extends TIProductRootFamily> familyList)
	{
		_familyList = familyList;
		
		// Before onActivityCreated there is no adapter, so one is created and installed here;
		// afterwards the existing adapter just receives the new list.
		if ( _listAdapter  == null) {
			_listAdapter = new TIProductsBrowseListAdapter(getActivity(), _familyList);
			setListAdapter(_listAdapter);
		}
		else {
			_listAdapter.setFamilyList(familyList);

		}
		
	}
}
