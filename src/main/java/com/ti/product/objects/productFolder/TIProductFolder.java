/*
 * Bundles everything known about one product and passes it between Android components as a
 * Parcelable: an md5 string and six section objects for basic info, parametrics, pricing and
 * packaging, technical documents, related end equipment and related products. Each section is
 * written as a nested parcelable, so a parcel holds the md5 string followed by the six sections in
 * a fixed order. The no-argument constructor fills every part with empty objects, while the
 * two-argument one builds only the basic info.
 */
package com.ti.product.objects.productFolder;

import android.os.Parcel;
import android.os.Parcelable;

public class TIProductFolder implements Parcelable{
	
	private String 													md5;
	private TIProductFolderBasicInfo 								baseInfo;
	private TIProductFolderParametrics 								parametrics;
	private TIProductFolderPricingAndPackagingInventory 			priceAndPackagingInventory;
	private TIProductFolderTechDocs 								techDocs;
	private TIProductFolderRelatedEndEquipments 					relEquipments;
	private TIProductFolderRelatedProducts 							relProducts;
	
	public TIProductFolder() 
	{
		md5 = "";
		baseInfo = new TIProductFolderBasicInfo();
		parametrics = new TIProductFolderParametrics();
		priceAndPackagingInventory = new TIProductFolderPricingAndPackagingInventory();
		techDocs = new TIProductFolderTechDocs();
		relEquipments = new TIProductFolderRelatedEndEquipments();
		relProducts = new TIProductFolderRelatedProducts();
	}
	
	/**
	 * Sets only the basic info's gpn and short description. md5 and the other five sections stay
	 * null until their setters run, so code that reads them from a folder built this way must
	 * handle null.
	 */
	public TIProductFolder(String gpn, String gpnShortDesc) 
	{
		baseInfo = new TIProductFolderBasicInfo();
		baseInfo.setGpn(gpn);
		baseInfo.setGpnShortDescription(gpnShortDesc);
	}
	
	public TIProductFolderBasicInfo getBaseInfo() 
	{
		return baseInfo;
	}

	public void setBaseInfo(TIProductFolderBasicInfo baseInfo) 
	{
		this.baseInfo = baseInfo;
	}

	public TIProductFolderParametrics getParametrics() 
	{
		return parametrics;
	}

	public void setParametrics(TIProductFolderParametrics parametrics) 
	{
		this.parametrics = parametrics;
	}

	public TIProductFolderPricingAndPackagingInventory getPriceAndPackagingInventory() 
	{
		return priceAndPackagingInventory;
	}

	public void setPriceAndPackagingInventory(TIProductFolderPricingAndPackagingInventory priceAndPackagingInventory) 
	{
		this.priceAndPackagingInventory = priceAndPackagingInventory;
	}

	public TIProductFolderTechDocs getTechDocs() 
	{
		return techDocs;
	}

	public void setTechDocs(TIProductFolderTechDocs techDocs) 
	{
		this.techDocs = techDocs;
	}

	public TIProductFolderRelatedEndEquipments getRelEquipments() 
	{
		return relEquipments;
	}

	public void setRelEquipments(TIProductFolderRelatedEndEquipments relEquipments) 
	{
		this.relEquipments = relEquipments;
	}

	public TIProductFolderRelatedProducts getRelProducts() 
	{
		return relProducts;
	}

	public void setRelProducts(TIProductFolderRelatedProducts relProducts) 
	{
		this.relProducts = relProducts;
	}

	public String getMd5() 
	{
		return md5;
	}

	public void setMd5(String md5) 
	{
		this.md5 = md5;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * Rebuilds folders through the Parcel constructor. Android uses this field when a folder is
	 * read back from a parcel or a bundle.
	 */
	public static final Parcelable.Creator<TIProductFolder> CREATOR = new Creator<TIProductFolder>() 
	{
		@Override
		public TIProductFolder[] newArray(int size) 
		{
			return new TIProductFolder[size];
		}
		
		@Override
		public TIProductFolder createFromParcel(Parcel source) 
		{
			return new TIProductFolder(source);
		}
	};
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Each nested section is read
	 * with its own class loader so that its CREATOR can be found. A section written as null comes
	 * back as null.
	 */
	public TIProductFolder(Parcel in) 
	{
		md5 = in.readString();
		baseInfo = in.readParcelable(TIProductFolderBasicInfo.class.getClassLoader());
		parametrics = in.readParcelable(TIProductFolderParametrics.class.getClassLoader());
		priceAndPackagingInventory = in.readParcelable(TIProductFolderPricingAndPackagingInventory.class.getClassLoader());
		techDocs = in.readParcelable(TIProductFolderTechDocs.class.getClassLoader());
		relEquipments = in.readParcelable(TIProductFolderRelatedEndEquipments.class.getClassLoader());
		relProducts = in.readParcelable(TIProductFolderRelatedProducts.class.getClassLoader());
	}
	
	/**
	 * md5 is written first and the sections follow in the order the Parcel constructor reads them.
	 * Changing either side alone shifts every later field out of line.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(md5);
		dest.writeParcelable(baseInfo, flags);
		dest.writeParcelable(parametrics, flags);
		dest.writeParcelable(priceAndPackagingInventory, flags);
		dest.writeParcelable(techDocs, flags);
		dest.writeParcelable(relEquipments, flags);
		dest.writeParcelable(relProducts, flags);
	}
}
