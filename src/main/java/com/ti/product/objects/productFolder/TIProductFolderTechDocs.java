package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes technical documents data object.
 *
 */
public class TIProductFolderTechDocs implements Parcelable {

	/**
	 * Flag string, defaulting to "N", plus a list of document categories. In the parcel the flag
	 * comes first, then the typed list.
	 */
	private String	technicalDocsExist;
	private ArrayList<TIProductFolderTechDocList> docList;
	
	
	/**
	 * Constructor
	 */
	public TIProductFolderTechDocs() {
		technicalDocsExist = "N";
		docList = new ArrayList<TIProductFolderTechDocList>();
	}
	
	
	public String isTechnicalDocsExist() {
		return technicalDocsExist;
	}

	public void setTechnicalDocsExist(String technicalDocsExist) {
		this.technicalDocsExist = technicalDocsExist;
	}
	
	/**
	 * @param docList
	 */
	public void setTotalDocList(ArrayList<TIProductFolderTechDocList> docList) {
		this.docList = docList;
	}
	
	/**
	 * @return ArrayList<TIProductFolderTechDocList>
	 */
	public ArrayList<TIProductFolderTechDocList> getTotalDocList() {
		return this.docList;
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderTechDocs> CREATOR = new Parcelable.Creator<TIProductFolderTechDocs>() {

		public TIProductFolderTechDocs createFromParcel(Parcel in) {
			return new TIProductFolderTechDocs(in);
		}

		public TIProductFolderTechDocs[] newArray(int size) {
			return new TIProductFolderTechDocs[size];
		}
	};

	/**
	 * Constructor with parcel object as parameter
	 * @param Parcel  in
	 */
	public TIProductFolderTechDocs(Parcel in) {

		// This read is outside the try, so a failure here propagates to the caller instead of
		// being logged.
		technicalDocsExist = in.readString();
		try {
			
			// Always null here because no initializer sets it. A list is created for readTypedList
			// to fill.
			if(docList == null)
				docList = new ArrayList<TIProductFolderTechDocList>();	
			in.readTypedList(this.docList, TIProductFolderTechDocList.CREATOR);	
		} catch (Exception e) {
			TILog.d("TIProductFolderBlockDiagrams Exception !!!!!!!" + e.getMessage());
		}		
	}

	
	/** FOR Parcelable START **/
	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderTechDocs}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		// The write order must match the reads in the Parcel constructor.
		dest.writeString(technicalDocsExist);
		dest.writeTypedList(docList);
	}

	/** FOR Parcelable END **/
}
