/*
 * Holds layout resource identifiers passed to LayoutInflater. LogService inflates
 * layout_log_window as its overlay list, and LogAdapter inflates list_item_log_line for each row.
 */
package com.lib.saitronlib;

public final class R$layout {
    public static final int custom_tab = 2131492952;
    public static final int fragment_date = 2131493007;
    public static final int fragment_time = 2131493051;
    public static final int layout_log_window = 2131493100;
    public static final int list_item_log_line = 2131493134;
    public static final int slide_date_time_picker = 2131493198;
    public static final int vw_footer = 2131493201;
    public static final int vw_header = 2131493202;
}
