// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl;

public class SFException extends Exception {
    public SFException(String message) {
        super(message);
    }
}
