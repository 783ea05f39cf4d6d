/*
 * Shows a drill-down browser of product families, starting from the family and lists passed in the
 * launching intent. On phones one list fragment in list_container shows the sorted subfamilies of
 * the selected family; otherwise a left fragment tagged "left" and a right fragment tagged "right"
 * show two levels side by side. Clicks from either list come back through the two listener
 * callbacks: a family whose leaf flag is "Y" opens TIQGPNActivity, and any other family shows its
 * subfamilies as the next level. The left and right lists, cursor position and selected family
 * hold what is on screen; onSaveInstanceState stores them under keys that onCreate reads back.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIProductsFamilyGenericListFragment;
import com.ti.product.fragments.UI.TIProductsFamilyLeftGenericListFragment;
import com.ti.product.fragments.appData.TIProductsTreeWSFragment;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

public class TIProductsFamilyActivity extends TIAppUIBaseActivity implements
		TIProductsFamilyGenericListFragment.OnProductsFamilyGenericListFragmentInteractionListener,
		TIProductsFamilyLeftGenericListFragment.OnProductsFamilyLeftGenericListFragmentInteractionListener {
	public static final String SELECITON_DATA = "SELECITON_DATA";
	public static final String LEFT_DATA = "LEFT_DATA";
	public static final String RIGHT_DATA = "RIGHT_DATA";
	/**
	 * The stored key is "SELECTED_POS", not the constant's name, so senders must use the constant.
	 */
	public static final String SELECTED_POSIITON = "SELECTED_POS";
	public static final String SELECTED_FAMILY = "SELECTED_FAMILY";
	/**
	 * Static, so one counter is shared by every instance; it starts at 2, goes up once per
	 * non-leaf family opened from the generic list, and is never lowered here.
	 */
	static int GA_level = 2;
	TIProductsTreeWSFragment _productsWSFragment;
	TIAppSpinnerFragment _spinner;
	ArrayList<TIProductFamily> _allProductsList;

	TIProductsFamilyGenericListFragment _genericList;

	ArrayList<TIProductFamily> _leftProductsList;
	ArrayList<TIProductFamily> _rightProductsList;
	TIProductRootFamily _selectedFamily;
	int _cursorPosition;

	/**
	 * Collections.sort orders the list from getSubFamilies in place by the families' natural
	 * ordering and returns that same list object; _selectedFamily must be non-null.
	 */
	private ArrayList<TIProductFamily> getSelectedFamilyList() {
		ArrayList<TIProductFamily> familyList = _selectedFamily.getSubFamilies();
		Collections.sort(familyList);

		return familyList;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_family_screen);

		// If the intent has no extras, getExtras returns null and the next line throws;
		// SELECTED_FAMILY must be present because its name becomes the title.
		Bundle extras = getIntent().getExtras();
		_allProductsList=extras.getParcelableArrayList(SELECITON_DATA);
		_selectedFamily=extras.getParcelable(SELECTED_FAMILY);
		setTitle(TIAppHelper.instance().formatHtmlString(_selectedFamily.getFamilyName()));
		if (savedInstanceState == null) {
			// phone shows a single list, tablet shows left and right panes
			if (getResources().getBoolean(R.bool.is_phone)) {
				_genericList = TIProductsFamilyGenericListFragment.newInstance(getSelectedFamilyList(), 0);
				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				transaction.replace(R.id.list_container, _genericList);
				transaction.commit();
			} else {
				// Two-pane start: both lists and the left pane's highlighted position come from
				// the intent, while the right pane always starts at position 0.
				_rightProductsList = extras.getParcelableArrayList(RIGHT_DATA);
				_leftProductsList = extras.getParcelableArrayList(LEFT_DATA);
				_cursorPosition = extras.getInt(SELECTED_POSIITON);
				try {
					TIProductsFamilyLeftGenericListFragment leftFragment = TIProductsFamilyLeftGenericListFragment
							.newInstance(_leftProductsList, _cursorPosition);
					TIProductsFamilyGenericListFragment rightFragment = TIProductsFamilyGenericListFragment.newInstance(
							_rightProductsList, 0);
					FragmentTransaction transaction = _fragmentManager.beginTransaction();
					transaction.replace(R.id.list_container, leftFragment, "left");
					transaction.replace(R.id.right_list, rightFragment, "right");
					transaction.commit();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

		} else {
			// restoring after a configuration change;
			// fragments are only re-created when none were restored
			if (getResources().getBoolean(R.bool.is_phone)) {
				// The saved family replaces the one from the intent, so after rotation the list
				// shows the last level drilled into rather than the starting one.
				_selectedFamily = savedInstanceState.getParcelable("PARCABLE_DATA");
				// A fragment restored by the fragment manager is reused; a new one is built only
				// when none is in the container.
				_genericList = (TIProductsFamilyGenericListFragment) _fragmentManager.findFragmentById(R.id.list_container);
				if (_genericList == null) {
					_genericList = TIProductsFamilyGenericListFragment.newInstance(getSelectedFamilyList(), 0);
					FragmentTransaction transaction = _fragmentManager.beginTransaction();
					transaction.replace(R.id.list_container, _genericList,
							TIProductsFamilyGenericListFragment.class.getSimpleName());
					transaction.commit();

				}
			} else {
				// Reads the "LIST_CURSOR_POS", "LL" and "RR" keys written by onSaveInstanceState.
				_cursorPosition = savedInstanceState.getInt("LIST_CURSOR_POS");
				TIProductsFamilyLeftGenericListFragment leftFragment = (TIProductsFamilyLeftGenericListFragment) _fragmentManager
						.findFragmentByTag("left");
				TIProductsFamilyGenericListFragment rightFragment = (TIProductsFamilyGenericListFragment) _fragmentManager
						.findFragmentByTag("right");
				_leftProductsList = savedInstanceState.getParcelableArrayList("LL");
				_rightProductsList = savedInstanceState.getParcelableArrayList("RR");
				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				// New fragments are added only when neither tag was restored; if just one exists,
				// nothing is added and only a log line is written.
				if ((leftFragment == null) && (rightFragment == null)) {
					leftFragment = TIProductsFamilyLeftGenericListFragment.newInstance(_leftProductsList, _cursorPosition);
					transaction.replace(R.id.list_container, leftFragment, "left");
					rightFragment = TIProductsFamilyGenericListFragment.newInstance(_rightProductsList, 0);
					transaction.replace(R.id.right_list, rightFragment, "right");
					transaction.commit();
				} else {
					TILog.d("TIProductsFamilyActivity: onCreate ---->Exception");
				}
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys saved depend on is_phone and must match the branch onCreate takes when
		// restoring.
		if (!getResources().getBoolean(R.bool.is_phone)) {
			outState.putInt("LIST_CURSOR_POS", _cursorPosition);
			outState.putParcelableArrayList("LL", _leftProductsList);
			outState.putParcelableArrayList("RR", _rightProductsList);
		} else {
			outState.putParcelable("PARCABLE_DATA", _selectedFamily);
		}
	}

	@Override
	public void OnProductsFamilyGenericListItemClicked(TIProductRootFamily treeFamilyParent, int cursorPos) {
		_cursorPosition = cursorPos;
		_selectedFamily = treeFamilyParent;
		// Only TIProductFamily instances lead anywhere; any other root family just updates the
		// cursor and selection fields.
		if (treeFamilyParent instanceof TIProductFamily) {
			TIProductFamily family = (TIProductFamily) treeFamilyParent;
			// A null leaf flag would throw here; any value other than "Y" counts as non-leaf.
			if (family.getIsLeaf().equals("Y")) {
				// show QGPNs Screen
				TILog.d("TIProductsFamilyActivity: isLeaf = Y");
				Intent intent = new Intent(TIProductsFamilyActivity.this, TIQGPNActivity.class);
				intent.putExtra("FAMILY_ID", family.getFamilyId());
				intent.putExtra("FAMILY_NAME", family.getFamilyName());
				startActivity(intent);
			} else {
				// show subcategory list
				TILog.d("TIProductsFamilyActivity: isLeaf = N");
				GA_level++;
				if (getResources().getBoolean(R.bool.is_phone)) {
					_genericList = (TIProductsFamilyGenericListFragment) _fragmentManager.findFragmentById(R.id.list_container);
					if (_genericList == null) {
						_genericList = TIProductsFamilyGenericListFragment.newInstance(getSelectedFamilyList(), 0);
						FragmentTransaction transaction = _fragmentManager.beginTransaction();
						transaction.replace(R.id.list_container, _genericList,
								TIProductsFamilyGenericListFragment.class.getSimpleName());
						transaction.commit();

					} else {
						_genericList.setFamilyList(getSelectedFamilyList());
					}
				} else {
					// Shifts one level: if the left pane shows A's children and the right shows
					// B's, clicking C on the right makes the left show B's children with C's
					// position checked and the right show C's sorted children.
					_leftProductsList = _rightProductsList;
					_rightProductsList = getSelectedFamilyList();
					_cursorPosition = cursorPos;
					// update the fragment
					TIProductsFamilyLeftGenericListFragment leftFragment = (TIProductsFamilyLeftGenericListFragment) _fragmentManager
							.findFragmentByTag("left");
					TIProductsFamilyGenericListFragment rightFragment = (TIProductsFamilyGenericListFragment) _fragmentManager
							.findFragmentByTag("right");

					// A missing fragment is skipped, but the fields are already updated, so they
					// are still what gets saved.
					if (leftFragment != null) {
						leftFragment.setCursorPosition(_cursorPosition);
						leftFragment.setFamilyList(_leftProductsList);
					}
					if (rightFragment != null) {
						rightFragment.setFamilyList(_rightProductsList);

					}
				}

			}
		}

	}

	@Override
	public void OnProductsFamilyLeftGenericListItemClicked(TIProductFamily treeFamilyParent, int cursorPos) {
		_cursorPosition = cursorPos;

		// A leaf opens the part-number screen with the family's id and name, as in the
		// generic-list callback.
		if (treeFamilyParent.getIsLeaf().equals("Y")) {
			TILog.d("TIHomeActivity: onAllProductsListItemClicked called isLeaf = Y");
			Intent intent = new Intent(TIProductsFamilyActivity.this, TIQGPNActivity.class);
			intent.putExtra("FAMILY_ID", treeFamilyParent.getFamilyId());
			intent.putExtra("FAMILY_NAME", treeFamilyParent.getFamilyName());
			startActivity(intent);
		} else {
			// show the subcategories in the right pane
			ArrayList<TIProductFamily> rightSideList = treeFamilyParent.getSubFamilies();
			TIProductsFamilyGenericListFragment rightFragment = (TIProductsFamilyGenericListFragment) _fragmentManager
					.findFragmentByTag("right");
			_rightProductsList = rightSideList;
			if (rightFragment == null) {
				rightFragment = TIProductsFamilyGenericListFragment.newInstance(_rightProductsList, 0);
				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				transaction.replace(R.id.right_list, rightFragment, "right");
				transaction.commit();
			} else {
				rightFragment.setFamilyList(_rightProductsList);
				// Unchecks every row index of the new list so no row stays highlighted from the
				// previous contents of the right pane.
				for (int i = 0; i < _rightProductsList.size(); i++) {
					rightFragment.getListView().setItemChecked(i, false);
				}
			}
		}

	}

	/**
	 * Returns the list onCreate loads from SELECITON_DATA; nothing else in this class reads it.
	 */
	public ArrayList<TIProductFamily> getAllProductsList() {
		return _allProductsList;
	}

	public void setAllProductsList(ArrayList<TIProductFamily> _allProductsList) {
		this._allProductsList = _allProductsList;
	}
}
