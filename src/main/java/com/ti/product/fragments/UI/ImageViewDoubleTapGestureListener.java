/*
 * Opens a cancelable web-view dialog with a stored title and URL when the watched view is
 * double-tapped. The title and URL come from the constructor or the setters and are read at each
 * tap, so a change applies to the next dialog opened.
 */
package com.ti.product.fragments.UI;

import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ImageViewDoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener
{
	String _dialogWindowTitle;
	String _webViewUrl;
	FragmentManager _manager;
	
	public ImageViewDoubleTapGestureListener(FragmentManager manager, String title, String url)
	{
		_dialogWindowTitle = title;
		_webViewUrl = url;
		_manager = manager;
	}
	
	public ImageViewDoubleTapGestureListener(FragmentManager manager)
	{
		this(manager, null, null);	
	}
	
	/**
	 * Returning true claims the down event, so a touch handler that returns the detector's result
	 * keeps getting the rest of the gesture, which double-tap detection needs.
	 */
	@Override
	public boolean onDown(MotionEvent e) 
	{
	  return true;
	}
	
	@Override
    public boolean onDoubleTap(MotionEvent e) 
	{
		TIAppGenericWebViewDialogFragment webView = TIAppGenericWebViewDialogFragment.newInstance(_dialogWindowTitle,_webViewUrl);
		
		webView.setCancelable(true);
		webView.show(_manager, "");
		return true;
	}

	public void setDialogWindowTitle(String dialogWindowTitle)
	{
		_dialogWindowTitle = dialogWindowTitle;
	}

	public void setWebViewUrl(String webViewUrl)
	{
		_webViewUrl = webViewUrl;
	}
}
