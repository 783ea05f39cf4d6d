/*
 * Holds a product's block diagrams: a string flag that defaults to "N", a list of
 * TIProductFolderBlockDiagram entries and a flag for whether the images have been downloaded. In
 * parcel form it is the flag string, then the typed list, then the download flag as an int.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIProductFolderBlockDiagrams implements Parcelable
{
	private String 							isFunctionalBlockDiagramExist;
	private ArrayList<TIProductFolderBlockDiagram> 		blockDiagramURLs;
	/**
	 * The no-argument constructor leaves this at the Java default of false.
	 */
	private boolean 						imageDownloaded;
	
	public TIProductFolderBlockDiagrams() 
	{
		super();
		
		isFunctionalBlockDiagramExist = "N";
		blockDiagramURLs = new ArrayList<TIProductFolderBlockDiagram>();
	}

	public String isFunctionalBlockDiagramExist() 
	{
		return isFunctionalBlockDiagramExist;
	}

	public ArrayList<TIProductFolderBlockDiagram> getBlockDiagramURLs() 
	{
		return blockDiagramURLs;
	}

	public void setIsFunctionalBlockDiagramExist(String isFunctionalBlockDiagramExist) 
	{
		this.isFunctionalBlockDiagramExist = isFunctionalBlockDiagramExist;
	}

	public void setBlockDiagramURLs(ArrayList<TIProductFolderBlockDiagram> blockDiagramURLs) 
	{
		this.blockDiagramURLs = blockDiagramURLs;
	}
	
	public boolean isImageDownloaded() 
	{
		return imageDownloaded;
	}

	public void setImageDownloaded(boolean imageDownloaded) 
	{
		this.imageDownloaded = imageDownloaded;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		public static final Parcelable.Creator<TIProductFolderBlockDiagrams> CREATOR = new Creator<TIProductFolderBlockDiagrams>() 
		{
		    public TIProductFolderBlockDiagrams[] newArray(int size) 
		    {
		      return new TIProductFolderBlockDiagrams[size];
		    }
		 
		    public TIProductFolderBlockDiagrams createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderBlockDiagrams(in);
		    }
		 };
		
		 /**
		  * Any exception while reading is only logged through TILog. Fields read before the
		  * failure keep their values, and the rest stay null or false.
		  */
		 public TIProductFolderBlockDiagrams(Parcel in) 
		 {
			 try
			 {
				 isFunctionalBlockDiagramExist = in.readString();
				 // Inside a constructor the list is still null at this point, so a fresh list is
				 // always created for readTypedList to fill; readTypedList needs an existing list
				 // to add to.
				 if(blockDiagramURLs == null)
				 {
					 blockDiagramURLs = new ArrayList<TIProductFolderBlockDiagram>();
				 }
				 in.readTypedList(blockDiagramURLs, TIProductFolderBlockDiagram.CREATOR);
				 // Maps 1 to true and any other int to false, matching the 1 or 0 that
				 // writeToParcel writes.
				 imageDownloaded = ((in.readInt()==1)? true : false);
			}
			 catch(Exception e)
			 {
				 TILog.d("TIProductFolderBlockDiagrams Exception !!!!!!!"+e.getMessage());
			 }
		 }
		
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
			 dest.writeString(isFunctionalBlockDiagramExist);
			 dest.writeTypedList(blockDiagramURLs);
			 dest.writeInt(((imageDownloaded)? 1 : 0));
		 }

}
