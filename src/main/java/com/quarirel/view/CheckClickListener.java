/*
 * Toggles the view on click unless it is both locked and checked, so clicking never unchecks a
 * locked view.
 */
package com.quarirel.view;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    private ImageViewWithCheck view;

    CheckClickListener(ImageViewWithCheck view) {
        this.view = view;
    }

    public final void onClick(View v) {
        if (!this.view.locked || !this.view.checked)
            this.view.toggle();
    }
}
