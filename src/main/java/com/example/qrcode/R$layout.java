/*
 * Layout resource ids for the scanner screen and the result screen.
 */
package com.example.qrcode;

public final class R$layout {
    public static final int layout_activity_scanner = 2131493063;
    public static final int layout_activity_show_result = 2131493064;
}
