/*
 * Declares one callback that receives a width and a height.
 */
package com.library.base.utils.keyboard;

public interface SizeListener {
    void onSizeChanged(int w, int h);
}
