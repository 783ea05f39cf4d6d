/*
 * Wraps a string flag for whether related products exist and a list of
 * TIProductFolderRelatedProduct, and parcels them flag first, list second. The Parcel constructor
 * reads them in the same order and builds each element through
 * TIProductFolderRelatedProduct.CREATOR, which reads four strings per element.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * @brief This class describes related Products data object.
 *
 */
public class TIProductFolderRelatedProducts implements Parcelable {

	/**
	 * Only the no-argument constructor sets this to "N". After unparceling it is whatever string
	 * was written.
	 */
	private String	relatedProductsExist;
	private ArrayList<TIProductFolderRelatedProduct> productList;
	
	
	/**
	 * Constructor
	 */
	public TIProductFolderRelatedProducts() {
		relatedProductsExist = "N";
		productList = new ArrayList<TIProductFolderRelatedProduct>();
	}
	
	/**
	 * @return ArrayList<TIProductFolderRelatedProduct>
	 */
	public ArrayList<TIProductFolderRelatedProduct> getProductList() {
		// Returns the live list, not a copy, so additions by the caller are included in the next
		// writeToParcel.
		return productList;
	}

	public String isRelatedProductsExist() {
		return relatedProductsExist;
	}

	public void setProductList(ArrayList<TIProductFolderRelatedProduct> productList) {
		this.productList = productList;
	}

	public void setRelatedProductsExist(String relatedProductsExist) {
		this.relatedProductsExist = relatedProductsExist;
	}
	
	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<TIProductFolderRelatedProducts> CREATOR = new Parcelable.Creator<TIProductFolderRelatedProducts>() {

		public TIProductFolderRelatedProducts createFromParcel(Parcel in) {
			return new TIProductFolderRelatedProducts(in);
		}

		public TIProductFolderRelatedProducts[] newArray(int size) {
			return new TIProductFolderRelatedProducts[size];
		}
	};

	/**
	 * Constructor with parcel object as parameter
	 * @param Parcel  in
	 */
	public TIProductFolderRelatedProducts(Parcel in) {

		try {
			relatedProductsExist = in.readString();
			
			// The no-argument constructor is not called on this path, so the list is always null
			// here and is created before readTypedList fills it.
			if(productList == null)
				productList = new ArrayList<TIProductFolderRelatedProduct>();
			
			in.readTypedList(productList, TIProductFolderRelatedProduct.CREATOR);
			
			// Logs the list contents and size once every element has been read.
			TILog.d("TIProductFolderRelatedProducts docList OK = " + productList + ": total size = " + productList.size());
		} catch (Exception e) {
			// Failures are only logged. The returned object may have a null flag, or a list that
			// is null or partly filled.
			TILog.d("TIProductFolderRelatedProducts Exception !!!!!!!" + e.getMessage());
		}		
	}

	
	/** FOR Parcelable START **/
	
	public int describeContents() {
		return 0;
	}

	/**
	 * writes all the properties of this object to {@link TIProductFolderRelatedProducts}
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(relatedProductsExist);
		
		dest.writeTypedList(productList);
	}

	/** FOR Parcelable END **/
}
