/*
 * Keeps one shared list of listeners and passes a cloud value to each of them. Callers get the
 * instance from getInstance and register with addListener; notifyCloudSwitchChange logs the value,
 * then calls every registered listener in the order they were added.
 */
package com.belrozo.videobox.login.auth;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class CloudSwitchManager {
    private static String TAG = "CloudSwitchManager";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CloudSwitchManager instance;

    private List<CloudSwitchListener> listeners = new ArrayList<>();

    public static CloudSwitchManager getInstance() {
        if (instance == null) {
            instance = new CloudSwitchManager();
        }
        return instance;
    }

    public void addListener(CloudSwitchListener listener) {
        // An equal listener is added only once, so registering it twice still gives a single
        // notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public void removeListener(CloudSwitchListener listener) {
        if (listeners.size() > 0) {
            listeners.remove(listener);
        }
    }


    public void notifyCloudSwitchChange(int cloud) {
        ZMLog.a(TAG, "onCloudSwitchChange ssocloud==" + cloud);
        if (listeners.size() > 0) {
            for (CloudSwitchListener listener : listeners) {
                listener.onCloudSwitchChanged(cloud);
            }
        }
    }

    public interface CloudSwitchListener {
        void onCloudSwitchChanged(int vendorType);
    }
}
