/*
 * Recovers from a key store failure by logging it, deleting the given aliases and clearing the
 * preferences, and returns true when both steps finish.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

public class KeyStoreResetter extends KeyStoreCleaner {
    @Override
    protected boolean recover(Exception ex, KeyStore keyStore, List<String> aliasesToTry, SharedPreferences prefs) {

        ErrorLogger.log(ex);
        try {
            removeAliases(keyStore, aliasesToTry);
            clearPreferences(prefs);
            return true;
        } catch (KeyStoreException e) {
            ErrorLogger.log(e);
        }

        return false;
    }
}
