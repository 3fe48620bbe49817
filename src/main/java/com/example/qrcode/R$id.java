/*
 * Integer view ids used by the scanner and result screens, such as the scan view, surface,
 * toolbar, progress and web content.
 */
package com.example.qrcode;

public final class R$id {
    public static final int progress = 2131296823;
    public static final int scan_from_picture = 2131296909;
    public static final int scan_view = 2131296910;
    public static final int surface = 2131296975;
    public static final int tool_bar = 2131297065;
    public static final int tv = 2131297083;
    public static final int web_content = 2131297401;
}
