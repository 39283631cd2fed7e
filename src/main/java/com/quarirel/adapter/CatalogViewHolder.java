/*
 * Holds a catalog row's title and badge views, kept in the row's tag by CatalogAdapter.
 */
package com.quarirel.adapter;

import android.widget.TextView;

final class CatalogViewHolder {
	public TextView badgeView;
	public TextView titleView;
}
