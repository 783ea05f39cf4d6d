/*
 * Carries a string flag for whether related end equipments exist and a list of TIApplicationApp
 * entries, and sends both through a Parcel. The flag is written before the list. The Parcel
 * constructor reads them in that same order and decodes each element with
 * TIApplicationApp.CREATOR.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.objects.TIApplicationApp;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes related end equipments data object.
 *
 */
public class TIProductFolderRelatedEndEquipments implements Parcelable {

	/**
	 * Defaults to "N" only in the no-argument constructor. After unparceling it holds whatever
	 * string was written, including null.
	 */
	private String	relatedEndEquipsExist;
	private ArrayList<TIApplicationApp> equipmentList;
	
	
	/**
	 * Constructor
	 */
	public TIProductFolderRelatedEndEquipments() {
		relatedEndEquipsExist = "N";
		equipmentList = new ArrayList<TIApplicationApp>();
	}
	
	/**
	 * @return ArrayList<TIApplicationApp>
	 */
	public ArrayList<TIApplicationApp> getEquipmentList() {
		return equipmentList;
	}

	public String isRelatedEndEquipsExist() {
		return relatedEndEquipsExist;
	}

	public void setEquipmentList(ArrayList<TIApplicationApp> equipmentList) {
		this.equipmentList = equipmentList;
	}

	public void setRelatedEndEquipsExist(String relatedEndEquipsExist) {
		this.relatedEndEquipsExist = relatedEndEquipsExist;
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderRelatedEndEquipments> CREATOR = new Parcelable.Creator<TIProductFolderRelatedEndEquipments>() {

		public TIProductFolderRelatedEndEquipments createFromParcel(Parcel in) {
			return new TIProductFolderRelatedEndEquipments(in);
		}

		public TIProductFolderRelatedEndEquipments[] newArray(int size) {
			return new TIProductFolderRelatedEndEquipments[size];
		}
	};
	
	/**
	 * Constructor with parcel object as parameter
	 * @param Parcel  in
	 */
	public TIProductFolderRelatedEndEquipments(Parcel in) {

		try {
			relatedEndEquipsExist = in.readString();
			
			// There is no field initializer and the no-argument constructor is not run, so this
			// check always finds null. It allocates the list that readTypedList then fills.
			if(equipmentList == null)
				equipmentList = new ArrayList<TIApplicationApp>();
			in.readTypedList(equipmentList, TIApplicationApp.CREATOR);	
			
			// Logs the list's string form and its element count after a successful read.
			TILog.d("TIProductFolderRelatedEndEquipments docList OK = " + equipmentList + ": total size = " + equipmentList.size());
		} catch (Exception e) {
			// The exception is swallowed, so the caller gets an object whose flag or list may
			// still be null.
			TILog.d("TIProductFolderRelatedEndEquipments Exception !!!!!!!" + e.getMessage());
		}		
	}
	
	/** FOR Parcelable START **/

	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderRelatedEndEquipments}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(relatedEndEquipsExist);
		dest.writeTypedList(equipmentList);		
	}

	/** FOR Parcelable END **/
}
