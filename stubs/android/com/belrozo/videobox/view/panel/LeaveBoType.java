/*
 * Stand-in for the meeting SDK's LeaveBoType (the SDK ships it): how a breakout-room menu leaves.
 */
package com.belrozo.videobox.view.panel;

public enum LeaveBoType {
    BO_TYPE_END_ALL_BO
}
