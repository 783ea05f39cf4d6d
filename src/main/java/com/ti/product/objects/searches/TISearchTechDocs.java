/*
 * Holds one page of technical document search results, keeping totalResults, start and end beside
 * a list of TISearchTechDoc entries, and carries them through a Parcel. writeToParcel writes the
 * three ints and then the typed list. The Parcel constructor reads them back in that order,
 * rebuilding each entry with TISearchTechDoc.CREATOR.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TISearchTechDocs implements Parcelable {
    int totalResults;
    int start;
    int end;
    ArrayList<TISearchTechDoc> docSearchList;

    /**
     * totalResults starts at INIT_VALUE (-1), a value no real count takes, while start and end start at 0.
     */
    public TISearchTechDocs(){
        totalResults = TIRemoteDataRetrievingStatus.INIT_VALUE;
        start = 0;
        end = 0;
        docSearchList = new ArrayList<TISearchTechDoc>();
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

    public ArrayList<TISearchTechDoc> getDocSearchList() {
        return docSearchList;
    }

    public void setDocSearchList(ArrayList<TISearchTechDoc> docSearchList) {
        this.docSearchList = docSearchList;
    }

    /**
     * docSearchList is still null when this runs, so the check always allocates the list that
     * readTypedList fills. An exception is only passed to TILog.d and is not rethrown, so the
     * object keeps the values read before it.
     */
    public TISearchTechDocs(Parcel in) {
        super();
        try {
            totalResults = in.readInt();
            start = in.readInt();
            end = in.readInt();
            if (docSearchList == null) {
                docSearchList = new ArrayList<TISearchTechDoc>();
            }
            in.readTypedList(docSearchList, TISearchTechDoc.CREATOR);
            TILog.d("TISearchTechDocs parametricList OK = " + docSearchList + ": total size = " + docSearchList.size());
        } catch (Exception e) {
            TILog.d("TISearchTechDocs Exception !!!!!!!" + e.getMessage());
        }
    }

    /**
     * 0 means the Parcel holds no file descriptors.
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
        // The list is written as a count followed by its elements, which matches what
        // readTypedList expects in the Parcel constructor.
        dest.writeTypedList(docSearchList);
    }
    public static final Parcelable.Creator<TISearchTechDocs> CREATOR =
            new Parcelable.Creator<TISearchTechDocs>() {
                public TISearchTechDocs createFromParcel(Parcel in) {
                    return new TISearchTechDocs(in);
                }

                public TISearchTechDocs[] newArray(int size) {
                    return new TISearchTechDocs[size];
                }
            };


}
