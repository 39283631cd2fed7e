/*
 * Holds the int identifiers of custom view attributes, from 2130771968 (title) to 2130771980
 * (ratio), each value used once. R$styleable repeats these values in its arrays, so a change here
 * must also be made there.
 */
package com.quarirel;

public final class R$attr {
    public static final int back_bn = 2130771973;
    public static final int bottomRes = 2130771975;
    public static final int btnFrameRes = 2130771978;
    public static final int btnPressedRes = 2130771976;
    public static final int btnUnpressedRes = 2130771977;
    public static final int is_checked = 2130771974;
    public static final int leftBnText = 2130771971;
    public static final int leftImage = 2130771969;
    public static final int maskRes = 2130771979;
    public static final int ratio = 2130771980;
    public static final int rightBnText = 2130771972;
    public static final int rightImage = 2130771970;
    public static final int title = 2130771968;
}
