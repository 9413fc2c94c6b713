/*
 * Two-call contract for components that are started and later stopped.
 */
package com.library.base.lifecycle;

public interface Lifecycle {
    void start();

    void stop();
}
