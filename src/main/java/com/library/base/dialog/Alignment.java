/*
 * Groups five int alignment constants in an annotation kept only at source level, numbered 0 to 4.
 */
package com.library.base.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Alignment {
    int CENTER = 0;

    int LEFT = 1;

    int RIGHT = 2;

    int ALIGN_LEFT = 3;

    int ALIGN_RIGHT = 4;
}
