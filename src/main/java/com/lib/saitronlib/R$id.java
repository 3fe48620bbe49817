/*
 * Holds view identifiers used with findViewById to reach widgets inside inflated layouts.
 * LogAdapter looks up tv_log_time and tv_log_content in each log row. The other identifiers name
 * parts of dialogs, date and time pickers, tabs, and pull-to-refresh headers and footers. Each
 * value only resolves to a widget inside a layout that declares it.
 */
package com.lib.saitronlib;

public final class R$id {
    public static final int buttonHorizontalDivider = 2131296324;
    public static final int buttonVerticalDivider = 2131296326;
    public static final int cancelButton = 2131296335;
    public static final int content_layout = 2131296372;
    public static final int datePicker = 2131296391;
    public static final int footer_hint_text = 2131296530;
    public static final int footer_progressbar = 2131296532;
    public static final int header_arrow = 2131296556;
    public static final int header_content = 2131296557;
    public static final int header_hint_text = 2131296558;
    public static final int header_hint_time = 2131296559;
    public static final int header_progressbar = 2131296561;
    public static final int okButton = 2131296782;
    public static final int slidingTabLayout = 2131296950;
    public static final int tabText = 2131296988;
    public static final int timePicker = 2131297057;
    public static final int tv_log_content = 2131297233;
    public static final int tv_log_time = 2131297234;
    public static final int viewPager = 2131297368;
}
