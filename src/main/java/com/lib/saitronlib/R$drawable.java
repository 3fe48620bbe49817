/*
 * Holds drawable resource identifiers: one icon per file type, including a fallback
 * icon_file_type_unknow, plus a selection divider. Code passes these ints to resource lookups
 * rather than holding the drawables themselves.
 */
package com.lib.saitronlib;

public final class R$drawable {
    public static final int icon_file_type_amr = 2131230975;
    public static final int icon_file_type_doc = 2131230976;
    public static final int icon_file_type_img = 2131230977;
    public static final int icon_file_type_mp4 = 2131230978;
    public static final int icon_file_type_pdf = 2131230979;
    public static final int icon_file_type_ppt = 2131230980;
    public static final int icon_file_type_txt = 2131230981;
    public static final int icon_file_type_unknow = 2131230982;
    public static final int icon_file_type_xls = 2131230983;
    public static final int icon_file_type_zip = 2131230984;
    public static final int selection_divider = 2131231180;
}
