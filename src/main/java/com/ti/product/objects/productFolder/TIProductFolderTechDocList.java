package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes a technical documents category with its document list.
 *
 */
public class TIProductFolderTechDocList implements Parcelable {
	
	/**
	 * The document count is kept as a string. It is declared before category but written after it,
	 * so the parcel order is category, docsCount, then the document list.
	 */
	private String	docsCount;
	private String	category;
	private ArrayList<TIProductFolderDataSheet> docList;
	
	/**
	 * Constructor
	 */
	public TIProductFolderTechDocList() {
		// Both strings start empty and the list starts empty.
		docsCount = "";
		category = "";
		docList = new ArrayList<TIProductFolderDataSheet>();
	}
	
	/**
	 * @return ArrayList<TIProductFolderDataSheet>
	 */
	public ArrayList<TIProductFolderDataSheet> getDocList() {
		return docList;
	}
	
	public String getDocsCount() {
		return docsCount;
	}

	public String getCategory() {
		return category;
	}

	public void setDocList(ArrayList<TIProductFolderDataSheet> docList) {
		this.docList = docList;
	}

	public void setDocsCount(String docsCount) {
		this.docsCount = docsCount;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderTechDocList> CREATOR = new Parcelable.Creator<TIProductFolderTechDocList>() {

		public TIProductFolderTechDocList createFromParcel(Parcel in) {
			return new TIProductFolderTechDocList(in);
		}

		public TIProductFolderTechDocList[] newArray(int size) {
			return new TIProductFolderTechDocList[size];
		}
	};
	
	/**
	 * Constructor with parcel object as parameter
	 * @param Parcel  in
	 */
	public TIProductFolderTechDocList(Parcel in) {
		// Reads follow the writeToParcel order. Both leading values are strings, so swapping them
		// exchanges them silently instead of failing.
		try {
			category = in.readString();
			docsCount = in.readString();
			
			// Always null here because the no-arg constructor is not run.
			if(docList == null)
				docList = new ArrayList<TIProductFolderDataSheet>();
			in.readTypedList(docList, TIProductFolderDataSheet.CREATOR);	
		} catch (Exception e) {
			TILog.d("TIProductFolderTechDocList Exception !!!!!!!" + e.getMessage());
		}		
	}

	/** FOR Parcelable START **/
	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderTechDocList}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(category);
		dest.writeString(docsCount);
		
		dest.writeTypedList(docList);
	}

	/** FOR Parcelable END **/
}
