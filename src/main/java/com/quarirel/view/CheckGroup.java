/*
 * Makes ImageViewWithCheck views, kept by view id, act as a single-choice group. Each added view
 * reports check changes to the group, which unchecks the previous selection and passes the new id
 * to the id listener.
 */
package com.quarirel.view;

import java.util.TreeMap;

public final class CheckGroup implements CheckListener {
	private ImageViewWithCheck selectedView = null;
	private TreeMap views = new TreeMap();
	private CheckedIdListener listener;

	@Override
	public final void onCheckChanged(ImageViewWithCheck image,
			boolean isChecked) {
		if (isChecked) {
			if (this.selectedView != null && this.selectedView != image) {
				this.selectedView.setChecked(false);
			}
			this.selectedView = image;
			if (this.listener != null) {
				this.listener.onCheckedIdChanged(image.getId());
			}
		}
	}

	public final void setOnCheckedIdChangeListener(CheckedIdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unchecks the current selection first, then checks the view with resId, which re-enters
	 * onCheckChanged and notifies the id listener; an unknown id returns false.
	 */
	public final boolean check(int resId) {
		if (views.containsKey(resId)) {
			if (selectedView != null) {
				this.selectedView.setChecked(false);
			}
			this.selectedView = (ImageViewWithCheck) views.get(resId);
			this.selectedView.setChecked(true);
			return true;
		}

		return false;
	}

	public final boolean addView(ImageViewWithCheck view) {
		if (!views.containsKey(view.getId())) {
			views.put(view.getId(), view);
			view.setOnCheckChangeListener(this);
			if (view.isChecked()) {
				if (selectedView != null) {
					view.setChecked(false);
				} else {
					this.selectedView = view;
				}
			}
			return true;
		}
		return false;
	}

}
