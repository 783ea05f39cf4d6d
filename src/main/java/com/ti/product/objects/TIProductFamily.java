package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Represents an Hierarchy for Product Family:
 *
 */
public class TIProductFamily extends TIProductRootFamily {

	/**
	 * Leaf flag kept as text and defaulting to "N". subFamilyCount is text too, empty by default.
	 */
	private String isLeaf;
	private String subFamilyCount;
	private String type;

	@Override
	public String toString() {
		// Calls getSubFamilies().size(), so this throws if setSubFamilies was given null.
		String out = "";
		out += "level:" + getLevel();
		out += " familyId:" + getFamilyId();
		out += " parentId:" + getParentId();
		out += " familyName:" + getFamilyName();
		out += " isLeaf:" + getIsLeaf();
		out += " inGroup:" + getInGroup();
		out += " languageId:" + getLanguageId();
		out += " subFamilyCount:" + getSubFamilyCount();
		out += " type:" + getType();
		out += " subFamilies:" + getSubFamilies().size();
		return out;
	}

	/**
	 * The implicit super() first applies the root defaults (parentId "-1", level "1", inGroup
	 * "-1", languageId "1").
	 */
	public TIProductFamily() {
		this.isLeaf = "N";
		this.subFamilyCount = "";
		this.type = "";
	}

	/*----------Parcelable Implementation */

	public TIProductFamily(Parcel in) {

		// The parent's fields and its sub-family list come first in the parcel, so super(in) must
		// run before these three reads.
		super(in);
		this.isLeaf = in.readString();
		this.subFamilyCount = in.readString();
		this.type = in.readString();
	}

	/**
	 * The parent's readTypedList uses this creator, so each nested child comes back as a
	 * TIProductFamily with its own children.
	 */
	public static final Parcelable.Creator<TIProductFamily> CREATOR = new Parcelable.Creator<TIProductFamily>() {
		public TIProductFamily createFromParcel(Parcel in) {

			return new TIProductFamily(in);
		}

		public TIProductFamily[] newArray(int size) {

			return new TIProductFamily[size];
		}
	};

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Must stay first and mirror super(in). The three subclass strings follow the parent's
		// data.
		super.writeToParcel(dest, flags);
		dest.writeString(this.isLeaf);
		dest.writeString(this.subFamilyCount);
		dest.writeString(this.type);

	}

	/*----------Parcelable Implementation End */

	/*---------- Getters Setters Methods */

	/**
	 * @return the isLeaf
	 */
	public String getIsLeaf() {
		return isLeaf;
	}

	/**
	 * @param isLeaf
	 *            the isLeaf to set
	 */
	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	/**
	 * @return the subFamilyCount
	 */
	public String getSubFamilyCount() {
		return subFamilyCount;
	}

	/**
	 * @param subFamilyCount
	 *            the subFamilyCount to set
	 */
	public void setSubFamilyCount(String subFamilyCount) {
		this.subFamilyCount = subFamilyCount;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/*----------  Getters Setters Methods End*/
}
