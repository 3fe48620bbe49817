package com.ralreno.migurun.util;

public class Constants {
    // Whether a song's listen URL is handed on to the caller.
    public static final boolean OPEN_URL = false;

    // The music service's address: the system property "migurun.url" (e.g. http://127.0.0.1:9921)
    // when set, else the service's host on the given port.
    public static String url(int port) {
        return System.getProperty("migurun.url", "http://203.0.113.10:" + port);
    }
}
