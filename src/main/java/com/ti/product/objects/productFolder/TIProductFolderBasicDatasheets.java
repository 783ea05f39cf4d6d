/*
 * Pairs a string flag, which defaults to "N", with one datasheet record that starts empty. In
 * parcel form it is the flag string followed by the nested datasheet parcelable.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolderBasicDatasheets implements Parcelable
{
	private String 							isDataSheetExist;
	private TIProductFolderDataSheet 		dataSheet;
	
	public TIProductFolderBasicDatasheets() 
	{
		super();
		
		isDataSheetExist = "N";
		dataSheet = new TIProductFolderDataSheet();
	}

	public TIProductFolderDataSheet getDataSheet() 
	{
		return dataSheet;
	}

	/**
	 * Returns the flag as a string, not a boolean, so callers compare text such as "N" themselves.
	 */
	public String isDataSheetExist() 
	{
		return isDataSheetExist;
	}
	
	public void setDataSheet(TIProductFolderDataSheet dataSheet) 
	{
		this.dataSheet = dataSheet;
	}
	
	public void setIsDataSheetExist(String isDataSheetExist) 
	{
		this.isDataSheetExist = isDataSheetExist;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		public static final Parcelable.Creator<TIProductFolderBasicDatasheets> CREATOR = new Creator<TIProductFolderBasicDatasheets>() 
		{
		    public TIProductFolderBasicDatasheets[] newArray(int size) 
		    {
		      return new TIProductFolderBasicDatasheets[size];
		    }
		 
		    public TIProductFolderBasicDatasheets createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderBasicDatasheets(in);
		    }
		 };
		
		 /**
		  * Reads the flag and then the datasheet, in the order writeToParcel writes them. The
		  * datasheet class loader lets readParcelable find that class's CREATOR.
		  */
		 public TIProductFolderBasicDatasheets(Parcel in) 
		 {
			 isDataSheetExist = in.readString();
			 dataSheet = in.readParcelable(TIProductFolderDataSheet.class.getClassLoader());
		 }
		
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
			 dest.writeString(isDataSheetExist);
			 dest.writeParcelable(dataSheet, flags);
		 }
}
