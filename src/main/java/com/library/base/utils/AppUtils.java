package com.library.base.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;

public class AppUtils {

    private static final String PERMISSION_FRAGMENT_TAG = "permission_request";
    private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static void init(Context context) {
        AppPreferences.init(context);
        PasswordEncryptor.init(context);
    }

    /**
     * True when an account and its password are stored, so the launcher can log in again.
     */
    public static boolean isLoggedIn() {
        AppPreferences preferences = AppPreferences.peekInstance();
        return !StringUtil.isNull(preferences.getUserName()) && !StringUtil.isNull(preferences.getLoginPwd());
    }

    /**
     * Answers at once when every permission is granted; otherwise asks the user for the missing
     * ones and answers true only when all of them are granted.
     */
    public static void requestPermissions(PermissionCallback callback, Activity activity, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * A meeting or phone number grouped 3-4-4 with hyphens, e.g. "12345678901" becomes
     * "123-4567-8901"; anything but digits is dropped first.
     */
    public static String formatMobileNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    public static String getRandomPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }

    /**
     * The app's download folder on external storage, its private files folder without one.
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Whether two addresses name the same server, whatever their scheme, case or trailing slash.
     */
    public static boolean isSameUrl(String url1, String url2) {
        return stripUrl(url1).equalsIgnoreCase(stripUrl(url2));
    }

    private static String stripUrl(String url) {
        String stripped = url == null ? "" : url.trim().replaceFirst("^[a-zA-Z]+://", "");
        while (stripped.endsWith("/")) {
            stripped = stripped.substring(0, stripped.length() - 1);
        }
        return stripped;
    }

    /**
     * Asks for the permissions from the activity and gives the answer to the callback, then goes.
     */
    public static class PermissionFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted);
        }
    }
}
