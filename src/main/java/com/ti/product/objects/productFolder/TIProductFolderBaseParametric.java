/*
 * Holds one named parametric value as a pair of strings, both empty by default. It moves through a
 * Parcel by writing the name and then the value.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolderBaseParametric implements Parcelable
{
	private String parametricName;
	private String parametricValue;
	
	public TIProductFolderBaseParametric() 
	{
		super();
		
		parametricName = "";
		parametricValue = "";
	}

	public String getParametricName() 
	{
		return parametricName;
	}
	
	public String getParametricValue() 
	{
		return parametricValue;
	}

	public void setParametricName(String parametricName) 
	{
		this.parametricName = parametricName;
	}
	
	public void setParametricValue(String parametricValue) 
	{
		this.parametricValue = parametricValue;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
		/**
		 * Android looks up this static field by name to rebuild pairs from a parcel, including
		 * inside typed lists.
		 */
		public static final Parcelable.Creator<TIProductFolderBaseParametric> CREATOR = new Creator<TIProductFolderBaseParametric>() 
		{
		    public TIProductFolderBaseParametric[] newArray(int size) 
		    {
		      return new TIProductFolderBaseParametric[size];
		    }
		 
		    public TIProductFolderBaseParametric createFromParcel(Parcel in) 
		    {
		      return new TIProductFolderBaseParametric(in);
		    }
		 };
		
		 /**
		  * Reads the name before the value, matching writeToParcel. Both fields are strings, so
		  * swapping the order on only one side would exchange them silently instead of failing.
		  */
		 public TIProductFolderBaseParametric(Parcel in) 
		 {
		    parametricName = in.readString();
		    parametricValue = in.readString();
		 }
		
		 @Override
		 public void writeToParcel(Parcel dest, int flags) 
		 {
		    dest.writeString(parametricName);
		    dest.writeString(parametricValue);
		 }
}
