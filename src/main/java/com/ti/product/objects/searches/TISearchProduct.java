/*
 * Carries the five strings of one part-number search result between components. writeToParcel and
 * the Parcel constructor are a pair: a Parcel holds bare values with no names, so both must walk
 * the fields in the same order, or a swap would silently put one field's text into another.
 * CREATOR is how Android rebuilds single objects and arrays from the Parcel.
 */
package com.ti.product.objects.searches;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part-number search result, passed between Android components as a Parcelable.
 */
public class TISearchProduct implements Parcelable {
    private String deviceDesc;
    private String partType;
    private String partNumber;
    private String familyId;
    private String status;

    /**
     * Every string starts empty rather than null.
     */
    public TISearchProduct() {
        deviceDesc = "";
        partType = "";
        partNumber = "";
        familyId = "";
        status = "";
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    public TISearchProduct(Parcel in) {
        // A field that was null when written comes back null here, so the empty-string defaults
        // hold only for objects made with the no-argument constructor.
        deviceDesc = in.readString();
        partType = in.readString();
        partNumber = in.readString();
        familyId = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order: description, type, part number, family id, status; a new field must go in at the
        // same place here and in the Parcel constructor.
        out.writeString(deviceDesc);
        out.writeString(partType);
        out.writeString(partNumber);
        out.writeString(familyId);
        out.writeString(status);
    }

    /**
     * Android finds this static field by name to rebuild objects from a Parcel; newArray sizes
     * typed arrays for it.
     */
    public static final Parcelable.Creator<TISearchProduct> CREATOR = new Parcelable.Creator<TISearchProduct>() {
        public TISearchProduct createFromParcel(Parcel in) {
            return new TISearchProduct(in);
        }

        public TISearchProduct[] newArray(int size) {
            return new TISearchProduct[size];
        }
    };

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
