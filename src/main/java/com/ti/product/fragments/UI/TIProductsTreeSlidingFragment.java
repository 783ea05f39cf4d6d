package com.ti.product.fragments.UI;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ti.product.activities.TIAppUIBaseActivity;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the
 * {@link TIProductsTreeSlidingFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TIProductsTreeSlidingFragment extends Fragment{

    // the fragment initialization parameters, e.g. LEFT_DATA
    public static final String LEFT_DATA = "LEFT_DATA";
    public static final String RIGHT_DATA = "RIGHT_DATA";
    public static final String SELECTED_POSIITON = "SELECTED_POS";
    private static final String GENERIC_SINGLE_DATA = "GENERIC_SINGLE_DATA";
    private static final String LIST_CURSOR_POS = "LIST_CURSOR_POS";
    String _currentFamilyId;

    ArrayList<TIProductFamily> _leftList;
    ArrayList<TIProductFamily> _rightList;
    //if it's single pane then which position currently selected for filter
    int _cursorPosition;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param lList - left fragment list data which is 1st level family data
     * @param rList - right fragment list data which is 2nd level family data
     * @return A new instance of fragment TIProductsTreeSlidingFragment.
     */
    public static TIProductsTreeSlidingFragment newInstance(ArrayList<TIProductFamily> lList, ArrayList<TIProductFamily> rList,int selectedPos) {
        TIProductsTreeSlidingFragment fragment = new TIProductsTreeSlidingFragment();
        // Both lists must be non-null, because their sizes are logged before anything is stored.
        TILog.d("TIProductsTreeSlidingFragment: newInstance called lList = "+lList.size());
        TILog.d("TIProductsTreeSlidingFragment: newInstance called rList = "+rList.size());

        Bundle args = new Bundle();
        args.putParcelableArrayList(LEFT_DATA, lList);
        args.putParcelableArrayList(RIGHT_DATA, rList);
        args.putInt(SELECTED_POSIITON, selectedPos);
        fragment.setArguments(args);
        return fragment;
    }

    public TIProductsTreeSlidingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments supply the starting lists and position. Saved state is read after them, so a
        // restored cursor position overrides the SELECTED_POS argument.
        if (getArguments() != null) {
            _leftList = getArguments().getParcelableArrayList(LEFT_DATA);
            _rightList = getArguments().getParcelableArrayList(RIGHT_DATA);
            _cursorPosition = getArguments().getInt(SELECTED_POSIITON);
        }

        if (savedInstanceState != null) {
            this._cursorPosition = savedInstanceState.getInt(LIST_CURSOR_POS);
            this._currentFamilyId = savedInstanceState.getString(GENERIC_SINGLE_DATA);
        }

        TILog.d("TIProductsTreeSlidingFragment: onCreate called--->_cursorPosition = "+this._cursorPosition);
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = null;
        // With no container there is nowhere to host the two panes, so no view is inflated and no
        // child fragments are added.
        if(container == null){
            return null;
        }

        // The host activity must be a TIAppUIBaseActivity, or this cast throws.
        TIAppUIBaseActivity activity = (TIAppUIBaseActivity)getActivity();
        TILog.d("TIProductsTreeSlidingFragment: onCreateView called--->single pane = "+activity.isSinglePane());
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_products_home, container, false);

        FragmentManager fm = getChildFragmentManager();
        TIProductsTreeListSlidingFragment left = TIProductsTreeListSlidingFragment.newInstance(_leftList,true,_cursorPosition);
        // _cursorPosition must be a valid index into _leftList, so the left list cannot be empty
        // here.
        TIProductFamily pFamily = _leftList.get(_cursorPosition);

        String parentId = pFamily.getFamilyId();
        TILog.d("TIProductsTreeSlidingFragment: onCreate parentId = "+parentId);
        // This overwrites _rightList, so the right pane always shows the sub-families of the
        // selected left entry rather than the RIGHT_DATA argument.
        getRightPaneData(pFamily);

        TIProductsTreeListSlidingFragment right = TIProductsTreeListSlidingFragment.newInstance(_rightList,false, -1);
        // Both panes are replaced on every view creation and tagged "left" and "right" in the
        // child fragment manager.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.left, left, "left");
        transaction.replace(R.id.right, right, "right");
        transaction.commit();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TILog.d("TIProductsTreeSlidingFragment----********----onSaveInstanceState called------_cursorPosition-="+_cursorPosition);
        outState.putInt(LIST_CURSOR_POS, this._cursorPosition);
        outState.putString(GENERIC_SINGLE_DATA, this._currentFamilyId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity().findViewById(R.id.left)!=null){
            TILog.d("TIProductsTreeSlidingFragment: onActivityCreated -------left != null");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnProductsTreeSlidingFragmentInteractionListener) {
            // no listener is registered
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    
    /**
     * Accepts the root family type; the TIProductFamily passed from onCreateView is assignable to
     * it.
     */
    private void getRightPaneData(TIProductRootFamily leftPaneSelectedData){
        this._rightList = leftPaneSelectedData.getSubFamilies();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnProductsTreeSlidingFragmentInteractionListener {
        public void onProductsTreeSlidingItemClicked(Uri uri);
    }
    
    /**
     * The cursor position is updated even when the right pane is absent, so a later onCreateView
     * selects this position in the left list.
     */
    public void refreshContent(TIProductRootFamily productData, int position) {
		_cursorPosition = position;

		TILog.d("TIProductsTreeSlidingFragment----********----refreshContent called------_cursorPosition-="+_cursorPosition);

		FragmentManager fm =  getChildFragmentManager();
		// The right pane is rebuilt only once a fragment sits in R.id.right. Commit is
		// asynchronous, so this stays null until the onCreateView transaction has run. Unlike
		// onCreateView, this passes the clicked position to the right pane instead of -1.
		if(fm.findFragmentById(R.id.right)!=null){
			this._rightList = productData.getSubFamilies();
			TIProductsTreeListSlidingFragment rightFragment= TIProductsTreeListSlidingFragment.newInstance(_rightList,false, _cursorPosition);
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.right, rightFragment, "right");
	        transaction.commit();
		}
		
	}

}
