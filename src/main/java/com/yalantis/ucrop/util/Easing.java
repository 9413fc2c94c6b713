/*
 * Each method maps elapsed time to a value that moves from start to start plus change over
 * duration.
 */
package com.yalantis.ucrop.util;

/**
 * Cubic easing curves.
 */
public final class Easing {
    public static float easeOut(float time, float start, float change, float duration) {
        return (change * ((time = time / duration - 1) * time * time + 1) + start);
    }

    public static float easeIn(float time, float start, float change, float duration) {
        return (change * (time /= duration) * time * time + start);
    }

    public static float easeInOut(float time, float start, float change, float duration) {
        // Time is rescaled to half-durations, so the first half accelerates and the second half
        // decelerates. For example, time 0.5, duration 1 and change 10 give 5, which is half the
        // change at the midpoint.
        if ((time /= duration / 2) < 1) {
            return (change / 2 * time * time * time + start);
        }
        return (change / 2 * ((time -= 2) * time * time + 2) + start);
    }
}
