package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 
 * Represents an Hierarchy for Product Family:
 * 
 */
public class TIProductRootFamily implements Parcelable,
		Comparable<TIProductRootFamily> {

	/**
	 * Every field is a string, including numeric-looking ones such as level, parentId and
	 * languageId.
	 */
	private String familyId;
	private String parentId;
	private String familyName;
	private String level;
	private String inGroup;
	private String languageId;

	/**
	 * Starts empty, so getSubFamilies never returns null unless setSubFamilies(null) is called.
	 */
	private ArrayList<TIProductFamily> subFamilies = new ArrayList<TIProductFamily>();

	/**
	 * Defaults: parentId and inGroup "-1", level "1", languageId "1". familyId and familyName stay
	 * null until set.
	 */
	public TIProductRootFamily() { // setting the default values

		this.familyId = null;
		this.parentId = "-1";
		this.familyName = null;
		this.level = "1";
		this.inGroup = "-1";
		this.languageId = "1";
	}

	/*---------Parceble Implementation*/

	public TIProductRootFamily(Parcel in) {

		this.familyId = in.readString();
		this.parentId = in.readString();
		this.familyName = in.readString();
		this.level = in.readString();
		this.inGroup = in.readString();
		this.languageId = in.readString();
		// Fills the list created by the field initializer. Each child is rebuilt through
		// TIProductFamily.CREATOR, which reads its own children in turn, so a whole subtree comes
		// back.
		in.readTypedList(this.subFamilies, TIProductFamily.CREATOR);
	}

	public static final Parcelable.Creator<TIProductRootFamily> CREATOR = new Parcelable.Creator<TIProductRootFamily>() {
		public TIProductRootFamily createFromParcel(Parcel in) {

			return new TIProductRootFamily(in);
		}

		public TIProductRootFamily[] newArray(int size) {

			return new TIProductRootFamily[size];
		}
	};

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.familyId);
		dest.writeString(this.parentId);
		dest.writeString(this.familyName);
		dest.writeString(this.level);
		dest.writeString(this.inGroup);
		dest.writeString(this.languageId);
		// Writes each child through its own writeToParcel, nesting the full subtree. It must stay
		// last to match the read order.
		dest.writeTypedList(this.subFamilies);
	}

	/*---------Parceble Implementation End*/

	public String getFamilyId() {

		return familyId;
	}

	public String getFamilyName() {

		return familyName;
	}

	public String getInGroup() {

		return inGroup;
	}

	/**
	 * @param familyId
	 *            the familyId to set
	 */
	public void setFamilyId(String familyId) {

		this.familyId = familyId;
	}

	/**
	 * @param familyName
	 *            the familyName to set
	 */
	public void setFamilyName(String familyName) {

		this.familyName = familyName;
	}

	/**
	 * @param inGroup
	 *            the inGroup to set
	 */
	public void setInGroup(String inGroup) {

		this.inGroup = inGroup;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {

		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(String parentId) {

		this.parentId = parentId;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {

		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(String level) {

		this.level = level;
	}

	/**
	 * @return the languageId
	 */
	public String getLanguageId() {

		return languageId;
	}

	/**
	 * @param languageId
	 *            the languageId to set
	 */
	public void setLanguageId(String languageId) {

		this.languageId = languageId;
	}

	/**
	 * @return the subFamilies
	 */
	public ArrayList<TIProductFamily> getSubFamilies() {
		return subFamilies;
	}

	/**
	 * @param subFamilies
	 *            the subFamilies to set
	 */
	public void setSubFamilies(ArrayList<TIProductFamily> subFamilies) {
		// Keeps the caller's list object itself, so later changes to that list show up here.
		this.subFamilies = subFamilies;
	}

	/**
	 * comparing the families name
	 * 
	 */
	@Override
	public int compareTo(TIProductRootFamily another) {
		// Orders by familyName with String.compareTo: case-sensitive, with "Zeta" before "alpha".
		// A null familyName (the default) on either side throws NullPointerException.
		return this.familyName.compareTo(another.familyName);
	}
}
