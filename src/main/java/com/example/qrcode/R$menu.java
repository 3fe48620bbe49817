/*
 * Menu resource id for the menu of the scan screen.
 */
package com.example.qrcode;

public final class R$menu {
    public static final int menu_scan = 2131558405;
}
