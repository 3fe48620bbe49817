/*
 * Holds color resource identifiers for two gray shades, used as ints.
 */
package com.lib.saitronlib;

public final class R$color {
    public static final int gray_holo_dark = 2131099907;
    public static final int gray_holo_light = 2131099908;
}
