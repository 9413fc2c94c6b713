/*
 * Builds ShapeDrawable and StateListDrawable backgrounds in code: filled or outlined rounded
 * rectangles, filled circles and two-state pressed/normal selectors. The rounded-rectangle helpers
 * take per-corner radii in pixels. The single-radius versions pass the same value to all four
 * corners. createPressedStateDrawable combines two filled rectangles through createStateDrawable.
 */
package com.library.base.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

@SuppressWarnings("unused")
public class ShapeUtils {
    public static ShapeDrawable createSolidRoundRect(int color, int radius) {
        return createRoundRectFill(color, radius, radius, radius, radius);
    }

    public static ShapeDrawable createRoundRectFill(int color, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        // RoundRectShape expects eight values as x/y pairs going clockwise from top-left, so the
        // bottom-right pair comes before bottom-left even though the parameters list bottom-left
        // first. Each corner uses the same x and y radius, which gives circular arcs.
        RoundRectShape roundRectShape =
                new RoundRectShape(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        return shapeDrawable;
    }
    public static ShapeDrawable createStrokeRoundRect(int color, float strokeWidth, int radius) {
        return createStrokeRoundRectCorners(color, strokeWidth, radius, radius, radius, radius);
    }

    public static ShapeDrawable createStrokeRoundRectCorners(int color, float strokeWidth, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        RoundRectShape roundRectShape =
                new RoundRectShape(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);
        // STROKE draws only the outline, using the given width in pixels.
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStrokeWidth(strokeWidth);

        return shapeDrawable;
    }

    public static StateListDrawable createStateDrawable(Drawable notPressedState, Drawable pressedState) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so the default must be added last; the pressed look also needs the view to
        // be enabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedState);
        stateListDrawable.addState(new int[]{}, notPressedState);

        return stateListDrawable;
    }

    public static StateListDrawable createPressedStateDrawable(int notPressed, int pressed, int radius) {
        Drawable notPressedDrawable = createSolidRoundRect(notPressed, radius);
        Drawable pressedDrawable = createSolidRoundRect(pressed, radius);

        return createStateDrawable(notPressedDrawable, pressedDrawable);
    }

    public static ShapeDrawable createCircle(int color) {
        // OvalShape fills the drawable's bounds, so the result is a circle only when those bounds
        // are square.
        OvalShape ovalShape = new OvalShape(); // 圆形
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);

        Paint paint = shapeDrawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        return shapeDrawable;
    }

}
