/*
 * Holds string resource identifiers for pull-to-refresh hint texts: header states normal, ready
 * and loading, and footer states for loading more or having no data.
 */
package com.lib.saitronlib;

public final class R$string {
    public static final int footer_hint_load_data = 2131820735;
    public static final int footer_hint_load_no_data = 2131820736;
    public static final int footer_hint_load_normal = 2131820737;
    public static final int footer_hint_load_ready = 2131820738;
    public static final int header_hint_refresh_loading = 2131820777;
    public static final int header_hint_refresh_normal = 2131820778;
    public static final int header_hint_refresh_ready = 2131820779;
}
