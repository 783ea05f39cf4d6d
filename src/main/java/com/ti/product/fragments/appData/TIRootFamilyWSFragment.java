/*
 * A retained fragment with no view that passes product family lists to its host activity. onAttach
 * requires the activity to implement OnHomeProductsBackInteractionListener and fails at once
 * otherwise. onDetach drops that reference. onDataBack forwards a list to the listener, so it may
 * only be called while the fragment is attached. Most of the lifecycle overrides just log and call
 * super.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * <p>
 * Activities that create an instance of this fragment must implement the
 * {@link com.ti.product.fragments.appData.TIRootFamilyWSFragment.OnHomeProductsBackInteractionListener} interface
 * to handle interaction events.
 * <p>
 */
public class TIRootFamilyWSFragment extends Fragment
{

	/**
	 * Set in onAttach and null after onDetach.
	 */
	OnHomeProductsBackInteractionListener	_eventListener;
	ArrayList<TIProductFamily>				_families;
	ArrayList<TIProductRootFamily>          _rootFamilies;

	public TIRootFamilyWSFragment()
	{
		TILog.d("-------call constructor");
		// Required empty public constructor
	}

	@Override
	public void onAttach( Activity activity )
	{
		TILog.d("-------call onAttach");
		super.onAttach( activity );
		try
		{
			_eventListener = (OnHomeProductsBackInteractionListener)activity;
		}
		catch( ClassCastException e )
		{
			// Replaces the bare cast error with one that names the interface the activity must
			// implement.
			throw new ClassCastException( activity.toString()
			    + " must implement OnHomeProductsBackInteractionListener" );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		TILog.d("-------call onCreate");
		super.onCreate( savedInstanceState );
	}
	

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState )
	{
		TILog.d("-------call onCreateView");
		// Returning null gives this fragment no user interface.
		return null;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		TILog.d("-------call onViewCreated");
		super.onViewCreated( view, savedInstanceState );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		TILog.d("-------call onActivityCreated");
		super.onActivityCreated( savedInstanceState );
		// A retained instance keeps its fields when the activity is recreated, for example on
		// rotation, and is attached again to the new activity.
		setRetainInstance(true);
		
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		TILog.d("-------call onSaveInstanceState");
		super.onSaveInstanceState( outState );
	}
	
	

	@Override
	public void onDestroy()
	{
		
		TILog.d("-------call onDestroy");
		super.onDestroy();
		
	}

	@Override
	public void onDetach()
	{
		TILog.d("-------call onDetach");
		super.onDetach();
		// Clearing the listener keeps no reference to the old activity. Until the next onAttach,
		// onDataBack would fail on the null listener.
		_eventListener = null;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		TILog.d("-------call onStart");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TILog.d("-------call onResume");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		TILog.d("-------call onPause");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		TILog.d("-------call onStop");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		TILog.d("-------call onDestroyView");
	}

	public void onDataBack( ArrayList<TIProductFamily> results )
	{
		// The list is passed on unchanged, and a null list is passed on as null.
		_eventListener.onRootProductsInteraction( results );
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity and potentially other fragments contained in that activity.
	 */
	public interface OnHomeProductsBackInteractionListener
	{
		public void onRootProductsInteraction( ArrayList<TIProductFamily> families );
	}

}
