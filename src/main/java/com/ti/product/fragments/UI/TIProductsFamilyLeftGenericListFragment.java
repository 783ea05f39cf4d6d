/*
 * Shows product families in a single-choice list, keeps the row at a stored cursor position
 * checked, and reports taps to the hosting activity as TIProductFamily items. The list and cursor
 * come from the arguments, setFamilyList and setCursorPosition can change them later, and the
 * checked row is reapplied whenever the adapter is set up or the list replaced.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.ti.product.adapters.TIProductsBrowseListAdapter;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;

import java.util.ArrayList;

public class TIProductsFamilyLeftGenericListFragment extends ListFragment {

	ArrayList<? extends TIProductRootFamily> _familyList;

	private OnProductsFamilyLeftGenericListFragmentInteractionListener _eventListener;

	int _cursorPosition;

	public interface OnProductsFamilyLeftGenericListFragmentInteractionListener {
		public void OnProductsFamilyLeftGenericListItemClicked(TIProductFamily model, int pos);
	}

	ListView _listView;
	
	TIProductsBrowseListAdapter _listAdapter;

	public static TIProductsFamilyLeftGenericListFragment newInstance( ArrayList<? extends TIProductRootFamily> familyList, int pos)
	{
		TIProductsFamilyLeftGenericListFragment fragment = new TIProductsFamilyLeftGenericListFragment();

		Bundle args = new Bundle();
		// These literal keys must match the ones read back in onCreate.
		args.putParcelableArrayList("GENERIC_LIST_DATA", familyList);
		args.putInt("LIST_CURSOR_POS", pos);
		
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			_familyList = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
			_cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		_listView = getListView();
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		_listAdapter = new TIProductsBrowseListAdapter(getActivity(), _familyList);

		setListAdapter(_listAdapter);

		// Depends on onViewCreated having stored _listView, which the fragment lifecycle runs
		// before this method; a cursor of 2 checks the third row.
		_listView.setItemChecked(_cursorPosition, true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		_cursorPosition = position;

		// The list must hold TIProductFamily items here, since the cast throws otherwise.
		TIProductFamily model = (TIProductFamily) _familyList.get(position);
		
		if(_eventListener != null && _eventListener instanceof OnProductsFamilyLeftGenericListFragmentInteractionListener)
		{
			_eventListener.OnProductsFamilyLeftGenericListItemClicked(model, position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Attaching fails with a ClassCastException naming the activity if it does not
			// implement the listener.
			_eventListener = (OnProductsFamilyLeftGenericListFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnProductsFamilyLeftGenericListFragmentInteractionListener");
		}
	}
	

	@Override
	public void onDetach() {
		super.onDetach();

		_eventListener = null;
	}
	
	public ArrayList<? extends TIProductRootFamily> getFamilyList()
	{
		return _familyList;
	}
	
	public void setFamilyList(ArrayList<TIProductFamily> familyList)
	{
		_familyList = familyList;
		
		// A list set before onActivityCreated creates and installs the adapter here; in either
		// case the list is then handed to the adapter.
		if ( _listAdapter  == null) {
			_listAdapter = new TIProductsBrowseListAdapter(getActivity(), _familyList);
			setListAdapter(_listAdapter);
		}			
		
		_listAdapter.setFamilyList(familyList);
		
		// The list view exists only after onViewCreated; when present, the row at the stored
		// cursor is checked again, so setCursorPosition must come before this call to move the
		// check.
		if ( _listView != null ){
			_listView.setItemChecked(_cursorPosition, true);
		}
	}
	
	public void setCursorPosition(int position)
	{
		// Only stores the position; it takes effect at the next setFamilyList or
		// onActivityCreated.
		_cursorPosition = position;
	}
}
