// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl;

/** A step message of the login process. */
public class BaseMessage {
    public final String message;

    public BaseMessage(String message) {
        this.message = message;
    }
}
