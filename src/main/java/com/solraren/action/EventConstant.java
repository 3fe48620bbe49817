/*
 * Event value object that pairs an integer event code with an optional Bundle; the one-argument
 * constructor leaves the Bundle null, so getmBundle may return null.
 */
package com.solraren.action;

import android.os.Bundle;

public class EventConstant {
    public int eventcode;

    public Bundle mBundle;

    public EventConstant(int eventcode) {
        this.eventcode = eventcode;
    }

    public EventConstant(int eventcode, Bundle mBundle) {
        this.eventcode = eventcode;
        this.mBundle = mBundle;
    }

    public int getEventcode() {
        return eventcode;
    }

    public Bundle getmBundle() {
        return mBundle;
    }
}
