package com.ti.product.objects;

import android.widget.TextView;

/**
 * Holds one new-product row's text views. Callers set and read the fields directly.
 */
public class TINewProductUICellViewHolder {

	// GPN text view property.
	public TextView gpnTextView;

	// GPN description text view property.
	public TextView gpnDescriptionTextView;

	// Release date text view property.
	public TextView releaseDate;
}
