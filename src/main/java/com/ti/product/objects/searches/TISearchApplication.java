/*
 * Holds one application entry from a search result as string fields plus an int languageId, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order, so the two field lists must always change together.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

public class TISearchApplication implements Parcelable {
    private String title;
    private String appName;
    private String appDesc;
    private String blockDiagramImageUrl;
    private String blockDiagramId;
    private String mimeType;
    private String parentId;
    private String appId;
    private int languageId;

    /**
     * Strings start empty rather than null, so a fresh instance has no null fields to write to a
     * Parcel. languageId starts at 1.
     */
    public TISearchApplication() {
        title = "";
        appName = "";
        appDesc = "";
        blockDiagramImageUrl = "";
        blockDiagramId = "";
        mimeType = "";
        parentId = "";
        appId = "";
        languageId = 1;
    }

    /**
     * Reads eight strings and then one int, matching writeToParcel exactly. A change in order or
     * count on either side would shift every later field. readString gives back null wherever null
     * was written.
     */
    public TISearchApplication(Parcel in) {
        title = in.readString();
        appName = in.readString();
        appDesc = in.readString();
        blockDiagramImageUrl = in.readString();
        blockDiagramId = in.readString();
        mimeType = in.readString();
        parentId = in.readString();
        appId = in.readString();
        languageId = in.readInt();
    }

    /**
     * 0 means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // This field order is the wire format that the Parcel constructor reads. languageId goes
        // last because it is the only int.
        out.writeString(title);
        out.writeString(appName);
        out.writeString(appDesc);
        out.writeString(blockDiagramImageUrl);
        out.writeString(blockDiagramId);
        out.writeString(mimeType);
        out.writeString(parentId);
        out.writeString(appId);
        out.writeInt(languageId);
    }
    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel. newArray only
     * allocates, so every slot starts as null.
     */
    public static final Parcelable.Creator<TISearchApplication> CREATOR = new Parcelable.Creator<TISearchApplication>() {
        public TISearchApplication createFromParcel(Parcel in) {
            return new TISearchApplication(in);
        }

        public TISearchApplication[] newArray(int size) {
            return new TISearchApplication[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getBlockDiagramImageUrl() {
        return blockDiagramImageUrl;
    }

    public void setBlockDiagramImageUrl(String blockDiagramImageUrl) {
        this.blockDiagramImageUrl = blockDiagramImageUrl;
    }

    public String getBlockDiagramId() {
        return blockDiagramId;
    }

    public void setBlockDiagramId(String blockDiagramId) {
        this.blockDiagramId = blockDiagramId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public int getLanguageId() { return languageId; }
}
