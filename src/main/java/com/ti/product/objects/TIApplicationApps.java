/*
 * Holds a list of TIApplicationApp entries together with the parent id, block diagram file
 * directory, category id and a leaf flag for that level, and moves them through a Parcel.
 * writeToParcel writes the four strings and then the typed list. The Parcel constructor reads them
 * back in the same order, filling the list through TIApplicationApp.CREATOR.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationApps implements Parcelable
{
    ArrayList<TIApplicationApp> appList;

    String parentId;
    String blockDiagramFileDir;
    String categoryId;
    /**
     * Leaf flag held as a string; the default constructor sets "Y", and isLeaf returns the string
     * unchanged.
     */
    String isLeaf;

    public TIApplicationApps()
    {
        appList = new ArrayList<TIApplicationApp>();
        parentId = null;
        blockDiagramFileDir = null;
        categoryId = null;
        isLeaf = "Y";
    }

    public TIApplicationApps(Parcel in)
    {
        try
        {
            parentId = in.readString();
            blockDiagramFileDir = in.readString();
            categoryId = in.readString();
            isLeaf = in.readString();

            // appList has no initializer, so it is null when this constructor body runs, and a
            // fresh list is created here for readTypedList to fill.
            if (appList == null)
            {
                appList = new ArrayList<TIApplicationApp>();
            }
            in.readTypedList(appList, TIApplicationApp.CREATOR);
        }
        catch (Exception e)
        {
            // A failure while reading is only logged; fields not yet reached stay null, and
            // CREATOR still returns the partly read object.
            TILog.d("TIApplicationApps Exception !!!!!!!" + e.getMessage());
        }
    }

    public static final Parcelable.Creator<TIApplicationApps> CREATOR = new Parcelable.Creator<TIApplicationApps>()
    {
        @Override
        public TIApplicationApps createFromParcel(Parcel in)
        {
            return new TIApplicationApps(in);
        }

        @Override
        public TIApplicationApps[] newArray(int size)
        {
            return new TIApplicationApps[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(parentId);
        dest.writeString(blockDiagramFileDir);
        dest.writeString(categoryId);
        dest.writeString(isLeaf);
        // Written last so the list follows the four strings, matching the read order in the Parcel
        // constructor.
        dest.writeTypedList(appList);
    }

    public ArrayList<TIApplicationApp> getAppList()
    {
        return appList;
    }

    public void setAppList(ArrayList<TIApplicationApp> appList)
    {
        this.appList = appList;
    }

    public String getBlockDiagramFileDir()
    {
        return blockDiagramFileDir;
    }

    public void setBlockDiagramFileDir(String blockDiagramFileDir)
    {
        this.blockDiagramFileDir = blockDiagramFileDir;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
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
