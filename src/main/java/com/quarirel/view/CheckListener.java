/*
 * Callback an ImageViewWithCheck sends each time its checked state actually changes.
 */
package com.quarirel.view;

public interface CheckListener {

    void onCheckChanged(ImageViewWithCheck image, boolean isChecked);
}
