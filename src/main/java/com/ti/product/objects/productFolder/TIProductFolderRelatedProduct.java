/*
 * Holds four strings that describe one related product, and writes them to and reads them from a
 * Parcel in a fixed order: GPN, part name, part comments, family name.
 * TIProductFolderRelatedProducts uses this CREATOR to rebuild each element of its list, so this
 * order is also part of that outer parcel format.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @brief This class describes a related product data object.
 *
 */
public class TIProductFolderRelatedProduct implements Parcelable {

	private String	relatedProductGPN;
	private String	relatedProductPartName;
	private String	relatedProductPartComments;
	private String	relatedProductFamilyName;

	/**
	 * Constructor
	 */
	public TIProductFolderRelatedProduct() {
		// Every field starts as an empty string here. The setters accept any value, including
		// null.
		relatedProductGPN = "";
		relatedProductPartName = "";
		relatedProductPartComments = "";
		relatedProductFamilyName = "";
	}
	
	public String getRelatedProductGPN() {
		return relatedProductGPN;
	}
	
	public String getRelatedProductPartName() {
		return relatedProductPartName;
	}
	
	public String getRelatedProductPartComments() {
		return relatedProductPartComments;
	}
	
	public String getRelatedProductFamilyName() {
		return relatedProductFamilyName;
	}
	
	public void setRelatedProductGPN(String relatedProductGPN) {
		this.relatedProductGPN = relatedProductGPN;
	}
	
	public void setRelatedProductPartName(String relatedProductPartName) {
		this.relatedProductPartName = relatedProductPartName;
	}
	
	public void setRelatedProductPartComments(
			String relatedProductPartComments) {
		this.relatedProductPartComments = relatedProductPartComments;
	}
	
	public void setRelatedProductFamilyName(String relatedProductFamilyName) {
		this.relatedProductFamilyName = relatedProductFamilyName;
	}


	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderRelatedProduct> CREATOR = new Parcelable.Creator<TIProductFolderRelatedProduct>() {

		public TIProductFolderRelatedProduct createFromParcel(Parcel in) {
			return new TIProductFolderRelatedProduct(in);
		}

		public TIProductFolderRelatedProduct[] newArray(int size) {
			return new TIProductFolderRelatedProduct[size];
		}
	};

	/**
	 * Constructor with parcel object as parameter
	 * @param Parcel  in
	 */
	public TIProductFolderRelatedProduct(Parcel in) {		
		
			// This constructor has no try/catch, so a failed read propagates. When this object is
			// read as an element of TIProductFolderRelatedProducts, the failure ends in that
			// class's catch.
			relatedProductGPN  = in.readString();
			relatedProductPartName  = in.readString();
			relatedProductPartComments  = in.readString();
			relatedProductFamilyName = in.readString();
	}

	/** FOR Parcelable START **/
	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderRelatedProduct}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// The writes must mirror the read order above. Swapping two writes would silently swap
		// values on the reading side, for example a part name read back as the GPN. A field set to
		// null is written as null and comes back as null, not as "".
		dest.writeString(relatedProductGPN);
		dest.writeString(relatedProductPartName);
		dest.writeString(relatedProductPartComments);
		dest.writeString(relatedProductFamilyName);
	}

	/** FOR Parcelable END **/

}
