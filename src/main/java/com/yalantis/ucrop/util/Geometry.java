/*
 * Converts between RectF bounds and flat arrays of alternating x,y corner values, and measures
 * side lengths and the centre.
 */
package com.yalantis.ucrop.util;

import android.graphics.RectF;

public class Geometry {

    public static float[] getCornersFromRect(RectF r) {
        // Corners run clockwise on screen: top-left, top-right, bottom-right, bottom-left.
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public static float[] getSideLengths(float[] corners) {
        // Width is the distance from corner 1 to corner 2, and height is the distance from corner
        // 2 to corner 3. Because these are true distances, rotated corners still give the real
        // side lengths.
        float width = (float) Math.sqrt(Math.pow(corners[0] - corners[2], 2) + Math.pow(corners[1] - corners[3], 2));
        float height = (float) Math.sqrt(Math.pow(corners[2] - corners[4], 2) + Math.pow(corners[3] - corners[5], 2));
        return new float[]{width, height};
    }

    public static float[] getCenterPoint(RectF r) {
        return new float[]{r.centerX(), r.centerY()};
    }

    public static RectF getRectFromPoints(float[] points) {
        // Starts with inverted infinite bounds so the first point sets every edge. For an empty
        // array, sort swaps the infinities and the result covers the whole plane.
        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY
                , Float.NEGATIVE_INFINITY);
        // Steps by two and reads each pair as (i-1, i), so an odd trailing value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1];
            float y = points[i];
            if (x < r.left) {
                r.left = x;
            }
            if (y < r.top) {
                r.top = y;
            }
            if (x > r.right) {
                r.right = x;
            }
            if (y > r.bottom) {
                r.bottom = y;
            }
        }
        r.sort();
        return r;
    }
}
