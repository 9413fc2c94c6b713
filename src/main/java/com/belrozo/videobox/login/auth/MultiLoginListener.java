/*
 * Login flow callbacks for kickouts, result codes, activity results and auth outcomes, each
 * returning whether it was handled.
 */
package com.belrozo.videobox.login.auth;

import android.content.Intent;

import com.belrozo.videobox.thirdparty.AuthResult;

public interface MultiLoginListener {
    boolean handleKickout(long result);

    boolean handleResult(long result, int code);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onAuthResult(AuthResult authResult);
}
