/*
 * Stand-in for Glide's Priority (not served as a jar here): the order of pending loads.
 */
package com.bumptech.glide;

public enum Priority {
    HIGH
}
