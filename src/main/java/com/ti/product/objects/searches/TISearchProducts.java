/*
 * Holds one page of product search results, keeping totalResults, start and end beside a list of
 * TISearchProduct entries, and carries them across Android components as a Parcelable.
 * writeToParcel writes the three ints and then the typed list. The Parcel constructor reads them
 * in the same order and rebuilds each entry through TISearchProduct.CREATOR.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TISearchProducts implements Parcelable {
    int totalResults;
    int start;
    int end;
    ArrayList<TISearchProduct> productSearchList;

    /**
     * totalResults starts at INIT_VALUE (-1), a value no real count takes, while start and end start at 0.
     */
    public TISearchProducts(){
        totalResults = TIRemoteDataRetrievingStatus.INIT_VALUE;
        start = 0;
        end = 0;
        productSearchList = new ArrayList<TISearchProduct>();
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ArrayList<TISearchProduct> getProductSearchList() {
        return productSearchList;
    }

    public void setProductSearchList(ArrayList<TISearchProduct> productSearchList) {
        this.productSearchList = productSearchList;
    }


    /**
     * The list field has no initializer, so the null check always creates a fresh list here before
     * readTypedList fills it. Any exception is passed to TILog.d and not rethrown, so
     * createFromParcel still returns an object holding whatever was read before the exception.
     */
    public TISearchProducts(Parcel in) {
        super();
        try {
            totalResults = in.readInt();
            start = in.readInt();
            end = in.readInt();
            if (productSearchList == null) {
                productSearchList = new ArrayList<TISearchProduct>();
            }
            in.readTypedList(productSearchList, TISearchProduct.CREATOR);
            TILog.d("TISearchProducts parametricList OK = " + productSearchList + ": total size = " + productSearchList.size());
        } catch (Exception e) {
            TILog.d("TISearchProducts Exception !!!!!!!" + e.getMessage());
        }
    }

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalResults);
        dest.writeInt(start);
        dest.writeInt(end);
        // writeTypedList writes a count followed by each element, and readTypedList in the Parcel
        // constructor reads that same layout back.
        dest.writeTypedList(productSearchList);
    }
    public static final Parcelable.Creator<TISearchProducts> CREATOR =
            new Parcelable.Creator<TISearchProducts>() {
                public TISearchProducts createFromParcel(Parcel in) {
                    return new TISearchProducts(in);
                }

                public TISearchProducts[] newArray(int size) {
                    return new TISearchProducts[size];
                }
            };


}
