/*
 * Describes one datasheet document with seven strings: size, file type, title, file URL, creation
 * date, document number and a recommended flag. Each getter and setter reads or replaces only its
 * own field, and the class moves through a Parcel as those seven strings in a fixed order.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolderDataSheet implements Parcelable
{
	private String 			dataSheetSize;
	private String 			dataSheetFileType;
	private String 			dataSheetTitle;	
	private String 			dataSheetFileURL;
	private String 			dataSheetCreateDate;
	private String 			docNumber;
	private String 			tiRecommendedFlag;
	
	/**
	 * Because every field starts as an empty string, the getters return no null on a new object.
	 * The Parcel constructor can still yield null for fields that were written as null.
	 */
	public TIProductFolderDataSheet() 
	{
		super();
		
		dataSheetSize = "";
		dataSheetFileType = "";
		dataSheetTitle = "";
		dataSheetFileURL = "";
		dataSheetCreateDate = "";
		docNumber = "";
		tiRecommendedFlag = "";		
	}

	public String getTiRecommendedFlag() 
	{
		return tiRecommendedFlag;
	}
	
	public String getDocNumber() 
	{
		return docNumber;
	}

	public String getDataSheetCreateDate() 
	{
		return dataSheetCreateDate;
	}

	public String getDataSheetFileURL() 
	{
		return dataSheetFileURL;
	}

	public String getDataSheetTitle() 
	{
		return dataSheetTitle;
	}

	public String getDataSheetFileType() 
	{
		return dataSheetFileType;
	}

	public String getDataSheetSize() 
	{
		return dataSheetSize;
	}
	
	public void setTiRecommendedFlag(String tiRecommendedFlag) 
	{
		this.tiRecommendedFlag = tiRecommendedFlag;
	}
	
	public void setDocNumber(String docNumber) 
	{
		this.docNumber = docNumber;
	}

	public void setDataSheetCreateDate(String dataSheetCreateDate) 
	{
		this.dataSheetCreateDate = dataSheetCreateDate;
	}

	public void setDataSheetFileURL(String dataSheetFileURL) 
	{
		this.dataSheetFileURL = dataSheetFileURL;
	}

	public void setDataSheetTitle(String dataSheetTitle) 
	{
		this.dataSheetTitle = dataSheetTitle;
	}

	public void setDataSheetFileType(String dataSheetFileType) 
	{
		this.dataSheetFileType = dataSheetFileType;
	}

	public void setDataSheetSize(String dataSheetSize) 
	{
		this.dataSheetSize = dataSheetSize;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		public static final Parcelable.Creator<TIProductFolderDataSheet> CREATOR = new Creator<TIProductFolderDataSheet>() 
		{
		    public TIProductFolderDataSheet[] newArray(int size) 
		    {
		      return new TIProductFolderDataSheet[size];
		    }
		 
		    public TIProductFolderDataSheet createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderDataSheet(in);
		    }
		 };
		
		 /**
		  * Reads in the order creation date, document number, recommended flag, URL, title, file
		  * type, size. That is not the declaration order, but it matches writeToParcel. All seven
		  * are strings, so a mismatch would not throw; values would land in the wrong fields, such
		  * as the size ending up in the title.
		  */
		 public TIProductFolderDataSheet(Parcel in) 
		 {
			 dataSheetCreateDate = in.readString();
			 docNumber = in.readString();
			 tiRecommendedFlag = in.readString();
			 dataSheetFileURL = in.readString();			 
			 dataSheetTitle = in.readString();
			 dataSheetFileType = in.readString();
			 dataSheetSize = in.readString();
		 }
		
		 /**
		  * Any new field has to be added at the same position here and in the Parcel constructor,
		  * or every string after it shifts by one.
		  */
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
			 dest.writeString(dataSheetCreateDate);
			 dest.writeString(docNumber);
			 dest.writeString(tiRecommendedFlag);
			 dest.writeString(dataSheetFileURL);
			 dest.writeString(dataSheetTitle);
			 dest.writeString(dataSheetFileType);
			 dest.writeString(dataSheetSize);
		 }
}
