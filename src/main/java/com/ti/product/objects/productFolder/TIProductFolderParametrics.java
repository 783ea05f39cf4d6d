package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes Parametrics data object.
 *
 */
public class TIProductFolderParametrics implements Parcelable {

	/**
	 * Starts as "N". A setter or a parcel read replaces it, and the value read from a parcel may
	 * be null.
	 */
	private String	isParametricExist = "N";
	/**
	 * Holds one entry per gpn. In the parcel the flag string comes first, then this typed list.
	 */
	private ArrayList<TIProductFolderGPNParametric>	parametricList;
	
	/**
	 * @return ArrayList<TIProductFolderGPNParametric>
	 */
	public ArrayList<TIProductFolderGPNParametric> getParametricList() {
		return parametricList;
	}
	
	/**
	 * @return String
	 */
	public String isParametricExist() {
		return isParametricExist;
	}
	
	/**
	 * @param parametricList
	 */
	public void setParametricList(
			ArrayList<TIProductFolderGPNParametric> parametricList) {
		this.parametricList = parametricList;
	}
	
	/**
	 * @param isParametricExist
	 */
	public void setIsParametricExist(String isParametricExist) {
		this.isParametricExist = isParametricExist;
	}

	/**
	 * Default constructor
	 */
	public TIProductFolderParametrics() {
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderParametrics> CREATOR = new Parcelable.Creator<TIProductFolderParametrics>() {

		public TIProductFolderParametrics createFromParcel(Parcel in) {
			return new TIProductFolderParametrics(in);
		}

		public TIProductFolderParametrics[] newArray(int size) {
			return new TIProductFolderParametrics[size];
		}
	};

	/**
	 * Constructor with parcel object as parameter
	 * 
	 * @param Parcel  in
	 */
	public TIProductFolderParametrics(Parcel in) {

		// Reads mirror the writeToParcel order. An exception is logged and swallowed, so a failed
		// read yields a partly filled object.
		try {
			isParametricExist = in.readString();
			
			// Always null at this point because no initializer sets it. readTypedList needs a
			// non-null list to fill.
			if(parametricList == null)
				parametricList = new ArrayList<TIProductFolderGPNParametric>();
			in.readTypedList(parametricList, TIProductFolderGPNParametric.CREATOR);	
			
			TILog.d("TIProductFolderBlockDiagrams parametricList OK = " + parametricList + ": total size = " + parametricList.size());
		} catch (Exception e) {
			TILog.d("TIProductFolderBlockDiagrams Exception !!!!!!!" + e.getMessage());
		}		
	}
	
	/** FOR Parcelable START **/

	/**
	 * @return int
	 * 			 
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderParametrics}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		// Keep this in step with the read order in the Parcel constructor.
		dest.writeString(isParametricExist);
		dest.writeTypedList(parametricList);		
	}

	/** FOR Parcelable END **/
}
