/*
 * Integer mode constants; the private default resolves to single mode, value 1.
 */
package com.library.base.config;

public class Modes {
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_SINGLE = 1;
    public final static int MODE_MULTIPLE = 2;

    private final static int MODE_DEFAULT_VALUE = MODE_SINGLE;
}
