package us.zoom.androidlib.util;

/**
 * A listener that a ListenerList holds.
 */
public interface IListener {
}
