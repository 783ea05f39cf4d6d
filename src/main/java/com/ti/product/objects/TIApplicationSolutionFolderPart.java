/*
 * Holds one part in a solution folder, namely its gpn, status and description, all as strings. It
 * is written to and read from a Parcel in that field order, and compareTo sorts parts by gpn.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIApplicationSolutionFolderPart implements Parcelable, Comparable<TIApplicationSolutionFolderPart>
{
    private String gpn;
    private String gpnStatus;
    private String gpnDescription;

    /**
     * Defaults are empty strings, so compareTo on a new part compares "" and never meets a null.
     */
    public TIApplicationSolutionFolderPart()
    {
        gpn = "";
        gpnStatus = "";
        gpnDescription = "";
    }

    /**
     * Must read in the order writeToParcel writes: gpn, then status, then description.
     */
    public TIApplicationSolutionFolderPart(Parcel in)
    {
        gpn = in.readString();
        gpnStatus = in.readString();
        gpnDescription = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(gpn);
        dest.writeString(gpnStatus);
        dest.writeString(gpnDescription);
    }

    /**
     * Plain lexicographic, case-sensitive order on gpn: "A10" sorts before "A9" because '1' is
     * below '9' at the second character.
     */
    @Override
    public int compareTo(TIApplicationSolutionFolderPart another)
    {
        return gpn.compareTo(another.gpn);
    }

    public static final Parcelable.Creator<TIApplicationSolutionFolderPart> CREATOR = new Parcelable.Creator<TIApplicationSolutionFolderPart>()
    {
        @Override
        public TIApplicationSolutionFolderPart createFromParcel(Parcel in)
        {
            return new TIApplicationSolutionFolderPart(in);
        }

        @Override
        public TIApplicationSolutionFolderPart[] newArray(int size)
        {
            return new TIApplicationSolutionFolderPart[size];
        }
    };

    public String getGpn()
    {
        return gpn;
    }

    public void setGpn(String gpn)
    {
        this.gpn = gpn;
    }

    public String getGpnStatus()
    {
        return gpnStatus;
    }

    public void setGpnStatus(String gpnStatus)
    {
        this.gpnStatus = gpnStatus;
    }

    public String getGpnDescription()
    {
        return gpnDescription;
    }

    public void setGpnDescription(String gpnDescription)
    {
        this.gpnDescription = gpnDescription;
    }
}
