/*
 * Holds one name and value that travel between Android components as a Parcelable: writeToParcel
 * writes the two strings and CREATOR rebuilds the object through the Parcel constructor, which
 * must read them back in the same order. The no-argument constructor and the setters fill an
 * object before it is written.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One property name/value pair of an orderable part number. Both parts default to "" rather than
 * null.
 */
public class TIProductFolderOPNProperty implements Parcelable
{
	private String propertyName;
	private String propertyValue;

	public TIProductFolderOPNProperty()
	{
		super();

		propertyName = "";
		propertyValue = "";
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public String getPropertyValue()
	{
		return propertyValue;
	}

	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public void setPropertyValue(String propertyValue)
	{
		this.propertyValue = propertyValue;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android looks up this static field to rebuild objects from a Parcel, and newArray to size
	 * typed arrays of them.
	 */
	public static final Parcelable.Creator<TIProductFolderOPNProperty> CREATOR = new Creator<TIProductFolderOPNProperty>()
	{
		public TIProductFolderOPNProperty[] newArray(int size)
		{
			return new TIProductFolderOPNProperty[size];
		}

		public TIProductFolderOPNProperty createFromParcel(Parcel in)
		{
			return new TIProductFolderOPNProperty(in);
		}
	};

	/**
	 * Reads the name first, then the value, matching writeToParcel.
	 */
	public TIProductFolderOPNProperty(Parcel in)
	{
		// A null written by writeString comes back null, so the empty defaults hold only for
		// objects made with the no-argument constructor.
		propertyName = in.readString();
		propertyValue = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(propertyName);
		dest.writeString(propertyValue);
	}
}
