/*
 * Stand-in for the meeting SDK's MeetingActivity (the SDK is not served here): the meeting screen,
 * a ConfActivity showing the layout its subclass gives. cn() is its leave action; it and back leave
 * the meeting.
 */
package us.zoom.sdk;

import android.os.Bundle;

import com.belrozo.videobox.ConfActivity;

public abstract class MeetingActivity extends ConfActivity {

    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
    }

    public void cn() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }

    @Override
    public void onBackPressed() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }
}
