/*
 * Models a part with a qgpn code, its gpn, status, description and language id; it can be passed
 * as a Parcel and sorted by gpn. The default constructor leaves every string field null and sets
 * the language to 1. The strings are filled through setters, while languageId has no setter and
 * changes only when read from a parcel. The Parcel constructor reads the fields in the order that
 * writeToParcel writes them.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIQGPN implements Parcelable, Comparable<TIQGPN> {

	private String qgpn, gpn, status, partDescription;
	private int languageId;

	public TIQGPN() {
		this.qgpn = null;
		this.gpn = null;
		this.status = null;
		this.partDescription = null;
		this.languageId = 1;
	}

	/**
	 * @return the qgpn
	 */
	public String getQgpn() {
		return qgpn;
	}

	/**
	 * @return the gpn
	 */
	public String getGpn() {
		return gpn;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the partDescription
	 */
	public String getPartDescription() {
		return partDescription;
	}

	public void setQgpn(String qgpn) {
		this.qgpn = qgpn;
	}

	public void setGpn(String gpn) {
		this.gpn = gpn;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPartDescription(String description) {
		this.partDescription = description;
	}

	/*---------------------Parcelable Implementation-------------------*/

	public TIQGPN(Parcel in) {
		this.qgpn = in.readString();
		this.gpn = in.readString();
		this.status = in.readString();
		this.partDescription = in.readString();
		this.languageId = in.readInt();
	}

	public static final Parcelable.Creator<TIQGPN> CREATOR = new Parcelable.Creator<TIQGPN>() {
		public TIQGPN createFromParcel(Parcel in) {
			return new TIQGPN(in);
		}

		public TIQGPN[] newArray(int size) {
			return new TIQGPN[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.qgpn);
		dest.writeString(this.gpn);
		dest.writeString(this.status);
		dest.writeString(this.partDescription);
		dest.writeInt(this.languageId);
	}

	@Override
	public int compareTo(TIQGPN another) {
		// Orders by gpn using String.compareTo, which compares character by character and is
		// case-sensitive, so "LM317" sorts before "LM7805" because '3' < '7'. Both gpn values must
		// be set first, since the default constructor leaves gpn null and this call reads it.
		return this.gpn.compareTo(another.gpn);
	}
}
