package cn.com.torrolio.umeet;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.library.base.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: the app makes a short device id on its first start, stores it and keeps it later.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void firstStartStoresAnEightCharacterIdThatLaterStartsKeep() {
        String id = AppPreferences.peekInstance().getUuid();
        assertEquals(8, id.length());

        // A later start keeps the stored id even when the device now reports another one.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        app.onCreate();
        assertEquals(id, AppPreferences.peekInstance().getUuid());
    }

    @Test
    public void aShortDeviceIdIsPaddedWithCountingDigits() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        AppPreferences.peekInstance().setUuid("");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");

        app.onCreate();
        assertEquals("abc01234", AppPreferences.peekInstance().getUuid());
    }
}
