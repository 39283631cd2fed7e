/*
 * Callback receiving the view id newly selected in a CheckGroup.
 */
package com.quarirel.view;

public interface CheckedIdListener {

    void onCheckedIdChanged(int resId);
}
