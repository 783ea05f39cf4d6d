/*
 * Describes an application solution folder: its name, description, block diagram id, file name and
 * directory, an optional block diagram Bitmap, and a list of TIApplicationSolutionFolderComponent
 * entries that each hold their own parts. The whole tree is written into one Parcel. writeToParcel
 * emits the strings, then the bitmap, then the components. The Parcel constructor reads them back
 * in the same order, and each component rebuilds its parts through its own CREATOR.
 */
package com.ti.product.objects;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationSolutionFolder implements Parcelable
{
    ArrayList<TIApplicationSolutionFolderComponent> componentsList;

    String appName;
    String appDescription;
    String blockDiagramId;
    String blockDiagramFileName;
    String blockDiagramFileDir;
    /**
     * The diagram image travels inside the Parcel along with the other fields and may be null.
     */
    Bitmap blockDiagramImageData;

    /**
     * All string fields start as null here, unlike the empty-string defaults of the part and app
     * classes, while componentsList starts empty.
     */
    public TIApplicationSolutionFolder()
    {
        componentsList = new ArrayList<TIApplicationSolutionFolderComponent>();
        appName = null;
        appDescription = null;
        blockDiagramId = null;
        blockDiagramFileName = null;
        blockDiagramFileDir = null;
        blockDiagramImageData = null;
    }

    public TIApplicationSolutionFolder(Parcel in)
    {
        try
        {
            appName = in.readString();
            appDescription = in.readString();
            // blockDiagramFileName comes before blockDiagramId in the stream, which is not
            // declaration order; writeToParcel uses the same order, and the two must change
            // together.
            blockDiagramFileName = in.readString();
            blockDiagramId = in.readString();
            blockDiagramFileDir = in.readString();
            // Bitmap's class loader is passed so the framework can rebuild the image; a null
            // bitmap written by writeParcelable comes back as null.
            blockDiagramImageData = in.readParcelable(Bitmap.class.getClassLoader());

            // componentsList has no initializer, so it is null at this point and is created before
            // readTypedList fills it.
            if (componentsList == null)
            {
                componentsList = new ArrayList<TIApplicationSolutionFolderComponent>();
            }
            in.readTypedList(componentsList, TIApplicationSolutionFolderComponent.CREATOR);
        }
        catch (Exception e)
        {
            // Read errors are only logged, leaving any fields after the failing read null; CREATOR
            // still returns the object.
            TILog.d("TISolutionFoler Exception !!!!!!!" + e.getMessage());
        }
    }

    public static final Parcelable.Creator<TIApplicationSolutionFolder> CREATOR = new Parcelable.Creator<TIApplicationSolutionFolder>()
    {
        @Override
        public TIApplicationSolutionFolder createFromParcel(Parcel in)
        {
            return new TIApplicationSolutionFolder(in);
        }

        @Override
        public TIApplicationSolutionFolder[] newArray(int size)
        {
            return new TIApplicationSolutionFolder[size];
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
        dest.writeString(appName);
        dest.writeString(appDescription);
        dest.writeString(blockDiagramFileName);
        dest.writeString(blockDiagramId);
        dest.writeString(blockDiagramFileDir);

        // The caller's flags are passed on to the bitmap's own parcel writing.
        dest.writeParcelable(blockDiagramImageData, flags);

        dest.writeTypedList(componentsList);
    }

    public ArrayList<TIApplicationSolutionFolderComponent> getComponentsList()
    {
        return componentsList;
    }

    public void setComponentsList(ArrayList<TIApplicationSolutionFolderComponent> componentsList)
    {
        this.componentsList = componentsList;
    }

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

    public String getBlockDiagramFileName()
    {
        return blockDiagramFileName;
    }

    public void setBlockDiagramFileName(String blockDiagramFileName)
    {
        this.blockDiagramFileName = blockDiagramFileName;
    }

    public String getBlockDiagramFileDir()
    {
        return blockDiagramFileDir;
    }

    public void setBlockDiagramFileDir(String blockDiagramFileDir)
    {
        this.blockDiagramFileDir = blockDiagramFileDir;
    }

    public String getBlockDiagramId()
    {
        return blockDiagramId;
    }

    public void setBlockDiagramId(String blockDiagramId)
    {
        this.blockDiagramId = blockDiagramId;
    }

    public Bitmap getBlockDiagramImageData()
    {
        return blockDiagramImageData;
    }

    public void setBlockDiagramImageData(Bitmap blockDiagramImageData)
    {
        this.blockDiagramImageData = blockDiagramImageData;
    }
}
