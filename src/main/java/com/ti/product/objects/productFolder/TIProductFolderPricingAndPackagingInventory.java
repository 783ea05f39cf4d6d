/*
 * Keeps a string flag for whether pricing and packaging inventory exists, plus a list of
 * TIProductFolderPricingAndPackaging entries, and moves both through an Android Parcel.
 * writeToParcel writes the flag and then the typed list. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two methods must always change together.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes pricing and packaging inventory object 
 *
 */
public class TIProductFolderPricingAndPackagingInventory  implements Parcelable {


	/**
	 * Only the no-argument constructor sets this to "N". The Parcel constructor takes it from the
	 * parcel instead, so the default does not apply there.
	 */
	private String pricePackagingInventoryExist;
	private ArrayList<TIProductFolderPricingAndPackaging>	pricePackagingList;
	
	
	public TIProductFolderPricingAndPackagingInventory() {
		pricePackagingInventoryExist = "N";	
		pricePackagingList = new ArrayList<TIProductFolderPricingAndPackaging>();
	}
	
	/**
	 * @return String
	 */
	public String isPricePackagingInventoryExist() {
		return pricePackagingInventoryExist;
	}
	
	/**
	 * @param pricePackagingInventoryExist
	 */
	public void setPricePackagingInventoryExist(
			String pricePackagingInventoryExist) {
		this.pricePackagingInventoryExist = pricePackagingInventoryExist;
	}
	
	/**
	 * @return ArrayList<TIProductFolderPricingAndPackaging>
	 */
	public ArrayList<TIProductFolderPricingAndPackaging> getPricePackagingList() {
		// Returns the held list itself, not a copy, so any change the caller makes shows up in a
		// later writeToParcel.
		return pricePackagingList;
	}

	/**
	 * @param pricePackagingList
	 */
	public void setPricePackagingList(
			ArrayList<TIProductFolderPricingAndPackaging> pricePackagingList) {
		this.pricePackagingList = pricePackagingList;
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderPricingAndPackagingInventory> CREATOR = new Parcelable.Creator<TIProductFolderPricingAndPackagingInventory>() {

		public TIProductFolderPricingAndPackagingInventory createFromParcel(Parcel in) {
			return new TIProductFolderPricingAndPackagingInventory(in);
		}

		public TIProductFolderPricingAndPackagingInventory[] newArray(int size) {
			return new TIProductFolderPricingAndPackagingInventory[size];
		}
	};
	
	/**
	 * Constructor with parcel object as parameter
	 * 
	 * @param Parcel in
	 */
	public TIProductFolderPricingAndPackagingInventory(Parcel in) {
	
		try{
			pricePackagingInventoryExist = in.readString();
		
			// The Parcel constructor does not chain to the no-argument one, so the list is always
			// still null here and is created now. readTypedList then fills it with elements built
			// by TIProductFolderPricingAndPackaging.CREATOR.
			if(pricePackagingList == null)
				pricePackagingList = new ArrayList<TIProductFolderPricingAndPackaging>();
			
			in.readTypedList(pricePackagingList, TIProductFolderPricingAndPackaging.CREATOR);	
		} catch (Exception e) {
			// Any failure is only logged. The object is still returned, with the flag or the list
			// possibly left null.
			TILog.d("TIProductFolderGPNParametric Exception !!!!!!!" + e.getMessage());
		}	
	}
	
	/** FOR Parcelable START **/

	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderPricingAndPackagingInventory}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(pricePackagingInventoryExist);
		
		dest.writeTypedList(pricePackagingList);		
	}

	/** FOR Parcelable END **/
}
