/*
 * Describes one application segment or category (id, app count, name, level and leaf flag), all
 * held as strings, and carries it through a Parcel. Sorting goes by category name. The Parcel
 * constructor reads the five strings in the order writeToParcel writes them.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIApplicationSegment implements Parcelable, Comparable<TIApplicationSegment>
{
    private String categoryId;
    /**
     * The count is kept as a string; no numeric parsing happens in this class.
     */
    private String appsCount;
    private String categoryName;
    private String segmentLevel;
    private String isLeaf;

    /**
     * A new segment defaults to level "1" and leaf flag "N"; the other fields are empty strings
     * rather than null.
     */
    public TIApplicationSegment()
    {
        categoryId = "";
        appsCount = "";
        categoryName = "";
        segmentLevel = "1";
        isLeaf = "N";
    }

    /**
     * Field order here must match writeToParcel exactly; a swap would silently store, for example,
     * the name in appsCount.
     */
    public TIApplicationSegment(Parcel in)
    {
        categoryId = in.readString();
        appsCount = in.readString();
        categoryName = in.readString();
        segmentLevel = in.readString();
        isLeaf = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(categoryId);
        dest.writeString(appsCount);
        dest.writeString(categoryName);
        dest.writeString(segmentLevel);
        dest.writeString(isLeaf);
    }

    /**
     * Case-sensitive ordering on categoryName: "Motor" sorts before "audio" because uppercase
     * letters have lower codes, and a null name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(TIApplicationSegment another)
    {
        return categoryName.compareTo(another.categoryName);
    }

    public static final Parcelable.Creator<TIApplicationSegment> CREATOR = new Parcelable.Creator<TIApplicationSegment>()
    {
        @Override
        public TIApplicationSegment createFromParcel(Parcel in)
        {
            return new TIApplicationSegment(in);
        }

        @Override
        public TIApplicationSegment[] newArray(int size)
        {
            return new TIApplicationSegment[size];
        }
    };

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getAppsCount()
    {
        return appsCount;
    }

    public void setAppsCount(String appsCount)
    {
        this.appsCount = appsCount;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public String getSegmentLevel()
    {
        return segmentLevel;
    }

    public void setSegmentLevel(String segmentLevel)
    {
        this.segmentLevel = segmentLevel;
    }

    public String isLeaf()
    {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf)
    {
        this.isLeaf = isLeaf;
    }
}
