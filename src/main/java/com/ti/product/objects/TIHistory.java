package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIHistory implements Parcelable {

	/**
	 * Values stored in pinStatus; the no-argument constructor starts every entry at UNPINNED.
	 */
	public static int PINNED = 1, UNPINNED = 0, DISABLEDPIN = -1;
	private String rowID, gpn, gpnDescription, createdDate, modifiedDate, dataSheetURL;
	private int pinStatus, savedItemDataType, dataSheetDownloaded, languageId;

	/**
	 * Defaults: all text fields are null, the two flags are 0 and languageId is 1.
	 */
	public TIHistory() {
		this.rowID = null;
		this.gpn = null;
		this.gpnDescription = null;
		this.dataSheetURL = null;
		this.createdDate = null;
		this.modifiedDate = null;
		pinStatus = UNPINNED;
		savedItemDataType = 0;
		dataSheetDownloaded = 0;
		languageId = 1;
	}

	/**
	 * @return the rowID
	 */
	public String getRowId() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowId(String rowID) {
		this.rowID = rowID;
	}

	/**
	 * @return the pinStatus
	 */
	public int getPinStatus() {
		return pinStatus;
	}

	/**
	 * @param pinStatus the pinStatus to set
	 */
	public void setPinStatus(int pinStatus) {
		this.pinStatus = pinStatus;
	}

	/**
	 * @return the createdDate
	 */
	public String getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * @return the gpn
	 */
	public String getGpn() {
		return gpn;
	}

	/**
	 * @return the gpnDescription
	 */
	public String getGpnDescription() {
		return gpnDescription;
	}

	/**
	 * @return the languageId
	 */
	public int getLanguageId() {
		return languageId;
	}

	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * @param gpn the gpn to set
	 */
	public void setGpn(String gpn) {
		this.gpn = gpn;
	}

	/**
	 * @param gpnDescription the gpnDescription to set
	 */
	public void setGpnDescription(String gpnDescription) {
		this.gpnDescription = gpnDescription;
	}

	/**
	 * @return the modifiedDate
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * @return the dataSheetURL
	 */
	public String getDataSheetURL() {
		return dataSheetURL;
	}

	/**
	 * @return the dataSheetDownloaded flag
	 */
	public int getDataSheetDownloaded() {
		return dataSheetDownloaded;
	}

	/**
	 * @return the savedItemDataType
	 */
	public int getSavedItemDataType() {
		return savedItemDataType;
	}

	/**
	 * @param modifiedDate the modifiedDate to set
	 */
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	/**
	 * @param dataSheetURL the dataSheetURL to set
	 */
	public void setDataSheetURL(String dataSheetURL) {
		this.dataSheetURL = dataSheetURL;
	}

	/**
	 * @param isDataSheetDownloaded the dataSheetDownloaded flag to set
	 */
	public void setDataSheetDownloaded(int isDataSheetDownloaded) {
		this.dataSheetDownloaded = isDataSheetDownloaded;
	}

	/**
	 * @param savedItemsDataType the savedItemsDataType to set
	 */
	public void setSavedItemDataType(int savedItemsDataType) {
		this.savedItemDataType = savedItemsDataType;
	}

	/*---------------------------------Parcelable implementation------------------------------------*/

	public TIHistory(Parcel in) {
		// Reads must follow writeToParcel field for field (rowID, createdDate, gpn,
		// gpnDescription, languageId, pinStatus, ...). Strings and ints are interleaved, so moving
		// one read on either side shifts every later field.
		this.rowID = in.readString();
		this.createdDate = in.readString();
		this.gpn = in.readString();
		this.gpnDescription = in.readString();
		this.languageId = in.readInt();
		this.pinStatus = in.readInt();
		this.modifiedDate = in.readString();
		this.savedItemDataType = in.readInt();
		this.dataSheetURL = in.readString();
		this.dataSheetDownloaded = in.readInt();
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild instances from a
	 * parcel.
	 */
	public static final Parcelable.Creator<TIHistory> CREATOR = new Parcelable.Creator<TIHistory>() {
		@Override
		public TIHistory createFromParcel(Parcel in) {
			return new TIHistory(in);
		}

		@Override
		public TIHistory[] newArray(int size) {
			return new TIHistory[size];
		}
	};

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format read back by TIHistory(Parcel). Add new fields at the end
		// of both methods together.
		dest.writeString(this.rowID);
		dest.writeString(this.createdDate);
		dest.writeString(this.gpn);
		dest.writeString(this.gpnDescription);
		dest.writeInt(this.languageId);
		dest.writeInt(this.pinStatus);
		dest.writeString(this.modifiedDate);
		dest.writeInt(this.savedItemDataType);
		dest.writeString(this.dataSheetURL);
		dest.writeInt(this.dataSheetDownloaded);
	}
}
