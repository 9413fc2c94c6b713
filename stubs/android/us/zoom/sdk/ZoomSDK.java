/*
 * Stand-in for the meeting SDK's entry point (the SDK is not served here). It keeps its own state
 * from the calls it gets: initialize makes it initialized on the domain of the params and tells
 * the listener. Its meeting services read the engine's running conference.
 */
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {

    private static final String VERSION = "stand-in 1.0";
    private static ZoomSDK instance;

    private final MeetingService meetingService = new MeetingService();
    private final InMeetingService inMeetingService = new InMeetingService();
    private boolean initialized;
    private String domain;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        domain = params.domain;
        initialized = true;
        listener.onZoomSDKInitializeResult(0, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getDomain() {
        return domain;
    }

    public String getVersion(Context context) {
        return VERSION;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }
}
