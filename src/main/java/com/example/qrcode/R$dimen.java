/*
 * Integer resource ids for scanner view sizes: corner thickness and width, focus line thickness,
 * and the tip text size and top offset.
 */
package com.example.qrcode;

public final class R$dimen {
    public static final int scanner_view_corner_thick = 2131165471;
    public static final int scanner_view_corner_width = 2131165472;
    public static final int scanner_view_focus_line_thick = 2131165473;
    public static final int scanner_view_tip_size = 2131165474;
    public static final int scanner_view_tip_top = 2131165475;
}
