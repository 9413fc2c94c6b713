/*
 * Checks KeyStoreResetter.recover against an in-memory PKCS12 store and the app's preferences. It
 * must delete each listed alias that exists and tolerate an absent one. Unlisted entries must stay
 * untouched, every preference must be cleared, and the call must report success.
 */
package telvanix.online.securedpreferencestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreResetterTest {

    @Test
    public void resetRemovesTheAliasesAndClearsThePreferences() throws Exception {
        // Loading with null gives an empty store in memory, with no file behind it.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        for (String alias : Arrays.asList("rsa", "aes", "other")) {
            // Three secret entries are stored; only "other" is left out of the reset list below.
            keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
                    new KeyStore.PasswordProtection("p".toCharArray()));
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("secured", Context.MODE_PRIVATE);
        prefs.edit().putString("token", "x").commit();

        // The list names "missing", which was never stored, so recover must pass over absent
        // aliases and still return true.
        assertTrue(new KeyStoreResetter().recover(new Exception("bad key"), keyStore,
                Arrays.asList("rsa", "aes", "missing"), prefs));

        // Only the alias not named in the list survives.
        assertEquals(Collections.singletonList("other"), Collections.list(keyStore.aliases()));
        // Every preference is removed, not only the ones tied to the keys.
        assertTrue(prefs.getAll().isEmpty());
    }
}
