/*
 * Carries the title, snippet, document URL and MIME type of one technical document search result
 * between components. writeToParcel and the Parcel constructor are paired: both walk the four
 * strings in one order, because a Parcel keeps only bare values and a mismatch would put, say, the
 * snippet into the title. CREATOR lets Android rebuild instances and arrays.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One technical document search result, passed between Android components as a Parcelable.
 */
public class TISearchTechDoc implements Parcelable {
    private String title;
    private String snippet;
    private String docUrl;
    private String mimeType;

    /**
     * Every string starts empty rather than null.
     */
    public TISearchTechDoc() {
        title = "";
        snippet = "";
        docUrl = "";
        mimeType = "";
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    public TISearchTechDoc(Parcel in) {
        // A string that was null when written reads back as null, so the empty defaults hold only
        // for objects from the no-argument constructor.
        title = in.readString();
        snippet = in.readString();
        docUrl = in.readString();
        mimeType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order: title, snippet, URL, MIME type; any change here must be made in the same place in
        // the Parcel constructor.
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(docUrl);
        out.writeString(mimeType);
    }

    public static final Parcelable.Creator<TISearchTechDoc> CREATOR = new Parcelable.Creator<TISearchTechDoc>() {
        public TISearchTechDoc createFromParcel(Parcel in) {
            return new TISearchTechDoc(in);
        }

        public TISearchTechDoc[] newArray(int size) {
            return new TISearchTechDoc[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
