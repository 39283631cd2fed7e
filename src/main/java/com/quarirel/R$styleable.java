/*
 * Pairs each attribute array with index constants. navigationBar_title is 0 and
 * navigationBarAttrs[0] is 2130771968, which is R$attr.title, so a TypedArray obtained through
 * obtainStyledAttributes with that array returns the title at index 0.
 */
package com.quarirel;

public final class R$styleable {
    public static final int CheckableImageButton_is_checked = 0;
    public static final int FixedWHRatio_ratio = 0;
    public static final int ViewTriangle_android_color = 0;
    /**
     * Each index must match its array position. back_bn is 5 because navigationBarAttrs[5] is
     * 2130771973, R$attr.back_bn. The swichButton indices map the same way; for example, maskRes 4
     * maps to 2130771979.
     */
    public static final int navigationBar_back_bn = 5;
    public static final int navigationBar_leftBnText = 3;
    public static final int navigationBar_leftImage = 1;
    public static final int navigationBar_rightBnText = 4;
    public static final int navigationBar_rightImage = 2;
    public static final int navigationBar_title = 0;
    public static final int swichButton_bottomRes = 0;
    public static final int swichButton_btnFrameRes = 3;
    public static final int swichButton_btnPressedRes = 1;
    public static final int swichButton_btnUnpressedRes = 2;
    public static final int swichButton_maskRes = 4;
    public static final int[] CheckableImageButtonAttrs;
    public static final int[] FixedWHRatioAttrs;
    public static final int[] ViewTriangleAttrs;
    public static final int[] navigationBarAttrs;
    public static final int[] swichButtonAttrs;

    static {
        CheckableImageButtonAttrs = new int[]{2130771974};
        FixedWHRatioAttrs = new int[]{2130771980};
        // ViewTriangleAttrs holds one ID that is not among the R$attr values, read at index
        // ViewTriangle_android_color.
        ViewTriangleAttrs = new int[]{16843173};
        navigationBarAttrs = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        swichButtonAttrs = new int[]{2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
    }
}
