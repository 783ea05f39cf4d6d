/*
 * Passes the HTML text through newInstance into the fragment's arguments, so the text survives the
 * fragment being recreated from saved state, and onCreateView reads it back from there to fill the
 * WebView of the inflated layout.
 */
package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ti.product.ui.R;

/**
 * Shows a static HTML page, given as text, in a WebView.
 */
public class TIGenericStaticHtmlFragment extends Fragment {

    public static final String HTML_CONTENT = "html_content";

    public static TIGenericStaticHtmlFragment newInstance(String htmlContent) {
        TIGenericStaticHtmlFragment fragment = new TIGenericStaticHtmlFragment();
        Bundle args = new Bundle();
        args.putString(HTML_CONTENT, htmlContent);
        fragment.setArguments(args);
        return fragment;
    }

    public TIGenericStaticHtmlFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_web_view_title, container, false);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // The string is loaded as UTF-8 HTML with no base URL or history URL, so it is shown as
        // given rather than fetched from anywhere.
        webView.loadDataWithBaseURL(null, getArguments().getString(HTML_CONTENT), "text/html", "UTF-8", null);
        return view;
    }
}
