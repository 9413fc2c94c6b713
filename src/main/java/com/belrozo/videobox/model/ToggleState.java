/*
 * Holds a single public enabled flag, set from the constructor argument.
 */
package com.belrozo.videobox.model;

public class ToggleState {
    public boolean enabled = false;

    public ToggleState(boolean enable) {
        enabled = enable;
    }
}
