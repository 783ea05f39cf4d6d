package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes pricing and packaging object 
 *
 */
public class TIProductFolderPricingAndPackaging implements Parcelable {

	/**
	 * Pairs an opn with its list of properties. In the parcel the opn string comes first, then the
	 * typed property list.
	 */
	private String	opn;
	private ArrayList<TIProductFolderOPNProperty>	propertiesList;
	
	
	/**
	 * A fresh instance starts with an empty opn and an empty list, so neither getter returns null
	 * until a setter passes null.
	 */
	public TIProductFolderPricingAndPackaging() {
		opn = "";	
		propertiesList = new ArrayList<TIProductFolderOPNProperty>();
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getOpn() {
		return opn;
	}
	
	
	/**
	 * 
	 * @return ArrayList<TIProductFolderOPNProperty>
	 */
	public ArrayList<TIProductFolderOPNProperty> getPropertiesList() {
		return propertiesList;
	}
	
	/**
	 * 
	 * @param opn
	 */
	public void setOpn(String opn) {
		this.opn = opn;
	}
	
	/**
	 * 
	 * @param propertiesList
	 */
	public void setPropertiesList(
			ArrayList<TIProductFolderOPNProperty> propertiesList) {
		this.propertiesList = propertiesList;
	}
	
	/**
	 * Parcelable CREATOR for this object
	 */
	public static final Parcelable.Creator<TIProductFolderPricingAndPackaging> CREATOR = new Parcelable.Creator<TIProductFolderPricingAndPackaging>() {

		/**
		 * @param Parcel
		 * @return TIProductFolderPricingAndPackaging
		 */
		public TIProductFolderPricingAndPackaging createFromParcel(Parcel in) {
			return new TIProductFolderPricingAndPackaging(in);
		}

		/**
		 * @param int
		 * @return TIProductFolderPricingAndPackaging[]
		 */
		public TIProductFolderPricingAndPackaging[] newArray(int size) {
			return new TIProductFolderPricingAndPackaging[size];
		}
	};
	
	/**
	 * Constructor for Parcel
	 * @param Parcel
	 */
	public TIProductFolderPricingAndPackaging(Parcel in) {
		// This constructor does not run the no-arg one, so the opn may read back as null if null
		// was written. Exceptions are logged and swallowed, leaving a partly filled object.
		try {
			opn = in.readString();
			
			// Always null here, because the list is only assigned by the no-arg constructor or the
			// setter.
			if(propertiesList == null)
				propertiesList = new ArrayList<TIProductFolderOPNProperty>();
			
			in.readTypedList(propertiesList, TIProductFolderOPNProperty.CREATOR);	
			
			TILog.d("TIProductFolderGPNParametric pricePackagingList OK = " + propertiesList + ": total size = " + propertiesList.size());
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
	 * writes all the properties of this object to {@link TIProductFolderPricingAndPackaging}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		
		// The write order must match the read order in the Parcel constructor: opn, then the list.
		dest.writeString(opn);
		
		dest.writeTypedList(propertiesList);		
		
	}

	/** FOR Parcelable END **/
}
