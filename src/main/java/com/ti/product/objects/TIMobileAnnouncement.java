/*
 * Holds a title, a URL and a browser tag for one announcement and lets the object be passed
 * between Android components as a Parcel. The Parcel constructor reads the three strings in the
 * same order that writeToParcel writes them, and CREATOR rebuilds instances from that stream. Each
 * field can be changed afterward through its setter.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TIMobileAnnouncement implements Parcelable {
	
	private String mobileTitle, mobileUrl, browserTag;
	
	/**
	 * Stores the three values as given; a null here is written to the parcel as null and read back
	 * as null.
	 */
	public TIMobileAnnouncement(String mobileTitle, String mobileUrl, String browserTag) {
		super();
		this.mobileTitle = mobileTitle;
		this.mobileUrl = mobileUrl;
		this.browserTag = browserTag;
	}

	public String getMobileTitle() {
		return mobileTitle;
	}

	public String getMobileUrl() {
		return mobileUrl;
	}

	public String getBrowserTag() {
		return browserTag;
	}

	/**
	 * @param mobileTitle the mobileTitle to set
	 */
	public void setMobileTitle(String mobileTitle) {
		this.mobileTitle = mobileTitle;
	}

	/**
	 * @param browserTag the browserTag to set
	 */
	public void setBrowserTag(String browserTag) {
		this.browserTag = browserTag;
	}

	/**
	 * @param mobileUrl the mobileUrl to set
	 */
	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}

	/*---------------------------Parcelable implementation below--------------------------*/

	public TIMobileAnnouncement(Parcel in) {
		// Reads title, URL and tag in exactly the order writeToParcel writes them, so a swap on
		// either side would put values into the wrong fields.
		this.mobileTitle = in.readString();
		this.mobileUrl = in.readString();
		this.browserTag = in.readString();
	}

	public static final Parcelable.Creator<TIMobileAnnouncement> CREATOR = new Parcelable.Creator<TIMobileAnnouncement>() {
		public TIMobileAnnouncement createFromParcel(Parcel in) {
			return new TIMobileAnnouncement(in);
		}

		public TIMobileAnnouncement[] newArray(int size) {
			return new TIMobileAnnouncement[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mobileTitle);
		dest.writeString(this.mobileUrl);
		dest.writeString(this.browserTag);
	}
}
