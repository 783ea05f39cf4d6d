/*
 * Groups the parts that belong to one named block of a solution folder and carries them through a
 * Parcel. The block name is written first and the TIApplicationSolutionFolderPart list second. The
 * Parcel constructor reads them in that order, rebuilding each part through its CREATOR.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationSolutionFolderComponent implements Parcelable
{
    ArrayList<TIApplicationSolutionFolderPart> partsList;

    String blockName;

    public TIApplicationSolutionFolderComponent()
    {
        // Starts with an empty list and a null block name.
        partsList = new ArrayList<TIApplicationSolutionFolderPart>();
        blockName = null;
    }

    public TIApplicationSolutionFolderComponent(Parcel in)
    {
        try
        {
            blockName = in.readString();

            // partsList is still null when this constructor runs, so the list is created here
            // before readTypedList appends the parts to it.
            if (partsList == null)
            {
                partsList = new ArrayList<TIApplicationSolutionFolderPart>();
            }
            in.readTypedList(partsList, TIApplicationSolutionFolderPart.CREATOR);
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed; the component is still returned, and its list may
            // hold fewer parts than were written.
            TILog.d("TISolutionFolerComponent Exception !!!!!!!" + e.getMessage());
        }
    }

    public static final Parcelable.Creator<TIApplicationSolutionFolderComponent> CREATOR = new Parcelable.Creator<TIApplicationSolutionFolderComponent>()
    {
        @Override
        public TIApplicationSolutionFolderComponent createFromParcel(Parcel in)
        {
            return new TIApplicationSolutionFolderComponent(in);
        }

        @Override
        public TIApplicationSolutionFolderComponent[] newArray(int size)
        {
            return new TIApplicationSolutionFolderComponent[size];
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
        dest.writeString(blockName);

        dest.writeTypedList(partsList);
    }

    public ArrayList<TIApplicationSolutionFolderPart> getPartsList()
    {
        return partsList;
    }

    public void setPartsList(ArrayList<TIApplicationSolutionFolderPart> partsList)
    {
        this.partsList = partsList;
    }

    public String getBlockName()
    {
        return blockName;
    }

    public void setBlockName(String blockName)
    {
        this.blockName = blockName;
    }
}
