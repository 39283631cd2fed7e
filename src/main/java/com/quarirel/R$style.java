/*
 * Holds the two theme style identifiers, of the kind setTheme accepts.
 */
package com.quarirel;

public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
}
