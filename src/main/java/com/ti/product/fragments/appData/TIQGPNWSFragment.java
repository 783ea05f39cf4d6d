package com.ti.product.fragments.appData;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIBaseAsyncTask;
import com.ti.product.objects.TIQGPN;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *
 * A simple {@link Fragment} subclass. Use the
 * {@link com.ti.product.fragments.appData.TIQGPNWSFragment#newInstance} factory method to create an instance of this
 * fragment.
 * 
 */
public class TIQGPNWSFragment extends TIAppDataBaseFragment
{
	private static final String	ARG_PARENT_ID	= "PARENT_ID";

	String						_parentId;

	ArrayList<TIQGPN>			_qgpnList;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param familyId
	 *            the parent family id.
	 * @return A new instance of fragment TIQGPNWSFragment.
	 */
	public static TIQGPNWSFragment newInstance( String familyId )
	{
		TIQGPNWSFragment fragment = new TIQGPNWSFragment();
		Bundle args = new Bundle();
		args.putString( ARG_PARENT_ID, familyId );
		fragment.setArguments( args );
		return fragment;
	}


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		if( getArguments() != null )
		{
			_parentId = getArguments().getString( ARG_PARENT_ID );
			// When arguments are present, the request starts here, before any startTask call.
			_backgroundTask = new TIQGPNWSAsyncTask( _activity );
			( (TIQGPNWSAsyncTask)_backgroundTask ).execute( _parentId );
		}

	}

	public void startTask( Activity context, String parentId )
	{
		// Each call starts a new request and replaces the reference held in _backgroundTask.
		_activity = context;
		_parentId = parentId;
		_backgroundTask = new TIQGPNWSAsyncTask( _activity );
		( (TIQGPNWSAsyncTask)_backgroundTask ).execute( _parentId );
	}

	public ArrayList<TIQGPN> getList()
	{
		return _qgpnList;
	}

	public void setList( ArrayList<TIQGPN> _list )
	{
		this._qgpnList = _list;
	}

	@Override
	public void onTaskBackGenericList( ArrayList<? extends Parcelable> results )
	{
		if( results == null )
		{
			super.onTaskBackMultipleDataWithTaskName(TIQGPNWSFragment.class.getSimpleName(), results);
		}
		else
		{
			if( _activity != null
			    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
			{
				TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
				
				// Passes the list on unchanged. From this class's own task, it is the same
				// instance held in _qgpnList.
				eventListener.onRetainedFragmentMultipleDataWithTaskName(TIQGPNWSFragment.class.getSimpleName(), results);
			}
			else
			{
				TILog.d( "TIProductsRootFamilyWSFragment Exception!!" );
			}
		}
	}
	  /**
     * Represents an asynchronous task used to get a json response with the quasi product list
     * of a parent id.
     */
    class TIQGPNWSAsyncTask extends TIBaseAsyncTask<Object, Void, Boolean>
    {

        public TIQGPNWSAsyncTask(Activity context)
        {
            super(context);
        }

        @Override
        protected Boolean doInBackground( Object... params )
        {

            // Stays false when the request returns null or parsing fails. Uri.encode escapes the
            // parent id so it forms a single path segment.
            boolean result = false;

            // Attempt to get json response from the given URL.
            String response = TIWebServiceHelper.getJSONResponseInString("https://m.vendor.example/mobileapi/quasiproduct/" + Uri.encode(String.valueOf(params[0])),
                    TIConstants.CACHEX_Quasiproduct);

            // Parse the JSON response into the QGPN list.
            if(response != null){
                result = parseJsonResponse(response);
            }
            return result;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute( final Boolean success )
        {
            super.onPostExecute(success);
            if( success )
            {
            	// Hands over _qgpnList, which parseJsonResponse has just replaced and sorted.
            	TIQGPNWSFragment.this.onTaskBackGenericList(_qgpnList);
            }
            else
            {
                // Any failure, whether from the network or from parsing, reaches the fragment as a
                // null list, which then goes to the base class.
                TIQGPNWSFragment.this.onTaskBackGenericList(null);
            }
        }

        /**
         * Parses the JSON response string into the QGPN list and sorts it.
         * 
         * @param JSONString
         *            response request with JSON string.
         * @return true if the response was parsed
         */
        private boolean parseJsonResponse(String JSONString){
            try {

                // A response whose top-level value is not a JSON object fails this cast. The catch
                // below turns that into false.
                JSONObject jsonObject = (JSONObject)new JSONTokener(JSONString).nextValue();
                JSONArray jsonArray = jsonObject.getJSONArray("responseObject");

                // An empty "responseObject" array yields an empty list and still counts as
                // success.
                ArrayList<TIQGPN> qgpnList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    TIQGPN product = new TIQGPN();

                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // getString throws when "gpn", "qgpn" or "status" is missing, so one
                    // incomplete entry fails the whole response. A missing "qDescription" becomes
                    // an empty string through optString.
                    product.setGpn(jsonObj.getString("gpn"));
                    product.setPartDescription(jsonObj.optString("qDescription"));
                    product.setQgpn(jsonObj.getString("qgpn"));
                    product.setStatus(jsonObj.getString("status"));
                    
                    qgpnList.add(product);

                }
                // Only replaced after every entry has parsed, so a failed response leaves the
                // previous list in place. The sort uses TIQGPN's natural ordering.
                _qgpnList = qgpnList;
                Collections.sort(_qgpnList);
        } catch (Exception e) {
            TILog.d("TIWSGetNewProductsTask: !!Exception: " + e.getMessage());
            return false;
        }
        return true;
    }
}
    
    public ArrayList<TIQGPN> getQgpnList() {
		return _qgpnList;
	}

}
