/*
 * Integer resource ids for the colors of the scanner frame, scan line, background and tip text.
 */
package com.example.qrcode;

public final class R$color {
    public static final int scan_frame_green_color = 2131100101;
    public static final int scan_line_color = 2131100102;
    public static final int scan_view_bg = 2131100103;
    public static final int scan_view_tip_color = 2131100104;
}
