/*
 * Holds one block diagram as its image URL plus an optional decoded Bitmap, which stays null until
 * set. Both travel through a Parcel: the URL string, then the Bitmap as a nested parcelable, which
 * comes back null if none was stored.
 */
package com.ti.product.objects.productFolder;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolderBlockDiagram implements Parcelable
{
	private String 		imageURL;
	private Bitmap 		imageData;
	
	public TIProductFolderBlockDiagram() 
	{
		super();
		
		imageURL = "";
		imageData = null;
	}

	public String getImageURL() 
	{
		return imageURL;
	}
	
	public Bitmap getImageData() 
	{
		return imageData;
	}

	public void setImageURL(String imageURL)
	{
		this.imageURL = imageURL;
	}

	public void setImageData(Bitmap imageData) 
	{
		this.imageData = imageData;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		public static final Parcelable.Creator<TIProductFolderBlockDiagram> CREATOR = new Creator<TIProductFolderBlockDiagram>() 
		{
		    public TIProductFolderBlockDiagram[] newArray(int size) 
		    {
		      return new TIProductFolderBlockDiagram[size];
		    }
		 
		    public TIProductFolderBlockDiagram createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderBlockDiagram(in);
		    }
		 };
		
		 /**
		  * The Bitmap class loader lets readParcelable find Bitmap's own CREATOR. The read order
		  * must match writeToParcel.
		  */
		 public TIProductFolderBlockDiagram(Parcel in) 
		 {
			 imageURL = in.readString();
			 imageData = in.readParcelable(Bitmap.class.getClassLoader());
		 }
		
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
			 dest.writeString(imageURL);
			 dest.writeParcelable(imageData, flags);
		 }
}
