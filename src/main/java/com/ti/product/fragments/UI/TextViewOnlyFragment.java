package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A pager page that shows one line of text, used for tabs that have no page of their own.
 */
public class TextViewOnlyFragment extends Fragment {

    public static final String GPN = "gpn";
    public static final String TEXT = "text";

    public static TextViewOnlyFragment newInstance(String gpn, String text) {
        TextViewOnlyFragment fragment = new TextViewOnlyFragment();
        Bundle args = new Bundle();
        args.putString(GPN, gpn);
        args.putString(TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public TextViewOnlyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(getArguments().getString(TEXT));
        return textView;
    }
}
