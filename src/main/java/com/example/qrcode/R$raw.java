/*
 * Raw resource id for the beep audio.
 */
package com.example.qrcode;

public final class R$raw {
    public static final int beep = 2131755008;
}
