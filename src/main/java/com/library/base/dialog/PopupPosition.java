/*
 * Groups five int popup position constants in an annotation kept only at source level, numbered 0
 * to 4.
 */
package com.library.base.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PopupPosition {
    int CENTER = 0;

    int ABOVE = 1;

    int BELOW = 2;

    int ALIGN_TOP = 3;

    int ALIGN_BOTTOM = 4;
}
