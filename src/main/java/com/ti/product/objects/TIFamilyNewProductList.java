/*
 * Groups the new products of one root family under the family name and passes the group through a
 * Parcel. writeToParcel writes the name and then the TINewProduct list. The Parcel constructor
 * reads them in that order through TINewProduct.CREATOR, then logs the family name with the number
 * of products read.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIFamilyNewProductList implements Parcelable
{
    private String rootFamilyName;
    private ArrayList<TINewProduct> familyProductList;

    public TIFamilyNewProductList()
    {
        rootFamilyName = "";
        // Starts with an empty name and an empty list, so getFamilyProductList returns a list
        // rather than null.
        familyProductList =  new ArrayList<TINewProduct>();
    }

    public String getRootFamilyName()
    {
        return rootFamilyName;
    }

    public ArrayList<TINewProduct> getFamilyProductList()
    {
        return familyProductList;
    }

    public void setRootFamilyName(String rootFamilyName)
    {
        this.rootFamilyName = rootFamilyName;
    }

    public void setFamilyProductList(ArrayList<TINewProduct> familyProductList)
    {
        this.familyProductList = familyProductList;
    }

    public TIFamilyNewProductList(Parcel in)
    {
        try {
            rootFamilyName = in.readString();

            // The field has no initializer, so it is null here; the list is created before
            // readTypedList adds the products.
            if (familyProductList == null)
            {
                familyProductList = new ArrayList<TINewProduct>();
            }
            in.readTypedList(familyProductList, TINewProduct.CREATOR);

            TILog.d("TIFamilyNewProductList OK = " + rootFamilyName + ": total size = " + familyProductList.size());
        }
        catch (Exception e)
        {
            // Read errors are only logged; the object is still returned with whatever was read
            // before the failure.
            TILog.d("TIFamilyNewProductList Exception !!!!!!!" + e.getMessage());
        }
    }

    public static final Parcelable.Creator<TIFamilyNewProductList> CREATOR = new Parcelable.Creator<TIFamilyNewProductList>()
    {
        @Override
        public TIFamilyNewProductList createFromParcel(Parcel in)
        {
            return new TIFamilyNewProductList(in);
        }

        @Override
        public TIFamilyNewProductList[] newArray(int size)
        {
            return new TIFamilyNewProductList[size];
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
        dest.writeString(rootFamilyName);

        dest.writeTypedList(familyProductList);
    }


}
