/*
 * Stand-in for the meeting SDK's AuthResult (the SDK ships it): the outcome of a third-party
 * sign-in.
 */
package com.belrozo.videobox.thirdparty;

public class AuthResult {
}
