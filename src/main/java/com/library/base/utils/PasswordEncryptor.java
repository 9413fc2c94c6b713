package com.library.base.utils;

import android.content.Context;
import android.util.Base64;

import com.library.base.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password before it is sent or stored: RSA (PKCS#1 padding) with the server's public key, the
 * string resource rsa_public_key, in Base64. Only the server, holding the private key, can read it. The key is
 * read once by init, which AppUtils.init calls.
 */
public class PasswordEncryptor {

    private static String publicKey;

    public static void init(Context context) {
        publicKey = context.getString(R.string.rsa_public_key);
    }

    public static String encrypt(String password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))));
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
