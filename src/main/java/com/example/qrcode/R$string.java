/*
 * String resource ids for the check_net message and the scanner tip text.
 */
package com.example.qrcode;

public final class R$string {
    public static final int check_net = 2131820625;
    public static final int scanner_view_tip_text = 2131820944;
}
