/*
 * Holds one part number record (id, number, status, description, family id and a numeric language
 * id) and carries it through a Parcel. The Parcel constructor reads in the exact order
 * writeToParcel writes. That order places the int languageId between the description and the
 * family id.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIGPN implements Parcelable
{
    private String gpnId;
    private String gpn;
    private String status;
    private String deviceDescription;
    private String familyId;
    private int languageId;

    public TIGPN()
    {
        // String fields start as null and languageId as 1, so callers reading a new object must
        // allow null strings.
        gpnId = null;
        gpn = null;
        status = null;
        deviceDescription = null;
        familyId = null;
        languageId = 1;
    }

    public String getGpn()
    {
        return gpn;
    }

    public String getStatus()
    {
        return status;
    }

    public void setGpn(String gpn)
    {
        this.gpn = gpn;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getGpnId()
    {
        return gpnId;
    }

    public void setGpnId(String gpnId)
    {
        this.gpnId = gpnId;
    }

    public String getDeviceDescription()
    {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription)
    {
        this.deviceDescription = deviceDescription;
    }

    public String getFamilyId()
    {
        return familyId;
    }

    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    public int getLanguageId()
    {
        return languageId;
    }

    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    /**
     * Order here mirrors writeToParcel: four strings, one int, then familyId; moving languageId on
     * one side only would misread both the int and the string after it.
     */
    public TIGPN(Parcel in)
    {
        gpnId = in.readString();
        gpn = in.readString();
        status = in.readString();
        deviceDescription = in.readString();
        languageId = in.readInt();
        familyId = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * languageId is written with writeInt between deviceDescription and familyId, so the reader
     * must take the int at that position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(gpnId);
        dest.writeString(gpn);
        dest.writeString(status);
        dest.writeString(deviceDescription);
        dest.writeInt(languageId);
        dest.writeString(familyId);
    }

    public static final Parcelable.Creator<TIGPN> CREATOR =
                                                    new Parcelable.Creator<TIGPN>()
    {
        @Override
        public TIGPN createFromParcel(Parcel in)
        {
            return new TIGPN(in);
        }

        @Override
        public TIGPN[] newArray(int size)
        {
            return new TIGPN[size];
        }
    };
}
