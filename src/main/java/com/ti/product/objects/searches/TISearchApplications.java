/*
 * Instances travel between Android components as a Parcelable. writeToParcel writes totalResults,
 * start and end as ints and then the typed list, and the Parcel constructor reads them back in
 * that same order, so the two methods must change together. CREATOR is what Android calls to
 * rebuild an instance from a parcel, or to make an array of them.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * One page of application search results: the total count, the start and end positions, and
 * the applications on this page.
 */
public class TISearchApplications implements Parcelable {
    int totalResults;
    int start;
    int end;
    /**
     * Both constructors leave this as a non-null list; only setApplicationSearchList can replace
     * it.
     */
    ArrayList<TISearchApplication> applicationSearchList;

    /**
     * totalResults starts at INIT_VALUE (-1), a value no real count takes, while start and end start at 0.
     */
    public TISearchApplications(){
        totalResults = TIRemoteDataRetrievingStatus.INIT_VALUE;
        start = 0;
        end = 0;
        applicationSearchList = new ArrayList<TISearchApplication>();
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ArrayList<TISearchApplication> getApplicationSearchList() {
        return applicationSearchList;
    }

    public void setApplicationSearchList(ArrayList<TISearchApplication> applicationSearchList) {
        this.applicationSearchList = applicationSearchList;
    }

    public TISearchApplications(Parcel in) {
        super();
        // Any exception while reading is logged and swallowed, so the object keeps whatever fields
        // were read before it and defaults for the rest.
        try {
            totalResults = in.readInt();
            start = in.readInt();
            end = in.readInt();
            // The field has no initializer, so it is still null here and a new list is always made
            // for readTypedList to fill.
            if (applicationSearchList == null) {
                applicationSearchList = new ArrayList<TISearchApplication>();
            }
            in.readTypedList(applicationSearchList, TISearchApplication.CREATOR);
            TILog.d("TISearchApplications applicationSearchList OK = " + applicationSearchList + ": total size = " + applicationSearchList.size());
        } catch (Exception e) {
            TILog.d("TISearchApplications Exception !!!!!!!" + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalResults);
        dest.writeInt(start);
        dest.writeInt(end);
        // Writes the count and then each document, which is read back through
        // TISearchApplication.CREATOR.
        dest.writeTypedList(applicationSearchList);
    }
    public static final Parcelable.Creator<TISearchApplications> CREATOR =
            new Parcelable.Creator<TISearchApplications>() {
                public TISearchApplications createFromParcel(Parcel in) {
                    return new TISearchApplications(in);
                }

                public TISearchApplications[] newArray(int size) {
                    return new TISearchApplications[size];
                }
            };

}
