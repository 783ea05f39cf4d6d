package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes family  parametric object 
 *
 */
public class TIProductFolderGPNParametric implements Parcelable {

	/**
	 * Holds one gpn together with its list of parametric entries. In the parcel the gpn string
	 * comes first, then the typed list.
	 */
	private String	gpn;
	private ArrayList<TIProductFolderBaseParametric>	parametricList;
	
	/**
	 * 
	 * @return String
	 */
	public String getGpn() {
		return gpn;
	}
	
	/**
	 * 
	 * @return ArrayList<TIProductFolderBaseParametric>
	 */
	public ArrayList<TIProductFolderBaseParametric> getParametricList() {
		// Returns the stored list itself, not a copy. It is null on a default-constructed object
		// until a setter or parcel read fills it.
		return parametricList;
	}
	
	/**
	 * 
	 * @param gpn
	 */
	public void setGpn(String gpn) {
		this.gpn = gpn;
	}
	
	/**
	 * 
	 * @param parametricList
	 */
	public void setParametricList(
			ArrayList<TIProductFolderBaseParametric> parametricList) {
		this.parametricList = parametricList;
	}

	/**
	 * Default constructor
	 */
	public TIProductFolderGPNParametric() {
	}
	
	/**
	 * Parcelable CREATOR for this object
	 */
	public static final Parcelable.Creator<TIProductFolderGPNParametric> CREATOR = new Parcelable.Creator<TIProductFolderGPNParametric>() {

		/**
		 * @param Parcel
		 * @return TIProductFolderGPNParametric
		 */
		public TIProductFolderGPNParametric createFromParcel(Parcel in) {
			return new TIProductFolderGPNParametric(in);
		}

		/**
		 * @param int
		 * @return TIProductFolderGPNParametric[]
		 */
		public TIProductFolderGPNParametric[] newArray(int size) {
			return new TIProductFolderGPNParametric[size];
		}
	};

	/**
	 * Constructor for Parcel
	 * @param Parcel
	 */
	public TIProductFolderGPNParametric(Parcel in) {
		// Reads must follow the writeToParcel order: gpn first, then the list. Any exception is
		// logged and swallowed, which leaves a partly filled object.
		try {
			gpn = in.readString();
			
			// The field has no initializer and the default constructor is not run, so the list is
			// always null here. A fresh list is created for readTypedList to fill.
			if(parametricList == null)
				parametricList = new ArrayList<TIProductFolderBaseParametric>();
			in.readTypedList(parametricList, TIProductFolderBaseParametric.CREATOR);	
			
			TILog.d("TIProductFolderGPNParametric parametricList OK = " + parametricList + ": total size = " + parametricList.size());
		} catch (Exception e) {
			TILog.d("TIProductFolderGPNParametric Exception !!!!!!!" + e.getMessage());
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
	 * writes all the properties of this object to {@link TIProductFolderGPNParametric}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		// This write order defines the parcel layout that the Parcel constructor reads back.
		dest.writeString(gpn);
		dest.writeTypedList(parametricList);		
		
	}

	/** FOR Parcelable END **/
}
