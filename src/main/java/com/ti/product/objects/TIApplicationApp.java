/*
 * Holds one application entry (name, description, graphic file name and block diagram id), lets it
 * travel through a Parcel, and lets entries be sorted by name. writeToParcel and the Parcel
 * constructor handle the four strings in the same order. CREATOR is what rebuilds instances from a
 * Parcel, including inside the typed list of TIApplicationApps.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIApplicationApp implements Parcelable, Comparable<TIApplicationApp>
{
    private String appName;
    private String appDescription;
    private String graphicFileName;
    private String blockDiagramId;

    /**
     * Fields start as empty strings, not null, so compareTo works on a freshly built object.
     */
    public TIApplicationApp()
    {
        appName = "";
        appDescription = "";
        graphicFileName = "";
        blockDiagramId = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * values into the wrong fields.
     */
    public TIApplicationApp(Parcel in)
    {
        appName = in.readString();
        appDescription = in.readString();
        graphicFileName = in.readString();
        blockDiagramId = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(appName);
        dest.writeString(appDescription);
        dest.writeString(graphicFileName);
        dest.writeString(blockDiagramId);
    }

    /**
     * Orders by appName with case-sensitive String.compareTo, so "Zoom" sorts before "audio"
     * because 'Z' (90) is below 'a' (97); both names must be non-null.
     */
    @Override
    public int compareTo(TIApplicationApp another)
    {
        return appName.compareTo(another.appName);
    }

    public static final Parcelable.Creator<TIApplicationApp> CREATOR = new Parcelable.Creator<TIApplicationApp>()
    {
        @Override
        public TIApplicationApp createFromParcel(Parcel in)
        {
            return new TIApplicationApp(in);
        }

        @Override
        public TIApplicationApp[] newArray(int size)
        {
            return new TIApplicationApp[size];
        }
    };

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppDescription()
    {
        return appDescription;
    }

    public void setAppDescription(String appDescription)
    {
        this.appDescription = appDescription;
    }

    public String getGraphicFileName()
    {
        return graphicFileName;
    }

    public void setGraphicFileName(String graphicFileName)
    {
        this.graphicFileName = graphicFileName;
    }

    public String getBlockDiagramId()
    {
        return blockDiagramId;
    }

    public void setBlockDiagramId(String blockDiagramId)
    {
        this.blockDiagramId = blockDiagramId;
    }
}
