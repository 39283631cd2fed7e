package com.quarirel.view;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    private ImageViewWithCheck v;

    CheckClickListener(ImageViewWithCheck view) {
        this.v = view;
    }

    public final void onClick(View v) {
        // A locked view can still be checked but cannot be unchecked by a click.
        if (!this.v.locked || !this.v.checked)
            this.v.toggle();
    }
}
