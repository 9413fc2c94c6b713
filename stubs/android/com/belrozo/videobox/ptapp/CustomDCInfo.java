/*
 * Stand-in for the meeting SDK engine's CustomDCInfo (the host): one data centre the account may
 * pick for its meetings.
 */
package com.belrozo.videobox.ptapp;

public class CustomDCInfo {
}
