/*
 * Image view that plays the frame animation set as its background. The drawable is started on a
 * posted runnable, not during construction, so playback begins once the view's message queue runs
 * it. startAnimation re-reads the background before starting, and stopAnimation stops the drawable
 * read last.
 */
package com.library.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimImageViewLoader extends AppCompatImageView {
    private AnimationDrawable animation;

    public AnimImageViewLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnimImageViewLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimImageViewLoader(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Precondition: the background must be an AnimationDrawable, or the cast or the posted
        // start fails.
        animation = (AnimationDrawable) getBackground();
        post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }

    public void startAnimation() {
        // Re-reading picks up a background set after construction.
        this.animation = (AnimationDrawable) getBackground();
        post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }

    /**
     * Stops the drawable stored by the most recent init or startAnimation, not a fresh read of the
     * background.
     */
    public void stopAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                animation.stop();
            }
        });
    }
}
