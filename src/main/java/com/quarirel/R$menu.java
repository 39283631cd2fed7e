/*
 * Holds two menu resource identifiers of the kind MenuInflater.inflate accepts.
 */
package com.quarirel;

public final class R$menu {
    public static final int main = 2131230720;
    public static final int view_auto_read_menu = 2131230721;
}
