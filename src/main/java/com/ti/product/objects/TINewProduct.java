/*
 * Models a newly released product with a part number, release date, status, markup description and
 * language id, and lets it be passed as a Parcel. The default constructor sets every string to
 * empty and the language to 1, so the getters return non-null values until a setter is given null.
 * languageId has no setter, so it is either 1 or whatever a parcel carried. The Parcel constructor
 * and writeToParcel use the same field order, which starts with the release date rather than
 * following the declaration order.
 */
package com.ti.product.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

public class TINewProduct implements Parcelable {

	// Properties.

	private String gpn, releaseDate, status, description;

	private int languageId;

	// Constructor.

	public TINewProduct() {
		this.gpn = "";
		this.status = "";
		this.description = "";
		this.languageId = 1;
		this.releaseDate = "";
	}

	// Getters.

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getGpn() {
		return gpn;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		// Returns the markup as plain text with tags dropped and entities decoded, e.g. "<b>5V</b>
		// &amp; 3V3" gives "5V & 3V3". The raw markup is what gets parcelled.
		return Html.fromHtml(description).toString();
	}

	public int getLanguageId() {
		return languageId;
	}

	// Setters.

	public void setReleaseDate(String rDate) {
		this.releaseDate = rDate;
	}

	public void setGpn(String gpn) {
		this.gpn = gpn;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Parcelable implementation.

	public TINewProduct(Parcel in) {
		// Reads in writeToParcel's order: release date, part number, status, description, language
		// id; any change must be mirrored there.
		releaseDate = in.readString();
		gpn = in.readString();
		status = in.readString();
		description = in.readString();
		languageId = in.readInt();
	}

	public static final Parcelable.Creator<TINewProduct> CREATOR = new Parcelable.Creator<TINewProduct>() {
		public TINewProduct createFromParcel(Parcel in) {
			return new TINewProduct(in);
		}

		public TINewProduct[] newArray(int size) {
			return new TINewProduct[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(releaseDate);
		dest.writeString(gpn);
		dest.writeString(status);
		dest.writeString(description);
		dest.writeInt(languageId);
	}
}
