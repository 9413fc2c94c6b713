/*
 * Provides helpers that delete key store entries and wipe a SharedPreferences file, and leaves
 * recover to subclasses to decide how to respond to a failure. Each helper does nothing when given
 * a null key store, alias list or preferences.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Collections;
import java.util.List;

public abstract class KeyStoreCleaner {

      /**
       * Deletes only aliases present in the store and skips absent ones; a KeyStoreException from
       * the store propagates to the caller.
       */
      void removeAliases(KeyStore keyStore, List<String> aliasesToTry) throws KeyStoreException {
        if (keyStore == null || aliasesToTry == null)
            return;

        for (String alias : aliasesToTry) {

            if (keyStore.containsAlias(alias))
                keyStore.deleteEntry(alias);
        }
    }

    void removeAllAliases(KeyStore keyStore) throws KeyStoreException {
        if (keyStore == null) return;

        // Aliases are copied into a list first, so deletion walks the copy rather than the live
        // enumeration.
        List<String> aliasesList = Collections.list(keyStore.aliases());
        for (String alias : aliasesList) {
            if (keyStore.containsAlias(alias))
                keyStore.deleteEntry(alias);
        }
    }

    void clearPreferences(SharedPreferences prefs) {
        if (prefs != null) {
            // apply writes in the background and reports no failure.
            prefs.edit().clear().apply();
        }
    }

    protected abstract boolean recover(Exception ex, KeyStore keyStore, List<String> aliasesToTry,
                                       SharedPreferences prefs);
}
