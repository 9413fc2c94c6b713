package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners in the order they were added, each once; getAll hands out a copy, so a listener may
 * remove itself while being told.
 */
public class ListenerList {

    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }
}
