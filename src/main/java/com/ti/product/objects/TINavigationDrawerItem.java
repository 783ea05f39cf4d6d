package com.ti.product.objects;

/**
 * Object for items/sections displayed within the navigation drawer
 */
public class TINavigationDrawerItem {

	// Menu section title
	String sectionTitle;

	// Menu name that is displayed
	String itemName;
	// Image resource ID for the item
	int itemImgResID;

	/**
	 * Stays false except through the spinner constructor or setSpinner.
	 */
	boolean isSpinner;

	// Default Constructor for standard menu items
	public TINavigationDrawerItem(String itemName, int imgResID) {
		this.itemName = itemName;
		this.itemImgResID = imgResID;
	}

	// Constructor for the spinner item. Just creates a default menu without information
	public TINavigationDrawerItem(boolean isSpinner) {
		// A spinner entry has a null name, image resource 0 and no section title.
		this(null, 0);
		this.isSpinner = isSpinner;
	}

	// Constructor for section titles/dividers
	public TINavigationDrawerItem(String title) {
		// A section entry is told apart by a non-null sectionTitle. Its itemName is null and its
		// image is 0.
		this(null, 0);
		this.sectionTitle = title;
	}

	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * @return the itemImgResID
	 */
	public int getItemImgResID() {
		return itemImgResID;
	}
	/**
	 * @param itemImgResID the itemImgResID to set
	 */
	public void setItemImgResID(int itemImgResID) {
		this.itemImgResID = itemImgResID;
	}
	/**
	 * @return the sectionTitle
	 */
	public String getSectionTitle() {
		return sectionTitle;
	}
	/**
	 * @param sectionTitle the sectionTitle to set
	 */
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	/**
	 * @return the isSpinner
	 */
	public boolean isSpinner() {
		return isSpinner;
	}
	/**
	 * @param isSpinner the isSpinner to set
	 */
	public void setSpinner(boolean isSpinner) {
		this.isSpinner = isSpinner;
	}
}
