/*
 * Stand-in for the meeting SDK's ZoomBuildFlags (the SDK ships it): the build target, 0 for the
 * standard build.
 */
package us.zoom.app;

public class ZoomBuildFlags {
    public static final int buildTarget = 0;
}
