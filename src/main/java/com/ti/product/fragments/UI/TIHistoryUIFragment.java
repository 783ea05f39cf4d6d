package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ti.product.activities.TIHistoryActivity;
import com.ti.product.adapters.TIHomeHistoryGridViewAdapter;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Shows the history list in a grid, with an empty-state text. Taps are passed to the host activity
 * through OnHistoryViewClickListener.
 */
public class TIHistoryUIFragment extends Fragment {

    public static final String HISTORY_KEY = "history_list";

    TIHistoryActivity _activity;
    TIHomeHistoryGridViewAdapter _adapter;
    GridView _historyGridView;

    ArrayList<TIHistory> _historyList;

    /*
     * To be implemented by the Activity.
     */
    public interface OnHistoryViewClickListener {

        // Callback for when an item (history item) has been selected.
        public void onHistoryItemClick(final TIHistory item);

    }

    // When a history item is clicked, onHistoryItemClick will be executed
    OnHistoryViewClickListener _listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided history list parameter.
     *
     * @params history list
     * @return A new instance of fragment TIHistoryUIFragment
     */
    public static TIHistoryUIFragment newInstance(ArrayList<TIHistory> history) {
        TIHistoryUIFragment fragment = new TIHistoryUIFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(HISTORY_KEY, history);
        fragment.setArguments(args);

        return fragment;
    }

    public TIHistoryUIFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TILog.d("TIHistoryUIFragment: onCreate");

        //Retrieve the parcel once the fragment is instanciated
        if (getArguments() != null) {
            // Null when no list was passed under HISTORY_KEY, and the adapter is then built with
            // null.
            _historyList = getArguments().getParcelableArrayList(HISTORY_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, not only on first creation.
        TIApplication.screenViewGA("History");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup the gridView
        _historyGridView = (GridView) getActivity().findViewById(R.id.history_grid_view);

        // Set a empty text view
        TextView historyEmpty = (TextView) getActivity().findViewById(R.id.history_empty);
        historyEmpty.setText(R.string.history_empty);

        // Set the empty view when list is empty
        _historyGridView.setEmptyView(historyEmpty);

        //To handle the click on the grid view
        _historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Requires the host activity to implement OnHistoryViewClickListener. Otherwise
            // _listener is null here, as it also is after onDetach.
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long itemId) {

                // The adapter is read back from the grid and cast. Setting a different adapter
                // type would make this cast fail.
                TIHomeHistoryGridViewAdapter adapter = (TIHomeHistoryGridViewAdapter) parent.getAdapter();
                TIHistory product = (TIHistory) adapter.getItem(position);

                // Give the item selected in the grid view to the activity
                _listener.onHistoryItemClick(product);
            }
        });

        // Set the adapter on the gridView
        _adapter = new TIHomeHistoryGridViewAdapter(getActivity(), _historyList, -1);
        // This creation uses the field current at this point, so a list set earlier through
        // setHistoryList is included.
        _historyGridView.setAdapter(_adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Setup the listener
        if (activity instanceof OnHistoryViewClickListener) {
            _listener = (OnHistoryViewClickListener) activity;
        } else {
            // A host that does not implement the interface is only logged, not rejected.
            TILog.d("TIHistoryUIFragment: activity must implement OnHistoryViewClickListener!!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to a detached activity.
        _listener = null;
    }

    public ArrayList<TIHistory> getHistoryList() {
        return _historyList;
    }

    /**
     * The flag reaches the adapter only if it already exists. An adapter created later is built
     * with -1 instead.
     */
    public void setHistoryList(ArrayList<TIHistory> _historyList, int flag) {
        this._historyList = _historyList;

        // Pass the new list on to the adapter, if it has been created already
        if (_adapter != null) {
            _adapter.setHistoryList(_historyList, flag);
        }
    }
}
