/*
 * Builds the main product page from a parcelled basic-info object and optional parametrics: the
 * GPN heading, a data sheet link, a row of block diagram thumbnails, HTML description and feature
 * text, a parametric table and a button that opens the full product web page. newInstance stores
 * both objects in the argument bundle, onCreate copies them into fields, and onCreateView reads
 * only those fields, so the view shows whatever the fields held when it was last built. Each
 * optional section is shown when its flag string equals "Y" or its text is non-empty, and is set
 * to GONE otherwise. Click handlers report analytics events through TIApplication and open
 * external viewers or a web view dialog hosted by the parent fragment's activity.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti.product.objects.productFolder.TIProductFolderBaseParametric;
import com.ti.product.objects.productFolder.TIProductFolderBasicDatasheets;
import com.ti.product.objects.productFolder.TIProductFolderBasicInfo;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagrams;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderGPNParametric;
import com.ti.product.objects.productFolder.TIProductFolderParametrics;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;

public class TIProductFolderBasicInfoFragment extends Fragment {
		
	/**
	 * Must be non-null by the time onCreateView runs, which reads it directly for every section.
	 */
	TIProductFolderBasicInfo _basicInfo;
	/**
	 * May be null; the parametric section checks for null and hides itself in that case.
	 */
	TIProductFolderParametrics _parametrics;
    /**
     * Spinner child fragment shown in the diagram area while block diagram images are not yet
     * downloaded; it is looked up again by the tag "spinner" on each view build.
     */
    TIAppSpinnerFragment _bdSpinner;
    
	/**
	 * Bundle keys shared by newInstance and onCreate; both must use the same string for the values
	 * to round-trip.
	 */
	private static final String BASIC_INFO  = "basic_info";
    private static final String PARAMETRICS = "_parametrics";
	
	/**
	 * The values go into the argument bundle rather than a constructor, because the framework
	 * keeps the arguments and hands them back when it re-creates the fragment.
	 */
	public static TIProductFolderBasicInfoFragment newInstance(TIProductFolderBasicInfo basicInfo, TIProductFolderParametrics parametrics) {
		TIProductFolderBasicInfoFragment fragment = new TIProductFolderBasicInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(BASIC_INFO, basicInfo);
        args.putParcelable(PARAMETRICS, parametrics);
        fragment.setArguments(args);
        return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are present they overwrite any values set earlier through setBasicInfo or
        // setParametrics.
        if (getArguments() != null) {
        	
        	_basicInfo = getArguments().getParcelable(BASIC_INFO);
        	_parametrics = getArguments().getParcelable(PARAMETRICS);
        	
        }
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);

	    // Fires each time the hint becomes true, not on creation, so returning to the page reports
	    // the screen view again.
	    if (isVisibleToUser) {
	        TIApplication.screenViewGA("Product Page");
	    }

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        
	    	// Inflated with attachToRoot false because the framework attaches the returned view to
	    	// the container itself.
	    	View root = inflater.inflate(R.layout.fragment_product_folder_basic_info, container, false);
	    	
	    	TextView gpn = (TextView) root.findViewById(R.id.gpn);
	    	TextView shortDesc = (TextView) root.findViewById(R.id.gpn_short_desc);
	    	
	    	gpn.setText(_basicInfo.getGpn());
	    	shortDesc.setText(_basicInfo.getGpnShortDescription());
	    	
	    	//Data sheet section
	    	final TIProductFolderBasicDatasheets dataSheet = _basicInfo.getDataSheet();
	    		    	
	    	LinearLayout dataSheetLayout = (LinearLayout)root.findViewById(R.id.data_sheet_section);
	    	// Only the exact string "Y" shows the section; any other value, including lowercase
	    	// "y", hides it.
	    	if (dataSheet.isDataSheetExist().equals("Y")) {
	    			    	
		    	dataSheetLayout.setVisibility(View.VISIBLE);
		    	dataSheetLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						TIApplication.screenEventGA("Product Page", "product-page-datasheet", "product-page", _basicInfo.getGpn());
						
						String pdfUrl = dataSheet.getDataSheet().getDataSheetFileURL();
						// An empty URL makes the click do nothing beyond the analytics event
						// already sent.
						if (pdfUrl.length() > 0) {
							Uri path = Uri.parse(pdfUrl);   						
							Intent intent = new Intent(Intent.ACTION_VIEW, path);

					        // startActivity throws when no installed app handles the URL; the
					        // exception is logged and swallowed, and the metrics call is skipped
					        // because it sits after startActivity inside the try.
					        try {
					            startActivity(intent);
					            
					            // Uses the parent fragment's activity, so this fragment is
					            // expected to be nested inside another fragment.
					            TIMetricsTrackingHelper.addDataSheetMetrics(getParentFragment().getActivity(), dataSheet.getDataSheet().getDataSheetTitle());
					            
					        } catch (Exception e) {
					        	TILog.d("No Application Available to View PDF : " + pdfUrl);
					        }	
						}
					}
		    	});
		    	
		    	
		    	ImageView pdfIcon = (ImageView)root.findViewById(R.id.pdf_icon);
		    	TextView  sheetSectionTitle =(TextView)root.findViewById(R.id.sheet_section_title);
		    	sheetSectionTitle.setText(R.string.view_datasheet);
		    	
		    	TIProductFolderDataSheet sheet = dataSheet.getDataSheet();
		    	
		    	TextView sheetDesc =(TextView)root.findViewById(R.id.sheet_description);
		    	sheetDesc.setText(sheet.getDataSheetTitle());
		    	
		    	// Joins the create date with the file type and size in parentheses, e.g. type
		    	// "PDF" and size "2MB" give "<create date> (PDF 2MB)".
		    	String combinedString = sheet.getDataSheetCreateDate() + " (" + sheet.getDataSheetFileType() + " " + sheet.getDataSheetSize() + ")";
		    	TextView sheetDate =(TextView)root.findViewById(R.id.sheet_date);
		    	
		    	pdfIcon.setImageResource(R.drawable.pdf);
		    	sheetDate.setText(combinedString);
		    	
	    	} else {
	    		dataSheetLayout.setVisibility(View.GONE);	    			    		
	    	}
	    	    	
	    	//Block Diagram section
	    	TIProductFolderBlockDiagrams blockDiagrams = _basicInfo.getDiagrams();
	    	
	    	LinearLayout blockDiagramLayout = (LinearLayout)root.findViewById(R.id.diagram_section);
	    	if (blockDiagrams.isFunctionalBlockDiagramExist().equals("Y")) {
	    		blockDiagramLayout.setVisibility(View.VISIBLE);
	    		
    			TextView diagramSectionTitle = (TextView)root.findViewById(R.id.diagram_section_title);
    	    	diagramSectionTitle.setText(R.string.block_diagram);
    	    	
    	    	HorizontalScrollView scrollView = (HorizontalScrollView)blockDiagramLayout.findViewById(R.id.diagram_scroll_view);
    	    	LinearLayout linearLayout = (LinearLayout)scrollView.findViewById(R.id.imageSection);
    	    	
    	    	// Until the images are downloaded the section shows only a spinner; thumbnails are
    	    	// built only on a view build where isImageDownloaded returns true.
    	    	if (!blockDiagrams.isImageDownloaded()) {
    	    		
    	    		// Reusing a spinner already registered under the tag keeps a rebuilt view from
    	    		// stacking a second spinner in the same container.
    	    		_bdSpinner = (TIAppSpinnerFragment)getChildFragmentManager().findFragmentByTag("spinner");
    	            if (_bdSpinner == null) {

    	            	_bdSpinner = new TIAppSpinnerFragment();
    	            	FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    	            	transaction.add(R.id.imageSection, _bdSpinner, "spinner");
    	            	transaction.commit();
    	            }
    	    		    		
    	    	} else {
    	    		
    	    		// Removes a spinner left from an earlier build before the thumbnails take its
    	    		// place.
    	    		_bdSpinner = (TIAppSpinnerFragment)getChildFragmentManager().findFragmentByTag("spinner");
    	    		if (_bdSpinner != null) {
    	    			_bdSpinner.dismiss();
    	    		} 
    	    		
    	    		// Clearing first keeps thumbnails from an earlier build from appearing twice.
    	    		linearLayout.removeAllViews();
    	    		
    	    		ArrayList<TIProductFolderBlockDiagram> list = blockDiagrams.getBlockDiagramURLs();
    	    		
    	    		for (TIProductFolderBlockDiagram diagram : list) {
    	    			FrameLayout cellLayout = (FrameLayout)inflater.inflate(R.layout.product_folder_block_diagram_cell, null);
    		    		ImageView imageView = (ImageView)cellLayout.findViewById(R.id.imageView); 
    		    		
    		    		final String url = diagram.getImageURL();
    		    		imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TIApplication.screenEventGA("Product Page", "product-page-blockdiagram", "product-page", url);
							
								// Opens the diagram URL in a web view dialog titled with the GPN,
								// shown through the parent fragment's activity's fragment manager
								// with an empty tag.
								TIAppGenericWebViewDialogFragment dialog = TIAppGenericWebViewDialogFragment.newInstance(_basicInfo.getGpn(), url);
								dialog.setCancelable(true);
								dialog.show(getParentFragment().getActivity().getSupportFragmentManager(), "");							
							}
    		    		});
    		    			    		    		    		
    		    		Bitmap origImage = diagram.getImageData();
    		    		int imageSize = getActivity().getResources().getInteger(R.integer.product_folder_block_diagram_image_size);
    		    		
    		    		final float scale = getResources().getDisplayMetrics().density;
    		    		// Converts the dp value from resources to pixels, rounding to the nearest
    		    		// pixel: 100 dp at density 2.0 gives 100 * 2.0 + 0.5 = 200.5, truncated to
    		    		// 200.
    		    		int sizeIndp = (int) (imageSize * scale + 0.5f);
    		    		    		    		
    		    		// Diagrams without a bitmap are skipped, so the row can hold fewer cells
    		    		// than the list has entries; each bitmap is scaled to a square of sizeIndp
    		    		// pixels, ignoring its aspect ratio, with filtering off.
    		    		if (origImage != null) {
    		    			imageView.setImageBitmap(Bitmap.createScaledBitmap(origImage, sizeIndp, sizeIndp, false));
    		    			linearLayout.addView(cellLayout);    		    			
    		    		} 		    		
    	    		}
    	    	}
	    	} else {
	    		blockDiagramLayout.setVisibility(View.GONE);
	    	}
	    	
	    	//Description section
	    	LinearLayout descLayout = (LinearLayout)root.findViewById(R.id.description_section);
	    	String desc = _basicInfo.getGpnHTMLDescriptions();
	    	// An empty HTML string hides the section; a non-empty one is rendered as HTML in the
	    	// web view rather than as plain text.
	    	if (desc.length() > 0) {
	    		descLayout.setVisibility(View.VISIBLE);
		    	
		    	TextView descSectionTitle =(TextView)descLayout.findViewById(R.id.description_title);
		    	descSectionTitle.setText(R.string.description);
		    	
		    	WebView descWebView = (WebView)descLayout.findViewById(R.id.description_content);
		  
		    	WebSettings settings = descWebView.getSettings();
		    	settings.setDefaultTextEncodingName("utf-8");
		    	// Loads the HTML string directly, with no base URL and UTF-8 encoding.
		    	descWebView.loadDataWithBaseURL(null, _basicInfo.getGpnHTMLDescriptions(), "text/html", "utf-8", null);  	
	    	} else {
	    		descLayout.setVisibility(View.GONE);
	    	}
	    	
	    	//Features section
	    	LinearLayout featureLayout = (LinearLayout)root.findViewById(R.id.features_section);
	    	String feature = _basicInfo.getGpnHTMLFeatures();
	    	// Same rule as the description: empty text hides the section, otherwise the HTML is
	    	// loaded into its own web view.
	    	if (feature.length() > 0) {
	    		featureLayout.setVisibility(View.VISIBLE);
		    	
		    	TextView featureSectionTitle =(TextView)featureLayout.findViewById(R.id.featues_title);
		    	featureSectionTitle.setText(R.string.features);
		    	
		    	WebView featuresWebView = (WebView)featureLayout.findViewById(R.id.features_content);
		    	
		    	WebSettings settings = featuresWebView.getSettings();
		    	settings.setDefaultTextEncodingName("utf-8");
		    	featuresWebView.loadDataWithBaseURL(null, _basicInfo.getGpnHTMLFeatures(), "text/html", "utf-8", null);
	    	} else {
	    		featureLayout.setVisibility(View.GONE);
	    	}
	    	
	    	//Parametrics section
	    	LinearLayout parametricLayout = (LinearLayout)root.findViewById(R.id.parametric_section);
	    	
	    	// A null parametrics object or any flag other than "Y" hides the table.
	    	if (_parametrics != null && _parametrics.isParametricExist().equals("Y")) {
    			parametricLayout.setVisibility(View.VISIBLE);
		    	
		    	TextView parametricSectionTitle =(TextView)parametricLayout.findViewById(R.id.parametrics_title);
		    	parametricSectionTitle.setText(R.string.parametrics);
		    	
		    	LinearLayout contentLayout = (LinearLayout)parametricLayout.findViewById(R.id.parametric_content);
		    	
		    	// Clearing first stops rows from a previous build from accumulating.
		    	contentLayout.removeAllViews();
		    	
		    	ArrayList<TIProductFolderGPNParametric> pList = _parametrics.getParametricList();
		    	// Only the first GPN entry is shown; the list must hold at least one entry
		    	// whenever the flag is "Y", since get(0) throws on an empty list.
		    	TIProductFolderGPNParametric gpnParametrics = pList.get(0);
		    	ArrayList<TIProductFolderBaseParametric> parametrics = gpnParametrics.getParametricList();
		    	for (TIProductFolderBaseParametric parametric : parametrics) {
    				LinearLayout cellLayout = (LinearLayout)inflater.inflate(R.layout.product_folder_parametrics, null);
		    		TextView parametricsName = (TextView)cellLayout.findViewById(R.id.para_name);
    		    	TextView parametricsValue = (TextView)cellLayout.findViewById(R.id.para_value);
    		    	
    		    	// Names are trimmed of surrounding whitespace; values are shown as given.
    		    	parametricsName.setText(parametric.getParametricName().trim());
    		    	parametricsValue.setText(parametric.getParametricValue());
    		    	
    		    	contentLayout.addView(cellLayout);	    				
		    	}			    	    	
	    	} else {
	    		parametricLayout.setVisibility(View.GONE);
	    	}
	    	
    	//Ti Fullsite section
    	Button tiFullSite = (Button)root.findViewById(R.id.full_site_button);
    	tiFullSite.setText(R.string.ti_full_site);
    	
    	tiFullSite.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				
				TIApplication.screenEventGA("Product Page", "product-page-fullinformationonTIcom", "product-page", _basicInfo.getGpn());
				
		    	// Builds the product web address from the lowercased GPN plus a site preference
		    	// parameter, e.g. a GPN "ABC123" becomes the path segment "abc123".
		    	String urlString = "http://www.ti.com/product/" + _basicInfo.getGpn().toLowerCase() + "?site_preference=NORMAL";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
		        startActivity(intent);	
			}
    	});    
    	
	    return root;
	}


	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {    
        super.onDetach();
    }
    
    public interface OnProductFolderBasicInfoInteractionListener {
    	public void OnProductFolderBasicInfoInteraction(Uri l);
    }


	public TIProductFolderBasicInfo getBasicInfo() {
		return _basicInfo;
	}


	public TIProductFolderParametrics getParametrics() {
		return _parametrics;
	}


	/**
	 * Changes only the field; the screen picks it up on the next onCreateView, and onCreate
	 * replaces it from the arguments when they exist.
	 */
	public void setBasicInfo(TIProductFolderBasicInfo _basicInfo) {
		this._basicInfo = _basicInfo;
	}


	public void setParametrics(TIProductFolderParametrics _parametrics) {
		this._parametrics = _parametrics;
	}
}
