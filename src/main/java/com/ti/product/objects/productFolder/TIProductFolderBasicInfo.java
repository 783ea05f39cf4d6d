/*
 * Keeps a product's core strings (gpn, short description, HTML description, HTML features and
 * status) together with its datasheet flag holder and its block-diagram list. It sits inside
 * TIProductFolder and travels with it as a nested parcelable: five strings first, then the
 * diagrams, then the datasheet.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolderBasicInfo implements Parcelable
{
	private String 									gpn;
	private String 									gpnShortDescription;
	private String 									gpnHTMLDescriptions;
	private String 									gpnHTMLFeatures;
	private String 									status;
	private TIProductFolderBasicDatasheets 			dataSheet;
	private TIProductFolderBlockDiagrams 			diagrams;
	
	/**
	 * Starts every string empty and both nested parts as empty objects, so the getters return no
	 * null until a setter stores one.
	 */
	public TIProductFolderBasicInfo() 
	{
		super();
		
		gpn = "";
		gpnShortDescription = "";
		gpnHTMLDescriptions = "";
		gpnHTMLFeatures = "";
		status = "";
		dataSheet = new TIProductFolderBasicDatasheets();
		diagrams = new TIProductFolderBlockDiagrams();
	}

	/**
	 * Sets only gpn and the two nested parts. Unlike in the no-argument constructor, the four
	 * other strings stay null.
	 */
	public TIProductFolderBasicInfo(String gpn) 
	{
		this.gpn = gpn;
		dataSheet = new TIProductFolderBasicDatasheets();
		diagrams = new TIProductFolderBlockDiagrams();
	}
	
	public String getGpn() 
	{
		return gpn;
	}

	public String getGpnShortDescription() 
	{
		return gpnShortDescription;
	}

	public String getGpnHTMLDescriptions() 
	{
		return gpnHTMLDescriptions;
	}

	public String getGpnHTMLFeatures() 
	{
		return gpnHTMLFeatures;
	}

	public String getStatus() 
	{
		return status;
	}

	public TIProductFolderBlockDiagrams getDiagrams() 
	{
		return diagrams;
	}

	public TIProductFolderBasicDatasheets getDataSheet() 
	{
		return dataSheet;
	}
	
	public void setGpn(String gpn) 
	{
		this.gpn = gpn;
	}

	public void setGpnShortDescription(String gpnShortDescription) 
	{
		this.gpnShortDescription = gpnShortDescription;
	}

	public void setGpnHTMLDescriptions(String gpnHTMLDescriptions) 
	{
		this.gpnHTMLDescriptions = gpnHTMLDescriptions;
	}

	public void setGpnHTMLFeatures(String gpnHTMLFeatures) 
	{
		this.gpnHTMLFeatures = gpnHTMLFeatures;
	}
	
	public void setStatus(String status) 
	{
		this.status = status;
	}

	public void setDiagrams(TIProductFolderBlockDiagrams diagrams) 
	{
		this.diagrams = diagrams;
	}

	public void setDataSheet(TIProductFolderBasicDatasheets dataSheet) 
	{
		this.dataSheet = dataSheet;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		public static final Parcelable.Creator<TIProductFolderBasicInfo> CREATOR = new Creator<TIProductFolderBasicInfo>() 
		{
		    public TIProductFolderBasicInfo[] newArray(int size) 
		    {
		      return new TIProductFolderBasicInfo[size];
		    }
		 
		    public TIProductFolderBasicInfo createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderBasicInfo(in);
		    }
		 };
		
		 /**
		  * Reads in the write order, which differs from the declaration order: status comes right
		  * after gpn, and diagrams come before dataSheet. Both methods must stay in step, because
		  * a shift of one turns the short description into the status, for example.
		  */
		 public TIProductFolderBasicInfo(Parcel in) 
		 {
			 gpn = in.readString();
			 status = in.readString();
			 gpnShortDescription = in.readString();
			 gpnHTMLDescriptions = in.readString();
			 gpnHTMLFeatures = in.readString();
			 diagrams = in.readParcelable(TIProductFolderBlockDiagrams.class.getClassLoader());
			 dataSheet = in.readParcelable(TIProductFolderBasicDatasheets.class.getClassLoader());
		 }
		
		 /**
		  * Writes five strings and then two nested parcelables, which is exactly the sequence the
		  * reading constructor expects.
		  */
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
			 dest.writeString(gpn);
			 dest.writeString(status);
			 dest.writeString(gpnShortDescription);
			 dest.writeString(gpnHTMLDescriptions);
			 dest.writeString(gpnHTMLFeatures);
			 dest.writeParcelable(diagrams, flags);
			 dest.writeParcelable(dataSheet, flags);
		 }

}
