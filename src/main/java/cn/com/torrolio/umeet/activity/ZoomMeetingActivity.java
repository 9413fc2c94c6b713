/*
 * Meeting screen built on the SDK's MeetingActivity: it applies the saved app language, restyles
 * the meeting-number view, and puts confirmation prompts in front of leaving and going back.
 * attachBaseContext wraps the context in the preferred locale before the activity is created, and
 * onCreate restyles the number view once the layout is set. The overridden cn chooses how leaving
 * is offered: an immediate exit under touch exploration for qualifying users, a confirm dialog
 * when no login token is stored, or ConfLeaveMenuDialog otherwise.
 */
package cn.com.torrolio.umeet.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.dialog.ConfLeaveMenuDialog;

import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.LocaleUtil;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.common.LeaveConfAction;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.schedule.ConfActivityHelper;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.IPCHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.sdk.MeetingActivity;
import us.zoom.sdk.ZoomSDK;

public class ZoomMeetingActivity extends MeetingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets the layout that contains txtMeetingNumber.
        setupMeetingNumberView();
    }

    private void setupMeetingNumberView() {
        TextView meetingNumberView = findViewById(R.id.txtMeetingNumber);
        Drawable drawable = this.getResources().getDrawable(R.drawable.icon_drop_down);
        meetingNumberView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable, null);
        // On every layout change the drop-down icons are set again on both sides and the view is
        // made non-clickable and disabled, so it keeps that state after each relayout.
        meetingNumberView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                AppLogger.INSTANCE.e("onLayoutChange");
                Drawable dropDown = getResources().getDrawable(R.drawable.icon_drop_down);
                meetingNumberView.setCompoundDrawablesWithIntrinsicBounds(dropDown, null, dropDown, null);
                meetingNumberView.setClickable(false);
                meetingNumberView.setEnabled(false);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before super.attachBaseContext, so resources resolve in the
        // chosen language.
        String language = PrefsManager.peekInstance().getLanguage(newBase);
        Context context = LocaleUtil.wrapContext(newBase, language);
        super.attachBaseContext(context);
    }

    @Override
    public void cn() {
        AccessibilityManager am = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        // SDK_INT > 13 holds from API 14, where isTouchExplorationEnabled exists.
        boolean isAccessibilityEnable = am != null && am.isEnabled()
                && Build.VERSION.SDK_INT > 13
                && am.isTouchExplorationEnabled();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // audioType stays 0 when there is no local user or no audio status.
        long audioType = 0L;
        if (myself != null) {
            ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
            if (audioStatus != null) {
                audioType = audioStatus.getAudiotype();
            }
        }
        // With touch exploration on, a non-host not on phone audio leaves without a prompt
        if (isAccessibilityEnable && myself != null && !myself.isHost() && audioType != 1) {
            // Leave reason 1 is reported unless the conference status is 8 or 9, which report
            // reason 8; either way exitConf closes without a prompt.
            int status = ConfMgr.getInstance().getConfStatus();
            if (status != 8 && status != 9) {
                ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            } else {
                ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
            }
            ConfActivityHelper.exitConf(this);
            return;
        }
        // With no stored token, confirming lets a non-host leave through the meeting service. A
        // host notifies the leave action and then either stops presenting to the room, returning
        // early, or leaves through ConfActivityHelper; a null user does nothing.
        if (StringUtil.isNull(AppPreferences.peekInstance().getToken())) {
            DialogHelper.showClickDialog(this, getString(R.string.do_you_want_to_leave_current_meeting),
                    (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (myself != null) {
                                if (!myself.isHost()) {
                                    ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
                                } else {
                                    IPCHelper.getInstance().notifyLeaveAndPerformAction(LeaveConfAction.LOG_MEETING.ordinal(), 45);
                                    if (ConfActivityHelper.isDirectShareClient()) {
                                        PTAppDelegation.getInstance().stopPresentToRoom(true);
                                        return;
                                    }
                                    ConfActivityHelper.leaveConf(this);
                                }
                            }
                        }
                    });
            return;
        }
        // With a token stored, the leave menu dialog is shown instead, tagged with its class name.
        ConfLeaveMenuDialog leaveMenuDialog = new ConfLeaveMenuDialog();
        leaveMenuDialog.show(this.getSupportFragmentManager(), ConfLeaveMenuDialog.class.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.my_meeting_layout;
    }

    /**
     * Dismisses the fragment with this tag, allowing state loss; a null manager, an empty tag or
     * no match does nothing, and a match that is not a ZMDialogFragment throws ClassCastException.
     */
    public static void dismissFragmentByTag(FragmentManager tFragmentManager,
                                            String tTag) {
        if (null == tFragmentManager) {
            return;
        }
        if (StringUtil.isNull(tTag)) {
            return;
        }
        Fragment tFrag = tFragmentManager.findFragmentByTag(tTag);
        if (null != tFrag) {
            ZMDialogFragment tZMDialog = (ZMDialogFragment) tFrag;
            tZMDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showClickDialog(this,
                getString(R.string.do_you_want_to_leave_the_current_meeting), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Default back handling runs 800 ms after the user confirms, on a Handler
                        // bound to the calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZoomMeetingActivity.super.onBackPressed();
                            }
                        }, 800);
                    }
                });

    }

}
