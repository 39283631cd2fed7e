/*
 * Holds a RankAdapter row's two TextViews in the row's tag, so reused rows skip lookups.
 */
package com.quarirel.activity;

import android.widget.TextView;

final class ViewHolder {
	public TextView rankView;
	public TextView bookNameView;
}
